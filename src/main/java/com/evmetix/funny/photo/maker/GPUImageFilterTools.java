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
 * The 23 face-filter presets of the gallery screen. showDialog1 leaves the chosen preset's new
 * filter in paramGpuImageFilter.
 */
public class GPUImageFilterTools {
    static GPUImageFilter paramGpuImageFilter;

    public static void showDialog1(Context context, int preset) {
        switch (preset) {
            case 1: paramGpuImageFilter = new GPUImageAlienFilter(); break;
            case 2: paramGpuImageFilter = new GPUImageCheeksFilter(); break;
            case 3: paramGpuImageFilter = new GPUImageDinosaurFilter(); break;
            case 4: paramGpuImageFilter = new GPUImageDroopyFilter(); break;
            case 5: paramGpuImageFilter = new GPUImageFishFilter(); break;
            case 6: paramGpuImageFilter = new GPUImageForeheadFilter(); break;
            case 7: paramGpuImageFilter = new GPUImageLongerFilter(); break;
            case 8: paramGpuImageFilter = new GPUImageMouthFilter(); break;
            case 9: paramGpuImageFilter = new GPUImageNoseFilter(); break;
            case 10: paramGpuImageFilter = new GPUImagePentagonFilter(); break;
            case 11: paramGpuImageFilter = new GPUImagePinchDistortionFilter(); break;
            case 12: paramGpuImageFilter = new GPUImageSquareFilter(); break;
            case 13: paramGpuImageFilter = new GPUImageStretchDistortionFilter(); break;
            case 14: paramGpuImageFilter = new GPUImageSixEyesFilter(GPUImageSixEyesFilter.DIRECTION_HORIZONTAL, 0.5f); break;
            case 15: paramGpuImageFilter = new GPUImageSixEyesFilter(GPUImageSixEyesFilter.DIRECTION_VERTICAL, 0.5f); break;
            case 16: paramGpuImageFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_HORIZONTAL); break;
            case 17: paramGpuImageFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_VERTICAL); break;
            case 18: paramGpuImageFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_HORIZONTAL_TWO); break;
            case 19: paramGpuImageFilter = new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_VERTICAL_TWO); break;
            case 20: paramGpuImageFilter = new GPUImageMirrorHorizontalFilter(); break;
            case 21: paramGpuImageFilter = new GPUImageMirrorHorizontal2Filter(); break;
            case 22: paramGpuImageFilter = new GPUImageMirrorVerticalFilter(); break;
            case 23: paramGpuImageFilter = new GPUImageMirrorVertical2Filter(); break;
        }
    }

    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}
