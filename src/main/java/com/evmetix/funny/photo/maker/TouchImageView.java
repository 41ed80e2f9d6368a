/*
 * Keeps one Matrix that holds the picture's whole transform. fitImage resets it to a centred fit
 * whenever the bitmap or the view size changes, and the scale detector multiplies in pinch zoom
 * around the fingers' focus. Single-finger moves add translations, and each change is pushed with
 * setImageMatrix.
 */
package com.evmetix.funny.photo.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture fitted, then zooms by pinching and moves by dragging.
 */
public class TouchImageView extends ImageView {
    private final Matrix image_matrix = new Matrix();
    private final ScaleGestureDetector scale_detector;
    /**
     * Last seen touch position, the origin of the next drag step.
     */
    private float last_x, last_y;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX the view ignores the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scale_detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                image_matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(image_matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Refitting here drops any zoom and pan left from the previous picture.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        // Before layout the size is zero; onSizeChanged refits once the size is known.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // Example: a 1000 by 500 picture in a 500 by 500 view is scaled by 0.5 to 500 by 250 and
        // moved down 125 to centre it.
        image_matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(image_matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scale_detector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last_x = event.getX();
                last_y = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down goes on dragging from where it is.
                int remaining = index == 0 ? 1 : 0;
                last_x = event.getX(remaining);
                last_y = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging pauses while a pinch runs, yet last_x and last_y still follow the
                // finger, so the next drag does not jump.
                if (!scale_detector.isInProgress() && event.getPointerCount() == 1) {
                    image_matrix.postTranslate(event.getX() - last_x, event.getY() - last_y);
                    setImageMatrix(image_matrix);
                }
                last_x = event.getX();
                last_y = event.getY();
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the move events coming.
        return true;
    }
}
