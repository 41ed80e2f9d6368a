/*
 * Darkens and mutes a picture in four passes, run in the order added: exposure -0.3 scales the
 * light by about 0.81 (2^-0.3), saturation is halved, and green and blue are trimmed to 0.85 and
 * 0.95. A black vignette closes in last.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Sutro: dark, desaturated purple-brown, with a vignette. */
public class IFSutroFilter extends GPUImageFilterGroup {

    public IFSutroFilter(Context context) {
        addFilter(new GPUImageExposureFilter(-0.3f));
        addFilter(new GPUImageSaturationFilter(0.5f));
        addFilter(new GPUImageRGBFilter(1.0f, 0.85f, 0.95f));
        // Starting at 0.25 and complete at 0.75, this vignette is tighter than the ones in Sierra,
        // Toaster or Xp roll.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.25f, 0.75f));
    }
}
