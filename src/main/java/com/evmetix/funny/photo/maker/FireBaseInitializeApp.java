/*
 * Application subclass that runs before any screen and loads the native library, then initializes
 * AdMob and FastSave. It fills the EUGeneralHelper ad and billing fields from a single native
 * string and records whether the app was installed from Play Store. FastSave must be initialized
 * here before the activities read their flags. FinalActivity checks the stored Play Store flag
 * before loading a banner.
 */
package com.evmetix.funny.photo.maker;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireBaseInitializeApp extends MultiDexApplication {
    private static FireBaseInitializeApp fire_base_app;
    static {
        // Runs when the class loads, before any call to the native StringADMobCode.
        System.loadLibrary("native-lib");
    }
    public native String StringADMobCode();

    @Override
    public void onCreate() {
        super.onCreate();
        fire_base_app = this;
        // ***** Initialize Google AdMob Ads
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_mob_app_id));
        // ***** End of Initialize Google AdMob Ads

        // Initialize FastSave class
        FastSave.init(getApplicationContext());

        // ***** Initialize Google AdMob Code
        String[] ad_mob_code = StringADMobCode().split("::");

        // The native string is split on "::" and its first eight fields are copied in fixed order;
        // fewer than eight fields throws ArrayIndexOutOfBoundsException during app start.
        EUGeneralHelper.ad_mob_pub_id = ad_mob_code[0];
        EUGeneralHelper.ad_mob_app_id = ad_mob_code[1];
        EUGeneralHelper.ad_mob_banner_id = ad_mob_code[2];
        EUGeneralHelper.ad_mob_interstitial_ad_id = ad_mob_code[3];
        EUGeneralHelper.ad_mob_native_ad_id = ad_mob_code[4];
        EUGeneralHelper.MERCHANT_ID = ad_mob_code[5];
        EUGeneralHelper.In_App_Public_Key = ad_mob_code[6];
        EUGeneralHelper.fire_base_key = ad_mob_code[7];

          // Save application installer id
          boolean install_status = verifyInstallerId(getApplicationContext());
          FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY",install_status);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static synchronized FireBaseInitializeApp getInstance() {
        return fire_base_app;
    }

    // Function to check installer id
    public static boolean verifyInstallerId(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer, as for sideloaded installs, gives false, as does any package not in
        // the list.
        return installer != null && validInstallers.contains(installer);
    }
}
