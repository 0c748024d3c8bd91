/*
 * Connects the game's calls to the SFOnlineHelper channel SDK: initialisation, login and logout,
 * lifecycle forwarding, role data and exit. Each SDK outcome is turned into a JSONObject with a
 * "callbackType" key and handed to UAMain.dybCallback. initParams must run first, because it
 * copies UAMain.activity into the shared activity field that every other method passes to the SDK.
 * Login results arrive through a listener that is registered on each login call and also reports
 * logouts. Exit goes through the SDK's exit flow, which falls back to a local confirm dialog.
 */
package com.jalroto.sdk.yijie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.jalroto.interf.UAActivityInter;
import com.jalroto.interf.UAGameInterf;
import com.jalroto.main.UAMain;
import com.jalroto.util.UAConstants;
import com.jalroto.util.UALog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges UAGameInterf calls, activity results and new intents to SFOnlineHelper and reports every
 * result back to the game as JSON through UAMain.dybCallback.
 */
public class YIJIESDKManager implements UAGameInterf, UAActivityInter {
    /**
     * Created on the first shareManager call; each later call returns this same object, so
     * activity, appid and appkey are shared by all callers.
     */
    private static YIJIESDKManager instance = null;

    public static YIJIESDKManager shareManager() {
        if( instance == null ) {
            instance = new YIJIESDKManager();
        }
        return instance;
    }

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private boolean isLandScape;

    public boolean isLandScape() {
        return isLandScape;
    }

    public void setLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    private String appid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    private String appkey;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * Callback type names for the game side; of these, only CALLBACK_LOGOUT is sent by the code
     * here.
     */
    public static final String CALLBACK_INIT = "OnInitSuc";
    public final static String CALLBACK_LOGIN = "OnLoginSuc";
    public static final String CALLBACK_PAY = "OnPaySuc";
    public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin";
    public static final String CALLBACK_LOGOUT = "OnLogout";
    public static final String CALLBACK_GAMEOBJECT_NAME = "(u8sdk_callback)";

