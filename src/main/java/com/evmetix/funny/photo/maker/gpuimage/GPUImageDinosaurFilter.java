/*
 * Runs a contrast pass followed by three bulge distortions, and GPUImageFilterGroup feeds each
 * stage's output into the next. setLineSize reaches index 1 only if that entry is a 3x3 texture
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

public class GPUImageDinosaurFilter extends GPUImageFilterGroup {
    public GPUImageDinosaurFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(4);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // These two bulges, each with radius 0.2 and scale 0.54, sit at x 0.4 and 0.6. Their
        // centres are 0.2 apart, equal to the radius, so the swollen areas overlap around the
        // middle.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(0.2f, .54f, new PointF(0.4f, 0.5f));
        filters.add(bulgeDistortionFilter1);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(0.2f, .54f, new PointF(0.6f, 0.5f));
        filters.add(bulgeDistortionFilter2);
        // A wider but weaker bulge, with radius 0.25 and scale 0.42, is centred at y 0.3. It runs
        // last, so it distorts the output of the first two.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter3 = new GPUImageBulgeDistortionFilter(0.25f, .42000002f, new PointF(0.5f, 0.3f));
        filters.add(bulgeDistortionFilter3);

        return filters;
    }

    /**
     * Does nothing unless the filter at index 1 is a 3x3 texture sampling filter.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }
}
