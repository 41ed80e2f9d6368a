/*
 * Robolectric tests of app start-up. The first test checks the values the Application filled in
 * before any test code ran. It then launches StartActivity twice, inside the EEA and outside it,
 * and expects the EEA_USER answer to be stored and HomeActivity to start each time. The second
 * test runs the Application's onCreate under two installer names and expects
 * GOOGLE_PLAY_STORE_USER_ONLY to be true only for the Play Store one.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.prepare();
    }

    @After
    public void tearDown() {
        // The first test sets the consent debug geography, and putting it back to disabled keeps
        // that setting from reaching later tests.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
    }

    @Test
    public void launcherStoresEeaAnswerAndOpensHome() {
        // The Application has started: the native library's eight fields, in order; no installer.
        assertEquals("ad_mob_pub_id ad_mob_app_id ad_mob_banner_id ad_mob_interstitial_ad_id ad_mob_native_ad_id"
                        + " MERCHANT_ID In_App_Public_Key fire_base_key",
                String.join(" ", EUGeneralHelper.ad_mob_pub_id, EUGeneralHelper.ad_mob_app_id,
                        EUGeneralHelper.ad_mob_banner_id, EUGeneralHelper.ad_mob_interstitial_ad_id,
                        EUGeneralHelper.ad_mob_native_ad_id, EUGeneralHelper.MERCHANT_ID,
                        EUGeneralHelper.In_App_Public_Key, EUGeneralHelper.fire_base_key));
        // Because the default is true, this passes only if false was actually stored.
        assertEquals(false, FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to StartActivity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // EEA first, then the stand-in's default: the second start overwrites the stored answer.
        for (boolean eea : new boolean[] {true, false}) {
            if (eea) {
                ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
            } else {
                ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
            }
            StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
            // The default is the opposite of the expected value, so a missing entry fails the
            // check.
            assertEquals(eea, FastSave.getInstance().getBoolean("EEA_USER", !eea));
            assertTrue(start.isFinishing());
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void onlyPlayStoreInstallerMarksPlayStoreUser() {
        // The Application writes the flag at every start from the installer check.
        for (String installer : new String[] {"com.android.vending", "com.example.sideloader"}) {
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
            // Calling onCreate again reruns the installer check with the new installer set.
            app.onCreate();
            // The installer name is the failure message. With a default of false, the Play Store
            // case passes only if true was stored.
            assertEquals(installer, installer.equals("com.android.vending"),
                    FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false));
        }
    }
}
