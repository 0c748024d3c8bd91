/*
 * setUp clears any SDK choice left by a previous test and launches MainActivity. It then resets
 * the Yijie SDK's call log, signed-in user and paid flag, plus the recorded Unity messages. Each
 * test inits with EJ and an appid config, then drives UAMain or the activity. It checks the SDK
 * calls, logged as "name[args]" strings, and the JSON results sent to the callback object, read
 * back by sent and lastSent.
 */
package com.jalroto.sdk.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jalroto.main.MainActivity;
import com.jalroto.main.UAMain;
import com.jalroto.util.UAConstants;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The Yijie channel driven as the game drives it: MainActivity running, then UAMain's calls. */
@RunWith(RobolectricTestRunner.class)
public class YijieChannelTest {
    private static final String CONFIG = "{\"appid\":\"1001\",\"appkey\":\"key\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Needed because the chosen SDK is static: otherwise lifecycleReachesTheSdkOnlyAfterInit
        // would see calls forwarded to the previous test's SDK.
        assertFalse(UAMain.uaInit(UAConstants.U8_SDK, "{}")); // no SDK chosen from an earlier test
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        SFOnlineHelper.calls.clear();
        SFOnlineHelper.signedInUser = null;
        SFOnlineHelper.paid = false;
        UnityPlayer.messages.clear();
    }

    private static JSONObject sent(int index) throws Exception {
        String[] message = UnityPlayer.messages.get(index);
        // Every result targets the same object and method; only the payload differs.
        assertEquals(UAMain.CALLBACK_GAMEOBJECT, message[0]);
        assertEquals(UAMain.CALLBACK_METHOD, message[1]);
        return new JSONObject(message[2]);
    }

    private static JSONObject lastSent() throws Exception {
        return sent(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void initStartsTheSdkOnlyWithAnAppid() {
        // Without appid, initParams refuses, so init, which logs onCreate[], never runs.
        assertFalse(UAMain.uaInit(UAConstants.EJ_SDK, "{\"appkey\":\"key\"}"));
        assertFalse(SFOnlineHelper.calls.contains("onCreate[]"));

        assertTrue(UAMain.uaInit(UAConstants.EJ_SDK, CONFIG));
        assertTrue(SFOnlineHelper.calls.contains("onCreate[]"));
        // uaInit took this activity from UnityPlayer.currentActivity, which the launch set.
        assertSame(activity, SFOnlineHelper.activity);
    }

    @Test
    public void loginReportsSuccessFailureAndLogoutToTheGame() throws Exception {
        UAMain.uaInit(UAConstants.EJ_SDK, CONFIG);
        // The result maps the user's values as asserted: prod7 to appID, chan3 to sdkUserID and
        // sdkUsername, cu42 to userID, ash to username, and tok9 to token.
        SFOnlineHelper.signedInUser = new SFOnlineUser("prod7", "chan3", "cu42", "ash", "tok9");
        UAMain.uaLogin("{}");
        JSONObject success = lastSent();
        assertEquals("LoginResult", success.getString("callbackType"));
        assertTrue(success.getBoolean("isSuc"));
        assertEquals("prod7", success.getString("appID"));
        assertEquals("cu42", success.getString("userID"));
        assertEquals("chan3", success.getString("sdkUserID"));
        assertEquals("ash", success.getString("username"));
        assertEquals("chan3", success.getString("sdkUsername"));
        assertEquals("tok9", success.getString("token"));
        // yijieAppID is the package name, not the appid from the config.
        assertEquals(activity.getPackageName(), success.getString("yijieAppID"));

        UAMain.uaLogout();
        // Logout reaches the SDK with "LoginOut", and the game receives OnLogout with isLogout
        // true.
        assertTrue(SFOnlineHelper.calls.contains("logout[LoginOut]"));
        JSONObject logout = lastSent();
        assertEquals("OnLogout", logout.getString("callbackType"));
        assertTrue(logout.getBoolean("isLogout"));

        // After logout, the same call yields a failed LoginResult that carries no user fields.
        UAMain.uaLogin("{}");
        JSONObject failure = lastSent();
        assertEquals("LoginResult", failure.getString("callbackType"));
        assertFalse(failure.getBoolean("isSuc"));
        assertFalse(failure.has("userID"));
    }

    @Test
    public void exitAndBackButtonShowTheExitDialog() {
        UAMain.uaInit(UAConstants.EJ_SDK, CONFIG);
        // The back button reaches the SDK as the customized function ReturnBtnDown and shows the
        // exit dialog, which is checked here by its fixed title and button labels.
        UAMain.uaCallCustomizedFunc("{\"CallFuncName\":\"ReturnBtnDown\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertEquals("好吧", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("一会再玩", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        UAMain.uaExit();
        // The back button and uaExit each call the SDK's exit once, and each shows a new dialog.
        assertEquals(Arrays.asList("onCreate[]", "exit[]", "exit[]"), SFOnlineHelper.calls);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void roleDataReachesTheSdkInKeyOrderAndNotWithAKeyMissing() {
        UAMain.uaInit(UAConstants.EJ_SDK, CONFIG);
        UAMain.uaUpUserInfo("{\"roleId\":\"r1\",\"roleName\":\"Ash\",\"roleLevel\":\"12\","
                + "\"zoneId\":\"z1\",\"zoneName\":\"North\"}");
        UAMain.uaUpUserInfo("{\"roleId\":\"r2\",\"roleName\":\"Ash\",\"roleLevel\":\"12\",\"zoneId\":\"z1\"}");
        // The second update lacks zoneName and is dropped; the first reaches setRoleData as
        // roleId, roleName, roleLevel, zoneId, zoneName.
        assertEquals(Arrays.asList("onCreate[]", "setRoleData[r1, Ash, 12, z1, North]"), SFOnlineHelper.calls);
    }

    @Test
    public void lifecycleReachesTheSdkOnlyAfterInit() {
        controller.pause().resume();
        // Before init no SDK is chosen, so the pause and resume reach nothing.
        assertTrue(SFOnlineHelper.calls.isEmpty());

        UAMain.uaInit(UAConstants.EJ_SDK, CONFIG);
        controller.pause().resume().stop().restart().destroy();
        // Each controller step forwards one call, in the order the activity receives them.
        assertEquals(Arrays.asList("onCreate[]", "onPause[]", "onResume[]", "onStop[]", "onRestart[]",
                "onDestroy[]"), SFOnlineHelper.calls);
    }

    @Test
    public void payReportsUnpaidThenOrderAndSuccessWhenPaid() throws Exception {
        UAMain.uaInit(UAConstants.EJ_SDK, CONFIG);
        String order = "{\"unitName\":\"Gems\",\"unitPrice\":600,\"count\":2,\"callBackInfo\":\"info\","
                + "\"callBackUrl\":\"http://localhost/pay\",\"payResultListener\":\"OnPay\"}";
        assertTrue(UAMain.uaPay(order));
        // The logged arguments are unitPrice, unitName, count, callBackInfo and callBackUrl;
        // payResultListener is not passed on.
        assertTrue(SFOnlineHelper.calls.contains("pay[600, Gems, 2, info, http://localhost/pay]"));
        assertEquals("OnPayResult", lastSent().getString("callbackType"));
        // When unpaid, one OnPayResult with resultType 1 is sent.
        assertEquals(1, lastSent().getInt("resultType"));

        SFOnlineHelper.paid = true;
        UnityPlayer.messages.clear();
        assertTrue(UAMain.uaPay(order));
        // When paid, two results are sent, resultType 2 then 0, both carrying the same param.
        assertEquals(2, sent(0).getInt("resultType"));
        assertEquals(sent(0).getString("param"), sent(1).getString("param"));
        assertEquals(0, sent(1).getInt("resultType"));
    }

    @Test
    public void activityResultsAndNewIntentsReachTheSdk() {
        UAMain.uaInit(UAConstants.EJ_SDK, CONFIG);
        Intent data = new Intent("result");
        activity.onActivityResult(7, Activity.RESULT_OK, data);
        controller.newIntent(new Intent("again"));
        // Only the first three entries are checked, so calls logged after the new intent do not
        // matter; the expected result text is built from the intent's own toString.
        assertEquals(Arrays.asList("onCreate[]", "onActivityResult[7, -1, " + data + "]",
                "onNewIntent[Intent { act=again }]"), SFOnlineHelper.calls.subList(0, 3));
    }
}
