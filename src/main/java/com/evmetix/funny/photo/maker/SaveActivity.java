/*
 * Runs a photo editing screen. It loads a photo in one of two ways: a camera capture is
 * downscaled, turned upright from its EXIF data and re-read from a new JPEG by compressImage,
 * while a gallery pick is taken from the shared CommanUtil.gallery_bit. The user can turn the
 * photo in quarter turns, apply one of seventeen GPUImage filters from a strip of thumbnails, and
 * add text stickers returned by TextEditActivity. The filters in fList, the thumbnail views in
 * ivFilterEffect and the labels in thumbName line up by position, with slot 0 of ivFilterEffect
 * kept for the unfiltered "Original". Saving captures drawing_catch into CommanUtil.final_bit and
 * writes it as a JPEG under Pictures/FunFace. Before the text editor or the final screen opens, an
 * interstitial ad may be shown, and action_name records which screen NextScreen opens once the ad
 * closes or cannot be shown.
 */
package com.evmetix.funny.photo.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evmetix.funny.photo.maker.filter.IF1977Filter;
import com.evmetix.funny.photo.maker.filter.IFAmaroFilter;
import com.evmetix.funny.photo.maker.filter.IFBrannanFilter;
import com.evmetix.funny.photo.maker.filter.IFEarlybirdFilter;
import com.evmetix.funny.photo.maker.filter.IFHefeFilter;
import com.evmetix.funny.photo.maker.filter.IFHudsonFilter;
import com.evmetix.funny.photo.maker.filter.IFInkwellFilter;
import com.evmetix.funny.photo.maker.filter.IFLomoFilter;
import com.evmetix.funny.photo.maker.filter.IFLordKelvinFilter;
import com.evmetix.funny.photo.maker.filter.IFNashvilleFilter;
import com.evmetix.funny.photo.maker.filter.IFRiseFilter;
import com.evmetix.funny.photo.maker.filter.IFSierraFilter;
import com.evmetix.funny.photo.maker.filter.IFSutroFilter;
import com.evmetix.funny.photo.maker.filter.IFToasterFilter;
import com.evmetix.funny.photo.maker.filter.IFValenciaFilter;
import com.evmetix.funny.photo.maker.filter.IFWaldenFilter;
import com.evmetix.funny.photo.maker.filter.IFXprollFilter;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class SaveActivity extends AppCompatActivity
{
    /**
     * Set in onCreate and passed to EUGeneralClass.DoConsentProcess as the activity that runs the
     * consent flow.
     */
    public static Activity save_activity;
    public static PhotoSortrView mPhotoSorterView;

    static Boolean flageffect = false;
    ImageView mainphoto;
    Bitmap mainBit;
    Animation push_animation;
    Display display;
    ImageView rotate_img, text_img, fillters_img, done_img;
    int width;
    /**
     * Number of quarter turns chosen with rotate_img, always 0 to 3; turned() multiplies it by 90
     * to get the angle.
     */
    int countright = 0;

    StickerView stickerView;
    RelativeLayout drawing_catch;
    String image_name;
    HorizontalScrollView lineffects;

    public static SaveActivity activity;
    /**
     * Clickable thumbnail containers in strip order. Index 0 is the "Original" thumb, and index i
     * from 1 up stands for fList.get(i - 1).
     */
    ArrayList<LinearLayout> ivFilterEffect;
    LinearLayout llHsList;
    Bitmap bitmap = null;
    /**
     * Index into fList of the filter most recently applied, or -1 while none has been applied.
     */
    public static int filterIndex = -1;
    private Bitmap icon;
    GPUImage mGpuImage;

    /**
     * Builds the filter thumbnail strip. onPreExecute runs on the UI thread, resets ivFilterEffect
     * and adds the "Original" slot. doInBackground renders a 100x100 copy of bitmap through every
     * filter in fList, and response_listener turns each result into a thumb on the UI thread.
     * fList and bitmap must already be filled, so effect() and the bitmap assignment in onCreate
     * have to run before execute().
     */
    private class AddThumbsToHs extends AsyncTask<Void, Void, Bitmap>
    {

        @Override
        protected void onPreExecute()
        {

            super.onPreExecute();
            // ivFilterEffect has no initial value, so it must be created here before
            // addDefaultThumb and the listener add to it; otherwise their add calls would fail on
            // null.
            ivFilterEffect = new ArrayList<LinearLayout>();

            addDefaultThumb();
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {

            // Resets the counter so that a later run labels its thumbs from the first name again.
            thumbIndex = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... params)
        {

            // extractThumbnail centre-crops and scales the source to 100x100 first, so every
            // filter runs on a small image. The filtered results come back through
            // response_listener rather than the return value, which is why null is returned.
            GPUImage.getBitmapForMultipleFilters(
                    ThumbnailUtils.extractThumbnail(bitmap, 100, 100),
                    fList, response_listener);

            return null;
        }

        /**
         * Called from doInBackground, off the UI thread, so every view change is posted with
         * runOnUiThread.
         */
        GPUImage.ResponseListener<Bitmap> response_listener = new GPUImage.ResponseListener<Bitmap>()
        {
            @Override
            public void response(Bitmap item)
            {

                if(addEffectThumbsAsync)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            LinearLayout lhHsSubChild = new LinearLayout(getApplicationContext());
                            lhHsSubChild.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            lhHsSubChild.setGravity(Gravity.CENTER);
                            final int paddingPixel = (int) getResources().getDimension(
                                    R.dimen.effect_thumb_padding);
                            final int paddingLeftPixel = (int) getResources().getDimension(
                                    R.dimen.effect_thumb_paddingleft);
                            lhHsSubChild.setPadding(paddingLeftPixel, paddingPixel,
                                    paddingLeftPixel,
                                    paddingPixel);

                            View view = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                            LinearLayout llThumb = view.findViewById(R.id.llThumb);
                            final ImageView tv_image = view.findViewById(R.id.ivThumb);
                            tv_image.setImageBitmap(item);
                            TextView textview_name = view.findViewById(R.id.tvEffectName);
                            // The label is read before the counter is raised. The k-th result,
                            // counting from 0, is labelled thumbName[k] and tagged k + 1. For
                            // example, the first result is labelled "1977", tagged 1, and ends up
                            // at ivFilterEffect index 1, which is fList index 0. This only matches
                            // if results arrive in fList order, and thumbName has exactly as many
                            // entries as fList.
                            textview_name.setText(thumbName[thumbIndex]);

                            thumbIndex += 1;
                            llThumb.setTag(thumbIndex);
                            llThumb.setOnClickListener(onclickFilterApply);
                            if(addEffectThumbsAsync)
                            {
                                // These adds happen in the same order as the thumbs are built, so
                                // each container's index in ivFilterEffect equals its tag.
                                ivFilterEffect.add(llThumb);
                                lhHsSubChild.addView(view);
                                // The cast assumes that lay_thumb wraps ivThumb directly in a
                                // FrameLayout; any other parent type would throw
                                // ClassCastException here.
                                hsViewsFilterList.add((FrameLayout) (tv_image.getParent()));
                                llHsList.addView(lhHsSubChild);

                            }

                        }
                    });
                }
            }
        };

    }

    /**
     * Fills fList and creates the GPUImage used for full-size filtering. It must run before
     * AddThumbsToHs, whose doInBackground reads fList. addFilters appends, so a second call would
     * hold every filter twice.
     */
    private void effect()
    {

        addFilters();
        activity = this;
        mGpuImage = new GPUImage(this);

        llHsList = findViewById(R.id.llhsList);
    }

    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);

        save_activity=this;
        getSupportActionBar().setTitle(" Editing ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        display = getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int height = display.getHeight();
        width = display.getWidth();

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        mPhotoSorterView = new PhotoSortrView(this);

        activity = this;

        drawing_catch = findViewById(R.id.drawingcatchview);
        mainphoto = findViewById(R.id.mainphoto);
        llHsList = findViewById(R.id.llhsList);

        rotate_img = findViewById(R.id.rotate_img);
        text_img = findViewById(R.id.text_img);
        fillters_img = findViewById(R.id.fillters_img);
        done_img = findViewById(R.id.done_img);

        stickerView = findViewById(R.id.sticker_view);

        // Three handle icons are set on each sticker: delete at top left, zoom at bottom right and
        // horizontal flip at top right.
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this,
                        R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this,
                        R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this,
                        R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        List<BitmapStickerIcon> icons = Arrays.asList(deleteIcon,
                zoomIcon,
                flipIcon);
        stickerView.setIcons(icons);

        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // A camera capture goes through compressImage, which writes a downscaled, upright JPEG and
        // returns its path, and that file is then decoded. A gallery pick uses the bitmap already
        // held in CommanUtil.
        if(HomeActivity.IsCamera)
        {
            mainBit = BitmapFactory.decodeFile(compressImage(AppHelper.path));
            BitmapDrawable bd = new BitmapDrawable(getResources(), mainBit);
            mainphoto.setBackground(bd);
        }else
        {
            mainBit = CommanUtil.gallery_bit;
            BitmapDrawable bd = new BitmapDrawable(getResources(), mainBit);
            mainphoto.setBackground(bd);
        }
        lineffects = findViewById(R.id.lineffects);



        rotate_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                v.startAnimation(push_animation);

                // countright cycles 0, 1, 2, 3, then back to 0. Each tap rotates the unrotated
                // result in icon by 90 * countright degrees, so the angle is absolute; the fourth
                // tap shows the picture unrotated again.
                countright += 1;
                if(countright == 4)
                {
                    countright = 0;
                }
                BitmapDrawable bd = new BitmapDrawable(getResources(), turned(icon));
                mainphoto.setBackground(bd);

            }
        });

        fillters_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(push_animation);
                // INVISIBLE rather than GONE keeps the strip's space in the layout, so the photo
                // does not shift when the strip is toggled.
                if(lineffects.getVisibility() == View.VISIBLE)
                {
                    lineffects.setVisibility(View.INVISIBLE);

                }else {
                    lineffects.setVisibility(View.VISIBLE);
                }

            }
        });

        text_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);

                // Recorded before the ad step so that NextScreen, called now or after the ad
                // closes, knows to open the text editor.
                action_name=TEXT_SCREEN;
                // With REMOVE_ADS set, the editor opens at once. Otherwise ShowInterstitialAd
                // either shows a loaded ad and lets onAdClosed continue, or continues right away.
                if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                {
                    ShowInterstitialAd();
                }
                else
                {
                    TextDialogScreen();
                }
            }
        });

        done_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // The save dialog offers three choices: save, discard and leave, or cancel.
                SaveDialog();
            }
        });
        // bitmap keeps the unfiltered source that the filters and the "Original" thumbnail use.
        // icon holds the most recently shown result, before rotation.
        icon = mainBit;
        bitmap = icon;
        // effect() has to follow the bitmap assignment, because the thumbnail task it precedes
        // reads both bitmap and fList.
        effect();

        // The strip is filled only while llHsList has no children, so existing thumbs are never
        // added a second time.
        if (llHsList.getChildCount() < 1)
        {
            new AddThumbsToHs().execute();

        }


    }

    List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();
    /**
     * Order matters: entry k of fList is labelled thumbName[k], and both arrays have 17 entries.
     */
    public void addFilters()
    {
        fList.add(new IF1977Filter(getApplicationContext()));
        fList.add(new IFAmaroFilter(getApplicationContext()));
        fList.add(new IFBrannanFilter(getApplicationContext()));
        fList.add(new IFEarlybirdFilter(getApplicationContext()));
        fList.add(new IFHefeFilter(getApplicationContext()));
        fList.add(new IFHudsonFilter(getApplicationContext()));
        fList.add(new IFInkwellFilter(getApplicationContext()));
        fList.add(new IFLomoFilter(getApplicationContext()));
        fList.add(new IFLordKelvinFilter(getApplicationContext()));
        fList.add(new IFNashvilleFilter(getApplicationContext()));
        fList.add(new IFRiseFilter(getApplicationContext()));
        fList.add(new IFSierraFilter(getApplicationContext()));
        fList.add(new IFSutroFilter(getApplicationContext()));
        fList.add(new IFToasterFilter(getApplicationContext()));
        fList.add(new IFValenciaFilter(getApplicationContext()));
        fList.add(new IFWaldenFilter(getApplicationContext()));
        fList.add(new IFXprollFilter(getApplicationContext()));

        thumbIndex = 0;

    }

    /**
     * Builds strip slot 0, a thumb of the unfiltered bitmap labelled "Original". It runs from
     * onPreExecute on the UI thread, after ivFilterEffect is created and bitmap is set.
     */
    public void addDefaultThumb() {

        LinearLayout lhHsSubChild = new LinearLayout(getApplicationContext());
        lhHsSubChild.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lhHsSubChild.setGravity(Gravity.CENTER);
        final int paddingPixel = (int) getResources().getDimension(
                R.dimen.effect_thumb_padding);
        final int paddingLeftPixel = (int) getResources().getDimension(
                R.dimen.effect_thumb_paddingleft);
        lhHsSubChild.setPadding(paddingLeftPixel, paddingPixel, paddingLeftPixel,
                paddingPixel);

        View view = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout llThumb = view.findViewById(R.id.llThumb);
        final ImageView tv_image = view.findViewById(R.id.ivThumb);
        tv_image.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 100, 100));
        TextView textview_name = view.findViewById(R.id.tvEffectName);
        textview_name.setText("Original");

        // The listener sits on the image itself, and the image takes taps meant for it. The
        // container's listener, onclickFilterApply, skips index 0, so only this listener restores
        // the unfiltered picture.
        tv_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                // The unfiltered picture is shown at the angle that rotate_img set.
                icon = bitmap;
                BitmapDrawable bd = new BitmapDrawable(getResources(), countright == 0 ? bitmap : turned(bitmap));
                mainphoto.setBackground(bd);

            }
        });

        llThumb.setTag(0);
        llThumb.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(llThumb);
        lhHsSubChild.addView(view);
        hsViewsFilterList.add((FrameLayout) (tv_image.getParent()));
        llHsList.addView(lhHsSubChild);

    }

    /**
     * Finds the tapped container by identity in ivFilterEffect, starting at index 1, and applies
     * fList.get(i - 1). For example, tapping index 2 applies IFAmaroFilter. A tap on container 0
     * outside its image matches nothing here and changes nothing.
     */
    View.OnClickListener onclickFilterApply = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {

            for(int i = 1; i < ivFilterEffect.size(); i++)
            {
                if(v == ivFilterEffect.get(i))
                {
                    filterIndex = i - 1;
                    if(i != 0)
                    {
                        icon = mainBit;

                    } else {
                        icon = mainBit;
                    }
                    // The filter is always applied to the unfiltered bitmap, never to the previous
                    // result, so choosing a second filter replaces the first instead of stacking
                    // on top of it.
                    mGpuImage.setFilter(fList.get(filterIndex));

                    mGpuImage.setImage(bitmap);
                    icon = mGpuImage.getBitmapWithFilterApplied();
                    // The result is shown at the angle that rotate_img set.
                    BitmapDrawable bd = new BitmapDrawable(getResources(), turned(icon));

                    mainphoto.setBackground(bd);
                }
            }

        }
    };


    /**
     * A copy of the picture turned by the angle that rotate_img set, 90 * countright degrees.
     */
    private Bitmap turned(Bitmap picture) {
        Matrix mat = new Matrix();
        // The result takes the rotated bounds, so at 90 or 270 degrees width and height swap; for
        // example, 612x459 becomes 459x612. With countright at 0 the matrix is the identity.
        mat.postRotate(90 * countright);
        return Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), mat, true);
    }

    /**
     * Gates adding thumbs in response_listener. It is checked both off and on the UI thread, and
     * results are added only while it is true.
     */
    boolean addEffectThumbsAsync = true;

    /**
     * The FrameLayout parent of each thumb image, in the same order as ivFilterEffect.
     */
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<>();
    int thumbIndex;
    /**
     * Entry k labels the thumb for fList.get(k). The "Original" label is set separately in
     * addDefaultThumb.
     */
    String[] thumbName = {
            "1977", "Amaro", "Brannan",
            "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin",
            "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia",
            "Walden", "Xp roll",};



    /**
     * Request code 8 is the one TextDialogScreen uses. The text image is taken from the static
     * TextEditActivity.selectedText rather than from the data intent, trimmed to its
     * non-transparent area, and added as a movable sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 8 && resultCode == RESULT_OK)
        {
            Bitmap bitmap = createTrimmedBitmap(TextEditActivity.selectedText);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

            DrawableSticker d = new DrawableSticker(drawable);
            stickerView.addSticker(d);
        }
    }

    Dialog save_dialog;
    /**
     * Captures the current view of drawing_catch, photo and stickers together, into
     * CommanUtil.final_bit, then asks what to do with it. The sticker view is locked during the
     * capture and unlocked afterwards, so editing stays possible if the user cancels.
     */
    private void SaveDialog()
    {
        if(flageffect)
        {
            stickerView.setLocked(true);
            drawing_catch.setDrawingCacheEnabled(true);

            CommanUtil.final_bit = drawing_catch.getDrawingCache();

            stickerView.setLocked(false);

        }
        else
        {
            stickerView.setLocked(true);
            drawing_catch.setDrawingCacheEnabled(true);

            CommanUtil.final_bit = drawing_catch.getDrawingCache();

            stickerView.setLocked(false);
        }

        save_dialog = new Dialog(this);
        save_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        save_dialog.setContentView(R.layout.custom_dialog);

        save_dialog.findViewById(R.id.btyes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        save_dialog.dismiss();
                        // The name is the current time in milliseconds plus ".jpg", so each save
                        // gets a new file.
                        image_name = System.currentTimeMillis() + ".jpg";
                        // On failure the user stays on this screen and no ad or navigation
                        // follows.
                        if (!saveImg(CommanUtil.final_bit, image_name)) {
                            Toast.makeText(SaveActivity.this, "Error saving image!", Toast.LENGTH_LONG).show();
                            return;
                        }

                        action_name=FINAL_SCREEN;

                        if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                        {
                            ShowInterstitialAd();
                        }
                        else
                        {
                            FinalScreen();
                        }

                    }
                });

        save_dialog.findViewById(R.id.btno).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        save_dialog.dismiss();

                        // Discard closes this activity without writing anything.
                        BackScreen();

                    }
                });

        save_dialog.findViewById(R.id.btcancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save_dialog.dismiss();

                    }
                });
        save_dialog.show();
    }


    /**
     * Writes b as a JPEG into Pictures/FunFace, creating the folder if needed, and returns whether
     * the write succeeded. On FileNotFoundException or IOException it logs the error and returns
     * false, leaving CommanUtil.imgpath unchanged.
     */
    public boolean saveImg(Bitmap b, String name) {

        String path = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/FunFace";

        File pathFile = new File(path);
        if (!pathFile.exists())
        {
            pathFile.mkdirs();
        }

        try {

            String filename = pathFile.toString() + "/" + name;

            FileOutputStream fos = new FileOutputStream(filename);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Quality 100 with JPEG compression. imgpath is updated, and true returned, only when
            // the write completes without an exception.
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            CommanUtil.imgpath = filename;
            return true;

        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        }
        return false;
    }


    /**
     * Resolves imageUri to a file path, reads only the image bounds, and picks a target size that
     * fits 612x816 while keeping the aspect ratio. It then decodes a subsampled copy, scales it
     * exactly to that size, turns it upright from the EXIF orientation and writes it as a JPEG at
     * quality 80 to a new file from getFilename. The new path is returned whether or not the write
     * succeeded.
     */
    public String compressImage(String imageUri)
    {
        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // by setting this field as true, the actual bitmap pixels are not
        // loaded in the memory. Just the bounds are loaded. If
        // you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // max Height and width values of the compressed image is taken as
        // 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // width and height values are set maintaining the aspect ratio of the
        // image

        if(actualHeight > maxHeight || actualWidth > maxWidth)
        {
            // Taller than 612:816 means fit to height, wider means fit to width. For example, a
            // 4000x3000 landscape gives imgRatio 1.33, above 0.75, so imgRatio becomes 612/4000 =
            // 0.153, the height becomes (int)(0.153 * 3000) = 459 and the width 612. A 3000x4000
            // portrait matches 0.75 exactly and becomes 612x816.
            if(imgRatio < maxRatio)
            {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if(imgRatio > maxRatio)
            {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            }else
            {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // setting inSampleSize value allows to load a scaled down version of

        // the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

        // inJustDecodeBounds set to false to load the actual bitmap

        options.inJustDecodeBounds = false;

        // this options allow android to claim the bitmap memory if it runs low

        // on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try
        {
            // load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try
        {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,
                    Bitmap.Config.ARGB_8888);

            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            // After the full decode, options.outWidth and outHeight hold the size of the decoded
            // bmp, so these ratios map bmp onto the exact target size, whatever subsampling
            // produced.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            // bmp is drawn centred on the target and then scaled about that centre. For example, a
            // 1000-wide bmp on a 612-wide target with middle 306 is drawn from x = -194 to 806;
            // scaled by 0.612 about 306, that becomes 0 to 612, filling the width exactly.
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(
                    Paint.FILTER_BITMAP_FLAG));

            // check the rotation of the image and display it properly
            ExifInterface exif;

            try {

                exif = new ExifInterface(filePath);

                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                // Only the three rotated EXIF orientations rotate, by 90, 180 and 270 degrees.
                // Missing tags (read as undefined), normal orientation and mirrored values leave the
                // image unrotated.
                if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
                {
                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
                {
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
                {
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + orientation);
                }

                // Always makes a new bitmap; with no rotation the matrix is the identity. For the
                // 90 and 270 degree cases width and height swap, so a 612x459 capture becomes
                // 459x612.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                        scaledBitmap.getHeight(), matrix, true);

            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream out = null;
            // The output goes into MyFolder/Images under external storage, not into the FunFace
            // folder that saveImg uses.
            String filename = getFilename();
            try {

                out = new FileOutputStream(filename);

                // write the compressed bitmap at the destination specified by
                // filename.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            return filename;
        }

    /**
     * Creates MyFolder/Images under external storage if needed and returns a new path there, named
     * by the current time in milliseconds. Only a path is produced; no file is created.
     */
    public String getFilename()
    {

        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if(!file.exists())
        {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }

    /**
     * A content Uri is resolved to its file path through the MediaStore DATA column of the first
     * row. When the resolver gives no cursor, the Uri's own path part is returned, so a plain file
     * path string passes through unchanged.
     */
    private String getRealPathFromURI(String contentURI)
    {

        Uri contentUri = Uri.parse(contentURI);

        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if(cursor == null)
        {
            return contentUri.getPath();

        } else
        {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the value until
     * the subsampled pixel count is at most twice the requested area. For example, 4000x3000 with
     * a request of 612x459 gives round(6.54) = 7 for both ratios; 12,000,000 / 49 is about
     * 244,898, which is within the cap of 561,816, so 7 is returned. An image no larger than the
     * request gets 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if(height > reqHeight || width > reqWidth)
        {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // / Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // / a final image with both dimensions larger than or equal to the
            // / requested height and width.

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;

        // final pixels can cover maximum double the actual size

        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while(totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
        {
            inSampleSize++;
        }

        return inSampleSize;

    }


    /**
     * Crops bmp to the smallest rectangle that holds every pixel not equal to Color.TRANSPARENT,
     * which is 0. A pixel with alpha 0 but non-zero colour bits still counts as content. Four
     * scans find, in turn, the first column, first row, last column and last row that have such a
     * pixel. For example, in a 10x10 bitmap with content only in columns 2 to 5 and rows 3 to 7,
     * the crop starts at (2, 3) with size 4x5. A fully transparent bitmap gives a negative width,
     * and createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap createTrimmedBitmap(Bitmap bmp)
    {

        int imgHeight = bmp.getHeight();

        int imgWidth = bmp.getWidth();

        int smallX = 0;

        int largeX = imgWidth;

        int smallY = 0;

        int largeY = imgHeight;

        int i, j;

        int firstX, lastX, firstY, lastY;

        int lowestFirstX = imgWidth;

        int lowestFirstY = imgHeight;

        int largestLastX = 0;

        int largestLastY = 0;

        // Each scan stops at the first hit through the labelled break, so at most one comparison
        // updates each bound. In the worst case every pixel is read with getPixel once per scan.
        outer_loop: for (i = smallX; i < largeX; i++) {

        for (j = smallY; j < largeY; j++) {

        if (bmp.getPixel(i, j) != Color.TRANSPARENT) {

        firstX = i;

        if (firstX < lowestFirstX) {

        lowestFirstX = firstX;

        }

        break outer_loop;

        }

        }

        }

        outer_loop: for (j = smallY; j < largeY; j++) {

        for (i = smallX; i < largeX; i++) {

        if (bmp.getPixel(i, j) != Color.TRANSPARENT) {

        firstY = j;

        if (firstY < lowestFirstY) {

        lowestFirstY = firstY;

        }

        break outer_loop;

        }

        }

        }

        outer_loop: for (i = largeX - 1; i >= smallX; i--) {

        for (j = largeY - 1; j >= smallY; j--) {

        if (bmp.getPixel(i, j) != Color.TRANSPARENT) {

        lastX = i;

        if (lastX > largestLastX) {

        largestLastX = lastX;

        }

        break outer_loop;

        }

        }

        }

        outer_loop: for (j = largeY - 1; j >= smallY; j--) {

        for (i = largeX - 1; i >= smallX; i--) {

        if (bmp.getPixel(i, j) != Color.TRANSPARENT) {

        lastY = j;

        if (lastY > largestLastY) {

        largestLastY = lastY;

        }

        break outer_loop;

        }

        }

        }

        return Bitmap.createBitmap(bmp, lowestFirstX, lowestFirstY,

        largestLastX - lowestFirstX + 1, largestLastY - lowestFirstY + 1);

        }

    /**
     * Holds which screen NextScreen opens after the ad step. It is compared case-insensitively
     * with the two constants below.
     */
    String action_name = "final_screen";
    String FINAL_SCREEN = "final_screen";
    String TEXT_SCREEN = "text_screen";

    /**
     * Runs on every return to this screen, for example after the text editor, so a fresh
     * interstitial is requested each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
    }
    /**
     * Returns early through HideViews when ads are removed or the device is offline. An EEA user
     * whose consent has not been recorded goes through the consent flow first; every other case
     * goes on to AdsProcess.
     */
    private void AdMobConsent()
    {
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            if(EUGeneralClass.isOnline(this))
            {
                if(FastSave.getInstance().getBoolean("EEA_USER", false))
                {
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))
                    {
                        AdsProcess();
                    }
                    else
                    {
                        EUGeneralClass.DoConsentProcess(this, save_activity);
                    }
                }
                else
                {
                    AdsProcess();
                }
            }
            else
            {
                HideViews();
            }
        }
        else
        {
            HideViews();
        }
    }
    /**
     * The interstitial is loaded only when the GOOGLE_PLAY_STORE_USER_ONLY flag is stored as true.
     */
    private void AdsProcess()
    {
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false))
        {
            LoadAdMobInterstitialAd();
        }
        else
        {
            HideViews();
        }
    }

    private void LoadAdMobInterstitialAd()
    {
        try
        {
            Bundle extras = new Bundle();
            // AdMob reads "npa" set to "1" as a request for non-personalized ads. The bundle is
            // attached only when SHOW_NON_PERSONALIZE_ADS is stored as true.
            extras.putString("npa", "1");
            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else
            {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            // Closing the ad is what continues the deferred action through NextScreen. A failed
            // load leaves isLoaded false, so ShowInterstitialAd falls back to calling NextScreen
            // directly.
            ad_mob_interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    NextScreen();
                }

                @Override
                public void onAdFailedToLoad(int i)
                {
                }

                @Override
                public void onAdLoaded()
                {
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Back does not leave at once; it opens the same save, discard or cancel dialog as the done
     * button.
     */
    @Override
    public void onBackPressed()
    {
        SaveDialog();
    }
    /**
     * Without a loaded ad the next screen opens immediately. With one, the ad is shown and
     * onAdClosed opens the next screen later.
     */
    private void ShowInterstitialAd()
    {
        if(ad_mob_interstitial!=null)
        {
            if(ad_mob_interstitial.isLoaded())
            {
                ad_mob_interstitial.show();
            }
            else
            {
                NextScreen();
            }
        }
        else
        {
            NextScreen();
        }
    }
    /**
     * Any action_name other than the two constants does nothing.
     */
    private void NextScreen()
    {
        if(action_name.equalsIgnoreCase(FINAL_SCREEN))
        {
            FinalScreen();
        }
        else if(action_name.equalsIgnoreCase(TEXT_SCREEN))
        {
            TextDialogScreen();
        }
    }
    protected void BackScreen()
    {
        finish();
    }
    private void TextDialogScreen()
    {
        // The request code 8 must match the check in onActivityResult for the text sticker to be
        // added.
        startActivityForResult(new Intent(SaveActivity.this,TextEditActivity.class),8);
    }
    private void FinalScreen()
    {
        startActivity(new Intent(SaveActivity.this,FinalActivity.class));
    }

    private void HideViews()
    {

    }


}
