/*
 * Feeds a GridView with one square thumbnail per entry of filepath. It reuses recycled ImageViews,
 * sizes each to the grid's column width and labels it for accessibility with the matching entry of
 * filename.
 */
package com.evmetix.funny.photo.maker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid of saved pictures, in the order given, each decoded as a downsampled thumbnail.
 */
public class MyWorkAdapter extends BaseAdapter {
    /**
     * Target short side of a thumbnail in pixels, used only to choose the decode sample size.
     */
    private static final int THUMB_SIZE = 240;
    Context context;
    String[] filepath;
    /**
     * Read at the same position as filepath, so it must have at least as many entries.
     */
    String[] filename;

    public MyWorkAdapter(Context context, String[] filepath, String[] filename) {
        this.context = context;
        this.filepath = filepath;
        this.filename = filename;
    }

    public int getCount() {
        return filepath.length;
    }

    public Object getItem(int position) {
        return filepath[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image_view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The cast holds only when the parent is a GridView.
        int column_width = ((GridView) parent).getColumnWidth();
        image_view.setLayoutParams(new GridView.LayoutParams(column_width, column_width));
        image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image_view.setContentDescription(filename[position]);

        // The bounds are read first, so that the picture is decoded at about the thumbnail's size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath[position], options);
        // Example: a 4000 by 3000 photo gives 3000 / 240 = 12, so the decoder reads every 12th
        // pixel; a short side under 240 gives 0, raised to 1, which decodes at full size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMB_SIZE);
        options.inJustDecodeBounds = false;
        image_view.setImageBitmap(BitmapFactory.decodeFile(filepath[position], options));
        return image_view;
    }
}
