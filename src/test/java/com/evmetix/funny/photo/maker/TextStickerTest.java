/*
 * Robolectric tests of adding text to a picture. setUp opens SaveActivity on a white picture,
 * clicks its text button and builds TextEditActivity from the request, keeping that request so a
 * result can be fed back. The tests check fonts, styles, size limits and colour in the editor.
 * They also check that confirmed text returns as a sticker trimmed to its visible pixels and shows
 * in the saved file. A last test checks that createTrimmedBitmap keeps the bounding box of the
 * non-transparent pixels.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private SaveActivity save;
    private TextEditActivity text;
    private EditText tvw;
    private Intent request;

    @Before
    public void setUp() {
        Device.prepare();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        HomeActivity.IsCamera = false;
        // SaveActivity is expected to take its picture from gallery_bit when IsCamera is false, so
        // both are set before it is built.
        CommanUtil.gallery_bit = photo;
        save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        // Lets SaveActivity finish main-thread work queued during setup before its buttons are
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        save.findViewById(R.id.text_img).performClick();
        request = shadowOf(save).getNextStartedActivity();
        text = Robolectric.buildActivity(TextEditActivity.class, request).setup().get();
        tvw = text.findViewById(R.id.tvw);
    }

    @Test
    public void fontsStylesSizeAndColour() {
        Gallery fonts = text.findViewById(R.id.fontGalley);
        TextView cell = (TextView) fonts.getAdapter().getView(3, null, fonts);
        assertEquals("Aa", cell.getText().toString());
        fonts.performItemClick(cell, 3, 0);
        assertEquals(3, text.fontposition);
        // An identity check: the text field must use the very Typeface object the activity holds
        // for the chosen font.
        assertTrue(tvw.getTypeface() == text.typeface);

        text.findViewById(R.id.btnB).performClick();
        assertEquals(Typeface.BOLD, tvw.getTypeface().getStyle());
        text.findViewById(R.id.btnI).performClick();
        assertEquals(Typeface.ITALIC, tvw.getTypeface().getStyle());
        text.findViewById(R.id.btnBI).performClick();
        assertEquals(Typeface.BOLD_ITALIC, tvw.getTypeface().getStyle());
        text.findViewById(R.id.btnN).performClick();
        assertEquals(Typeface.NORMAL, tvw.getTypeface().getStyle());

        TextView label = text.findViewById(R.id.tvwFontSize);
        text.findViewById(R.id.btnAdd).performClick();
        assertEquals("Font Size: 26", label.getText().toString());
        for (int i = 0; i < 20; i++) {
            text.findViewById(R.id.btnSub).performClick();
        }
        // Twenty steps down from 26 stop at 10, so the size has a floor of 10 rather than going
        // lower.
        assertEquals("Font Size: 10", label.getText().toString());
        // The size is in sp, so 10 times scaledDensity gives the pixel size the field reports.
        assertEquals(10f * text.getResources().getDisplayMetrics().scaledDensity, tvw.getTextSize(), 0.01f);

        text.findViewById(R.id.btnColor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is pressed without picking anything and blue is expected, so the
        // picker starts at blue.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, tvw.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) text.findViewById(R.id.btnColor).getBackground()).getColor());
    }

    @Test
    public void textBecomesTrimmedStickerThatTheSavedPictureHolds() {
        shadowOf(text).clickMenuItem(R.id.text_menu_ok);
        // With no text, OK only sets this error on the field, and the editor stays open.
        assertEquals("enter text here !", tvw.getError().toString());
        assertFalse(text.isFinishing());

        tvw.setText("Hi");
        text.findViewById(R.id.btnB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(text).clickMenuItem(R.id.text_menu_ok);
        assertTrue(text.isFinishing());
        // The editor's result is handed to SaveActivity by hand, together with the request it
        // started from.
        shadowOf(save).receiveResult(request, shadowOf(text).getResultCode(),
                shadowOf(text).getResultIntent());

        StickerView stickers = save.findViewById(R.id.sticker_view);
        // The newest sticker is taken as a DrawableSticker over a BitmapDrawable, and any other
        // kind fails the casts.
        Bitmap sticker = ((BitmapDrawable) ((DrawableSticker) stickers.getCurrentSticker()).getDrawable()).getBitmap();
        assertTrue(sticker.getWidth() < TextEditActivity.selectedText.getWidth());
        assertTrue(sticker.getHeight() < TextEditActivity.selectedText.getHeight());
        // Cut to the visible pixels: each edge holds a pixel of the text.
        assertTrue(hasInk(sticker, 0, 0, 1, sticker.getHeight()));
        assertTrue(hasInk(sticker, sticker.getWidth() - 1, 0, sticker.getWidth(), sticker.getHeight()));
        assertTrue(hasInk(sticker, 0, 0, sticker.getWidth(), 1));
        assertTrue(hasInk(sticker, 0, sticker.getHeight() - 1, sticker.getWidth(), sticker.getHeight()));

        save.findViewById(R.id.done_img).performClick();
        // Confirms the save dialog, which writes the picture to CommanUtil.imgpath.
        ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
        Bitmap saved = BitmapFactory.decodeFile(CommanUtil.imgpath);
        int green = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int pixel = saved.getPixel(x, y);
                // White pixels have equal red and green and never count, so only pixels of the
                // greenish text can pass.
                green += Color.green(pixel) - Color.red(pixel) > 60 ? 1 : 0;
            }
        }
        assertTrue(green > 20);
    }

    @Test
    public void trimKeepsTheOutermostVisiblePixels() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 3, Color.GREEN);
        bitmap.setPixel(6, 7, Color.GREEN);
        // Visible pixels at (2, 3) and (6, 7) give columns 2 to 6 and rows 3 to 7, which is 5 by
        // 5, with (6, 7) landing at (4, 4).
        Bitmap trimmed = SaveActivity.createTrimmedBitmap(bitmap);
        assertEquals(5, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.GREEN, trimmed.getPixel(4, 4));
    }

    /**
     * Right and bottom are exclusive, so (0, 0, 1, h) scans just the first column.
     */
    private static boolean hasInk(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    return true;
                }
            }
        }
        return false;
    }
}
