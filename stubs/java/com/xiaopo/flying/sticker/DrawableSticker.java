// Stand-in for the sticker library's DrawableSticker, written for this app.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a Drawable at its intrinsic size. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    private final int width;
    private final int height;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Takes the larger of the intrinsic size and the current bounds; the library's sticker
        // uses the intrinsic size only.
        this.width = Math.max(drawable.getIntrinsicWidth(), drawable.getBounds().width());
        this.height = Math.max(drawable.getIntrinsicHeight(), drawable.getBounds().height());
        drawable.setBounds(0, 0, width, height);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
    }
}
