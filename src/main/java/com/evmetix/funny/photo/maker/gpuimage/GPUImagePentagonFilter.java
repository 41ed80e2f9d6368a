/*
 * Applies a grid of nine shrinking distortions after a contrast pass at 1.0 that keeps colors. The
 * filter group renders the ten passes in list order, each reading the output of the one before, so
 * the grid is built up one cell at a time and the order of cells decides which pass sees pixels an
 * earlier pass already moved.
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

public class GPUImagePentagonFilter extends GPUImageFilterGroup {
	public GPUImagePentagonFilter(){
		super(createFilters());
	}
	private static List<GPUImageFilter> createFilters(){
		// The capacity of 10 matches the one contrast pass plus the nine bulge passes added below.
		final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(
        		10);
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(
        		1.0f);
        
        filters.add(contrastFilter);

        // Every bulge uses radius 0.25 and scale -0.28; the negative scale pulls each region
        // inward. Centres sit at 0.15, 0.50 and 0.85 on each axis and are added column by column,
        // from x = 0.15 to x = 0.85. Neighbouring centres are 0.35 apart, less than the 0.5 sum of
        // two radii, so adjacent regions overlap and the overlap band is hit by both passes.
        GPUImageBulgeDistortionFilter bulgeDistortionFilter1 = new GPUImageBulgeDistortionFilter(
        		0.25f, -0.28f, new PointF(0.15f, 0.15f));
        filters.add(bulgeDistortionFilter1);

        GPUImageBulgeDistortionFilter bulgeDistortionFilter2 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.15f, 0.50f));
        filters.add(bulgeDistortionFilter2);

        GPUImageBulgeDistortionFilter bulgeDistortionFilter3 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.15f, 0.85f));
        filters.add(bulgeDistortionFilter3);
        
        GPUImageBulgeDistortionFilter bulgeDistortionFilter4 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.50f, 0.15f));
        filters.add(bulgeDistortionFilter4);
        
        GPUImageBulgeDistortionFilter bulgeDistortionFilter5 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.50f, 0.50f));
        filters.add(bulgeDistortionFilter5);
        
        GPUImageBulgeDistortionFilter bulgeDistortionFilter6 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.50f, 0.85f));
        filters.add(bulgeDistortionFilter6);
        
        GPUImageBulgeDistortionFilter bulgeDistortionFilter7 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.85f, 0.15f));
        filters.add(bulgeDistortionFilter7);
        
        GPUImageBulgeDistortionFilter bulgeDistortionFilter8 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.85f, 0.50f));
        filters.add(bulgeDistortionFilter8);
        
        GPUImageBulgeDistortionFilter bulgeDistortionFilter9 = new GPUImageBulgeDistortionFilter(
                0.25f, -0.28f, new PointF(0.85f, 0.85f));
        filters.add(bulgeDistortionFilter9);
        
        return filters;
        
	}
	 /**
	  * Index 1 is the first bulge filter, the one at (0.15, 0.15), which has no line size.
	  */
	 public void setLineSize(final float size) {
	        if (getFilters().get(1) instanceof GPUImage3x3TextureSamplingFilter)
	            ((GPUImage3x3TextureSamplingFilter) getFilters().get(1)).setLineSize(size);
	        }
}
