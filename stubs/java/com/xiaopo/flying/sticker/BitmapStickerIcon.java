// Stand-in for the sticker library's BitmapStickerIcon, written for this app.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An icon drawn at one corner of the handled sticker; a touch on it runs its event. */
public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;
    public static final float RADIUS = 30f;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Draws the icon centred on (x, y). */
    void draw(Canvas canvas, float x, float y) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS),
                (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }
}
