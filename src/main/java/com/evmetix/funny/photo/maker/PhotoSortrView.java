/*
 * Shows a stack of bitmaps in a view and lets touch gestures move, scale and rotate them. Touch
 * events go to a MultiTouchController, which calls back into this class: getDraggableObjectAtPoint
 * picks the topmost image under the finger, getPositionAndScale reports its current transform, and
 * setPositionAndScale passes the new one to the inner Img, which recomputes its bounding box. The
 * list order is the draw order, so selecting an image moves it to the end to bring it to the
 * front. Each Img needs a bitmap before its transform is set, and it serializes its geometry but
 * not the bitmap.
 */
package com.evmetix.funny.photo.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.evmetix.funny.photo.maker.MultiTouchController.MultiTouchObjectCanvas;
import com.evmetix.funny.photo.maker.MultiTouchController.PointInfo;
import com.evmetix.funny.photo.maker.MultiTouchController.PositionAndScale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class PhotoSortrView extends View implements MultiTouchObjectCanvas<PhotoSortrView.Img> {
	public static Context context;
	/**
	 * Bit flags tested with &; the value 1 enables rotation only, so the anisotropic bit (2) is
	 * clear and scaling stays uniform.
	 */
	private int mUIMode = UI_MODE_ROTATE;
	private static final int UI_MODE_ROTATE = 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;

	public ArrayList<Img> mImages = new ArrayList<Img>();
	public Img selectedImg;

	public MultiTouchController<Img> mMultiTouchController;

	private Paint mLinePaintTouchPointCircle = new Paint();
	private Paint mLinePaintSingleTouch = new Paint();
	private Paint mLinePaintMultiTouchCoords = new Paint();
	private Paint mLinePaintMultiTouchCenter = new Paint();
	private Paint mLinePaintCrossHairs = new Paint();
	private PointInfo currTouchPoint;

	private int mWidth;
	private int mHeight;

	public PhotoSortrView(Context context) {
		this(context, null);
		// Only this one-argument constructor stores the static context, and it does so after the
		// chained constructors have already run init.
		PhotoSortrView.context = context;
	}

	public PhotoSortrView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		mMultiTouchController = new MultiTouchController<Img>(this);
		currTouchPoint = new PointInfo();

		mLinePaintSingleTouch.setColor(Color.GREEN);
		mLinePaintSingleTouch.setStrokeWidth(5);
		mLinePaintSingleTouch.setStyle(Paint.Style.STROKE);
		mLinePaintSingleTouch.setAntiAlias(true);

		mLinePaintMultiTouchCoords.setColor(Color.RED);
		mLinePaintMultiTouchCoords.setStrokeWidth(5);
		mLinePaintMultiTouchCoords.setStyle(Paint.Style.STROKE);
		mLinePaintMultiTouchCoords.setAntiAlias(true);

		mLinePaintMultiTouchCenter.setColor(Color.YELLOW);
		mLinePaintMultiTouchCenter.setStrokeWidth(5);
		mLinePaintMultiTouchCenter.setStyle(Paint.Style.STROKE);
		mLinePaintMultiTouchCenter.setAntiAlias(true);

		mLinePaintCrossHairs.setColor(Color.BLUE);
		mLinePaintCrossHairs.setStrokeWidth(5);
		mLinePaintCrossHairs.setStyle(Paint.Style.STROKE);
		mLinePaintCrossHairs.setAntiAlias(true);

		mLinePaintTouchPointCircle.setColor(Color.YELLOW);
		mLinePaintTouchPointCircle.setStrokeWidth(5);
		mLinePaintTouchPointCircle.setStyle(Paint.Style.STROKE);
		mLinePaintTouchPointCircle.setAntiAlias(true);

	}

	/**
	 * The single image installed by setPinchWidget; it is also kept in mImages, so it is drawn and
	 * hit-tested like any other.
	 */
	private Img mPinchWidget;

	public void setPinchWidget(Bitmap PinchWidget) {
		// The list is cleared first, so size() - 1 is -1 and is clamped to 0; the new image always
		// ends up as the only element.
		mImages.clear();
		int last = mImages.size() - 1;

		if (last < 0) {
			last = 0;
		}

		mPinchWidget = new Img(PinchWidget);
		mImages.add(last, mPinchWidget);
		// The Img(Bitmap) constructor does not store the bitmap; load does, and it also sets the
		// first random scale and the bounding box.
		mImages.get(last).load(PinchWidget);

	}

	public void addImgObject() {
		Img drawable = new Img();
		mImages.add(drawable);
	}

	public void removeDrawable(Img img) {

		int size = mImages.size();

		for (int i = 0; i < size; i++) {
			// Img does not override equals, so this is an identity match; the break matters
			// because removing shrinks the list below the cached size.
			if (mImages.get(i).equals(img)) {
				mImages.get(i).unload();
				mImages.remove(img);
				break;
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		mHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}

	public void unloadImages() {

		int N = mImages.size();

		for (int i = 0; i < N; i++) {

		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw all the Images
		int N = mImages.size();

		for (int i = 0; i < N; i++) {

			Img drawable = mImages.get(i);
			drawable.draw(canvas);

		}

		// Requesting another draw from inside onDraw keeps the view redrawing continuously, not
		// only after a transform changes.
		invalidate();

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mMultiTouchController.onTouchEvent(event);
	}

	@Override
	public Img getDraggableObjectAtPoint(PointInfo touchPoint) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		// Searches from the end because later images are drawn on top, so the first hit is the
		// topmost one under the finger.
		for (int i = mImages.size() - 1; i >= 0; i--) {
			Img img = mImages.get(i);
			if (img.containsPoint(x, y))
				return img;
		}
		return null;
	}

	@Override
	public void getPositionAndScale(Img img,
			PositionAndScale objPosAndScaleOut) {
		// With mUIMode 1, (1 & 2) is 0, so this reports uniform scale enabled, anisotropic scale
		// disabled and rotation enabled; both scale values come from the single stored factor.
		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(),
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
				(img.getScaleFactor() + img.getScaleFactor()) / 2,
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
				img.getScaleFactor(), img.getScaleFactor(),
				(mUIMode & UI_MODE_ROTATE) != 0, img.getAngle());
	}

	@Override
	public boolean setPositionAndScale(Img img,
			PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);

		// The private setPos always returns true, so the view is invalidated after every update.
		boolean ok = img.setPos(newImgPosAndScale, mUIMode,
				UI_MODE_ANISOTROPIC_SCALE, touchPoint.isMultiTouch());
		if (ok)
			invalidate();

		return ok;
	}

	@Override
	public void selectObject(Img img, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);

		if (img != null) {

			// Removing and re-adding moves the image to the end of the list, so it is drawn last
			// and found first by hit-testing.
			mImages.remove(img);
			mImages.add(img);

		}
		invalidate();
	}

	@Override
	public void selectObjectOnFront(Img img, PointInfo touchPoint,
			boolean isTwoFingered) {

		currTouchPoint.set(touchPoint);

		if (img != null) {

			mImages.remove(img);
			mImages.add(img);

		}

		invalidate();

		int last = mImages.size() - 1;

		// Reads the last element; after a non-null img that is img itself. On an empty list,
		// get(-1) throws IndexOutOfBoundsException.
		selectedImg = mImages.get(last);

	}

	class Img implements Serializable {

		private static final long serialVersionUID = 1L;

		private float mCenterX = 0;
		private float mCenterY = 0;
		private float mMinX;
		private float mMinY;
		private float mMaxX;
		private float mMaxY;
		private float mScaleFactor = 1.0f;
		private float mAngle = 0.0f;
		private Bitmap mImage;
		private static final float SCREEN_MARGIN = 100;
		private int mDisplayHeight;
		private int mDisplayWidth;
		private boolean firstLoad;

		private int width;
		private int height;

		public Img() {

		}

		public Img(Bitmap image) {
			image.toString();
			firstLoad = true;
			getMetrics();
		}

		public void init(Resources res) {
			getMetrics();
			// A zero coordinate counts as unset and is replaced by the display center.
			float centerX = (mCenterX == 0) ? mDisplayWidth * 0.5f : mCenterX;
			float centerY = (mCenterY == 0) ? mDisplayHeight * 0.5f : mCenterY;
			setPos(centerX, centerY, mScaleFactor, mScaleFactor, mAngle);
		}

		public void unload() {
			mImage = null;
		}

		private void getMetrics() {
			Resources res = getResources();
			DisplayMetrics metrics = res.getDisplayMetrics();
			// Uses orientation rather than the raw metrics. With metrics of 1080x1920, portrait
			// gives width 1080 and height 1920, and landscape gives 1920 and 1080.
			mDisplayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
					.max(metrics.widthPixels, metrics.heightPixels) : Math
					.min(metrics.widthPixels, metrics.heightPixels);
			mDisplayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
					.min(metrics.widthPixels, metrics.heightPixels) : Math
					.max(metrics.widthPixels, metrics.heightPixels);
		}

		public boolean setPos(PositionAndScale newPosAndScale, int mUIMode,
				int UI_MODE_ANISOTROPIC_SCALE, boolean multiTouch) {

			float newXOff = newPosAndScale.getXOff();
			float newYOff = newPosAndScale.getYOff();

			// During a multi-touch gesture the center stays where it is, so a pinch only scales
			// and rotates the image.
			if (multiTouch) {
				newXOff = this.mCenterX;
				newYOff = this.mCenterY;
			}

			return setPos(
					newXOff,
					newYOff,
					((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0) ? newPosAndScale
							.getScaleX() : newPosAndScale.getScale(),
					((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0) ? newPosAndScale
							.getScaleY() : newPosAndScale.getScale(),
					newPosAndScale.getAngle());
		}

		private boolean setPos(float centerX, float centerY, float scaleX,
				float scaleY, float angle) {
			// mImage must already be set, or this throws. The halving is integer division first: a
			// 301-pixel-wide bitmap at scaleX 2 gives ws = 150 * 2 = 300, a box 600 wide.
			final float ws = (mImage.getWidth() / 2) * scaleX;
			final float hs = (mImage.getHeight() / 2) * scaleY;
			this.mCenterX = centerX;
			this.mCenterY = centerY;
			// Only scaleX is kept; scaleY affects the vertical bounds but is not stored.
			this.mScaleFactor = scaleX;
			this.mAngle = angle;

			this.mMinX = this.mCenterX - ws;
			this.mMinY = this.mCenterY - hs;
			this.mMaxX = this.mCenterX + ws;
			this.mMaxY = this.mCenterY + hs;

			return true;
		}

		public boolean containsPoint(float x, float y) {
			// TODO - test rotated rect
			return (x >= mMinX && x <= mMaxX && y >= mMinY && y <= mMaxY);
		}

		private void readObject(ObjectInputStream stream)
				throws IOException, ClassNotFoundException {
			// Must read in exactly the order writeObject writes: four ints, then eight floats.
			this.width = stream.readInt();
			this.height = stream.readInt();
			this.mDisplayWidth = stream.readInt();
			this.mDisplayHeight = stream.readInt();
			this.mCenterX = stream.readFloat();
			this.mCenterY = stream.readFloat();
			this.mScaleFactor = stream.readFloat();
			this.mAngle = stream.readFloat();
			this.mMinX = stream.readFloat();
			this.mMinY = stream.readFloat();
			this.mMaxX = stream.readFloat();
			this.mMaxY = stream.readFloat();
		}

		private void writeObject(ObjectOutputStream stream)
				throws IOException {
			// The bitmap is not written, so a deserialized Img has a null mImage, and draw skips
			// it until a bitmap is set.
			stream.writeInt(this.width);
			stream.writeInt(this.height);
			stream.writeInt(this.mDisplayWidth);
			stream.writeInt(this.mDisplayHeight);
			stream.writeFloat(this.mCenterX);
			stream.writeFloat(this.mCenterY);
			stream.writeFloat(this.mScaleFactor);
			stream.writeFloat(this.mAngle);
			stream.writeFloat(this.mMinX);
			stream.writeFloat(this.mMinY);
			stream.writeFloat(this.mMaxX);
			stream.writeFloat(this.mMaxY);
		}

		public void draw(Canvas canvas) {
			Paint paint = new Paint();

			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			// The box midpoint equals the stored center, because setPos builds the box
			// symmetrically around it.
			float cx = (mMaxX + mMinX) / 2;
			float cy = (mMaxY + mMinY) / 2;

			canvas.save();
			canvas.translate(cx, cy);
			// The angle is held in radians and Canvas.rotate takes degrees; for example, π/2
			// becomes 90.
			canvas.rotate((mAngle * 180.0f / (float) Math.PI));
			canvas.translate(-cx, -cy);

			// Restores before returning so that the save above stays paired even when there is no
			// bitmap to draw.
			if (mImage == null) {
				canvas.restore();
				return;
			}

			Rect src = new Rect(0, 0, mImage.getWidth(), mImage.getHeight());
			// The float bounds are truncated to ints for the destination rectangle, and the source
			// bitmap is stretched to fill it.
			Rect dst = new Rect((int) mMinX, (int) mMinY, (int) mMaxX,
					(int) mMaxY);

			canvas.drawBitmap(mImage, src, dst, null);

			canvas.restore();

		}

		public void load(Bitmap image) {
			getMetrics();
			setImage(image);
			final float scale;
			final float angle;
			width = image.getWidth();
			height = image.getHeight();
			if (firstLoad) {
				// Scale is (largest display side / largest image side) * random * 0.3 + 0.2. For a
				// 1920 display and a 960 image the ratio is 2, giving a scale in [0.2, 0.8).
				scale = (float) ((float) Math.max(mDisplayWidth, mDisplayHeight)
						/ Math.max(width, height) * Math.random() * 0.30 + .2);
				angle = 0.0f;
				firstLoad = false;
			} else {
				scale = this.mScaleFactor;
				angle = this.mAngle;
			}
			// Every load places the center at (150, 150). Loads after the first keep the current
			// scale and angle.
			setPos(150, 150, scale, scale, angle);

		}

		public void loadObject(Img object) {

			// Copies geometry only: the bitmap and firstLoad stay as they were on this instance.
			this.width = object.width;
			this.height = object.height;
			this.mDisplayWidth = object.mDisplayWidth;
			this.mDisplayHeight = object.mDisplayHeight;
			this.mCenterX = object.mCenterX;
			this.mCenterY = object.mCenterY;
			this.mScaleFactor = object.mScaleFactor;
			this.mAngle = object.mAngle;
			this.mMinX = object.mMinX;
			this.mMinY = object.mMinY;
			this.mMaxX = object.mMaxX;
			this.mMaxY = object.mMaxY;

		}

		public void setCenterX(float mCenterX) {
			this.mCenterX = mCenterX;
		}

		public float getCenterX() {
			return mCenterX;
		}

		public float getCenterY() {
			return mCenterY;
		}

		public void setCenterY(float mCenterY) {
			this.mCenterY = mCenterY;
		}

		public float getScaleFactor() {
			return mScaleFactor;
		}

		public void setScaleFactor(float mScaleFactor) {
			this.mScaleFactor = mScaleFactor;
		}

		public float getAngle() {
			return mAngle;
		}

		public void setAngle(float mAngle) {
			this.mAngle = mAngle;
		}

		public float getMinX() {
			return mMinX;
		}

		public float getMaxX() {
			return mMaxX;
		}

		public float getMinY() {
			return mMinY;
		}

		public float getMaxY() {
			return mMaxY;
		}

		public Bitmap getImage() {
			return mImage;
		}

		public void setImage(Bitmap mImage) {
			this.mImage = mImage;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

	}

}
