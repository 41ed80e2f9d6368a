/*
 * Chains a contrast pass with nine identical bulge distortions laid on a three-by-three grid of
 * centres. GPUImageFilterGroup renders the list in order, so each filter's output is the next
 * filter's input. setLineSize forwards a size to the entry at index 1 only when that entry is a
 * 3x3 texture sampling filter.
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

public class GPUImageAlienFilter extends GPUImageFilterGroup {

    public GPUImageAlienFilter() {
        super(createFilters());
    }
    private static List<GPUImageFilter> createFilters() {
        // Capacity 10 matches one contrast pass plus nine bulges.
        final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(10);

        // A contrast of 1.0 leaves colours unchanged, and this stage runs first, ahead of every
        // distortion.
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // The arguments are radius, scale and centre in 0–1 texture coordinates, and a positive
        // scale of 0.336 swells the content within radius 0.39 of the centre. Centres take x of
        // 0.125, 0.5 or 0.875 and y of 0.125, 0.25 or 0.375, so neighbouring circles overlap and
        // each later bulge bends the already-bulged result.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.125f,0.125f));
        filters.add(bulgeDistortionFilter1);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.125f,0.25f));
        filters.add(bulgeDistortionFilter2);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter3 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.125f,0.375f));
        filters.add(bulgeDistortionFilter3);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter4 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.5f,0.125f));
        filters.add(bulgeDistortionFilter4);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter5 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.5f,0.25f));
        filters.add(bulgeDistortionFilter5);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter6 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.5f,0.375f));
        filters.add(bulgeDistortionFilter6);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter7 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.875f,0.125f));
        filters.add(bulgeDistortionFilter7);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter8 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.875f,0.25f));
        filters.add(bulgeDistortionFilter8);
        GPUImageBulgeDistortionFilter bulgeDistortionFilter9 = new GPUImageBulgeDistortionFilter(0.39f, .336f, new PointF(0.875f,0.375f));
        filters.add(bulgeDistortionFilter9);

        return filters;
    }

    /**
     * Index 1 holds the first bulge in this list. The cast runs only when that entry is a
     * GPUImage3x3TextureSamplingFilter; otherwise the call changes nothing.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(size);
    }

}
