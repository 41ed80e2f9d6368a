/*
 * Stacks three GPUImage filters, applied in the order added: contrast cut to 0.85 of normal,
 * brightness raised by 0.05, then red times 1.1, green 0.95 and blue 1.05.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** 1977: pinkish, faded colours. */
public class IF1977Filter extends GPUImageFilterGroup {

    /**
     * The Context is not read.
     */
    public IF1977Filter(Context context) {
        addFilter(new GPUImageContrastFilter(0.85f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageRGBFilter(1.1f, 0.95f, 1.05f));
    }
}
