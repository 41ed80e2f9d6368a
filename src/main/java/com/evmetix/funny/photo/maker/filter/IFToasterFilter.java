/*
 * Gives a picture a burnt-orange look in three passes, run in the order added: red is scaled by
 * 1.2 and blue by 0.75, contrast then rises to 1.2, and last a vignette darkens the edges toward
 * the colour {0.25, 0.1, 0} instead of black.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Toaster: burnt orange, with a vignette. */
public class IFToasterFilter extends GPUImageFilterGroup {

    public IFToasterFilter(Context context) {
        addFilter(new GPUImageRGBFilter(1.2f, 0.95f, 0.75f));
        addFilter(new GPUImageContrastFilter(1.2f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.25f, 0.1f, 0f}, 0.3f, 0.8f));
    }
}
