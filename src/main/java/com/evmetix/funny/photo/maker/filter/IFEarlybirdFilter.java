/*
 * Lowers contrast to 0.9 and saturation to 0.85, warms by scaling red 1.1 and blue 0.85, then
 * darkens the edges with a black vignette, in that order.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Earlybird: warm and faded, with a vignette. */
public class IFEarlybirdFilter extends GPUImageFilterGroup {

    public IFEarlybirdFilter(Context context) {
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageSaturationFilter(0.85f));
        addFilter(new GPUImageRGBFilter(1.1f, 1.0f, 0.85f));
        // The fade runs from 0.3 to full darkness at 0.8 from the centre.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.3f, 0.8f));
    }
}
