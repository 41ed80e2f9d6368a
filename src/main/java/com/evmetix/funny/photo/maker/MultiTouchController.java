package com.evmetix.funny.photo.maker;

import android.view.MotionEvent;

/**
 * Turns touch events into drag, pinch-scale and rotate gestures on the objects of a
 * {@link MultiTouchObjectCanvas}. One finger moves the touched object's centre; two fingers scale
 * it by the change in the distance between them and rotate it by the change in the angle of the
 * line joining them. Only the first two fingers down are used; any others are ignored.
 */
public class MultiTouchController<T> {

	/** Pinches that start with the fingers closer than this, in pixels, do not scale. */
	private static final float MIN_PINCH_DISTANCE = 1f;

	private final MultiTouchObjectCanvas<T> objectCanvas;
	private T selectedObject;

	// Ids of the tracked pointers (-1 when unused) and their latest coordinates.
	private int firstId = -1;
	private int secondId = -1;
	private float x1, y1, x2, y2;
	private final PointInfo touchPoint = new PointInfo();

	// The object's state and the touch geometry when the current gesture (re)started.
	private final PositionAndScale startPos = new PositionAndScale();
	private float startX, startY, startDistance;
	// Angle of the finger line at the last event, and the total turn since the start.
	private float prevAngle, turned;

	private final PositionAndScale newPos = new PositionAndScale();

	public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
		this.objectCanvas = objectCanvas;
	}

	/** Returns true while a gesture on an object is in progress. */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			trackPointers(event, -1);
			selectedObject = objectCanvas.getDraggableObjectAtPoint(touchPoint);
			if (selectedObject == null)
				return false;
			objectCanvas.selectObject(selectedObject, touchPoint);
			objectCanvas.selectObjectOnFront(selectedObject, touchPoint, false);
			restartGesture();
			return true;
		}
		if (selectedObject == null)
			return false;

		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// A POINTER_UP event still contains the lifted pointer, so it is skipped.
			int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			if (trackPointers(event, skip)) {
				// Start again from the object's current state so nothing jumps.
				restartGesture();
				if (action == MotionEvent.ACTION_POINTER_DOWN && touchPoint.multiTouch)
					objectCanvas.selectObjectOnFront(selectedObject, touchPoint, true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (trackPointers(event, -1))
				restartGesture();
			else
				moveObject();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			trackPointers(event, -1);
			selectedObject = null;
			firstId = secondId = -1;
			objectCanvas.selectObject(null, touchPoint);
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Reads the first two pointers other than skipIndex into x1..y2 and touchPoint. Returns true
	 * when the set of tracked pointers changed.
	 */
	private boolean trackPointers(MotionEvent event, int skipIndex) {
		int id1 = -1, id2 = -1;
		for (int i = 0; i < event.getPointerCount() && id2 == -1; i++) {
			if (i == skipIndex)
				continue;
			if (id1 == -1) {
				id1 = event.getPointerId(i);
				x1 = event.getX(i);
				y1 = event.getY(i);
			} else {
				id2 = event.getPointerId(i);
				x2 = event.getX(i);
				y2 = event.getY(i);
			}
		}
		boolean changed = id1 != firstId || id2 != secondId;
		firstId = id1;
		secondId = id2;

		touchPoint.multiTouch = id2 != -1;
		touchPoint.x = touchPoint.multiTouch ? (x1 + x2) / 2 : x1;
		touchPoint.y = touchPoint.multiTouch ? (y1 + y2) / 2 : y1;
		return changed;
	}

	private void restartGesture() {
		objectCanvas.getPositionAndScale(selectedObject, startPos);
		startX = touchPoint.x;
		startY = touchPoint.y;
		startDistance = distance();
		prevAngle = angle();
		turned = 0;
	}

	private void moveObject() {
		float factor = 1f;
		if (touchPoint.multiTouch) {
			if (startDistance >= MIN_PINCH_DISTANCE)
				factor = distance() / startDistance;
			// Sum the turn step by step so a rotation past half a turn does not flip sign.
			float now = angle();
			turned += wrap(now - prevAngle);
			prevAngle = now;
		}
		PositionAndScale s = startPos;
		float scale = s.updateScale ? s.scale * factor : s.scale;
		float scaleXY = s.updateScaleXY ? factor : 1f;
		float angle = s.updateAngle ? s.angle + turned : s.angle;
		// The centre follows the finger, or the midpoint of the two fingers.
		newPos.set(s.xOff + touchPoint.x - startX, s.yOff + touchPoint.y - startY,
				s.updateScale, scale, s.updateScaleXY, s.scaleX * scaleXY,
				s.scaleY * scaleXY, s.updateAngle, angle);
		objectCanvas.setPositionAndScale(selectedObject, newPos, touchPoint);
	}

	private float distance() {
		return touchPoint.multiTouch ? (float) Math.hypot(x2 - x1, y2 - y1) : 0f;
	}

	/** Angle of the line from the first to the second finger, in radians (clockwise on screen). */
	private float angle() {
		return touchPoint.multiTouch ? (float) Math.atan2(y2 - y1, x2 - x1) : 0f;
	}

	/** Brings an angle difference into (-PI, PI]. */
	private static float wrap(float a) {
		while (a > Math.PI)
			a -= 2 * Math.PI;
		while (a <= -Math.PI)
			a += 2 * Math.PI;
		return a;
	}

	/** The view whose objects are moved; it supplies and applies their positions. */
	public interface MultiTouchObjectCanvas<T> {

		/** Returns the object under the touch point, or null if there is none. */
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		/** Fills objPosAndScaleOut with the object's current centre, scale and angle. */
		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/** Applies a new centre, scale and angle; returns false if it was refused. */
		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale,
				PointInfo touchPoint);

		/** Called with the touched object when a gesture starts, and with null when it ends. */
		void selectObject(T obj, PointInfo touchPoint);

		/** Called with the touched object when the first or second finger goes down. */
		void selectObjectOnFront(T obj, PointInfo touchPoint, boolean isTwoFingered);
	}

	/**
	 * The current touch: the finger's position, or the midpoint of the two fingers when
	 * isMultiTouch() is true.
	 */
	public static class PointInfo {
		private float x, y;
		private boolean multiTouch;

		public void set(PointInfo other) {
			x = other.x;
			y = other.y;
			multiTouch = other.multiTouch;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public boolean isMultiTouch() {
			return multiTouch;
		}
	}

	/**
	 * An object's centre (xOff, yOff), scale and angle in radians. The update flags say which of
	 * the isotropic scale, the per-axis scales and the angle a gesture may change.
	 */
	public static class PositionAndScale {
		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle,
				float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}
}
