package com.evmetix.funny.photo.maker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInformation;

/**
 * Launcher: stores whether the user is in the EEA, as the consent SDK answers, then opens the
 * home screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean eea_user = ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown();
        FastSave.getInstance().saveBoolean("EEA_USER", eea_user);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
