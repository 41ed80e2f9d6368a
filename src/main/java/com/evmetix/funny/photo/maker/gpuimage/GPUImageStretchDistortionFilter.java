/*
 * Magnifies the area around a centre point along each axis separately in one shader pass, leaving
 * the outer image in place. The centre is kept in a field and sent to the shader in onInitialized,
 * once onInit has found the uniform location.
 */
package com.evmetix.funny.photo.maker.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageStretchDistortionFilter extends  GPUImageFilter{
	/**
	 * Coordinates are mapped to -1..1 and measured from the centre per axis; an axis distance n
	 * becomes 0.5n + 0.5 * smoothstep(0.25, 0.5, n) * n. So n = 0.2 samples from 0.1 (twice
	 * magnified), n = 0.375 samples from about 0.281, and from n = 0.5, a quarter of the texture
	 * width, on nothing changes.
	 */
	public static final String STRETCH_FRAGMENT_SHADER = ""
			+ "precision mediump float;\n" + "uniform sampler2D inputImageTexture;\n"
			+ "varying vec2 textureCoordinate;\n" + "uniform vec2 center;\n" + "void main(){\n"
			+ "\thighp vec2 normCoord = 2.0 * textureCoordinate - 1.0;\n"
			+ "\thighp vec2 normCenter = 2.0 * center - 1.0;\n" + "\tnormCoord -= normCenter;\n"
			+ "\tmediump vec2 s = sign(normCoord);\n" + "\tnormCoord = abs(normCoord);\n"
			+ "\tnormCoord = 0.5 * normCoord + 0.5 * smoothstep(0.25, 0.5, normCoord) * normCoord;\n"
			+ "\tnormCoord = s * normCoord;\n" + "\tnormCoord += normCenter;\n"
			+ "\tmediump vec2 textureCoordinateToUse = normCoord / 2.0 + 0.5;\n"
			+ "\tgl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n" + "}\n";

	private float mAspectRatio;
	private PointF mCenter;
	private int mCenterLocation;
	private int mAspectRatioLocation;

	public GPUImageStretchDistortionFilter() {
		this(new PointF(0.5f, 0.5f));
	}

	public GPUImageStretchDistortionFilter(final PointF center) {
		super(NO_FILTER_VERTEX_SHADER, STRETCH_FRAGMENT_SHADER);
		mCenter = center;
	}

	private void setAspectRatio(final float aspectRatio) {
		mAspectRatio = aspectRatio;
		setFloat(mAspectRatioLocation, mAspectRatio);
	}

	@Override
	public void onInit() {
		super.onInit();
		mCenterLocation = GLES20.glGetUniformLocation(getProgram(), "center");
		mAspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setCenter(mCenter);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		mAspectRatio = (float) height / width;
		setAspectRatio(mAspectRatio);
		super.onOutputSizeChanged(width, height);
	}

	public void setCenter(final PointF center) {
		mCenter = center;
		setPoint(mCenterLocation, mCenter);
	}

}
