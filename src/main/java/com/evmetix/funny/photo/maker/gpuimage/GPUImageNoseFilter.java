/*
 * Shrinks two side-by-side regions: a contrast pass at 1.0 passes colors through, then two bulge
 * passes with negative scale run one after the other, each pulling its area inward.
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

public class GPUImageNoseFilter extends GPUImageFilterGroup {
	public GPUImageNoseFilter(){
		super(createFilters());
	}
	private static List<GPUImageFilter> createFilters(){
		 final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(
	        		3);

	        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(
	                1.0f);
	        filters.add(contrastFilter);

	        // Both regions use radius 0.34 around centres 0.5 apart on the line y = 0.5, so they
	        // overlap from about x = 0.41 to 0.59, where the right pass distorts pixels the left
	        // pass already moved.
	        GPUImageBulgeDistortionFilter bulgeDistortionFilterLeft = new GPUImageBulgeDistortionFilter(
	                0.34f, -0.28800002f, new PointF(0.25f, 0.5f));
	        filters.add(bulgeDistortionFilterLeft);
	        
	        GPUImageBulgeDistortionFilter bulgeDistortionFilterRight = new GPUImageBulgeDistortionFilter(
	                0.34f, -0.28800002f, new PointF(0.75f, 0.5f));
	        filters.add(bulgeDistortionFilterRight);

	        return filters;
    }

    /**
     * Reads index 1, the left bulge, which is not a 3x3 sampling filter, so the call has no
     * effect.
     */
    public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter) getFilters().get(1)).setLineSize(size);
    }

}
