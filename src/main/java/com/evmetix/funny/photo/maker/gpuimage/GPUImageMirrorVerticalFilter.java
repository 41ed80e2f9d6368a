package com.evmetix.funny.photo.maker.gpuimage;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Contrast filter (1.0, no change) followed by a GPUImageMirrorFilter built with DIRECTION_VERTICAL.
 * It is otherwise identical to the horizontal and Vertical2 groups.
 */
public class GPUImageMirrorVerticalFilter extends GPUImageFilterGroup {

    public GPUImageMirrorVerticalFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(
                2);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(
                1.0f);
        filters.add(contrastFilter);

        GPUImageMirrorFilter mirrorFilter = new GPUImageMirrorFilter(
                GPUImageMirrorFilter.DIRECTION_VERTICAL);
        filters.add(mirrorFilter);

        return filters;
    }

    /**
     * Sets the line size only if the filter at index 1 is a 3x3 sampling filter. Here it is the
     * mirror filter, which has no line size, so the call changes nothing.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter) getFilters().get(1))
                .setLineSize(size);
    }

}
