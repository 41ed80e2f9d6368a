/*
 * Raises saturation 1.5 times and contrast 1.4 times, then darkens the edges with a black vignette
 * centred on the picture, applied in that order.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Lomo: saturated, high contrast, with a strong vignette. */
public class IFLomoFilter extends GPUImageFilterGroup {

    public IFLomoFilter(Context context) {
        addFilter(new GPUImageSaturationFilter(1.5f));
        addFilter(new GPUImageContrastFilter(1.4f));
        // The fade starts at 0.2 and is full at 0.7, nearer the centre than the other filters'
        // vignettes.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.2f, 0.7f));
    }
}
