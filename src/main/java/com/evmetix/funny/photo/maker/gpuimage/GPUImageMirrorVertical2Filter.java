/*
 * Builds a two-pass filter group: a contrast pass at 1.0, which keeps colors as they are, then a
 * GPUImageMirrorFilter set to DIRECTION_VERTICAL_TWO, so the mirror pass alone shapes the output.
 */
package com.evmetix.funny.photo.maker.gpuimage;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageMirrorVertical2Filter extends GPUImageFilterGroup {
	public GPUImageMirrorVertical2Filter(){
		super(createFilters());		
	}
	private static List<GPUImageFilter> createFilters(){
		final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(2);
		GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.0f);
		filters.add(contrastFilter);
		
		// The group renders its filters in list order, so the mirror pass reads the contrast pass
		// output, and setLineSize below looks at this filter because it sits at index 1.
		GPUImageMirrorFilter mirrorFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_VERTICAL_TWO);
		filters.add(mirrorFilter);
		
		return filters;
	}
	/**
	 * Index 1 is the mirror filter added second above, which has no line size, so this changes nothing.
	 */
	public void setLineSize(final float size) {
        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
            ((GPUImage3x3TextureSamplingFilter) getFilters().get(1)).setLineSize(size);
    }
}
