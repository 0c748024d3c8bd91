// Stand-in for the Yijie channel SDK's utilities: the app's Yijie id is its package name here.
package com.snowfish.cn.ganga.base;

import android.app.Activity;

public class IUtils {
    public static String getAppId(Activity activity) {
        return activity.getPackageName();
    }
}
