/*
 * Robolectric tests of the editing screen, driven by a 200 by 100 photo whose top-left quarter is
 * red. The screen takes the photo from the gallery bitmap field when IsCamera is false. The tests
 * check that rotating the picture turns it in quarter turns and that later picks keep the turn.
 * They also check that the filter strip sets each preset, and that the save dialog writes, fails,
 * cancels or closes as each button requires. The Pictures/FunFace folder is emptied before every
 * test, so file counts start at zero.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    private Bitmap photo;
    private SaveActivity save;
    private File folder;

    @Before
    public void setUp() {
        Device.prepare();
        // FunFace under the public Pictures folder is where a confirmed save writes its file.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FunFace");
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // A photo from the face-filter screen: top-left quarter red, the rest blue.
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // A stride of 100 with a 100 by 50 block at (0, 0) paints x 0 to 99 and y 0 to 49 red, the
        // top-left quarter of the photo.
        photo.setPixels(red(100 * 50), 0, 100, 0, 0, 100, 50);
        HomeActivity.IsCamera = false;
        CommanUtil.gallery_bit = photo;
        save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int[] red(int count) {
        int[] pixels = new int[count];
        java.util.Arrays.fill(pixels, Color.RED);
        return pixels;
    }

    private Bitmap shown() {
        // The edited picture is read from the mainphoto view's background, not from an image
        // drawable.
        return ((BitmapDrawable) save.findViewById(R.id.mainphoto).getBackground()).getBitmap();
    }

    @Test
    public void rotateTurnsByQuarterTurnsAndBack() {
        // Width, and where the red corner lands, after 90, 180, 270 and 360 degrees clockwise.
        int[][] turns = {{100, 95, 5}, {200, 195, 95}, {100, 5, 195}, {200, 5, 5}};
        ViewGroup strip = save.findViewById(R.id.llhsList);
        for (int t = 0; t < turns.length; t++) {
            save.findViewById(R.id.rotate_img).performClick();
            // A filter, or the original, picked after turning keeps the turn.
            View pick = t % 2 == 0 ? strip.getChildAt(t + 1).findViewById(R.id.llThumb)
                    : strip.getChildAt(0).findViewById(R.id.ivThumb);
            // The same checks run before and after the pick, so the pick must neither undo the
            // turn nor apply it again.
            for (int twice = 0; twice < 2; twice++) {
                assertEquals(turns[t][0], shown().getWidth());
                assertEquals(Color.RED, shown().getPixel(turns[t][1], turns[t][2]));
                pick.performClick();
            }
        }
    }

    @Test
    public void stripAppliesEachFilterAndOriginalRestores() {
        ViewGroup strip = save.findViewById(R.id.llhsList);
        // One Original entry followed by 17 filters.
        assertEquals(18, strip.getChildCount());
        String[] names = {"Original", "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo",
                "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
        for (int n = 0; n < 18; n++) {
            TextView name = strip.getChildAt(n).findViewById(R.id.tvEffectName);
            assertEquals(names[n], name.getText().toString());
        }
        for (int n = 1; n < 18; n++) {
            strip.getChildAt(n).findViewById(R.id.llThumb).performClick();
            // Strip child n maps to filter index n - 1, because child 0 is the original.
            assertEquals(n - 1, SaveActivity.filterIndex);
            // Reading GPUImage's private filter field shows that the very object from fList was
            // set.
            assertSame(save.fList.get(n - 1), ReflectionHelpers.getField(save.mGpuImage, "filter"));
            // The GPU stand-in hands back the picture unfiltered, as a new bitmap.
            assertTrue(shown() != photo && shown().sameAs(photo));
        }
        strip.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        // Original restores the same bitmap object, not a copy with equal pixels.
        assertSame(photo, shown());
    }

    @Test
    public void saveDialogYesNoCancelAndBack() throws Exception {
        save.findViewById(R.id.done_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btcancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(save.isFinishing());

        // Back raises the same save question that the done button does.
        save.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btyes).performClick();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // imgpath records the absolute path of the file just written.
        assertEquals(saved[0].getAbsolutePath(), CommanUtil.imgpath);
        // The shown picture, stretched over the drawing area: red top-left quarter, blue elsewhere.
        Bitmap file = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // Sampling at one quarter and three quarters of each side lands inside the red and blue
        // areas, whatever size the saved drawing area has.
        assertTrue(Color.red(file.getPixel(file.getWidth() / 4, file.getHeight() / 4)) > 200);
        assertTrue(Color.blue(file.getPixel(file.getWidth() * 3 / 4, file.getHeight() * 3 / 4)) > 200);
        assertEquals(FinalActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());

        // A save that cannot be written stays on the editing screen.
        assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
        save.findViewById(R.id.done_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
        assertNull(shadowOf(save).getNextStartedActivity());
        // The failed save leaves imgpath at the path of the earlier save.
        assertEquals(saved[0].getAbsolutePath(), CommanUtil.imgpath);
        assertEquals("Error saving image!", ShadowToast.getTextOfLatestToast());
        // A real folder is restored so the final case can count files in it.
        assertTrue(folder.delete() && folder.mkdir());

        save.findViewById(R.id.done_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btno).performClick();
        assertTrue(save.isFinishing());
        // No closes the screen without writing any file.
        assertEquals(0, folder.listFiles().length);
    }
}
