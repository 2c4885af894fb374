/*
 * Applies a swatch chosen in the gallery to the picker. It moves the three bars to the swatch's
 * RGB values, updates their labels, reloads the board bitmaps in that color and invalidates the
 * preview.
 */
package com.elvavik.android.games.mjf16free.admin;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.elvavik.android.games.mjf16free.MahjongBoardView;

/**
 * Listener for color swatch selection.
 */
final class SwatchSelectListener implements OnItemSelectedListener {

    final MJColorPicker picker;

    SwatchSelectListener(MJColorPicker parent) {
        picker = parent;
    }

    public final void onItemSelected(AdapterView parent, View v, int position,
                               long id) {
        // When the stored color matched no preset, selectedIndex is -1 and the first selection
        // event only records the position, so the custom color on the bars is kept. Every later
        // selection applies its swatch.
        if (picker.selectedIndex != -1) {
            picker.redBar.setProgress(Color.red(((Integer) picker.swatchColors
                    .elementAt(position)).intValue()));
            picker.greenBar.setProgress(Color
                    .green(((Integer) picker.swatchColors.elementAt(position))
                            .intValue()));
            picker.blueBar.setProgress(Color.blue(((Integer) picker.swatchColors
                    .elementAt(position)).intValue()));
            picker.redText.setText(String.valueOf(picker.redBar.getProgress()));
            picker.greenText.setText(String.valueOf(picker.greenBar
                    .getProgress()));
            picker.blueText
                    .setText(String.valueOf(picker.blueBar.getProgress()));
            // The reload happens here because setProgress is not a user change, so
            // onProgressChanged skips its own reload.
            MahjongBoardView.loadBitmaps(picker, Color.rgb(Integer.valueOf(
                            picker.redText.getText().toString()).intValue(), Integer
                            .valueOf(picker.greenText.getText().toString()).intValue(),
                    Integer.valueOf(picker.blueText.getText().toString())
                            .intValue()));
            picker.preview.invalidate();
        } else {
            picker.selectedIndex = position;
        }
    }

    public final void onNothingSelected(AdapterView parent) {
    }

}
