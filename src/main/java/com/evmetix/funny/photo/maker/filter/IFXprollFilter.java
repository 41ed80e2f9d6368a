/*
 * Hardens a picture in four passes, run in the order added: contrast rises to 1.4 and saturation
 * to 1.2, blue is cut to 0.85 for a yellow tint, and last a black vignette running from 0.3 to
 * 0.75 around the centre darkens the edges.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Xp roll (X-Pro II): high contrast, yellow-green cast, with a vignette. */
public class IFXprollFilter extends GPUImageFilterGroup {

    public IFXprollFilter(Context context) {
        addFilter(new GPUImageContrastFilter(1.4f));
        addFilter(new GPUImageSaturationFilter(1.2f));
        addFilter(new GPUImageRGBFilter(1.05f, 1.0f, 0.85f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.3f, 0.75f));
    }
}
