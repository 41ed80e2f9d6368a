package com.evmetix.funny.photo.maker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Takes a picture with the device's camera app into a file. On success AppHelper.path names the
 * file and the editing screen opens; either way this screen closes, back to the home screen.
 */
public class CameraActivity extends AppCompatActivity {

    public static Activity camera_activity;
    static final int REQUEST_CAMERA = 1;
    File mFileTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera_activity = this;

        mFileTemp = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_image.jpg");
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            AppHelper.path = mFileTemp.getAbsolutePath();
            startActivity(new Intent(CameraActivity.this, SaveActivity.class));
        }
        finish();
    }
}
