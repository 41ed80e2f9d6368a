/*
 * Runs a contrast pass and then two large bulges side by side on the horizontal mid line, rendered
 * in order through the filter group. setLineSize targets index 1 and acts only on a 3x3 texture
 * sampling filter.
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

public class GPUImageLongerFilter extends GPUImageFilterGroup {
    public GPUImageLongerFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(3);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // The two bulges use radius 0.46 and scale 0.392 at x 0.25 and 0.75. With centres 0.5
        // apart, their circles overlap across the middle column, so the second pass moves pixels
        // the first has already moved.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(0.46f, .392f, new PointF(0.25f,0.5f));
        filters.add(bulgeDistortionFilter1);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(0.46f, .392f, new PointF(0.75f,0.5f));
        filters.add(bulgeDistortionFilter2);


        return filters;
    }

    /**
     * Has an effect only if index 1 holds a 3x3 texture sampling filter.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }
}
