/*
 * Converts to grayscale first, then raises contrast 1.1 times, so the contrast works on the grey
 * values.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** Inkwell: black and white. */
public class IFInkwellFilter extends GPUImageFilterGroup {

    public IFInkwellFilter(Context context) {
        addFilter(new GPUImageGrayscaleFilter());
        // A contrast of 1.0 would leave the grey image as it is.
        addFilter(new GPUImageContrastFilter(1.1f));
    }
}
