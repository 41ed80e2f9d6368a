/*
 * Gives a picture a golden cast in three passes, run in the order added: exposure +0.2 multiplies
 * the light by about 1.15 (2^0.2), contrast eases to 0.9, then blue is cut to 0.9 while red and
 * green rise slightly.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Rise: a soft golden glow. */
public class IFRiseFilter extends GPUImageFilterGroup {

    public IFRiseFilter(Context context) {
        addFilter(new GPUImageExposureFilter(0.2f));
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageRGBFilter(1.08f, 1.04f, 0.9f));
    }
}
