// Stand-in for the sticker library's StickerView, written for this app.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A layer that draws stickers over its children and lets the user move, zoom, flip and delete them. */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Empty until setIcons runs; the library's view starts with delete, zoom and flip icons.
     */
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker handling;
    private boolean locked;
    private boolean constrained;

    // Touch state: the icon being used (if any), the last drag point, and the zoom start.
    private BitmapStickerIcon touchedIcon;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private final Matrix zoomStartMatrix = new Matrix();
    private float zoomStartDistance;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When constrained, a dragged sticker keeps its centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds the sticker centred in the view and makes it the handled sticker. */
    public void addSticker(Sticker sticker) {
        // Keeps the sticker at its own size; the library also scales a new sticker according to
        // the view's size.
        stickers.add(sticker);
        handling = sticker;
        placeIfNeeded(sticker);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handling;
    }

    public void removeCurrentSticker() {
        if (handling != null) {
            stickers.remove(handling);
            handling = null;
            invalidate();
        }
    }

    public void flipCurrentSticker() {
        if (handling != null) {
            float[] c = handling.getMappedCenter();
            handling.getMatrix().postScale(-1f, 1f, c[0], c[1]);
            invalidate();
        }
    }

    /** Records the handled sticker's matrix and the finger's distance from its centre. */
    void startZoom(float x, float y) {
        if (handling != null) {
            zoomStartMatrix.set(handling.getMatrix());
            zoomStartDistance = distanceFromCentre(x, y);
        }
    }

    /** Scales the handled sticker about its centre by the change in the finger's distance. */
    void zoomTo(float x, float y) {
        // Scales only; the library's zoom icon also rotates the sticker to follow the finger.
        if (handling == null) {
            return;
        }
        float[] c = handling.getMappedCenter();
        float ratio = Math.max(distanceFromCentre(x, y), 10f) / Math.max(zoomStartDistance, 10f);
        Matrix m = handling.getMatrix();
        m.set(zoomStartMatrix);
        m.postScale(ratio, ratio, c[0], c[1]);
        invalidate();
    }

    private float distanceFromCentre(float x, float y) {
        float[] c = handling.getMappedCenter();
        return (float) Math.hypot(x - c[0], y - c[1]);
    }

    private void placeIfNeeded(Sticker sticker) {
        if (sticker.placed || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker s : stickers) {
            placeIfNeeded(s);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            placeIfNeeded(s);
            s.draw(canvas);
        }
        if (locked || handling == null) {
            return;
        }
        float[] p = handling.getMappedCorners();
        // Corner order: left-top, right-top, left-bottom, right-bottom.
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        RectF bounds = handling.getMappedBounds();
        for (BitmapStickerIcon icon : icons) {
            float[] at = iconPosition(icon, bounds);
            icon.draw(canvas, at[0], at[1]);
        }
    }

    /** The icon's centre: its gravity's corner of the sticker's on-screen bounds. */
    private static float[] iconPosition(BitmapStickerIcon icon, RectF b) {
        int g = icon.getGravity();
        float x = (g == BitmapStickerIcon.RIGHT_TOP || g == BitmapStickerIcon.RIGHT_BOTTOM) ? b.right : b.left;
        float y = (g == BitmapStickerIcon.LEFT_BOTTOM || g == BitmapStickerIcon.RIGHT_BOTTOM) ? b.bottom : b.top;
        return new float[] {x, y};
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handling == null) {
            return null;
        }
        RectF bounds = handling.getMappedBounds();
        for (BitmapStickerIcon icon : icons) {
            float[] at = iconPosition(icon, bounds);
            if (Math.hypot(x - at[0], y - at[1]) <= BitmapStickerIcon.RADIUS) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    if (touchedIcon.getIconEvent() != null) {
                        touchedIcon.getIconEvent().onActionDown(this, event);
                    }
                    return true;
                }
                handling = findSticker(x, y);
                dragging = handling != null;
                lastX = x;
                lastY = y;
                invalidate();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null && touchedIcon.getIconEvent() != null) {
                    touchedIcon.getIconEvent().onActionMove(this, event);
                } else if (dragging && handling != null) {
                    moveHandling(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedIcon != null && touchedIcon.getIconEvent() != null) {
                    touchedIcon.getIconEvent().onActionUp(this, event);
                }
                touchedIcon = null;
                dragging = false;
                return true;
            // A second finger is ignored here, while the library lets two fingers zoom and rotate
            // the handled sticker.
            default:
                return true;
        }
    }

    private void moveHandling(float dx, float dy) {
        if (constrained) {
            // Keep the sticker's centre inside the view.
            float[] c = handling.getMappedCenter();
            dx = Math.min(Math.max(c[0] + dx, 0), getWidth()) - c[0];
            dy = Math.min(Math.max(c[1] + dy, 0), getHeight()) - c[1];
        }
        handling.getMatrix().postTranslate(dx, dy);
        invalidate();
    }
}
