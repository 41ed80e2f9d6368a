/*
 * Robolectric tests that follow a saved picture from the editing screen to the final screen and
 * into the MyWork gallery. The final screen shows the saved file and shares it through a media
 * content URI, while MyWork lists the FunFace folder newest first and shares a plain file URI.
 * Helpers write PNGs with chosen modification times, unwrap the share chooser, and check the grid
 * after the main looper has run. Each test starts with the folder emptied, so the counts and order
 * come only from the files it creates.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class FinalMyWorkTest {
    /**
     * The folder that a confirmed save writes to and that MyWork lists.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FunFace");

    @Before
    public void setUp() {
        Device.prepare();
        File[] old = folder.listFiles();
        // listFiles returns null when the folder does not exist yet, hence the null check in the
        // loop condition.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    @Test
    public void savedPictureOnFinalScreenSharedThenHomeOrMyWork() throws Exception {
        // Home is built first so that the home button's effect on it can be checked later.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivity.IsCamera = false;
        CommanUtil.gallery_bit = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        CommanUtil.gallery_bit.eraseColor(Color.RED);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save.findViewById(R.id.done_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
        File saved = new File(CommanUtil.imgpath);
        assertEquals(folder, saved.getParentFile());
        // The decoded file is the reference for what the final screen shows and what the share
        // sends.
        Bitmap file_picture = BitmapFactory.decodeFile(saved.getPath());

        Intent final_intent = shadowOf(save).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), final_intent.getComponent().getClassName());
        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class, final_intent).setup().get();
        ImageView shown = screen.findViewById(R.id.finalimg);
        assertTrue(file_picture.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));

        screen.findViewById(R.id.share_img).performClick();
        // Unlike MyWork's share, this one sends a content URI with authority "media".
        Intent send = shareOf(shadowOf(screen).getNextStartedActivity());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", stream.getAuthority());
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            // Only the size is compared for the shared copy, unlike the exact pixel match on the
            // final screen.
            assertEquals(file_picture.getWidth(), sent.getWidth());
            assertEquals(file_picture.getHeight(), sent.getHeight());
        }

        screen.findViewById(R.id.home_img).performClick();
        // The home button is expected to finish the final screen along with the home and editing
        // screens still open beneath it.
        assertTrue(screen.isFinishing() && home.isFinishing() && save.isFinishing());

        // A fresh final screen is built from the same intent because the first one has already
        // finished.
        FinalActivity again = Robolectric.buildActivity(FinalActivity.class, final_intent).setup().get();
        again.findViewById(R.id.folder_myimg).performClick();
        assertTrue(again.isFinishing());
        Intent my_work_intent = shadowOf(again).getNextStartedActivity();
        MyWorkActivity my_work = Robolectric.buildActivity(MyWorkActivity.class, my_work_intent).setup().get();
        GridView grid = my_work.findViewById(R.id.gridviewimage);
        assertEquals(1, grid.getCount());
        // Grid items are absolute path strings.
        assertEquals(saved.getAbsolutePath(), grid.getItemAtPosition(0));
    }

    @Test
    public void gridNewestFirstZoomSharesAndDeletesTappedPicture() throws Exception {
        MyWorkActivity empty = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lbl_no_data).getVisibility());
        // No storage: the same empty grid.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyWorkActivity no_storage = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, no_storage.findViewById(R.id.lbl_no_data).getVisibility());
        assertEquals(0, ((GridView) no_storage.findViewById(R.id.gridviewimage)).getAdapter().getCount());
        // Storage is mounted again so that the pictures below can be written and listed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The times make name order (a, b, c) differ from time order (b, c, a), so the grid must
        // sort by modification time, newest first.
        File oldest = picture("a.png", 100, Color.RED, 1_000_000_000_000L);
        File newest = picture("b.png", 120, Color.GREEN, 1_300_000_000_000L);
        File middle = picture("c.png", 140, Color.BLUE, 1_200_000_000_000L);
        MyWorkActivity my_work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.GONE, my_work.findViewById(R.id.lbl_no_data).getVisibility());
        assertGrid(my_work, newest, middle, oldest);

        // Position 1 in newest-first order is the middle picture.
        Dialog zoom = tap(my_work, 1);
        Bitmap zoomed = ((BitmapDrawable) ((ImageView) zoom.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
        assertTrue(BitmapFactory.decodeFile(middle.getPath()).sameAs(zoomed));

        zoom.findViewById(R.id.share_btn).performClick();
        Intent send = shareOf(shadowOf(my_work).getNextStartedActivity());
        assertEquals(Uri.fromFile(middle), send.getParcelableExtra(Intent.EXTRA_STREAM));

        zoom.findViewById(R.id.delete_btn).performClick();
        // btyessss confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btyessss).performClick();
        assertFalse(middle.exists());
        assertTrue(my_work.isFinishing());
        // After the deletion MyWork starts itself again; that new screen must list the two
        // remaining pictures, newest first.
        Intent reopened = shadowOf(my_work).getNextStartedActivity();
        assertGrid(Robolectric.buildActivity(MyWorkActivity.class, reopened).setup().get(), newest, oldest);
    }

    @Test
    public void deleteCancelKeepsAllAndNoClosesScreen() throws Exception {
        picture("a.png", 100, Color.RED, 1_000_000_000_000L);
        picture("b.png", 120, Color.GREEN, 1_100_000_000_000L);
        picture("c.png", 140, Color.BLUE, 1_200_000_000_000L);
        MyWorkActivity my_work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        Dialog zoom = tap(my_work, 0);

        zoom.findViewById(R.id.delete_btn).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // btcancleeee only closes the prompt and leaves the screen open.
        prompt.findViewById(R.id.btcancleeee).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(my_work.isFinishing());
        assertEquals(3, folder.listFiles().length);

        zoom.findViewById(R.id.delete_btn).performClick();
        // btnoooo closes the screen but still deletes nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnoooo).performClick();
        assertTrue(my_work.isFinishing());
        assertEquals(3, folder.listFiles().length);
    }

    private File picture(String name, int width, int color, long time) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the decoded pixels match
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The order checks rely on these times, so a failed setLastModified must stop the test
        // here.
        assertTrue(file.setLastModified(time));
        return file;
    }

    private static Intent shareOf(Intent chooser) {
        // Both screens wrap their share in a chooser, and the SEND intent sits inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send;
    }

    private static void assertGrid(Activity my_work, File... files) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = my_work.findViewById(R.id.gridviewimage);
        // getChildCount counts tiles that are laid out, so every picture must be on screen at
        // once.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            assertEquals(files[i].getAbsolutePath(), grid.getItemAtPosition(i));
            // Each tile fills its column, so that neighbours never overlap.
            assertEquals(grid.getColumnWidth(), grid.getChildAt(i).getWidth());
        }
    }

    private static Dialog tap(Activity my_work, int position) {
        // Idling first lets the grid lay out its children; otherwise getChildAt could return null.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = my_work.findViewById(R.id.gridviewimage);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        // Idling again lets the click's work run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
