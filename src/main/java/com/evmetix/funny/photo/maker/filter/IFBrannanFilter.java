/*
 * Two filters in order: half-strength sepia first, then contrast raised to 1.4 times, so the
 * contrast acts on the toned colours.
 */
package com.evmetix.funny.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Brannan: high-contrast, sepia-ish. */
public class IFBrannanFilter extends GPUImageFilterGroup {

    /**
     * The Context is not read.
     */
    public IFBrannanFilter(Context context) {
        addFilter(new GPUImageSepiaToneFilter(0.5f));
        addFilter(new GPUImageContrastFilter(1.4f));
    }
}
