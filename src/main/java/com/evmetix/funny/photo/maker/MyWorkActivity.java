/*
 * Lists the images saved in the Pictures/FunFace folder of external storage, newest first, in a
 * grid, and opens any of them in a full-screen dialog with share, delete and home buttons.
 * onCreate scans the folder once into parallel path and name arrays, and the grid adapter, the
 * zoom dialog and the delete dialog all index those arrays by grid position. Deleting a file
 * restarts the activity so that the scan runs again. Each resume runs a preference and consent
 * check that either loads a banner and an interstitial or hides the ad area. A back press may show
 * that interstitial before the activity finishes.
 */
package com.evmetix.funny.photo.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class MyWorkActivity extends Activity {

    GridView gv_images;

    /**
     * The Pictures/FunFace folder; it stays null when external storage is not mounted, and the
     * scan below is then skipped.
     */
    File destination;
    /**
     * These start as empty arrays so that the no-data check and the adapter still work when no
     * folder is scanned; after the scan, index i of all three arrays describes the same file.
     */
    private File[] listFile = new File[0];
    private String[] FilePathStrings = new String[0];
    private String[] FileNameStrings = new String[0];

    MyWorkAdapter work_adapter;
    Animation push_animation;
    /**
     * Kept in a field so that the yes, no and cancel listeners can dismiss the dialog they belong
     * to.
     */
    private Dialog delete_dialog;

    TextView txt_no_data;

    /**
     * rel_ad_layout is the ad container of this screen; dialog_rel_ad_layout is the one inside the
     * zoom dialog.
     */
    RelativeLayout rel_ad_layout,dialog_rel_ad_layout;

    AdRequest interstitial_adRequest,banner_adRequest;
    InterstitialAd ad_mob_interstitial;

    /**
     * Set in onCreate so that FinishAllScreens and the consent process can reach this screen
     * through a static reference; it points at the most recently created instance.
     */
    public static Activity my_work_activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_work);
            my_work_activity = this;

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
            txt_no_data = findViewById(R.id.lbl_no_data);

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                Log.i("sd card found", "else");
                destination = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FunFace/");
                // Creates the folder on first run; the result is ignored, and the isDirectory test
                // below decides whether a scan happens.
                destination.mkdirs();
            }

            if (destination != null && destination.isDirectory()) {
                // listFiles returns null on an I/O error, hence the fallback to an empty array.
                listFile = destination.listFiles();
                if (listFile == null)
                    listFile = new File[0];
                // Sorts newest first: the file with the larger lastModified compares as smaller,
                // so with timestamps 200 and 100 compare returns -1 and the file at 200 is placed
                // first.
                Arrays.sort(listFile, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        if (f1.lastModified() > f2.lastModified())
                            return -1;
                        else if (f1.lastModified() < f2.lastModified())
                            return 1;
                        else
                            return 0;
                    }
                });

                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];
                for (int i = 0; i < listFile.length; i++) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                }
            }

            // An empty or unreadable Pictures/FunFace folder, or no storage, shows the no-data
            // label over an empty grid.
            if (listFile.length == 0) {
                txt_no_data.setVisibility(View.VISIBLE);
            } else {
                txt_no_data.setVisibility(View.GONE);
            }

            gv_images = findViewById(R.id.gridviewimage);
            work_adapter = new MyWorkAdapter(this, FilePathStrings, FileNameStrings);
            gv_images.setAdapter(work_adapter);
            // The clicked position is used directly as an index into FilePathStrings, which holds
            // because the adapter was built from these same arrays in the same order.
            gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    zoomImage(position);
                }
            });

        }catch(Exception e){e.toString();}
    }

    /**
     * Decodes in two passes: the first reads only the image bounds, the second decodes with a
     * power-of-two sample size so the result is smaller on large images. It returns null if the
     * file cannot be opened.
     */
    public Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream bounds_stream = new FileInputStream(f)) {
                BitmapFactory.decodeStream(bounds_stream, null, o);
            }

            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 390;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale = 1;
            while(true) {
                // Doubles the scale while halving it once more would still leave both sides at
                // least 390. Example: for 1600x1200, scale 1 gives 800 and 600, so scale becomes
                // 2; then 400 and 300, and 300 < 390 stops it, so the bitmap is decoded at
                // 800x600. A failed bounds read leaves negative sizes, which keeps scale at 1.
                if(width_tmp/scale/2 < REQUIRED_SIZE || height_tmp/scale/2 < REQUIRED_SIZE) {
                    break;
                }
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream stream = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(stream, null, o2);
            }
        }
        catch(IOException e) {
            e.toString();
        }
        return null;
    }

    /**
     * Shows the image at position in a transparent, title-less dialog stretched to fill the
     * screen. The dialog's share, delete and home buttons act on that same position.
     */
    private void zoomImage( final int position) {
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_image_display);

            // The dialog banner loads only for users flagged as Play Store users; in every other
            // case, the dialog's ad container is hidden.
            if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
                LoadAdMobDialogBannerAd(dialog);
            }else{
                dialog_rel_ad_layout = dialog.findViewById(R.id.ad_layout);
                dialog_rel_ad_layout.setVisibility(View.GONE);
            }

            TouchImageView imgDisplay = dialog.findViewById(R.id.imageView1);

            Bitmap scaledBitmap = decodeFile(new File(FilePathStrings[position]));
            imgDisplay.setImageBitmap(scaledBitmap);

            ImageView btndelete = dialog.findViewById(R.id.delete_btn);
            ImageView btnHome = dialog.findViewById(R.id.home_btn);
            ImageView btnShare = dialog.findViewById(R.id.share_btn);

            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    try {
                        File sd_image_file = new File(FilePathStrings[position]);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        // The shared file is passed as a plain file Uri, which relies on the VM
                        // policy set in onCreate.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sd_image_file));
                        startActivity(Intent.createChooser(share, "Share image using"));

                    } catch (Exception e) {
                        e.toString();
                    }
                }
            });

            btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    showAlertDialog(position);
                }
            });

            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    // Home closes every screen kept in a static reference, this one included,
                    // before dismissing the dialog.
                    FinishAllScreens();
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

        }catch(Exception e){e.toString();}
    }

    /**
     * Asks whether to delete the image at position. Yes deletes the file and restarts this screen,
     * no closes this screen without deleting it, and cancel only closes the question, leaving the
     * zoom dialog open.
     */
    private void showAlertDialog(final int position) {
        try{
            delete_dialog = new Dialog(this, R.style.TransparentBackground);
            delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            delete_dialog.setContentView(R.layout.dialog_delete);
            RelativeLayout yesBt = delete_dialog.findViewById(R.id.btyessss);
            RelativeLayout noBt = delete_dialog.findViewById(R.id.btnoooo);
            RelativeLayout cancelBtn = delete_dialog.findViewById(R.id.btcancleeee);

            yesBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);

                    delete_dialog.dismiss();
                    // The result of delete is not checked; the restart below runs either way.
                    new File(FilePathStrings[position]).delete();
                    work_adapter.notifyDataSetChanged();
                    gv_images.setAdapter(work_adapter);

                    // Relaunching with the same intent reruns onCreate, which rescans the folder,
                    // because the arrays in memory still list the deleted path.
                    Intent my_work_intent = getIntent();
                    finish();
                    startActivity(my_work_intent);
                }
            });
            noBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    delete_dialog.dismiss();

                    finish();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    delete_dialog.dismiss();
                }
            });

            delete_dialog.show();

        }catch(Exception e){e.toString();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a consent choice or ad preference changed on another screen
        // takes effect when the user comes back here.
        AdMobConsent();
    }

    /**
     * Ads are hidden when ads were removed or the device is offline. For users flagged as EEA, ads
     * load only once consent has been recorded; otherwise the consent process is started. All
     * other users get ads straight away.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)){
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    }else{
                        EUGeneralClass.DoConsentProcess(this, my_work_activity);
                    }
                }else{
                    AdsProcess();
                }
            }else{
                HideViews();
            }
        }else{
            HideViews();
        }
    }

    /**
     * Even after consent, ads load only for users flagged as Play Store users; everyone else gets
     * the ad area hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        }else{
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * When SHOW_NON_PERSONALIZE_ADS is set, the request carries the AdMob network extra npa=1,
     * which asks for non-personalized ads; otherwise a default request is built.
     */
    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            banner_adRequest = new AdRequest.Builder()
                    .build();
        }

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        // Clears the banner of an earlier resume, so that only one is shown.
        rel_ad_layout.removeAllViews();

        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(banner_adRequest);
        rel_ad_layout.addView(adView);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * Example: 1080 pixels at density 3.0 gives an adWidth of 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Same request rules as the screen banner, but placed inside the zoom dialog with the fixed
     * SMART_BANNER size instead of an adaptive one.
     */
    private void LoadAdMobDialogBannerAd(Dialog dialog) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            banner_adRequest = new AdRequest.Builder()
                    .build();
        }

        dialog_rel_ad_layout = dialog.findViewById(R.id.ad_layout);
        dialog_rel_ad_layout.setVisibility(View.VISIBLE);
        dialog_rel_ad_layout.removeAllViews();

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(banner_adRequest);
        dialog_rel_ad_layout.addView(adView);
    }

    /**
     * Loads the interstitial in advance so that a later back press can show it. Closing the ad
     * finishes this screen through the listener below.
     */
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);

            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only when this screen was reached from the start flow and ads have not been removed does a
     * back press try the interstitial; every other case finishes right away.
     */
    @Override
    public void onBackPressed() {
        if (AppHelper.is_come_from_start) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowInterstitialAd();
            }else{
                BackScreen();
            }
        }else{
            BackScreen();
        }
    }

    /**
     * The ad is shown only if it has finished loading; if it is missing or still loading, the
     * screen finishes without it.
     */
    private void ShowInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            }else{
                BackScreen();
            }
        }else{
            BackScreen();
        }
    }

    private void BackScreen() {
        finish();
    }

    /**
     * Each static reference is checked for null because it stays unset until that screen has been
     * created.
     */
    private void FinishAllScreens() {
        if (HomeActivity.home_activity != null)
            HomeActivity.home_activity.finish();

        if (MyWorkActivity.my_work_activity != null)
            MyWorkActivity.my_work_activity.finish();

        if (CameraActivity.camera_activity != null)
            CameraActivity.camera_activity.finish();

        if (GalleryActivity.gallery_activity != null)
            GalleryActivity.gallery_activity.finish();

        if (CropImgActivity.crop_image_activity != null)
            CropImgActivity.crop_image_activity.finish();

        if (TextEditActivity.text_edit_activity != null)
            TextEditActivity.text_edit_activity.finish();

        if (SaveActivity.save_activity != null)
            SaveActivity.save_activity.finish();

        finish();
    }
}
