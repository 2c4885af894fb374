/*
 * Feeds the picker's swatch gallery. The item count is the number of preset colors, and each item
 * is a new ImageView showing the pre-rendered swatch at that position in a fixed 110 by 100 cell,
 * over a background resource read once from a styled attribute.
 */
package com.elvavik.android.games.mjf16free.admin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elvavik.android.games.mjf16free.StyleableResources;

/**
 * Custom tile background color swatch picker adapter implementation.
 */
public final class SwatchAdapter extends BaseAdapter {
    final MJColorPicker picker;
    private Context mContext;
    int mGalleryItemBackground;

    public SwatchAdapter(MJColorPicker parent, Context c) {
        picker = parent;
        mContext = c;
        // Takes the resource id at index 0 of the attribute set, or 0 when the theme doesn't
        // supply one; the TypedArray must be recycled once read.
        TypedArray a = parent.obtainStyledAttributes(StyleableResources.androidAttrs);
        mGalleryItemBackground = a.getResourceId(
                0, 0);
        a.recycle();
    }

    public final int getCount() {
        return picker.swatchColors.size();
    }

    public final Object getItem(int position) {
        // Items and ids are just positions; the selection listener looks up the color in
        // swatchColors by the same position.
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView i = new ImageView(mContext);
        i.setImageBitmap((Bitmap) picker.swatchBitmaps.elementAt(position));
        i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        i.setLayoutParams(new Gallery.LayoutParams(110, 100));
        i.setBackgroundResource(mGalleryItemBackground);
        return i;
    }
}
