/*
 * Washes out a picture in four passes, run in the order added: brightness rises by 0.1 before
 * contrast drops to 0.8 and saturation to 0.85. Red and green then gain 5% while blue falls to
 * 0.8, which leaves a yellow cast.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** Walden: yellowish and washed out. */
public class IFWaldenFilter extends GPUImageFilterGroup {

    public IFWaldenFilter(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(new GPUImageContrastFilter(0.8f));
        addFilter(new GPUImageSaturationFilter(0.85f));
        addFilter(new GPUImageRGBFilter(1.05f, 1.05f, 0.8f));
    }
}
