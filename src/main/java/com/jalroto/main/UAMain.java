/*
 * Holds the chosen channel SDK in two static slots, a game side and a pay side. uaInit fills them
 * only after the game side accepts the parsed config. Each uaX method forwards its parsed JSON
 * argument to the matching slot, so with the HG id only uaPay does anything. Activity results and
 * new intents go only to a game side that also implements UAActivityInter.
 */
package com.jalroto.main;

import android.app.Activity;
import android.content.Intent;

import com.jalroto.interf.UAActivityInter;
import com.jalroto.interf.UAGameInterf;
import com.jalroto.interf.UAPayInterf;
import com.jalroto.sdk.hg.HGSDKPay;
import com.jalroto.sdk.yijie.YIJIESDKManager;
import com.jalroto.sdk.yijie.YIJIESDKPay;
import com.jalroto.util.UAConstants;
import com.jalroto.util.UALog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge the game's C# code calls by name. uaInit chooses the channel SDK by its UAConstants
 * id; every later call goes to that SDK, and before a successful init all of them do nothing.
 * Results go back to the game through dybCallback.
 */
public class UAMain {
    /** The Unity game object and method that receive every dybCallback. */
    public static final String CALLBACK_GAMEOBJECT = YIJIESDKManager.CALLBACK_GAMEOBJECT_NAME;
    public static final String CALLBACK_METHOD = "OnDybCallback";

    /** The Unity activity, set by uaInit. */
    public static Activity activity;

    /**
     * Null until a successful uaInit, and it stays null for HG even though paySdk is set.
     */
    private static UAGameInterf gameSdk;
    private static UAPayInterf paySdk;

    /**
     * Chooses the SDK by id and initialises it with the game's JSON config. Answers false for an
     * id without SDK classes here or a config the SDK refuses; the choice is then cleared.
     */
    public static boolean uaInit(int sdkId, String config) {
        activity = UnityPlayer.currentActivity;
        // Cleared first, so a refused or unknown id leaves nothing from an earlier init chosen;
        // the tests reset the bridge this way.
        gameSdk = null;
        paySdk = null;
        UAGameInterf game;
        UAPayInterf pay;
        switch (sdkId) {
            case UAConstants.EJ_SDK:
                game = YIJIESDKManager.shareManager();
                pay = YIJIESDKPay.sharePayInstance();
                break;
            case UAConstants.HUYUG_SDK:
                // HG has a pay SDK only: its game calls do nothing.
                game = null;
                pay = HGSDKPay.sharePayInstance();
                break;
            default:
                UALog.I("uaInit: no SDK for id " + sdkId);
                return false;
        }
        // Only a game side ever sees the config, so for HG any text, even non-JSON, succeeds.
        if (game != null) {
            JSONObject json = parse(config);
            if (!game.initParams(json)) {
                return false;
            }
            game.init(json);
        }
        // Stored only at this point, so after a refused config every call still finds both slots
        // null.
        gameSdk = game;
        paySdk = pay;
        return true;
    }

    public static void uaLogin(String params) {
        if (gameSdk != null) {
            gameSdk.login(parse(params));
        }
    }

    public static void uaLogout() {
        if (gameSdk != null) {
            gameSdk.logout();
        }
    }

    public static void uaExit() {
        if (gameSdk != null) {
            gameSdk.exit();
        }
    }

    public static void uaUpUserInfo(String params) {
        if (gameSdk != null) {
            gameSdk.upUserInfo(parse(params));
        }
    }

    public static void uaCallCustomizedFunc(String params) {
        if (gameSdk != null) {
            gameSdk.callCustomizedFunc(parse(params));
        }
    }

    /**
     * Starts a payment; answers false, without paying, when no SDK is chosen or it refuses the
     * order JSON.
     */
    public static boolean uaPay(String params) {
        // initParams runs on every payment, so each order is checked afresh, and a refused one
        // never reaches pay.
        if (paySdk == null || !paySdk.initParams(parse(params))) {
            return false;
        }
        paySdk.pay();
        return true;
    }

    public static void uaJavaLifeCycle(int state) {
        if (gameSdk != null) {
            gameSdk.lifeCycle(state);
        }
    }

    public static void uaOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything else, including the HG choice, drops these calls silently.
        if (gameSdk instanceof UAActivityInter) {
            ((UAActivityInter) gameSdk).onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void uaOnNewIntent(Intent newIntent) {
        if (gameSdk instanceof UAActivityInter) {
            ((UAActivityInter) gameSdk).onNewIntent(newIntent);
        }
    }

    /** Sends an SDK result to the game. */
    public static void dybCallback(JSONObject json) {
        // Every result uses the same object and method; the payload's own fields, such as
        // callbackType in the tests, tell the results apart.
        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT, CALLBACK_METHOD, json.toString());
    }

    /** The game's JSON; text that is not JSON reads as an empty object, which the SDKs refuse. */
    private static JSONObject parse(String params) {
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            UALog.I("not JSON: " + params);
            return new JSONObject();
        }
    }
}
