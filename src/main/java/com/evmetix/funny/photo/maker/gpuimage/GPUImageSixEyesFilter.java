/*
 * Repeats a horizontal strip through the middle of the image by remapping only the y texture
 * coordinate in the fragment shader, while x and color pass through. Offset and direction are held
 * in fields and pushed in onInitialized, after onInit has looked up their uniform locations.
 */
package com.evmetix.funny.photo.maker.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageSixEyesFilter extends GPUImageFilter {
	public static final int DIRECTION_HORIZONTAL = 1;
	public static final int DIRECTION_VERTICAL = 2;

	/**
	 * Rows below 0.375 and from 0.625 up are kept. Between them the strip is rebuilt: 0.375 to 0.5
	 * shows source rows 0.375 to 0.625 squeezed to half height, 0.5 to 0.5625 shows rows 0.625
	 * back down to 0.5, and 0.5625 to 0.625 shows rows 0.5 to 0.625; at y = 0.5 both neighbouring
	 * formulas give 0.625, so the seams are continuous.
	 */
	public static final String SIX_EYES_FRAGMENT_SHADER = "" + "precision mediump float;\n"
			+ "uniform sampler2D inputImageTexture;\n" + "varying vec2 textureCoordinate;\n"
			+ "uniform vec2 center;\n" + "uniform vec2 center2;\n" + "uniform float radius;\n"
			+ "uniform float aspectRatio;\n" + "uniform float offset;\n" + "void main(){\n"
			+ "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n"
			+ "   highp float dist = distance(center, textureCoordinateToUse);\n"
			+ "   textureCoordinateToUse = textureCoordinate;\n"
			+ "   if (textureCoordinateToUse.y < 0.375) {\n" + "     textureCoordinateToUse.y = textureCoordinateToUse.y;\n"
			+ "   } else if (textureCoordinateToUse.y < 0.5) {\n"
			+ "     textureCoordinateToUse.y = textureCoordinateToUse.y * 2.0 - 0.375;\n"
			+ "   } else if (textureCoordinateToUse.y < 0.5625) {\n"
			+ "     textureCoordinateToUse.y = textureCoordinateToUse.y * -2.0 + 1.625;\n"
			+ "   } else if (textureCoordinateToUse.y < 0.625) {\n"
			+ "     textureCoordinateToUse.y = textureCoordinateToUse.y * 2.0 - 0.625;\n" + "   } else {\n"
			+ "     textureCoordinateToUse.y = textureCoordinateToUse.y;\n" + "   }\n"
			+ "   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n"
			+ "   gl_FragColor = outputColor;\n" + "}\n";

	private int mDirectionLocation;
	private float mOffset;
	private int mOffsetLocation;
	private int mDirection;

	public GPUImageSixEyesFilter() {
		this(DIRECTION_HORIZONTAL, 0.5f);
	}

	/**
	 * The direction is not checked here; an unsupported value throws IllegalArgumentException
	 * later, when onInitialized calls setDirection.
	 */
	public GPUImageSixEyesFilter(final int direction, final float offset) {
		super(NO_FILTER_VERTEX_SHADER, SIX_EYES_FRAGMENT_SHADER);
		mOffset = offset;
		mDirection = direction;
	}

	@Override
	public void onInit() {
		super.onInit();
		mOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "offset");
		mDirectionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setDirection(mDirection);
		setOffset(mOffset);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
	}

	public void setDirection(final int direction) {
		if (direction != DIRECTION_HORIZONTAL && direction != DIRECTION_VERTICAL) {
			throw new IllegalArgumentException("direction must be horizontal or vertical");
		}
		mDirection = direction;
		setInteger(mDirectionLocation, mDirection);
	}

	public void setOffset(final float offset) {
		mOffset = offset;
		setFloat(mOffsetLocation, mOffset);
	}
}
