package com.jalroto.main;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * The application of every Robolectric run (robolectric.properties): before any activity is
 * created it points Bugly's uploads at a closed port on this machine, so no run sends anything off
 * it.
 */
public class LoopbackApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.setServerUrl("http://127.0.0.1:9/");
    }
}