    /**
     * Relies on initParams having set the activity already; any exception from the SDK start is
     * printed and not passed on.
     */
    @Override
    public void init(JSONObject sJson) {
        try {
            initSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is registered again on every call before login starts, so the latest one gets
     * the success, failure and logout events.
     */
    @Override
    public void login(JSONObject sJson) {
        UALog.V("aaaaaaaaaaaaaaaaaaaaaaaaaaaa3");
        //设置监听器

        SFOnlineHelper.setLoginListener(getActivity(),new SFOnlineLoginListener(){
            @Override
            public void onLoginSuccess(SFOnlineUser user,Object customParams){
                // Result codes for sendLoginResult: 1 is success, 2 is failure, 3 is logout.
                sendLoginResult(user,1);
                tip("登录成功");
            }
            @Override
            public void onLoginFailed(String error,Object customParams){
                sendLoginResult(null,2);
                tip("登录失败");
            }
            @Override
            public void onLogout(Object customParams){
                sendLoginResult(null,3);
                tip("注销用户");
            }
        });

        // Returns right away; the outcome comes later through the listener set just above.
        SFOnlineHelper.login(getActivity(),"Login");
    }

    @Override
    public void logout() {
        // The SDK answers through the login listener's onLogout.
        SFOnlineHelper.logout(getActivity(), "LoginOut");
    }

    /**
     * The activity is set before parsing, so it is stored even when parsing fails. If "appid" is
     * missing, getString throws and neither value is set. If only "appkey" is missing, appid is
     * kept and the method still returns false.
     */
    @Override
    public boolean initParams(JSONObject sJson) {
        setActivity(UAMain.activity);
        boolean isInit = true;
        try {
            setAppid(sJson.getString("appid"));
            setAppkey(sJson.getString("appkey"));
            UALog.I("调用到这\ufffd?");
        } catch (JSONException e) {
            e.printStackTrace();
            isInit = false;
        }
        return isInit;
    }

    /**
     * Uses the same exit flow as the "ReturnBtnDown" custom call.
     */
    @Override
    public void exit() {
        btnReturn();
    }

    /**
     * Forwards every result to the SDK without filtering by requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SFOnlineHelper.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        SFOnlineHelper.onNewIntent(newIntent);
    }

    @Override
    public void lifeCycle(int state) {
        UALog.V( "lifeCycle" + state );
        // Codes are the UAConstants values 1 to 6. onStart is accepted but not forwarded, and any
        // other value is ignored.
        switch (state) {
            case UAConstants.onStart:
                break;
            case UAConstants.onResume:
                SFOnlineHelper.onResume(getActivity());
                break;
            case UAConstants.onPause:
                SFOnlineHelper.onPause(getActivity());
                break;
            case UAConstants.onStop:
                SFOnlineHelper.onStop(getActivity());
                break;
            case UAConstants.onDestroy:
                SFOnlineHelper.onDestroy(getActivity());
                break;
            case UAConstants.onRestart:
                SFOnlineHelper.onRestart(getActivity());
                break;


        }
    }

    @Override
    public void upUserInfo(JSONObject sJson){
        sendRoleData(sJson);
    }

    /**
     * "ReturnBtnDown" is the only name acted on; any other name does nothing. A missing
     * "CallFuncName" key is printed and ignored.
     */
    @Override
    public void callCustomizedFunc(JSONObject sJson) {
        try {
            String funName = sJson.getString("CallFuncName");
            UALog.V("CallFuncName" + funName);
            if( funName.equals("ReturnBtnDown")) {
                btnReturn();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        UALog.V("aaaaaaaaaaaaaaaaaaaaaaaaaaaa1");
        //将Application的生命周期处理方法传给SDK
        SFOnlineHelper.onCreate(getActivity());
    }

    /**
     * Posts the toast to the UI thread, so the SDK listener callbacks can call it from whatever
     * thread they run on.
     */
    private void tip(final String tip) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(),tip,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The JSON sent holds only "callbackType".
     */
    private void sendCallback(String callbackType, String callbackInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackType",callbackType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UAMain.dybCallback(json);
    }

    private void LoginCheck(SFOnlineUser user){
    }

    /**
     * Maps the code to two flags. 1 gives isSuc true. 2 gives both flags false. 3 gives isLogout
     * true. Any other value behaves like 2.
     */
    private void sendLoginResult(SFOnlineUser user, int resultType) {
        boolean isSuc = false;
        boolean isLogout = false;
        if (resultType == 1) {
            isSuc = true;
        } else if (resultType == 2) {
            isSuc = false;
        } else if (resultType == 3) {
            isLogout = true;
        }
        String callbackType;
        JSONObject json = new JSONObject();
        try {
            json.put("isSuc",isSuc);
            json.put("isLogout",isLogout);
            // The user is read only on success, which only onLoginSuccess requests and which
            // supplies the user; the failure and logout paths pass null safely.
            if( isSuc ) {
                json.put("appID",user.getProductCode());
                json.put("userID",user.getChannelUserId());
                json.put("sdkUserID",user.getChannelId());
                json.put("username",user.getUserName());
                json.put("sdkUsername",user.getChannelId());
                json.put("token",user.getToken());

	        json.put("yijieAppID",IUtils.getAppId(getActivity()));
            }
            // Worked example, code 3: isSuc false and isLogout true, so callbackType is "OnLogout"
            // and no user fields are added. Codes 1 and 2 both send "LoginResult", and the game
            // tells them apart by isSuc.
            if( isLogout ) {
                callbackType = CALLBACK_LOGOUT;
            } else {
                callbackType = "LoginResult";
            }
            json.put("callbackType",callbackType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UAMain.dybCallback(json);
    }

    /**
     * Values are passed in key order: roleId, roleName, roleLevel, zoneId, zoneName. If any key is
     * missing, setRoleData is not called.
     */
    private void sendRoleData(JSONObject json) {
        try {
            String roleId =  json.getString("roleId");
            String roleName =  json.getString("roleName");
            String roleLevel =  json.getString("roleLevel");
            String zoneId =  json.getString("zoneId");
            String zoneName =  json.getString("zoneName");

            SFOnlineHelper.setRoleData( getActivity(), roleId, roleName, roleLevel, zoneId, zoneName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK decides whether it shows its own exit screen. If it has none, onNoExiterProvide runs
     * instead.
     */
    private void btnReturn(){
        UALog.V("call btnReturn ");
        SFOnlineHelper.exit(getActivity(), new SFOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                // Builds the dialog on the UI thread, since the SDK may call back from elsewhere.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("退出确认");
                        builder.setMessage("现在还早，要不要再玩一会？");
                        // Back press or tapping outside just closes the dialog, and the game keeps
                        // running.
                        builder.setCancelable(true);
                        // The empty handler means this button only closes the dialog.
                        builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        // Only this button ends the app: it finishes the activity and then ends
                        // the process with System.exit(0).
                        builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                getActivity().finish();
                                System.exit(0);
                            }
                        });
                        builder.show();
                    }
                });
            }
            @Override
            public void onSDKExit(boolean success) {
                // When success is false nothing happens and the game keeps running.
                if(success){
                    getActivity().finish();
                    System.exit( 0 );
                }
            }
        });
    }
}
