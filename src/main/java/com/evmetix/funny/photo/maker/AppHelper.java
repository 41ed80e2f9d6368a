package com.evmetix.funny.photo.maker;

import android.graphics.Bitmap;

/**
 * Static holders shared across screens: the cropped picture, the camera photo's path and whether
 * the my-work screen was opened from the final screen.
 */
public class AppHelper {
    static Bitmap orignalbitmap = null;
    static String path = "";
    static boolean is_come_from_start = false;
}
