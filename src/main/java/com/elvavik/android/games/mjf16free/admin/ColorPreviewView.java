/*
 * Draws ten copies of the cached "BK" tile bitmap in a row on white so the picker can show the
 * current tile color; after the picker reloads the board bitmaps in a new color, it invalidates
 * this view to repaint.
 */
package com.elvavik.android.games.mjf16free.admin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.elvavik.android.games.mjf16free.MahjongBoardView;

/**
 * Tile color preview view. Displays a row of tiles with the current selected
 * color applied.
 */
final class ColorPreviewView extends View {
    final MJColorPicker picker;

    ColorPreviewView(MJColorPicker parent, Context context) {
        super(context);
        picker = parent;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < 10; i++) {
            // Each tile starts one pixel before the previous tile's right edge. With a
            // 40-pixel-wide bitmap, tile i sits at x = 20 + 39 * i, so the tenth starts at 371.
            canvas.drawBitmap((Bitmap) MahjongBoardView.bitmapCache.get("BK"), 20
                            + (((Bitmap) MahjongBoardView.bitmapCache.get("BK")).getWidth() - 1) * i, 100,
                    null);
        }
    }
}
