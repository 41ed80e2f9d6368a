/*
 * Warms a picture in three GPU passes, run in the order they are added: white balance, then
 * per-channel gains that lift red and cut blue, then extra saturation.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Lord Kelvin: strong orange warmth. */
public class IFLordKelvinFilter extends GPUImageFilterGroup {

    public IFLordKelvinFilter(Context context) {
        // 7000 sits above the library's neutral 5000, which pushes the colours toward orange.
        addFilter(new GPUImageWhiteBalanceFilter(7000f, 0f));
        addFilter(new GPUImageRGBFilter(1.15f, 1.0f, 0.8f));
        addFilter(new GPUImageSaturationFilter(1.2f));
    }
}
