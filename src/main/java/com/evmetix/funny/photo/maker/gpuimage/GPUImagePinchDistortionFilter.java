/*
 * Pinches a circular region of the image toward a centre point in a single shader pass. Radius,
 * scale and centre are stored in fields so they can be set before the GL program exists; onInit
 * looks up the uniform locations, onInitialized then pushes the stored values, and
 * onOutputSizeChanged supplies the aspect ratio that keeps the region round on non-square outputs.
 */
package com.evmetix.funny.photo.maker.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImagePinchDistortionFilter extends GPUImageFilter {
    /**
     * The distance test uses y remapped as y * aspectRatio + 0.5 - 0.5 * aspectRatio, but sampling
     * uses the raw coordinate. With the defaults radius 0.25 and scale 0.5, a pixel at the centre
     * samples 1.5 times farther out, one at distance 0.125 samples 1.25 times farther, and pixels
     * at or beyond the radius are unchanged, so content inside the circle looks shrunk toward the
     * centre.
     */
    public static final String PINCH_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform vec2 center;\n" +
            "uniform float radius;\n" +
            "uniform float scale;\n" +
            "uniform float aspectRatio;\n" +

            "void main(){\n" +
            "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
            "   highp float dist = distance(center, textureCoordinateToUse);\n" +
            "   textureCoordinateToUse = textureCoordinate;\n" +

            "   if (dist < radius) {\n" +
            "     textureCoordinateToUse -= center;\n" +
            "     highp float percent = 1.0 + (radius - dist) / radius * scale;\n" +
            "     textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "     textureCoordinateToUse += center;\n" +
            "   }\n" +
            "   gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse);\n" +
            "}\n";

    private float mRadius;
    private float mScale;
    private PointF mCenter;
    private int mRadiusLocation;
    private int mScaleLocation;
    private int mCenterLocation;
    private float mAspectRatio;
    private int mAspectRatioLocation;

    public GPUImagePinchDistortionFilter() {
        this(0.25f, 0.5f, new PointF(0.5f, 0.5f));
    }

    public GPUImagePinchDistortionFilter(float radius, float scale,
                                         final PointF center) {
        super(NO_FILTER_VERTEX_SHADER, PINCH_FRAGMENT_SHADER);
        mRadius = radius;
        mScale = scale;
        mCenter = center;
    }

    private void setAspectRatio(final float aspectRatio) {
        mAspectRatio = aspectRatio;
        setFloat(mAspectRatioLocation, mAspectRatio);
    }

    @Override
    public void onInit() {
        super.onInit();
        mScaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        mRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        mCenterLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        mAspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setRadius(mRadius);
        setScale(mScale);
        setCenter(mCenter);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Height over width in float: a 1000 x 500 output gives 0.5, so the shader maps y 0..1 to
        // 0.25..0.75 and a vertical step counts half as much distance as a horizontal one.
        mAspectRatio = (float) height / width;
        setAspectRatio(mAspectRatio);
        super.onOutputSizeChanged(width, height);
    }

    public void setCenter(final PointF center) {
        mCenter = center;
        setPoint(mCenterLocation, mCenter);
    }

    public void setRadius(final float radius) {
        mRadius = radius;
        setFloat(mRadiusLocation, mRadius);
    }

    public void setScale(final float scale) {
        mScale = scale;
        setFloat(mScaleLocation, mScale);
    }

}
