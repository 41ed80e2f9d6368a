/*
 * Home screen with three buttons: camera, gallery and saved work. Unless the FastSave flag
 * REMOVE_ADS is set, each button shows an AdMob interstitial before it opens its screen.
 * action_name holds the pending destination. ShowInterstitialAd either shows the loaded ad, whose
 * close callback calls NextScreen, or calls NextScreen at once. Each onResume repeats the consent
 * and ad checks; a native ad and an interstitial are loaded only when the device is online,
 * consent is settled for EEA users and GOOGLE_PLAY_STORE_USER_ONLY is set. Otherwise the ad area
 * is hidden. onCreate also requests storage and camera permissions and builds the path of a
 * temporary image file.
 */
package com.evmetix.funny.photo.maker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    /**
     * Set to the current instance in onCreate and passed to EUGeneralClass.DoConsentProcess.
     */
    public static Activity home_activity;
    ImageView Camera,Gallery,Folder;
    File mFileTemp;
    /**
     * Base file name that Find joins with save_location to build mFileTemp.
     */
    String save_location,temp_image_name = "Pick_camera_image";
    /**
     * Set to true by the Camera button and to false by the Gallery button; the Folder button
     * leaves it unchanged.
     */
    static  boolean IsCamera;
    Animation push_animation;
    Display display;
    int width;
    /**
     * Destination that NextScreen acts on. Its starting value "back" matches none of the four
     * constants below, so NextScreen does nothing until a button tap or a back press sets it.
     */
    String action_name = "back";
    String BACK_SCREEN = "back_screen", CAMERA_SCREEN = "camera_screen",CROP_SCREEN ="crop_screen",
            MY_WORK_SCREEN = "my_work_screen";


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_home );
        home_activity = this;

        // A VmPolicy builder with nothing enabled produces an empty policy, so installing it
        // leaves no VM-level StrictMode checks active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        getSupportActionBar().hide();

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        display = getWindowManager().getDefaultDisplay();
        display.getHeight();
        width = display.getWidth();

        // Asks for storage, camera and network-state permissions. Both callbacks are empty, so the
        // screen carries on the same way whether the user grants or denies them.
        TedPermission.with(HomeActivity.this)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.ACCESS_NETWORK_STATE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                    }
                    @Override
                    public void onPermissionDenied(List< String > deniedPermissions) {
                    }
                }).check();

        Find();
        Click();

    }

    /**
     * Binds the three buttons and makes sure the save folder exists under the external storage
     * root.
     */
    private void Find() {

        Camera = findViewById(R.id.Camera);
        Gallery = findViewById(R.id.Gallery);
        Folder = findViewById(R.id.Folder);

        // The folder name is the literal string shown, appended to the external storage path.
        save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "2131689503";
        File file_location = new File(save_location);
        // mkdirs runs only when the folder is missing, and any parent folders are created as well.
        if (!file_location.exists()) {
            file_location.mkdirs();
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(file_location, temp_image_name);
        }
        // Only builds the path of the temporary image inside the folder; no file is created on
        // disk here.
        mFileTemp = new File(file_location, temp_image_name);

    }

    private void Click() {

        // Each button animates, records its destination in action_name, and then either goes
        // through the interstitial or opens the screen directly.
        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                IsCamera = true;
                action_name = CAMERA_SCREEN;
                // REMOVE_ADS defaults to false, so without the flag the tap returns here, and the
                // screen opens later from NextScreen, either after the ad closes or at once when
                // no ad is loaded.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
                    ShowInterstitialAd();
                    return;
                }
                CameraScreen();
            }
        });

        Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                IsCamera = false;
                action_name = CROP_SCREEN;
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
                    ShowInterstitialAd();
                    return;
                }
                CropImageScreen();
            }
        });

        Folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                action_name = MY_WORK_SCREEN;
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
                    ShowInterstitialAd();
                    return;
                }
                MyWorkScreen();
            }
        });
    }

    /**
     * The ad checks run on every resume. Together with onPause destroying the native ad, each
     * return to this screen loads a fresh ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Works as a decision tree. Ads are hidden when REMOVE_ADS is set or the device is offline.
     * For an online EEA user without ADS_CONSENT_SET, the consent flow starts and no ad loads in
     * this pass. Any other online user goes to AdsProcess.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){

            if (EUGeneralClass.isOnline(HomeActivity.this)){

                if (FastSave.getInstance().getBoolean("EEA_USER", false)){

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)){
                        AdsProcess();
                    }
                    else {
                        EUGeneralClass.DoConsentProcess(HomeActivity.this,home_activity);
                    }
                }
                else {
                    AdsProcess();
                }
            }
            else {
                HideViews();
            }
        }
        else {
            HideViews();
        }
    }

    /**
     * Loads ads only when GOOGLE_PLAY_STORE_USER_ONLY is true. That flag defaults to false, in
     * which case the ad area is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)){
            LoadUnifiedNativeAd();
            LoadAdMobInterstitialAd();
        }
        else {
            HideViews();
        }
    }

    /**
     * Also assigns the rel_native_ad field as a side effect.
     */
    private void HideViews() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }


    UnifiedNativeAd unified_native_ad;
    RelativeLayout rel_native_ad;
    AdRequest native_ad_request;


    /**
     * Builds a loader for the native ad unit id. When an ad arrives, it inflates the ad layout,
     * fills it, and puts it in native_ad_layout.
     */
    private void LoadUnifiedNativeAd() {

            AdLoader.Builder builder = new AdLoader.Builder(HomeActivity.this, EUGeneralHelper.ad_mob_native_ad_id);

            builder.forUnifiedNativeAd (new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                    FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                    PopulateUnifiedNativeAdView(ad, adView);
                    // Clearing the container before adding means repeated loads leave exactly one
                    // ad view in it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }

            });

            // Set ad loader options
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("Unified Native:", "Failed to load native ad!");
                }

            }).build();

            Bundle extras = new Bundle();
            // The npa extra requests non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true; otherwise a plain request is sent.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                native_ad_request = new AdRequest.Builder().build();
            }

            adLoader.loadAd(native_ad_request);
        
    }

    /**
     * Keeps the ad in unified_native_ad so that onPause and onDestroy can destroy it later.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        unified_native_ad = unifiedNativeAd;
        VideoController vc = unified_native_ad.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Set other ad assets.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        //AD_Media
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        ImageView imgview = adView.findViewById(R.id.ad_image);
        imgview.setVisibility(View.GONE);

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable( unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // These fixed settings run after the null checks above and override them. Body, store and
        // price always end up GONE, while star rating and advertiser always end up VISIBLE, even
        // when the ad has no such asset.
        adView.getBodyView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.VISIBLE);
        adView.getAdvertiserView().setVisibility(View.VISIBLE);
        adView.getStoreView().setVisibility(View.GONE);
        adView.getPriceView().setVisibility(View.GONE);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native unified ad view with this native unified ad.
        adView.setNativeAd(unifiedNativeAd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips destroy when onPause has already destroyed the ad and cleared the field,
        // or when no ad ever loaded.
        if (unified_native_ad != null){
            Log.e("Destroy :","Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    /**
     * Leaving the screen destroys the native ad rather than pausing it and takes its view down, and
     * onResume loads a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null){
            Log.e("Pause :","Native Ad paused...");
            unified_native_ad.destroy();
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }


    AdRequest interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;

    /**
     * Each call creates a new InterstitialAd that replaces any earlier one, so after every resume
     * only the latest request can be shown.
     */
    private void LoadAdMobInterstitialAd() {

        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // The request built above follows the same npa rule as the native ad request.
            ad_mob_interstitial =  new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);

            ad_mob_interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NextScreen();
                }

            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // BackScreen finishes the activity, after the interstitial closes when one is shown.
        action_name = BACK_SCREEN;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
            ShowInterstitialAd();
            return;
        }

        BackScreen();
    }

    /**
     * Handles three cases: no ad object, an ad object that is not yet loaded, and a loaded ad.
     * Only the last one shows the ad and defers navigation to onAdClosed.
     */
    private void ShowInterstitialAd() {

        if (ad_mob_interstitial != null) {
            if(ad_mob_interstitial.isLoaded()){
                ad_mob_interstitial.show();
            }
            else {
                NextScreen();
            }
        }
        else {
            NextScreen();
        }

    }

    /**
     * action_name holds one value at a time, so at most one branch matches. The case-insensitive
     * comparison accepts the constants in any letter case.
     */
    private void NextScreen() {

        if (action_name.equalsIgnoreCase(BACK_SCREEN)) {
            BackScreen();
        }
        else if (action_name.equalsIgnoreCase(CAMERA_SCREEN)){
            CameraScreen();
        }

        if (action_name.equalsIgnoreCase(CROP_SCREEN)){
            CropImageScreen();
        }

        if (action_name.equalsIgnoreCase(MY_WORK_SCREEN)){
           MyWorkScreen();
        }

    }



    private void BackScreen() {
        finish();
    }

    private void CameraScreen() {
        startActivity(new Intent(this,CameraActivity.class));
    }

    private void CropImageScreen() {
        startActivity(new Intent(this,CropImgActivity.class));
    }

    private void MyWorkScreen() {
        // Clears AppHelper.is_come_from_start before MyWorkActivity starts, so that screen sees
        // the value as false.
        AppHelper.is_come_from_start = false;
        startActivity(new Intent(this,MyWorkActivity.class));
    }



}
