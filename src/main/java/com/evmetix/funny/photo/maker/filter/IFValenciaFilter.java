/*
 * Warms and fades a picture in three passes, run in the order added: contrast eases to 0.9,
 * brightness rises by 0.05, then red gains 8% and blue loses 10% while green stays unchanged.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Valencia: warm and faded. */
public class IFValenciaFilter extends GPUImageFilterGroup {

    public IFValenciaFilter(Context context) {
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageRGBFilter(1.08f, 1.0f, 0.9f));
    }
}
