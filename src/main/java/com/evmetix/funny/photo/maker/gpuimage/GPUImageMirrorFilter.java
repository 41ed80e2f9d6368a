/*
 * A single fragment-shader filter that remaps texture coordinates so parts of the image repeat,
 * mirrored; an integer direction selects one of four layouts. The constructor stores the
 * direction, onInit looks up the shader's direction uniform once the program is built, and
 * onInitialized pushes the stored value into it. Later calls to setDirection update both the field
 * and the uniform.
 */
package com.evmetix.funny.photo.maker.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageMirrorFilter extends GPUImageFilter {

	/**
	 * These values must match the integer cases tested in the shader's main. Any other value
	 * matches no case, so the coordinates stay as they are and the image passes through unchanged.
	 */
	public final static int DIRECTION_HORIZONTAL = 1;
	public final static int DIRECTION_VERTICAL = 2;
	public final static int DIRECTION_HORIZONTAL_TWO = 3;
	public final static int DIRECTION_VERTICAL_TWO = 4;

    /**
     * Case 1 keeps the right half and maps any x up to 0.5 to 1−x, so x 0.2 samples 0.8, and case
     * 2 does the same along y. Case 3 moves y into the middle band (minus 0.25 above 0.5, plus
     * 0.25 otherwise) and flips x where x>0.5 with y≤0.5 and where x≤0.5 with y>0.5, so (0.2, 0.1)
     * and (0.8, 0.1) both sample (0.2, 0.35). Case 4 cuts y into quarter strips drawn from
     * 0.25–0.75 and flips every other strip, so y 0.1 samples 0.35 and y 0.4 samples 0.75−0.4 =
     * 0.35.
     */
    public static final String MIRROR_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +

            "uniform vec2 center;\n" +
            "uniform float radius;\n" +
            "uniform float scale;\n" +
            "uniform float aspectRatio;\n" +

            "uniform int direction;\n" +
            "void main(){\n" +
            "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
            "   highp float dist = distance(center, textureCoordinateToUse);\n" +
            "   textureCoordinateToUse = textureCoordinate;\n" +

            "   if (direction == 1) {\n" +
            "       if (textureCoordinateToUse.x > 0.5) {\n" +
            "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
            "       } else {\n" +
            "           textureCoordinateToUse.x =  1.0 - textureCoordinateToUse.x;\n" +
            "       }\n" +
            "   } else if (direction == 2) {\n" +

            "       if (textureCoordinateToUse.y > 0.5) {\n" +
            "           textureCoordinateToUse.y = textureCoordinateToUse.y;\n" +
            "       } else {\n" +
            "           textureCoordinateToUse.y =  1.0 - textureCoordinateToUse.y;\n" +
            "       }\n" +
            "   } else if (direction == 3) {\n" +
            "       if (textureCoordinateToUse.x > 0.5) {\n" +
            "           if (textureCoordinateToUse.y > 0.5) {\n" +
            "               textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
            "               textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n" +
            "           } else {\n" +
            "               textureCoordinateToUse.x = 1.0 - textureCoordinateToUse.x;\n" +
            "               textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n" +
            "           }\n" +
            "       } else {\n" +
            "           if (textureCoordinateToUse.y > 0.5) {\n" + // left bottom
            "               textureCoordinateToUse.x = 1.0 - textureCoordinateToUse.x;\n" +
            "               textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n" +
            "           } else {\n" +
            "               textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
            "               textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n" +
            "           }\n" +
            "       }\n" +
            "   } else if (direction == 4) {\n" + // vertical split 4
            "       if (textureCoordinateToUse.y < 0.25) {\n" +   // split first
            "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
            "           textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n" +
            "       } else if (textureCoordinateToUse.y < 0.50) {\n" + // split second
            "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
            "           textureCoordinateToUse.y = textureCoordinateToUse.y * -1.0 + 0.75;\n" +
            "       } else if (textureCoordinateToUse.y < 0.75) {\n" + // split third
            "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
            "           textureCoordinateToUse.y = textureCoordinateToUse.y * -1.0 + 1.25;\n" +
            "       } else {\n" + // split four
            "           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
            "           textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n" +
            "       }\n" +
            "   }\n" +

            "   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n" +
            "   gl_FragColor = outputColor;\n" +
            "}\n";

	/**
	 * Last requested direction, kept so it can be re-sent once the uniform location is known.
	 */
	private int mDirection;
	/**
	 * Handle of the "direction" uniform, valid only after onInit has run against the linked
	 * program.
	 */
	private int mDirectionLocation;

	public GPUImageMirrorFilter() {
		this(DIRECTION_HORIZONTAL);
	}

	public GPUImageMirrorFilter(int direction) {
		super(NO_FILTER_VERTEX_SHADER, MIRROR_FRAGMENT_SHADER);
		mDirection = direction;
	}

	@Override
	public void onInit() {
		super.onInit();
		// Must follow super.onInit so that getProgram returns the built program.
		mDirectionLocation = GLES20.glGetUniformLocation( getProgram(), "direction");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
        // Re-applies the direction given to the constructor, because the uniform location was
        // unknown when that value was stored.
        setDirection(mDirection);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
	}

	/**
	 * Stores the value and passes it to the shader through setInteger using the current uniform
	 * location; values outside 1–4 match no shader case.
	 */
	public void setDirection(final int direction) {
		mDirection = direction;
		setInteger(mDirectionLocation, direction );
	}
}
