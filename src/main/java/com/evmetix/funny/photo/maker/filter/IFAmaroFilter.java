/*
 * Applies, in the order added, a 0.08 brightness lift, saturation at 1.1 times and a channel scale
 * boosting red and cutting blue. A black vignette centred on the picture comes last.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Amaro: brightened, warm, with a vignette. */
public class IFAmaroFilter extends GPUImageFilterGroup {

    public IFAmaroFilter(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.08f));
        addFilter(new GPUImageSaturationFilter(1.1f));
        addFilter(new GPUImageRGBFilter(1.08f, 1.02f, 0.92f));
        // Darkening starts 0.35 from the centre and is full by 0.85, in texture units.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.35f, 0.85f));
    }
}
