/*
 * Runs a contrast pass and then three pinch distortions in list order, each taking the previous
 * stage's output as its input. setLineSize targets index 1 and acts only when that entry is a 3x3
 * texture sampling filter.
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

public class GPUImageDroopyFilter extends GPUImageFilterGroup {
    public GPUImageDroopyFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(4);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // A negative scale of −0.288 makes the shader sample from farther out, which shrinks the
        // content around each centre instead of swelling it. All three use radius 0.22, at (0.5,
        // 0.7), (0.3, 0.75) and (0.7, 0.25).
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(0.22f, -.28800002f, new PointF(0.5f, 0.7f));
        filters.add(bulgeDistortionFilter1);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(0.22f, -.28800002f, new PointF(0.3f, 0.75f));
        filters.add(bulgeDistortionFilter2);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter3 = new GPUImageBulgeDistortionFilter(0.22f, -.28800002f, new PointF(0.7f, 0.25f));
        filters.add(bulgeDistortionFilter3);

        return filters;
    }

    /**
     * Applies only when the second filter is a 3x3 texture sampling filter; otherwise the call is
     * a no-op.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }
}
