/*
 * Builds a two-pass filter group that keeps colors unchanged with a contrast of 1.0 and then
 * applies one bulge distortion, so the output is the input with a single swollen region.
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

public class GPUImageMouthFilter extends GPUImageFilterGroup {
	public GPUImageMouthFilter(){
		super(createFilters());
	}
	private static List<GPUImageFilter> createFilters(){
		final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(2);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
        filters.add(contrastFilter);

        // Radius 0.35 and positive scale 0.9 about (0.5, 0.4) in texture coordinates: only pixels
        // within that radius are enlarged, around a point centred horizontally and 0.1 off the
        // vertical midpoint, and the rest passes through.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter = new GPUImageBulgeDistortionFilter(
                0.35f, 0.9f, new PointF(0.5f, 0.4f));
        filters.add(bulgeDistortionFilter);

        return filters;
    }

    /**
     * Index 1 is the bulge filter, the second entry added in createFilters, which has no line size.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter) getFilters().get(1)).setLineSize(size);
    }

}
