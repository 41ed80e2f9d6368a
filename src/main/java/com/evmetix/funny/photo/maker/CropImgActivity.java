/*
 * Hosts the image-cropping fragment inside a single container and hands its result on to the
 * gallery screen. The result step in startResultActivity reads the image from the path held in
 * RxFragment, not from its Uri argument. It stores the decoded bitmap in AppHelper and passes the
 * same path to GalleryActivity. This activity closes afterwards.
 */
package com.evmetix.funny.photo.maker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

public class CropImgActivity extends AppCompatActivity {

    public static Activity crop_image_activity = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_img);

        // Static reference so other code can reach this screen; each creation overwrites it.
        crop_image_activity = this;

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, RxFragment.newInstance())
                    .commit();
        }

        FontUtils.setFont(findViewById(R.id.root_layout));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onSupportNavigateUp() {

        // onBackPressed here only finishes, so navigating up closes the screen.
        onBackPressed();

        return super.onSupportNavigateUp();
    }

    public void startResultActivity(Uri uri) {
        // Ignore the call once the activity is already closing.
        if (isFinishing()) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(RxFragment.path);
        if (bitmap != null) {
            AppHelper.orignalbitmap = bitmap;
            Intent intent = new Intent(CropImgActivity.this, GalleryActivity.class);
            intent.putExtra("ImageUri", RxFragment.path);
            CropImgActivity.this.startActivity(intent);
        } else {
            MDToast.makeText(CropImgActivity.this, "Something is Wrong!", MDToast.LENGTH_SHORT, 3).show();
        }

        // Runs on both success and failure, so this screen never stays on the back stack.
        finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }




}
