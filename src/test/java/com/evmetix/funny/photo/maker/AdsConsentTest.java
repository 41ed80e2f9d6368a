/*
 * Robolectric tests of the ad and consent behaviour across five screens. One test varies the
 * installer, the REMOVE_ADS flag and the network, and checks each screen's ad area. Another puts
 * the device in the EEA and answers the consent question on every screen, alternating the two
 * answers. The third checks that buttons which may wait on an interstitial still open their
 * targets. Installs and stored flags carry over between loop passes, so the order of states within
 * each test matters. Static fields and the consent geography are reset after every test.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdView;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import host.Device;

/** The five screens that run AdMobConsent in onResume. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    /**
     * The order matters to the EEA test. SaveActivity comes right before TextEditActivity, so the
     * text request it starts can be handed to the next pass. The parity of the index also picks
     * the answer, so screens 0, 2 and 4 choose personalised ads.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(HomeActivity.class,
            SaveActivity.class, TextEditActivity.class, FinalActivity.class, MyWorkActivity.class);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.prepare();
        // SaveActivity shows the picture the gallery handed over.
        HomeActivity.IsCamera = false;
        CommanUtil.gallery_bit = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
    }

    @After
    public void tearDown() {
        // The consent singleton and these static fields outlive a single test, so they are put
        // back to keep the next test independent of this one.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
        CommanUtil.gallery_bit = null;
        AppHelper.is_come_from_start = false;
    }

    /** Installed from the Play Store: the Application's start writes the flag from the installer check. */
    private void installFromPlayStore() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // onCreate is run again because the application had already started before the installer
        // was set. Nothing undoes the install, so later passes of a loop still run as Play Store
        // installs.
        app.onCreate();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs any work posted during those steps before the caller inspects the screen.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The editing screen has no ad area; home loads a native ad (never delivered), the others a banner. */
    private void assertAdArea(Activity screen, boolean loaded) {
        ViewGroup area = screen.findViewById(R.id.ad_layout);
        if (screen instanceof SaveActivity) {
            assertNull(area);
            return;
        }
        String name = screen.getClass().getSimpleName();
        assertEquals(name, loaded ? View.VISIBLE : View.GONE, area.getVisibility());
        // When ads are on, home's area is still visible but has no children; only the other
        // screens are expected to add exactly one AdView.
        boolean banner = loaded && !(screen instanceof HomeActivity);
        assertEquals(name, banner ? 1 : 0, area.getChildCount());
        if (banner) {
            assertTrue(name, area.getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void adAreaFollowsInstallerNetworkAndPurchase() {
        // Not from the Play Store, from the Play Store, then with ads removed, then with no network,
        // then with one that is not connected.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // REMOVE_ADS is written on every pass, so it is true only in state 2 and the purchase does
        // not carry into the two network states.
        for (int state = 0; state < 5; state++) {
            if (state == 1) {
                // This runs only at state 1. States 2 to 4 stay Play Store installs, so only the
                // purchase flag or the network can keep their ad area hidden.
                installFromPlayStore();
            }
            FastSave.getInstance().saveBoolean("REMOVE_ADS", state == 2);
            if (state >= 3) {
                // State 3 reports no active network at all; state 4 reports a Wi-Fi network whose
                // state is DISCONNECTED.
                shadowOf(connectivity).setActiveNetworkInfo(state == 3 ? null : ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            }
            for (Class<? extends Activity> screen : SCREENS) {
                // Left and come back to: still one banner.
                ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup().pause().resume();
                shadowOf(Looper.getMainLooper()).idle();
                // Only state 1 expects the ad area shown.
                assertAdArea(shown.get(), state == 1);
            }
        }
    }

    @Test
    public void eeaUserIsAskedOnceAndTheChoiceIsStored() {
        // The EEA debug geography makes the consent library treat the device as inside the EEA;
        // tearDown switches it back off.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        // The start screen marks the EEA user and opens home.
        shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getNextStartedActivity();
        installFromPlayStore();
        SaveActivity save = null;
        Intent request = null;
        for (int i = 0; i < SCREENS.size(); i++) {
            // Clearing the stored flag before each screen makes all five ask, not only the first.
            FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", false);
            // The editing screen before it opens the text screen for a result.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(SCREENS.get(i),
                    SCREENS.get(i) == TextEditActivity.class ? request : null).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Activity asked = screen.get();
            AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(question.isShowing());
            // Worked through the list: Home answers yes, Save no, TextEdit yes, Final no, MyWork
            // yes.
            boolean personalised = i % 2 == 0;
            question.getButton(personalised ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
            // The default equals personalised, which is the opposite of the expected value, so the
            // check fails if the answer was never stored. At i = 1, for example, true is expected
            // and the default is false.
            assertEquals(!personalised, FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", personalised));
            // Recreated in place, not started anew: the screen keeps its caller and goes on to its
            // ads without asking.
            assertNull(shadowOf(asked).getNextStartedActivity());
            // A different instance held by the same controller shows that the activity was
            // recreated.
            assertNotSame(asked, screen.get());
            assertFalse(screen.get().isFinishing());
            assertAdArea(screen.get(), true);
            // The same dialog still being the latest shows that the recreated screen asked no
            // second question.
            assertSame(question, ShadowAlertDialog.getLatestAlertDialog());
            if (screen.get() instanceof SaveActivity) {
                save = (SaveActivity) screen.get();
                save.findViewById(R.id.text_img).performClick();
                // This start intent becomes request, so the next pass opens TextEditActivity with
                // it.
                request = shadowOf(save).getNextStartedActivity();
            } else if (screen.get() instanceof TextEditActivity) {
                ((EditText) screen.get().findViewById(R.id.tvw)).setText("Hi");
                shadowOf(screen.get()).clickMenuItem(R.id.text_menu_ok);
                // The text screen's result is handed to the kept SaveActivity as if it had
                // returned from that screen; the sticker check then shows the result turned into a
                // sticker.
                shadowOf(save).receiveResult(request, shadowOf(screen.get()).getResultCode(),
                        shadowOf(screen.get()).getResultIntent());
                assertNotNull(((StickerView) save.findViewById(R.id.sticker_view)).getCurrentSticker());
            }
        }
    }

    @Test
    public void buttonsWaitingForAnInterstitialReachTheirScreens() {
        // No interstitial (not a Play Store install), one that never loads, and ads removed.
        for (int state = 0; state < 3; state++) {
            if (state == 1) {
                installFromPlayStore();
            } else if (state == 2) {
                // Ads are removed on top of the Play Store install from state 1, which is never
                // undone.
                FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            }
            HomeActivity home = open(HomeActivity.class, null);
            int[] buttons = {R.id.Camera, R.id.Gallery, R.id.Folder};
            Class<?>[] next = {CameraActivity.class, CropImgActivity.class, MyWorkActivity.class};
            for (int b = 0; b < buttons.length; b++) {
                home.findViewById(buttons[b]).performClick();
                // Each click must start its target at once, even though no interstitial is shown
                // in any of the three states.
                assertEquals(next[b].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
            home.onBackPressed();
            assertTrue(home.isFinishing());

            SaveActivity save = open(SaveActivity.class, null);
            save.findViewById(R.id.text_img).performClick();
            assertEquals(TextEditActivity.class.getName(),
                    shadowOf(save).getNextStartedActivityForResult().intent.getComponent().getClassName());
            save.findViewById(R.id.done_img).performClick();
            // btyes confirms the save question, after which FinalActivity is started.
            ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
            assertEquals(FinalActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());

            // The flag is set so that going back from MyWork is expected to finish the screen;
            // tearDown clears it.
            AppHelper.is_come_from_start = true;
            MyWorkActivity work = open(MyWorkActivity.class, null);
            work.onBackPressed();
            assertTrue(work.isFinishing());
        }
    }
}
