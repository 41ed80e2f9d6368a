/*
 * Turns a preset number into a newly built filter and stores it in the static field presetFilter.
 * Callers read that field after calling choosePreset, so the call must come first. The field is
 * shared by every caller and holds only the latest preset. FilterAdjuster is a separate holder
 * that keeps one filter given to it.
 */
package com.evmetix.funny.photo.maker;

import android.content.Context;

import com.evmetix.funny.photo.maker.gpuimage.GPUImageAlienFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageCheeksFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageDinosaurFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageDroopyFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageFishFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageForeheadFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageLongerFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageMirrorFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageMirrorHorizontal2Filter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageMirrorHorizontalFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageMirrorVertical2Filter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageMirrorVerticalFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageMouthFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageNoseFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImagePentagonFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImagePinchDistortionFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageSixEyesFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageSquareFilter;
import com.evmetix.funny.photo.maker.gpuimage.GPUImageStretchDistortionFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The 23 face-filter presets of the gallery screen. choosePreset leaves the chosen preset's new
 * filter in presetFilter.
 */
public class GPUImageFilterTools {
    /**
     * Null until the first call with a number from 1 to 23; any other number leaves the previous
     * filter in place.
     */
    static GPUImageFilter presetFilter;

    /**
     * The Context argument is not read, and each call builds a fresh filter, so no instance is
     * shared between two calls. Example: preset 5 stores a new GPUImageFishFilter, while preset 0
     * or 24 changes nothing.
     */
    public static void choosePreset(Context context, int preset) {
        switch (preset) {
            case 1: presetFilter = new GPUImageAlienFilter(); break;
            case 2: presetFilter = new GPUImageCheeksFilter(); break;
            case 3: presetFilter = new GPUImageDinosaurFilter(); break;
            case 4: presetFilter = new GPUImageDroopyFilter(); break;
            case 5: presetFilter = new GPUImageFishFilter(); break;
            case 6: presetFilter = new GPUImageForeheadFilter(); break;
            case 7: presetFilter = new GPUImageLongerFilter(); break;
            case 8: presetFilter = new GPUImageMouthFilter(); break;
            case 9: presetFilter = new GPUImageNoseFilter(); break;
            case 10: presetFilter = new GPUImagePentagonFilter(); break;
            case 11: presetFilter = new GPUImagePinchDistortionFilter(); break;
            case 12: presetFilter = new GPUImageSquareFilter(); break;
            case 13: presetFilter = new GPUImageStretchDistortionFilter(); break;
            // Presets 14 and 15 build the same class with the same 0.5f second argument and differ
            // only in the direction constant.
            case 14: presetFilter = new GPUImageSixEyesFilter(GPUImageSixEyesFilter.DIRECTION_HORIZONTAL, 0.5f); break;
            case 15: presetFilter = new GPUImageSixEyesFilter(GPUImageSixEyesFilter.DIRECTION_VERTICAL, 0.5f); break;
            // Presets 16 to 19 share one class and pass one of its four direction constants,
            // whereas 20 to 23 each use a class of their own with no arguments.
            case 16: presetFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_HORIZONTAL); break;
            case 17: presetFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_VERTICAL); break;
            case 18: presetFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_HORIZONTAL_TWO); break;
            case 19: presetFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_VERTICAL_TWO); break;
            case 20: presetFilter = new GPUImageMirrorHorizontalFilter(); break;
            case 21: presetFilter = new GPUImageMirrorHorizontal2Filter(); break;
            case 22: presetFilter = new GPUImageMirrorVerticalFilter(); break;
            case 23: presetFilter = new GPUImageMirrorVertical2Filter(); break;
        }
    }

    /**
     * Wraps one filter, fixed when the adjuster is made and never reassigned.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}
