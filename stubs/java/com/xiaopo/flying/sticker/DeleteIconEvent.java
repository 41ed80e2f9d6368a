// Stand-in for the sticker library's DeleteIconEvent, written for this app.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Removes the handled sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
