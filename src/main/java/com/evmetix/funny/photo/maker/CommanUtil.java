/*
 * Static bitmap slots and an image path shared across the app's screens.
 */
package com.evmetix.funny.photo.maker;

import android.graphics.Bitmap;

public class CommanUtil {
    static Bitmap camera_bit=null;
    static Bitmap gallery_bit=null;
    static Bitmap final_bit=null;

    static String imgpath="";

}
