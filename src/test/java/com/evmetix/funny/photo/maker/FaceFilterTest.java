/*
 * A Robolectric test of the face-filter screen. It clicks each of the 23 preset buttons in turn
 * and checks which filter class the GPU view then holds. Consecutive presets of the same class
 * must keep the existing filter object, and other presets must replace it. The done menu item is
 * expected to hand over the source picture through the gallery bitmap field, start the editing
 * screen and finish this one.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.evmetix.funny.photo.maker.gpuimage.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Device;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class FaceFilterTest {
    /**
     * One expected class per button, in button order. The repeats, SixEyes at buttons 14 and 15
     * and Mirror at buttons 16 to 19, test that a repeated preset keeps the current filter.
     */
    private static final Class<?>[] PRESETS = {
            GPUImageAlienFilter.class, GPUImageCheeksFilter.class, GPUImageDinosaurFilter.class,
            GPUImageDroopyFilter.class, GPUImageFishFilter.class, GPUImageForeheadFilter.class,
            GPUImageLongerFilter.class, GPUImageMouthFilter.class, GPUImageNoseFilter.class,
            GPUImagePentagonFilter.class, GPUImagePinchDistortionFilter.class, GPUImageSquareFilter.class,
            GPUImageStretchDistortionFilter.class, GPUImageSixEyesFilter.class, GPUImageSixEyesFilter.class,
            GPUImageMirrorFilter.class, GPUImageMirrorFilter.class, GPUImageMirrorFilter.class,
            GPUImageMirrorFilter.class, GPUImageMirrorHorizontalFilter.class, GPUImageMirrorHorizontal2Filter.class,
            GPUImageMirrorVerticalFilter.class, GPUImageMirrorVertical2Filter.class};

    @Before
    public void setUp() {
        Device.prepare();
    }

    @Test
    public void presetButtonsSetTheirFiltersAndDoneOpensEditingScreen() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(10, 120, 200));
        AppHelper.orignalbitmap = picture;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GPUImageView view = gallery.findViewById(R.id.gpuimage);

        // The buttons are found as the first child of the second child of the GPU view's parent,
        // so this lookup depends on that layout nesting.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) view.getParent()).getChildAt(1)).getChildAt(0);
        assertEquals(23, buttons.getChildCount());
        // previous starts as null, so the first preset only has to differ from null.
        GPUImageFilter previous = null;
        for (int i = 0; i < 23; i++) {
            buttons.getChildAt(i).performClick();
            GPUImageFilter filter = view.getFilter();
            assertEquals("preset " + (i + 1), PRESETS[i], filter.getClass());
            // A preset of the same class as the current filter keeps the current one.
            if (i > 0 && PRESETS[i] == PRESETS[i - 1]) {
                assertSame(previous, filter);
            } else {
                assertNotSame(previous, filter);
            }
            previous = filter;
            try {
                // The line size of 2 is set through reflection, so every filter that has this
                // setter is exercised without naming its type.
                filter.getClass().getMethod("setLineSize", float.class).invoke(filter, 2f);
            } catch (NoSuchMethodException noLineSize) {
                // Only the filter groups offer a line size.
            }
        }

        shadowOf(gallery).clickMenuItem(R.id.gallery_menu_done);
        // The picture is handed over by value: gallery_bit must match the solid 400 by 300 input
        // pixel for pixel.
        assertTrue(CommanUtil.gallery_bit.sameAs(picture));
        assertEquals(SaveActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
