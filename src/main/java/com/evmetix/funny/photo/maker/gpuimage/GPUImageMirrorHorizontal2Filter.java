/*
 * Runs a contrast pass at 1.0, which keeps colours as they are, followed by a GPUImageMirrorFilter
 * in DIRECTION_HORIZONTAL_TWO mode. setLineSize targets index 1, which here is the mirror filter,
 * and acts only if that entry is a 3x3 texture sampling filter.
 */
package com.evmetix.funny.photo.maker.gpuimage;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageMirrorHorizontal2Filter extends GPUImageFilterGroup {

    public GPUImageMirrorHorizontal2Filter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {

        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(2);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // Mode 3 shifts y into the middle half of the height (0.25–0.75) and mirrors the two x
        // halves against each other, so it yields the shader's four-quadrant layout.
        GPUImageMirrorFilter horizontalMirrorFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_HORIZONTAL_TWO);
        filters.add(horizontalMirrorFilter);

        return filters;
    }

    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }
}
