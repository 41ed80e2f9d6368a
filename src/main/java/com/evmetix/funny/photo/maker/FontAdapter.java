/*
 * Adapter that draws one "Aa" sample tile for each font asset path listed in the FontFamily array,
 * each tile in its own typeface.
 */
package com.evmetix.funny.photo.maker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so each new adapter overwrites the list that every instance reads.
     */
    public static String[] fontface;
    public TextView text_View;

    public Typeface typeface;

    public FontAdapter(Context context) {
        this.context = context;
        fontface = this.context.getResources().getStringArray(R.array.FontFamily);
    }

    public int getCount() {
        return fontface.length;
    }

    public Object getItem(int position) {
        // Items carry no object and no distinct id, so callers must index fontface by position.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A new TextView and Typeface are created on every call, and convertView is never
            // reused.
            this.text_View = new TextView(this.context);
            this.typeface = Typeface.createFromAsset(this.context.getAssets(), fontface[position]);
            this.text_View.setTypeface(this.typeface);
            this.text_View.setText("Aa");
            this.text_View.setPadding(5, 5, 5, 5);
            this.text_View.setTextColor(Color.WHITE);
            this.text_View.setBackgroundColor(this.context.getResources().getColor(R.color.box));
            this.text_View.setGravity(Gravity.CENTER);
            this.text_View.setTextSize(18.0f);
            this.text_View.setWidth(150);
            this.text_View.setHeight(100);

            return this.text_View;
        } catch (Exception e) {
            e.toString();
            return this.text_View;
        }
    }
}
