/*
 * Every test gets a freshly launched MainActivity, with an external storage dir registered first,
 * and checks one group of the methods the game calls. The groups are startup state, the device id
 * and its caching, the locale country, OBB paths and mounting, screen brightness, and immersive UI
 * flags. The device-id test walks the fallback chain by changing ANDROID_ID, the telephony id and
 * the "devicesyn" preferences between calls.
 */
package com.jalroto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** MainActivity as Android launches it, and the calls the game makes on it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Registered before the activity is built, so getObbDir and the other storage lookups
        // resolve under it.
        ShadowEnvironment.addExternalDir("external");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsAsTheUnityActivityWithBugly() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    private static String nameUuid(String id) {
        // A name-based (MD5, version 3) UUID of the id's UTF-8 bytes, which is the form the
        // activity's derived ids are expected to take.
        return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    public void deviceIdIsDerivedOnceThenStored() {
        SharedPreferences prefs = activity.getSharedPreferences("devicesyn", Context.MODE_PRIVATE);
        // The permission and the telephony id are ready from the start, but they matter only once
        // ANDROID_ID is skipped.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("356938035643809");

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        String id = activity.UnityGetDeviceID();
        assertEquals(nameUuid("a1b2c3d4e5f60718"), id);
        assertEquals(id, prefs.getString("device_id", null));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0f0f0f0f0f0f0f");
        // A changed ANDROID_ID still gives the first id, so the stored "device_id" is read before
        // anything is derived.
        assertEquals(id, activity.UnityGetDeviceID());

        // The skipped fixed ANDROID_ID falls through to the telephony id, else to a random one.
        prefs.edit().clear().commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals(nameUuid("356938035643809"), activity.UnityGetDeviceID());
        prefs.edit().clear().commit();
        shadowOf(telephony).setDeviceId(null);
        String random = activity.UnityGetDeviceID();
        // Version 4 means a random UUID; the repeat call returns it unchanged, so it was stored
        // too.
        assertEquals(4, UUID.fromString(random).version());
        assertEquals(random, activity.UnityGetDeviceID());
    }

    @Test
    public void countryIsTheLocales() {
        // Robolectric's default locale is en-US.
        assertEquals("US", activity.UnityGetCountry());
    }

    @Test
    public void obbCallsAnswerWhatStorageAnswers() throws Exception {
        File obbDir = activity.getObbDir();
        assertEquals(obbDir.getPath(), activity.UnityGetObbPath());
        assertEquals(obbDir.getAbsolutePath(), activity.UnityGetAbsoluteObbPath());

        File obb = new File(obbDir, "main.1.com.zenretro.gplay.theoutlived.obb");
        obbDir.mkdirs();
        obb.createNewFile();
        // The file exists before mounting, and the call answers true even though the mount is
        // never reported done.
        assertTrue(activity.UnityMountObb(obb.getPath()));
        // Robolectric's StorageManager queues the mount and never reports it mounted.
        assertFalse(activity.isUnityPathMount(obb.getPath()));
        assertNull(activity.UnityGetMountedPath(obb.getPath()));
    }

    @Test
    public void brightnessSetIsReadBack() {
        // -1 is BRIGHTNESS_OVERRIDE_NONE, the window default; the static setter changes the
        // launched activity's own window.
        assertEquals(-1f, MainActivity.GetScreenBrightness(), 0f);
        MainActivity.SetScreenBrightness(0.3f);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(0.3f, MainActivity.GetScreenBrightness(), 0f);
    }

    @Test
    public void hideButtonUIMenuHidesNavigationImmersively() {
        activity.hideButtonUIMenu();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking keeps only these three bits, so other flags that hideButtonUIMenu sets do not
        // affect the check.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }
}
