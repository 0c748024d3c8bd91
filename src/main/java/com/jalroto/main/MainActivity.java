/*
 * Unity host activity that hands each lifecycle callback, activity result and new intent to UAMain
 * before the platform handling runs. It also exposes helpers that Unity calls: screen brightness,
 * OBB paths and mounting, the country code, and a device ID that persists across launches. The
 * static helpers reach the live instance through UnityPlayer.currentActivity cast to MainActivity,
 * so this class must be the current Unity activity. onCreate stores the static context that
 * UnityGetDeviceID reads, so onCreate must run before that method is called.
 */
package com.jalroto.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.jalroto.util.UAConstants;
import com.jalroto.util.UALog;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class MainActivity extends MessagingUnityPlayerActivity {
    private static final String DEVICESYN = "devicesyn";

    /**
     * Set in onCreate and read by UnityGetDeviceID; it stays null until the activity has been
     * created.
     */
    private static Context mContext = null;
    private static final String TAG = MainActivity.class.getName();

    public static String mPackageName;
    public static String mUserId;
    public static String mToken;
    public static String roleId = null;
    public static String roleLevel;
    public static String roleName;
    public static String serverId;
    public static String serverName;
    private static boolean m_bLogined = false;
    private static boolean m_isShowFloatView = false;
    private static int mChallenAlgo = 11;
    /**
     * Guards the read-then-write of the stored device ID, so two threads calling at once cannot
     * each generate and store a different ID.
     */
    private static final Object LOCKER =new Object();
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * super.onCreate runs first so the activity is fully set up before its context and package
     * name are cached in static fields and crash reporting is started with the application
     * context.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPackageName = this.getApplicationContext().getPackageName();
        // init bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * API 12–18 only hides the navigation bar. API 19 and later also go fullscreen with
     * immersive-sticky, so the bars return hidden after a user swipes them in. API 11 and below
     * are left unchanged.
     */
    public void hideButtonUIMenu() {

        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    public static void showFloatButton(String servercode,String roleid)
    {
        CreateFloatView();
    }

    private static void CreateFloatView() {

        MainActivity activity = (MainActivity)UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }
    public static void showFloatButton(int bShow,int x,int y)
    {
    }
    public static int isFloatButtonVisible()
    {

        return -1;
    }

    /**
     * Returns the window's brightness override in the range 0..1. The platform default of -1 means
     * no override, so the system brightness applies.
     */
    public static float GetScreenBrightness()
    {
        MainActivity activity = (MainActivity)UnityPlayer.currentActivity;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        return lp.screenBrightness;
    }
    /**
     * Window attributes must be changed on the UI thread, so the new value is applied inside
     * runOnUiThread. A negative value hands control back to the system brightness.
     */
    public static void SetScreenBrightness(float brightness)
    {
        final MainActivity activity = (MainActivity)UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = brightness;
                activity.getWindow().setAttributes(lp);
            }
        });
    }
    public static void exitGame()
    {

    }
    public static boolean getUICapacity(int nUIType)
    {
        return false;
    }
    /**
     * UAMain sees each result before the superclass does. The lifecycle and new-intent overrides
     * below follow the same forward-then-super order.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        UAMain.uaOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Each lifecycle override passes a UAConstants code to UAMain.uaJavaLifeCycle, so the game
     * layer gets one event per activity transition.
     */
    public void onStart(){
        UAMain.uaJavaLifeCycle(UAConstants.onStart);
        super.onStart();
    }
    public void onPause() {
        UAMain.uaJavaLifeCycle(UAConstants.onPause);
        super.onPause();
    }
    public void onResume() {
        UAMain.uaJavaLifeCycle(UAConstants.onResume);
        super.onResume();
    }

    public void onNewIntent(final Intent newIntent){
        UAMain.uaOnNewIntent(newIntent);
        super.onNewIntent(newIntent);
    }
    public void onStop(){
        UAMain.uaJavaLifeCycle(UAConstants.onStop);
        super.onStop();
    }
    public void onDestroy(){
        UAMain.uaJavaLifeCycle(UAConstants.onDestroy);
        super.onDestroy();
    }
    public void onRestart(){
        UAMain.uaJavaLifeCycle(UAConstants.onRestart);
        super.onRestart();
    }
    /**
     * Unlike UnityGetAbsoluteObbPath below, this returns the OBB directory path as the File holds
     * it, without resolving it against the working directory.
     */
    public String UnityGetObbPath() {
        return getObbDir().getPath();
    }

    public String UnityGetAbsoluteObbPath() {
        return getObbDir().getAbsolutePath();
    }

    /**
     * The platform returns the mount point of the given OBB file, or null if that file is not
     * mounted.
     */
    public String UnityGetMountedPath(String rawPath) {
        StorageManager storageManager = (StorageManager)getSystemService(STORAGE_SERVICE);
        return storageManager.getMountedObbPath(rawPath);
    }

    /**
     * The boolean only says whether the mount request was accepted. The real outcome arrives later
     * through the listener. The null key mounts the file as unencrypted.
     */
    public boolean UnityMountObb(String rawPath) {
        StorageManager storageManager = (StorageManager)getSystemService(STORAGE_SERVICE);
        return storageManager.mountObb(rawPath, null, new OnObbStateChangeListener() {
            @Override
            public void onObbStateChange(String path, int state) {
                super.onObbStateChange(path, state);

                // Each known state is only logged under the "Unity" tag. Any other state is
                // ignored, and nothing is sent back to the caller.
                switch (state) {

                    case OnObbStateChangeListener.ERROR_ALREADY_MOUNTED:
                        Log.v("Unity", "The OBB has already been mounted");
                        break;

                    case OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT:
                        Log.v("Unity", "The OBB could not be mounted by the system");
                        break;

                    case OnObbStateChangeListener.ERROR_COULD_NOT_UNMOUNT:
                        Log.v("Unity", "The OBB could not be unmounted");
                        break;

                    case OnObbStateChangeListener.ERROR_INTERNAL:
                        Log.v("Unity", "There was an internal system error encountered while trying to mount the OBB");
                        break;

                    case OnObbStateChangeListener.ERROR_NOT_MOUNTED:
                        Log.v("Unity", "A call was made to unmount the OBB when it was not mounted");
                        break;

                    case OnObbStateChangeListener.ERROR_PERMISSION_DENIED:
                        Log.v("Unity", "The current application does not have permission to use this OBB");
                        break;

                    case OnObbStateChangeListener.MOUNTED:
                        Log.v("Unity", "The OBB container is now mounted and ready for use");
                        break;

                    case OnObbStateChangeListener.UNMOUNTED:
                        Log.v("Unity", "The OBB container is now unmounted and not usable.");
                        break;
                }
            }
        });
    }

    public boolean isUnityPathMount(String rawPath) {

        StorageManager storageManager = (StorageManager)getSystemService(STORAGE_SERVICE);
        return storageManager.isObbMounted(rawPath);
    }

    /**
     * Two-letter country code taken from the locale in the current resource configuration.
     */
    public String UnityGetCountry() {
        return getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Returns a UUID string that stays the same across calls. The first call derives it and stores
     * it in the private "devicesyn" preferences, and every later call returns the stored text.
     * Derivation order: a name-based UUID from ANDROID_ID; if ANDROID_ID equals the fixed excluded
     * value, a name-based UUID from the telephony device ID; if that is null, a random UUID.
     * Clearing app data removes the stored value, so the next call derives a new one.
     */
    public String UnityGetDeviceID() {
        UALog.V("UnityGetDeviceID begins");

        String sID = null;
        final Context context = mContext;
        UUID uuid;
        synchronized (LOCKER) {
            SharedPreferences prefs = context.getSharedPreferences(DEVICESYN,
                    MODE_PRIVATE);
            sID = prefs.getString(PREFS_DEVICE_ID, null);
            if(sID != null){
                // The stored string is written only by this method as uuid.toString(), so parsing
                // it gives back the same UUID.
                uuid = UUID.fromString(sID);
            }else{
                final String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // ANDROID_ID is used unless it equals this fixed value. In that case the telephony
                // ID is used instead.
                if (!"9774d56d682e549c".equals(androidId)) {
                    try {
                        // nameUUIDFromBytes gives the same UUID for the same bytes, so an
                        // unchanged ANDROID_ID always yields the same ID, even without the stored
                        // copy.
                        uuid = UUID.nameUUIDFromBytes(androidId
                                .getBytes("utf8"));
                    } catch (UnsupportedEncodingException e) {
                        UALog.V("UnityGetDeviceID error");
                        throw new RuntimeException(e);
                    }
                } else {
                    final String deviceId = ((TelephonyManager) context
                            .getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                    if (deviceId != null) {
                        try {
                            uuid = UUID.nameUUIDFromBytes(deviceId
                                    .getBytes("utf8"));
                        } catch (UnsupportedEncodingException e) {
                            UALog.V("UnityGetDeviceID error");
                            throw new RuntimeException(e);
                        }
                    } else {
                        // A random ID stays stable only because the line below stores it.
                        uuid = UUID.randomUUID();
                    }
                }
                // commit writes synchronously while the lock is still held, so the next caller is
                // sure to find the stored value.
                prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
            }
        }
        return uuid.toString();
    }

}
