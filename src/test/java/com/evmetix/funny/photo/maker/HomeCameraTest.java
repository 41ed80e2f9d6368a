/*
 * Robolectric tests of the camera path. The home screen's Camera button starts CameraActivity, and
 * Device.takePicture writes a JPEG with an EXIF orientation to the capture output and answers the
 * request. The SaveActivity started next must show that picture turned upright and scaled. A
 * cancelled capture must finish the camera screen without starting anything.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class HomeCameraTest {

    @Before
    public void setUp() {
        Device.prepare();
    }

    @Test
    public void cameraPhotoReachesEditingScreenScaledAndUpright() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.Camera).performClick();
        Intent camera_intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera_intent.getComponent().getClassName());

        // Top half red, bottom half blue: EXIF 6 turns the top to the right.
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 1600, 600);
        // The clip limits the red to the top 1600 by 600 half, and the blue drawn first stays
        // below it.
        canvas.drawColor(Color.RED);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, camera_intent).setup().get();
        Device.takePicture(camera, photo, ExifInterface.ORIENTATION_ROTATE_90);
        assertTrue(camera.isFinishing());

        Intent save_intent = shadowOf(camera).getNextStartedActivity();
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, save_intent).setup().get();
        // Lets SaveActivity finish work queued on the main thread before its background is read.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) save.findViewById(R.id.mainphoto).getBackground()).getBitmap();
        // A quarter turn makes the 1600 by 1200 photo 1200 by 1600, and 459 by 612 keeps that 3:4
        // ratio.
        assertEquals(459, shown.getWidth());
        assertEquals(612, shown.getHeight());
        // JPEG keeps the colours only nearly.
        assertTrue(Color.red(shown.getPixel(440, 306)) > 200 && Color.blue(shown.getPixel(440, 306)) < 50);
        assertTrue(Color.blue(shown.getPixel(20, 306)) > 200 && Color.red(shown.getPixel(20, 306)) < 50);
    }

    @Test
    public void cancelledCameraLeavesHomeScreen() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // CameraActivity starts its capture request during setup, and that is the request answered
        // here.
        Intent request = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertEquals(null, shadowOf(camera).getNextStartedActivity());
    }
}
