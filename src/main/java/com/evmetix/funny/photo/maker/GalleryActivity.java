/*
 * Shows the image held in AppHelper.orignalbitmap in a GPUImage view and lets the user apply
 * numbered preset filters to it. Each filter button asks GPUImageFilterTools to build a preset,
 * installs it through switchFilterTo, and then asks the view to redraw. The done menu item
 * captures the filtered result into CommanUtil.gallery_bit, opens SaveActivity and closes this
 * screen. onCreate must run first, because every handler uses the view it binds.
 */
package com.evmetix.funny.photo.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class GalleryActivity extends AppCompatActivity {
    /**
     * Static, so it points at the view of the most recently created GalleryActivity and can be
     * reached from outside this class.
     */
    static GPUImageView mGPUImageView;
    /**
     * Filter currently installed on the view; it stays null until the first switchFilterTo call.
     */
    private GPUImageFilter mFilter;
    /**
     * Set to the current instance in onCreate, so other code can reach this activity.
     */
    public static Activity gallery_activity;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The fullscreen flag is set before setContentView, so the first layout already draws
        // without the status bar.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_gallery );
        gallery_activity = this;

        getSupportActionBar().setTitle("Edit Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mGPUImageView = findViewById( R.id.gpuimage );

        // Shows whatever bitmap AppHelper.orignalbitmap holds when the screen is created, so it
        // must be filled before this activity starts.
        mGPUImageView.setImage( AppHelper.orignalbitmap );

    }

    /**
     * Applies a filter supplied by the caller rather than a numbered preset, using the same
     * replace-then-redraw steps as the buttons.
     */
    public void onGpuImageFilterChosenListener( final GPUImageFilter filter ) {
        switchFilterTo( filter );
        // Redraws once the filter is in place, so the view shows the new result without waiting
        // for another render.
        mGPUImageView.requestRender();
    }

    /**
     * Installs the filter only when none is set yet, or when the new one is non-null and of a
     * different class. For example, if a sepia-type filter is current and another preset also
     * returns that class, the first instance stays on the view. A null argument is ignored once
     * any filter is set.
     */
    private void switchFilterTo(GPUImageFilter filter) {
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    // Filter button handlers: each one applies the preset filter with its number.
    public void a(View view) {
        // The applied filter is whatever GPUImageFilterTools.presetFilter holds after
        // choosePreset returns, so that call must stay ahead of switchFilterTo.
        GPUImageFilterTools.choosePreset(getApplicationContext(), 1);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void b(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 2);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void c(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 3);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void d(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 4);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void e(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 5);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void f(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 6);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void g(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 7);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void h(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 8);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void i(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 9);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    /**
     * The handler letters skip j, so k applies preset 10 and x applies preset 23.
     */
    public void k(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 10);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void l(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 11);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void m(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 12);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void n(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 13);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void o(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 14);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void p(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 15);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void q(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 16);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void r(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 17);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void s(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 18);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void t(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 19);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void u(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 20);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void v(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 21);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void w(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 22);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    public void x(View view) {
        GPUImageFilterTools.choosePreset(getApplicationContext(), 23);
        switchFilterTo(GPUImageFilterTools.presetFilter);
        mGPUImageView.requestRender();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.gallery_activity, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                finish();
                break;

            // Captures what the view renders with the current filter and hands it to SaveActivity.
            case R.id.gallery_menu_done:
                try {
                    // capture blocks until the view has produced a bitmap. If it is interrupted,
                    // the trace is printed, gallery_bit keeps its previous value, and SaveActivity
                    // still opens.
                    CommanUtil.gallery_bit = mGPUImageView.capture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(GalleryActivity.this, SaveActivity.class));
                // Finishing here means that pressing back from SaveActivity does not return to
                // this screen.
                finish();
                break;
        }

        // Every item, including the two handled above, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }

}
