// Stand-in for the Yijie channel SDK's helper (sign-in and billing; not served by a registry).
// It keeps every call it gets in `calls`. Login signs in only the user a test has set in
// signedInUser and fails otherwise; logout signs that user out and answers through the login
// listener's onLogout; exit has no exit screen of its own (onNoExiterProvide); pay answers unpaid
// (onFailed) unless a test has set `paid`, and then gives an order number (onOderNo) and success
// (onSuccess).
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SFOnlineHelper {
    /** Each call, as its name and its arguments after the Activity. */
    public static final List<String> calls = new ArrayList<>();
    /** The activity that onCreate got. */
    public static Activity activity;
    /** The user that login signs in; null makes login fail. */
    public static SFOnlineUser signedInUser;
    /** Billing: unpaid unless a test sets it. */
    public static boolean paid;

    private static SFOnlineLoginListener loginListener;
    private static int orders;

    private static void record(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    public static void onCreate(Activity a) {
        activity = a;
        record("onCreate");
    }

    public static void onResume(Activity a) {
        record("onResume");
    }

    public static void onPause(Activity a) {
        record("onPause");
    }

    public static void onStop(Activity a) {
        record("onStop");
    }

    public static void onDestroy(Activity a) {
        record("onDestroy");
    }

    public static void onRestart(Activity a) {
        record("onRestart");
    }

    public static void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        record("onActivityResult", requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        record("onNewIntent", intent);
    }

    public static void setLoginListener(Activity a, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity a, Object customParams) {
        record("login", customParams);
        if (signedInUser != null) {
            loginListener.onLoginSuccess(signedInUser, customParams);
        } else {
            loginListener.onLoginFailed("no user signed in", customParams);
        }
    }

    public static void logout(Activity a, Object customParams) {
        record("logout", customParams);
        signedInUser = null;
        if (loginListener != null) {
            loginListener.onLogout(customParams);
        }
    }

    public static void exit(Activity a, SFOnlineExitListener listener) {
        record("exit");
        listener.onNoExiterProvide();
    }

    public static void setRoleData(Activity a, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        record("setRoleData", roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static void pay(Activity a, int unitPrice, String unitName, int count, String callBackInfo,
                           String callBackUrl, SFOnlinePayResultListener listener) {
        record("pay", unitPrice, unitName, count, callBackInfo, callBackUrl);
        if (!paid) {
            listener.onFailed("unpaid");
            return;
        }
        String orderNo = "SF" + (++orders);
        listener.onOderNo(orderNo);
        listener.onSuccess(orderNo);
    }
}
