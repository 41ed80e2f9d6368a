// Stand-in for the sticker library's StickerIconEvent, written for this app.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Action run when a touch lands on a sticker icon and while that touch continues. */
public interface StickerIconEvent {
    default void onActionDown(StickerView view, MotionEvent event) {
    }

    default void onActionMove(StickerView view, MotionEvent event) {
    }

    default void onActionUp(StickerView view, MotionEvent event) {
    }
}
