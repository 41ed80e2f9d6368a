/*
 * Applies a contrast pass and then two bulges placed either side of the centre at mid-height,
 * rendered in list order by GPUImageFilterGroup. setLineSize forwards only to a 3x3 sampling
 * filter at index 1.
 */
package com.evmetix.funny.photo.maker.gpuimage;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageCheeksFilter extends GPUImageFilterGroup {

    public GPUImageCheeksFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(3);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // The centres at x 0.35 and 0.65 sit 0.15 either side of the middle. Both bulges share
        // scale 0.48, but the right one uses radius 0.23 against 0.2 here, so the two swellings
        // differ slightly in size.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(0.2f, .48000002f, new PointF(0.35f, 0.5f));
        filters.add(bulgeDistortionFilter1);

        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(0.23f, .48000002f, new PointF(0.65f, 0.5f));
        filters.add(bulgeDistortionFilter2);

        return filters;
    }

    /**
     * Acts only when the entry at index 1 is a 3x3 texture sampling filter; for any other filter
     * type the call does nothing.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }
}
