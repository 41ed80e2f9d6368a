/*
 * Squeezes the four corners of the image: after a contrast pass at 1.0 that leaves colors alone,
 * four bulge passes with negative scale run in list order, each centred on one corner.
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

public class GPUImageSquareFilter extends GPUImageFilterGroup {

    public GPUImageSquareFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        // Capacity 5 covers the contrast pass and the four corner passes.
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(
                5);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(
                1.0f);
        filters.add(contrastFilter);

        // Radius 0.5 with centres on the corners means only the part of each circle inside the
        // image is distorted, and neighbouring regions meet at the edge midpoints, for example
        // (0.5, 0) is 0.5 from both (0, 0) and (1, 0).
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(
                0.5f, -0.24000001f, new PointF(0.0f, 0.0f));
        filters.add(bulgeDistortionFilter1);

        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(
                0.5f, -0.24000001f, new PointF(1.0f, 0.0f));
        filters.add(bulgeDistortionFilter2);

        GPUImageBulgeDistortionFilter bulgeDistortionFilter3 = new GPUImageBulgeDistortionFilter(
                0.5f, -0.24000001f, new PointF(0.0f, 1.0f));
        filters.add(bulgeDistortionFilter3);

        GPUImageBulgeDistortionFilter bulgeDistortionFilter4 = new GPUImageBulgeDistortionFilter(
                0.5f, -0.24000001f, new PointF(1.0f, 1.0f));
        filters.add(bulgeDistortionFilter4);

        return filters;
    }

    /**
     * Index 1 is the bulge at corner (0, 0), which has no line size.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter) getFilters().get(1)).setLineSize(size);
    }

}
