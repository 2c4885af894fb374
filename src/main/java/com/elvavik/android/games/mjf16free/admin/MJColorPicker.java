/*
 * Lets the user pick the tile background color with three RGB seek bars or a gallery of preset
 * swatches, and stores the result when the activity is destroyed. onCreate reads the stored color
 * from GameSettings.tileColor and sets the bars to it. It then pre-renders one tile image per
 * preset and wires the gallery to SwatchAdapter and SwatchSelectListener, which read the swatch
 * vectors and bars through this object. Each color change, from a bar drag or a swatch, reloads
 * the board bitmaps through MahjongBoardView.loadBitmaps and invalidates the ColorPreviewView so
 * it redraws with them. onDestroy writes the bar values back to GameSettings and to shared
 * preferences.
 */
package com.elvavik.android.games.mjf16free.admin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.util.Vector;

    /**
     * Color picker widget for tile background color override.
     */
    public class MJColorPicker extends Activity implements OnSeekBarChangeListener {

        SeekBar redBar, greenBar, blueBar;
        TextView redText, greenText, blueText;
        Bitmap bitmap;
        Canvas canvas;
        View preview;
        Gallery gallery;
        /**
         * Pre-rendered swatch tiles, filled in onCreate in the same order as swatchColors, so
         * index i of one matches index i of the other; SwatchAdapter shows them by gallery
         * position.
         */
        Vector swatchBitmaps = new Vector();
        Vector swatchColors = new Vector();
        /**
         * Index of the preset whose RGB equals the stored tile color, or -1 when none does.
         * SwatchSelectListener treats -1 as a cue to only record the first selection instead of
         * overwriting the bars.
         */
        int selectedIndex = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The board empties its cache when a game ends, so load the frames and tiles it reads.
            if (MahjongBoardView.bitmapCache.get("BK") == null) {
                MahjongBoardView.bitmapCache.put("frame", NetImageUtil.loadAssetBitmap(this, "images/frame.png"));
                MahjongBoardView.bitmapCache.put("frame_none", NetImageUtil.loadAssetBitmap(this, "images/frame_none.png"));
                MahjongBoardView.bitmapCache.put("tiles_hd", NetImageUtil.loadAssetBitmap(this, "images/tiles_base.png"));
                MahjongBoardView.loadBitmaps(this, Integer.valueOf(GameSettings.tileColor).intValue());
            }
            // Scratch bitmap the size of the "BK" tile; each swatch is drawn into it and then
            // copied. "BK" must already be in the cache here, which the block above arranges.
            bitmap = Bitmap.createBitmap(((Bitmap) MahjongBoardView.bitmapCache.get("BK")).getWidth(),
                    ((Bitmap) MahjongBoardView.bitmapCache.get("BK")).getHeight(),
                    Bitmap.Config.ARGB_8888);
            // Color 0 is fully transparent, so any area the drawing below leaves untouched stays
            // see-through.
            bitmap.eraseColor(0);
            canvas = new Canvas(bitmap);
            preview = new ColorPreviewView(this, this);
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.card_color_dialog, null);
            layout.addView(preview);
            setContentView(layout);
            int r, g, b;
            // The stored color is a decimal int string. For 0xFF4382E8, stored as "-12352792",
            // this gives r = 67, g = 130, b = 232.
            r = Color.red(Integer.valueOf(GameSettings.tileColor).intValue());
            g = Color.green(Integer.valueOf(GameSettings.tileColor).intValue());
            b = Color.blue(Integer.valueOf(GameSettings.tileColor).intValue());
            redBar = (SeekBar) findViewById(R.id.SeekBarRed);
            // The preview was appended to the layout last and would otherwise draw over the
            // inflated controls, so each control is moved to the front.
            redBar.bringToFront();
            greenBar = (SeekBar) findViewById(R.id.SeekBarGreen);
            greenBar.bringToFront();
            blueBar = (SeekBar) findViewById(R.id.SeekBarBlue);
            blueBar.bringToFront();
            // The change listener is registered only further down, so these calls fire no callback
            // and the labels are filled in directly below.
            redBar.setProgress(r);
            greenBar.setProgress(g);
            blueBar.setProgress(b);
            redText = (TextView) findViewById(R.id.TextViewRed);
            greenText = (TextView) findViewById(R.id.TextViewGreen);
            blueText = (TextView) findViewById(R.id.TextViewBlue);
            redText.bringToFront();
            greenText.bringToFront();
            blueText.bringToFront();
            redText.setText(String.valueOf(redBar.getProgress()));
            greenText.setText(String.valueOf(greenBar.getProgress()));
            blueText.setText(String.valueOf(blueBar.getProgress()));
            redBar.setOnSeekBarChangeListener(this);
            greenBar.setOnSeekBarChangeListener(this);
            blueBar.setOnSeekBarChangeListener(this);
            // Seventeen presets; their order here is the gallery order.
            swatchColors.addElement(new Integer(Color.rgb(0x43, 0x82, 0xe8)));
            swatchColors.addElement(new Integer(Color.rgb(0x49, 0xb1, 0x1c)));
            swatchColors.addElement(new Integer(Color.rgb(0xbb, 0x3b, 0x28)));
            swatchColors.addElement(new Integer(Color.rgb(0x34, 0x62, 0xac)));
            swatchColors.addElement(new Integer(Color.rgb(0x34, 0x7e, 0x1b)));
            swatchColors.addElement(new Integer(Color.rgb(0x93, 0x36, 0x2f)));
            swatchColors.addElement(new Integer(Color.rgb(0x46, 0x99, 0xdf)));
            swatchColors.addElement(new Integer(Color.rgb(0x6b, 0xc6, 0x58)));
            swatchColors.addElement(new Integer(Color.rgb(0xcc, 0x4f, 0x4d)));
            swatchColors.addElement(new Integer(Color.rgb(0xcd, 0x64, 0xc0)));
            swatchColors.addElement(new Integer(Color.rgb(0x89, 0x4e, 0xc2)));
            swatchColors.addElement(new Integer(Color.rgb(0xb7, 0x60, 0x0c)));
            swatchColors.addElement(new Integer(Color.rgb(0xb4, 0x87, 0x00)));
            swatchColors.addElement(new Integer(Color.rgb(0xaf, 0xa8, 0x00)));
            swatchColors.addElement(new Integer(Color.rgb(0x00, 0x4f, 0x4d)));
            swatchColors.addElement(new Integer(Color.rgb(0x46, 0x46, 0x46)));
            swatchColors.addElement(new Integer(Color.rgb(0xcd, 0x64, 0x00)));
            for (int i = 0; i < swatchColors.size(); i++) {
                int c = ((Integer) swatchColors.elementAt(i)).intValue();
                // Each pass starts from the base tile image at the origin, tints it, then lays the
                // frame on top.
                canvas.drawBitmap(NetImageUtil.loadAssetBitmap(this, "images/bk.png"), 0.0F, 0.0F, null);
                // SCREEN mode combines each channel as 1 - (1 - src)(1 - dst), so the tile takes
                // on the swatch hue and only ever gets lighter.
                canvas.drawColor(c, PorterDuff.Mode.SCREEN);
                canvas.drawBitmap((Bitmap) MahjongBoardView.bitmapCache.get("frame_none"), 0.0F, 0.0F, null);
                // make the four corner pixels transparent
                bitmap.setPixel(0, 0, 0);
                bitmap.setPixel(bitmap.getWidth() - 1, 0, 0);
                bitmap.setPixel(0, bitmap.getHeight() - 1, 0);
                bitmap.setPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1, 0);
                // A copy is stored because the scratch bitmap is drawn over again on the next
                // pass; the copy is immutable.
                swatchBitmaps.addElement(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                // Only RGB is compared and alpha is ignored; if two presets matched, the later
                // index would be kept.
                if (Color.red(((Integer) swatchColors.elementAt(i)).intValue()) == r
                        && Color.green(((Integer) swatchColors.elementAt(i)).intValue()) == g
                        && Color.blue(((Integer) swatchColors.elementAt(i)).intValue()) == b) {
                    selectedIndex = i;
                }
            }
            gallery = (Gallery) findViewById(R.id.gallery);
            gallery.setOnItemSelectedListener(new SwatchSelectListener(this));
            gallery.setAdapter(new SwatchAdapter(this, this));
            // Skipped when the stored color is a custom one, leaving the gallery on its default
            // item.
            if (selectedIndex != -1) {
                gallery.setSelection(selectedIndex);
            }
            gallery.bringToFront();
        }

        @Override
        public void onDestroy() {
            SharedPreferences.Editor edit = PreferenceManager
                    .getDefaultSharedPreferences(this).edit();
            // Color.rgb sets alpha to 255, so the value is negative as a signed int: bars at 67,
            // 130, 232 are saved as "-12352792".
            int tileColor = Color.rgb(redBar.getProgress(), greenBar.getProgress(),
                    blueBar.getProgress());
            // Both the in-memory setting and the stored preference are updated; commit writes the
            // preference synchronously.
            GameSettings.tileColor = String.valueOf(tileColor);
            edit.putString("list_tile_color_preference", String.valueOf(tileColor));
            edit.commit();
            super.onDestroy();
            setResult(Activity.RESULT_OK);
            this.finish();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // The matching label is updated on every change, including setProgress calls made by
            // SwatchSelectListener.
            if (seekBar == redBar) {
                redText.setText(String.valueOf(redBar.getProgress()));
            } else if (seekBar == greenBar) {
                greenText.setText(String.valueOf(greenBar.getProgress()));
            } else if (seekBar == blueBar) {
                blueText.setText(String.valueOf(blueBar.getProgress()));
            }
            // Only user drags reload here. Programmatic changes come from SwatchSelectListener,
            // which reloads once itself after setting all three bars. The color is rebuilt from
            // the labels, which mirror the bars' progress at this point.
            if (fromUser) {
                MahjongBoardView.loadBitmaps(this, Color.rgb(
                        Integer.valueOf(redText.getText().toString()).intValue(),
                        Integer.valueOf(greenText.getText().toString()).intValue(),
                        Integer.valueOf(blueText.getText().toString()).intValue()));
                preview.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }
    }
