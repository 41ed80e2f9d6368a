/*
 * Robolectric tests of PhotoSortrView's touch handling on one 200 by 100 image. Each test builds
 * MotionEvents through touch, sends them to onTouchEvent and compares the image's centre, scale
 * and angle with the values read in setUp. One finger drags, two fingers spread to scale and turn
 * to rotate, and a touch off the image changes nothing.
 */
package com.evmetix.funny.photo.maker;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchControllerTest {

	/**
	 * The pointer index, 1, goes in the action's upper bits, so these two actions mean the second
	 * pointer, id 1, went down or up.
	 */
	private static final int SECOND_DOWN = ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT);
	private static final int SECOND_UP = ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT);
	private static final float EPS = 1e-4f;

	private PhotoSortrView view;
	private PhotoSortrView.Img img;
	private float cx, cy, scale, angle;

	@Before
	public void setUp() {
		view = new PhotoSortrView(RuntimeEnvironment.getApplication());
		view.setPinchWidget(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		// The image that setPinchWidget added to the view; the fields below keep its state from
		// before any touch.
		img = view.mImages.get(0);
		cx = img.getCenterX();
		cy = img.getCenterY();
		scale = img.getScaleFactor();
		angle = img.getAngle();
	}

	@Test
	public void oneFingerDragMovesTheCentreByTheDrag() {
		assertTrue(touch(ACTION_DOWN, cx, cy));
		touch(ACTION_MOVE, cx + 10, cy + 5);
		touch(ACTION_MOVE, cx + 30, cy - 20);
		touch(ACTION_UP, cx + 30, cy - 20);

		assertEquals(cx + 30, img.getCenterX(), EPS);
		assertEquals(cy - 20, img.getCenterY(), EPS);
		assertEquals(scale, img.getScaleFactor(), EPS);
		assertEquals(angle, img.getAngle(), EPS);
	}

	@Test
	public void spreadingTwoFingersToTwiceTheDistanceDoublesTheScale() {
		touch(ACTION_DOWN, cx, cy);
		touch(SECOND_DOWN, cx, cy, cx + 20, cy);
		// The fingers go from 20 apart to 40 apart while their midpoint stays at cx + 10, so the
		// scale doubles and the centre does not move.
		touch(ACTION_MOVE, cx - 10, cy, cx + 30, cy);

		assertEquals(2 * scale, img.getScaleFactor(), EPS);
		assertEquals(cx, img.getCenterX(), EPS);
		assertEquals(angle, img.getAngle(), EPS);

		// After the second finger lifts, the first drags on from where things are, without a jump.
		touch(SECOND_UP, cx - 10, cy, cx + 30, cy);
		// Only the first finger remains, and moving it from cx - 10 to cx - 5 moves the centre by
		// 5.
		touch(ACTION_MOVE, cx - 5, cy);
		touch(ACTION_UP, cx - 5, cy);
		assertEquals(cx + 5, img.getCenterX(), EPS);
		assertEquals(2 * scale, img.getScaleFactor(), EPS);
	}

	@Test
	public void turningTwoFingersByNinetyDegreesTurnsTheImageAQuarterTurn() {
		touch(ACTION_DOWN, cx, cy);
		touch(SECOND_DOWN, cx, cy, cx + 50, cy);
		// A point at 45 degrees on the same 50-pixel circle, so the distance, and with it the
		// scale, stays the same while the angle changes.
		touch(ACTION_MOVE, cx, cy, cx + 35.355339f, cy + 35.355339f);
		touch(ACTION_MOVE, cx, cy, cx, cy + 50);
		touch(SECOND_UP, cx, cy, cx, cy + 50);
		touch(ACTION_UP, cx, cy);

		assertEquals(angle + Math.PI / 2, img.getAngle(), 1e-3);
		assertEquals(scale, img.getScaleFactor(), EPS);
	}

	@Test
	public void aTouchOutsideEveryImageMovesNothing() {
		// This point is 50 past the image's largest x and y, so the touch misses it.
		float x = img.getMaxX() + 50, y = img.getMaxY() + 50;
		assertFalse(touch(ACTION_DOWN, x, y));
		touch(ACTION_MOVE, x - 40, y - 40);
		touch(ACTION_UP, x - 40, y - 40);

		assertEquals(cx, img.getCenterX(), 0f);
		assertEquals(cy, img.getCenterY(), 0f);
		assertEquals(scale, img.getScaleFactor(), 0f);
		assertEquals(angle, img.getAngle(), 0f);
	}

	/** Sends an event with one pointer per (x, y) pair; pointer ids are 0, 1, ... */
	private boolean touch(int action, float... xy) {
		// With an odd number of values, the last one gets no pointer.
		int count = xy.length / 2;
		PointerProperties[] props = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta and button state, device id, edge flags and flags are all 0, and precision
		// is 1 on both axes.
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1f, 1f,
				0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		boolean handled = view.onTouchEvent(event);
		event.recycle();
		return handled;
	}
}
