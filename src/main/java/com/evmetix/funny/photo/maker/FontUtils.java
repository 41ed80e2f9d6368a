package com.evmetix.funny.photo.maker;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the app's default asset font (FontFamily entry 7, as on the text screen) on every TextView
 * under a view.
 */
public class FontUtils {

    public static void setFont(View view) {
        String[] fontface = view.getResources().getStringArray(R.array.FontFamily);
        setFont(view, Typeface.createFromAsset(view.getContext().getAssets(), fontface[7]));
    }

    private static void setFont(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
