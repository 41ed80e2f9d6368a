/*
 * Shows the finished image read from the shared path CommanUtil.imgpath and offers three actions:
 * share it through a chooser, jump to MyWorkActivity, or go back. Leaving by the folder or back
 * buttons finishes each earlier editing screen through their static activity references, so the
 * user is not returned into the edit flow. Every onResume re-runs the ad decision, checking the
 * purchase flag, network state, EEA consent and the Play Store install flag in that order. That
 * decision either hides the banner container or fills it with a fresh adaptive banner.
 */
package com.evmetix.funny.photo.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;

@SuppressLint("NewApi")
public class FinalActivity extends AppCompatActivity {

    /**
     * Static reference to the live instance, set in onCreate, which the other screens can reach;
     * it is also passed to the consent flow as the activity argument.
     */
    public static Activity final_activity;
    Animation push_animation;
    ImageView finalImage,share_img,home_img,folder_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        final_activity = this;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // Installs a VM policy built with no checks enabled, replacing whatever VM policy was
        // active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        getSupportActionBar().setTitle("Your Image");

        finalImage = findViewById(R.id.finalimg);
        share_img = findViewById(R.id.share_img);
        folder_img = findViewById(R.id.folder_myimg);
        home_img = findViewById(R.id.home_img);

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // The file is decoded again on each tap instead of reusing the on-screen bitmap,
                // and the share goes through a MediaStore copy made by getImageUri.
                Bitmap bitmap = BitmapFactory.decodeFile(CommanUtil.imgpath);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, getImageUri(FinalActivity.this, bitmap));
                startActivity(Intent.createChooser(share, "Share image using"));

            }
        });

        folder_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Finishes the earlier screens and this one before MyWorkActivity starts, so any
                // old MyWorkActivity instance is closed and only the new one remains.
                FinishAllScreens();

                AppHelper.is_come_from_start = true;

                Intent it = new Intent(FinalActivity.this,MyWorkActivity.class);
                startActivity(it);
                finish();
            }
        });

        home_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Routes through the overridden onBackPressed so the home button closes the same
                // screens as the system back key.
                onBackPressed();
            }
        });


        // If decodeFile returns null because the file is missing or unreadable, the ImageView is
        // simply left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(CommanUtil.imgpath);
        finalImage.setImageBitmap(bitmap);
    }

    /**
     * Inserts the bitmap into the shared image store through MediaStore and parses the returned
     * URI string; each call adds a new entry titled Title.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the consent flow or from a purchase re-evaluates
        // whether the banner shows.
        AdMobConsent();
    }

    // ***** Purchase layout and ads setup
    private void AdMobConsent() {
        // A purchased ad removal or no network hides the banner; an EEA user needs a stored
        // consent answer first, otherwise the consent process runs; everyone else goes straight to
        // AdsProcess.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) != true) {
            if (EUGeneralClass.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false) == true) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == true) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(this, final_activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            // Purchase
            HideViews();
        }
    }

    private void AdsProcess() {

        // This flag is written at app start by FireBaseInitializeApp from the installer check, so
        // only Play Store installs get a banner.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false) == true) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }
    private void LoadAdMobBannerAd() {

        Bundle extras = new Bundle();
        // The npa extra only reaches the request when the user chose non-personalized ads;
        // otherwise a plain request is sent.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false) == true) {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        // Clears the banner of an earlier resume, so that only one is shown.
        rel_ad_layout.removeAllViews();
        // Create an ad.
        AdView banner_adView = new AdView(this);
        banner_adView.setAdSize(getAdSize());
        // The unit id comes from the native string that FireBaseInitializeApp splits at app start.
        banner_adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);


        banner_adView.loadAd(banner_adRequest);
        rel_ad_layout.addView(banner_adView);
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the pixel width to density-independent units, truncating the result; for
        // example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    // ***** End of Purchase layout and ads setup

    @Override
    public void onBackPressed() {
        // The super call finishes this activity first, and BackScreen then closes the rest of the
        // flow.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        FinishAllScreens();
        finish();
    }

    /**
     * Each static reference is checked for null because a screen may never have been opened in
     * this session.
     */
    private void FinishAllScreens() {
        if(HomeActivity.home_activity != null) {
            HomeActivity.home_activity.finish();
        }
        if(MyWorkActivity.my_work_activity != null) {
            MyWorkActivity.my_work_activity.finish();
        }
        if(CameraActivity.camera_activity != null) {
            CameraActivity.camera_activity.finish();
        }
        if(GalleryActivity.gallery_activity != null) {
            GalleryActivity.gallery_activity.finish();
        }
        if(CropImgActivity.crop_image_activity != null) {
            CropImgActivity.crop_image_activity.finish();
        }
        if(TextEditActivity.text_edit_activity != null) {
            TextEditActivity.text_edit_activity.finish();
        }
        if(SaveActivity.save_activity != null) {
            SaveActivity.save_activity.finish();
        }
        // Callers call finish again afterwards, and repeated finish calls on the same activity
        // have no further effect.
        finish();
    }
}
