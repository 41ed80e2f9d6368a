/*
 * Runs a contrast pass followed by four identical pinch distortions, one per quadrant, each
 * feeding the next through the filter group. setLineSize forwards to index 1 only when that entry
 * is a 3x3 texture sampling filter.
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

public class GPUImageForeheadFilter extends GPUImageFilterGroup {
    public GPUImageForeheadFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(5);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // The pinches use radius 0.36 and scale −0.216 and sit at (0.25, 0.25), (0.75, 0.25),
        // (0.25, 0.75) and (0.75, 0.75). Adjacent centres are 0.5 apart, less than twice the
        // radius (0.72), so the circles overlap near the middle and several passes compound there.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(0.36f, -.21600002f, new PointF(0.25f, 0.25f));
        filters.add(bulgeDistortionFilter1);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(0.36f, -.21600002f, new PointF(0.75f, 0.25f));
        filters.add(bulgeDistortionFilter2);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter3 = new GPUImageBulgeDistortionFilter(0.36f, -.21600002f, new PointF(0.25f, 0.75f));
        filters.add(bulgeDistortionFilter3);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter4 = new GPUImageBulgeDistortionFilter(0.36f, -.21600002f, new PointF(0.75f, 0.75f));
        filters.add(bulgeDistortionFilter4);

        return filters;
    }

    /**
     * Changes nothing unless the filter at index 1 is a 3x3 texture sampling filter.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }
}
