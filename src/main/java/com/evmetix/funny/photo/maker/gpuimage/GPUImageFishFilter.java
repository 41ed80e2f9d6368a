/*
 * Runs a contrast pass and then the same bulge twice in a filter group, so the distortion
 * compounds at one point. setLineSize reaches index 1 only if it is a 3x3 texture sampling filter.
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

public class GPUImageFishFilter extends GPUImageFilterGroup {

    public GPUImageFishFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(3);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // Both bulges share radius 0.31, scale 0.42 and centre (0.5, 0.3). Stacking them applies
        // the swelling to an already swollen image, so the area round that point grows more than a
        // single pass would give.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter = new GPUImageBulgeDistortionFilter(0.31f, 0.42000002f, new PointF(0.5f, 0.3f));
        filters.add(bulgeDistortionFilter);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(0.31f, 0.42000002f, new PointF(0.5f, 0.3f));
        filters.add(bulgeDistortionFilter2);
        return filters;
    }

    /**
     * Acts only when index 1 holds a 3x3 texture sampling filter.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }
}
