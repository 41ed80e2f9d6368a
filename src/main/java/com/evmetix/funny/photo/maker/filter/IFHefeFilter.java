/*
 * Raises saturation to 1.3 and contrast to 1.15, warms with red 1.08 and blue 0.9, then adds a
 * black vignette; the order is the order of addFilter.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Hefe: saturated and warm, with a vignette. */
public class IFHefeFilter extends GPUImageFilterGroup {

    public IFHefeFilter(Context context) {
        addFilter(new GPUImageSaturationFilter(1.3f));
        addFilter(new GPUImageContrastFilter(1.15f));
        addFilter(new GPUImageRGBFilter(1.08f, 1.0f, 0.9f));
        // The vignette is last, so its dark edges are not boosted by the contrast step.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.3f, 0.8f));
    }
}
