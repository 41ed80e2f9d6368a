/*
 * In order: brightness plus 0.08, contrast 1.1 times, then a channel scale that cuts red to 0.92
 * and lifts blue to 1.12, keeping green.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Hudson: cool and bright. */
public class IFHudsonFilter extends GPUImageFilterGroup {

    /**
     * The Context is not read.
     */
    public IFHudsonFilter(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.08f));
        addFilter(new GPUImageContrastFilter(1.1f));
        addFilter(new GPUImageRGBFilter(0.92f, 1.0f, 1.12f));
    }
}
