/*
 * Opens the colour picker with the intent the action menu starts, then checks two things: dragging
 * the red, green and blue bars and picking a gallery swatch each change the drawn preview tile,
 * and tearing the activity down writes the chosen colour to the default shared preferences and to
 * GameSettings. previewPixel samples the rendered screen at the first preview tile's centre. drag
 * turns a fraction of the bar's track into a touch point and sends a tap there. Each step compares
 * the new pixel with the one before, so every change must reach the drawing before the next
 * sample.
 */
package com.elvavik.android.games.mjf16free.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.elvavik.android.games.mjf16free.ActionMenu;
import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.Host;
import com.elvavik.android.games.mjf16free.MahjongBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The tile colour picker, reached through the action menu's "Admin" item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MJColorPickerTest {

	/** The centre of the first preview tile on the drawn screen. */
	private static int previewPixel(MJColorPicker picker) {
		// The cached "BK" bitmap is used only for its width and height, to find the middle of a
		// tile.
		Bitmap tile = (Bitmap) MahjongBoardView.bitmapCache.get("BK");
		int[] at = new int[2];
		picker.preview.getLocationInWindow(at);
		// The tile sits 20 px right of and 100 px below the preview's window position. For a 40×60
		// tile at window position (0, 300), the sample point is (0+20+20, 300+100+30) = (40, 430),
		// read from the bitmap that Host.draw returns.
		return Host.draw(picker, 1).getPixel(at[0] + 20 + tile.getWidth() / 2, at[1] + 100 + tile.getHeight() / 2);
	}

	/** Drags the bar's thumb to the given fraction of its width, as a finger does. */
	private static void drag(View bar, float fraction) {
		long t = SystemClock.uptimeMillis();
		// Maps the fraction onto the track between the paddings. With a width of 300 and 10 px
		// padding on each side, 1f gives x = 290 and 0f gives x = 10, the two ends of the range.
		float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = bar.getHeight() / 2f;
		// A down and an up at the same point, 50 ms apart in event time, form a tap. The
		// assertions below expect the tap to move the thumb to that point.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void slidersAndSwatchesChangeThePreviewAndTheColourIsStored() {
		// The started intent is reused so the picker receives whatever extras the menu gives it.
		ShadowActivity.IntentForResult started = ActionMenu.open(11, MJColorPicker.class);
		assertEquals(4, started.requestCode);
		ActivityController<MJColorPicker> controller = Robolectric.buildActivity(MJColorPicker.class, started.intent).setup();
		MJColorPicker picker = controller.get();
		// Sampled before any change, so the later pixels have a baseline to differ from.
		int before = previewPixel(picker);

		// Full red with no green or blue makes the preview's red channel 255, whatever the
		// starting colour was.
		drag(picker.redBar, 1f);
		drag(picker.greenBar, 0f);
		drag(picker.blueBar, 0f);
		assertEquals(255, picker.redBar.getProgress());
		assertEquals("255", picker.redText.getText().toString());
		int red = previewPixel(picker);
		assertNotEquals(before, red);
		assertEquals(255, Color.red(red));

		// Host.idle runs before the bars are read, so the selection's effect on them has been
		// applied.
		picker.gallery.setSelection(2);
		int swatch = (Integer) picker.swatchColors.elementAt(2);
		Host.idle();
		assertEquals(Color.green(swatch), picker.greenBar.getProgress());
		assertNotEquals(red, previewPixel(picker));

		// Tearing down is what stores the colour. It is stored as the decimal string of the
		// swatch's opaque RGB value: a pure red swatch gives Color.rgb(255, 0, 0) = 0xFFFF0000,
		// stored as "-65536".
		controller.pause().stop().destroy();
		String stored = String.valueOf(Color.rgb(Color.red(swatch), Color.green(swatch), Color.blue(swatch)));
		assertEquals(stored, PreferenceManager.getDefaultSharedPreferences(picker).getString("list_tile_color_preference", null));
		assertEquals(stored, GameSettings.tileColor);
	}
}
