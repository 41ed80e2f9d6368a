/*
 * Softens a picture in four passes, run in the order added: contrast and saturation both fall to
 * 0.8 of normal and brightness rises by 0.05. A black vignette is drawn last, so the earlier
 * passes do not fade the darkened edges.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Sierra: faded and soft, with a vignette. */
public class IFSierraFilter extends GPUImageFilterGroup {

    public IFSierraFilter(Context context) {
        addFilter(new GPUImageContrastFilter(0.8f));
        addFilter(new GPUImageSaturationFilter(0.8f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        // Darkening starts at distance 0.35 from the centre (0.5, 0.5) and is complete at 0.85.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.35f, 0.85f));
    }
}
