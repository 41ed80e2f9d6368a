// Stand-in for the sticker library's FlipHorizontallyEvent, written for this app.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Mirrors the handled sticker horizontally about its centre. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
