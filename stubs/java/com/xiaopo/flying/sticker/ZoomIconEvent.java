// Stand-in for the sticker library's ZoomIconEvent, written for this app.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Scales the handled sticker about its centre as the finger is dragged. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        view.startZoom(event.getX(), event.getY());
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomTo(event.getX(), event.getY());
    }
}
