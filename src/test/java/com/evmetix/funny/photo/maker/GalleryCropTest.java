/*
 * Robolectric tests of the gallery path to cropping. The first clicks Gallery on the home screen
 * and answers the pick intent through Device.pickPicture with a picture whose pixels encode their
 * position. It then sets a crop rectangle and clicks crop. It checks that GalleryActivity starts,
 * the crop screen finishes and AppHelper.orignalbitmap holds exactly the chosen region. The other
 * two tests check that a cancelled pick and a crop file that cannot be read both close the crop
 * screen.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;

import com.canhub.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class GalleryCropTest {

    @Before
    public void setUp() {
        Device.prepare();
    }

    @Test
    public void croppedPartOpensFaceFilterScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.Gallery).performClick();
        // Built from the intent the home screen started, so the crop screen sees whatever the
        // Gallery click put in it.
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Each pixel tells its place: red is x / 4, green is y / 4.
        int[] pixels = new int[800 * 600];
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                // x / 4 stays within 0..199 and y / 4 within 0..149, so every channel fits a byte.
                pixels[y * 800 + x] = Color.rgb(x / 4, y / 4, 0);
            }
        }
        Device.pickPicture(crop, Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888));
        // Runs work queued on the main thread after the pick result, so the picture is in the crop
        // view before the rectangle is set.
        shadowOf(Looper.getMainLooper()).idle();

        CropImageView crop_view = crop.findViewById(R.id.crop_image_view);
        // This gives 400 by 300 from (200, 100). Its top-left pixel has colour (50, 25), and its
        // bottom-right, (599, 399), gives (149, 99), as checked below.
        crop_view.setCropRect(new Rect(200, 100, 600, 400));
        crop.findViewById(R.id.crop_btn).performClick();

        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        assertEquals(400, AppHelper.orignalbitmap.getWidth());
        assertEquals(300, AppHelper.orignalbitmap.getHeight());
        assertEquals(Color.rgb(50, 25, 0), AppHelper.orignalbitmap.getPixel(0, 0));
        assertEquals(Color.rgb(149, 99, 0), AppHelper.orignalbitmap.getPixel(399, 299));
    }

    @Test
    public void pickingNothingClosesCropScreen() throws Exception {
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class).setup().get();
        Device.pickPicture(crop, null);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void unreadableCropShowsErrorAndCloses() {
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class).setup().get();
        RxFragment.path = "/nowhere/crop_image.png";
        crop.startResultActivity(null);
        assertEquals("Something is Wrong!", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }
}
