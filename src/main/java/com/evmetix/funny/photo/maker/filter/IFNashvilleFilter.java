/*
 * Fades and tints a picture in three passes, run in the order added: contrast drops to 0.85 of
 * normal, brightness rises by 0.05, then red is scaled up 15% while green and blue are scaled
 * down.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Nashville: pink-peach, warm and faded. */
public class IFNashvilleFilter extends GPUImageFilterGroup {

    public IFNashvilleFilter(Context context) {
        addFilter(new GPUImageContrastFilter(0.85f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageRGBFilter(1.15f, 0.98f, 0.92f));
    }
}
