package com.elvavik.android.games.mjf16free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.elvavik.android.games.mjf16free.session.BaseSession;
import com.elvavik.android.games.mjf16free.ui.TextTile;

/**
 * The Class DiscardedTilesPanel creates the panel for discarded tiles
 * screen.
 */
final class DiscardedTilesPanel extends View {
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		// Half-alpha black dims whatever lies beneath the panel.
		canvas.drawARGB(128, 0, 0, 0);
		popup.draw(canvas);
		
		String title = GameUtils.translate("已打出的牌");
		canvas.drawText(title, getWidth() / 2, 
				activity.panelBounds.top + activity.tileSpacing - activity.fontMetrics.descent,
				activity.paint);
		
		canvas.setDrawFilter(MJ16Activity.drawFilter);
		Rect tileLoc = new Rect();
		int c = 0;
		// Row order relative to currentSeat, taken mod 4. For example, currentSeat 0 gives players
		// 2, 3, 1 and 0.
		int f[] = { 2 + BaseSession.currentSeat, 3 + BaseSession.currentSeat, 1 + BaseSession.currentSeat, 4 + BaseSession.currentSeat };
		int offY = activity.panelBounds.top + activity.tileSpacing + (int )(3 * MJ16Activity.scale);
		Bitmap bm = activity.tileCounts.get("arrow");
		Rect arrowRect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		// The arrow in front of each row is as wide as a tile is high
		int newRight = activity.rowCount;
		
		for (int i = 0; i < DiscardedTilesActivity.discardData.players.length; i++) {
			tileLoc.left = activity.tileWidth + newRight;
			c = f[i] % 4; 
			for (int j = 0; j < DiscardedTilesActivity.discardData.players[c].playedTiles.size(); j++) {
				Bitmap tile = activity.tileCounts.get(
						DiscardedTilesActivity.discardData.players[c].playedTiles.elementAt(j));
				if (j != 0) {
					// Tiles overlap by one pixel. A row wraps once the next tile would pass the
					// right margin.
					tileLoc.left += activity.columnCount - 1;
					if (tileLoc.left + activity.columnCount > getWidth() - activity.tileWidth) {
						tileLoc.left = activity.tileWidth + newRight;
						// offY is carried into later players, so a wrapped row pushes every
						// following row down.
						offY += activity.rowCount - (8 * MJ16Activity.scale);
					}
				}
				// Each player's row also steps down by rowCount + 1.
				tileLoc.top = offY + ((activity.rowCount + 1) * i);
				tileLoc.right = tileLoc.left + activity.columnCount;
				tileLoc.bottom = tileLoc.top + activity.rowCount;
				canvas.drawBitmap(tile, activity.tileBounds, tileLoc, null);
				
				if (j == 0) {
					Rect arrowLoc = new Rect(tileLoc);
					arrowLoc.left = activity.tileWidth;
					arrowLoc.right = arrowLoc.left + newRight;
					MahjongBoardView.mMatrix.reset();
					int a = 0;
					// Arrow rotation by row: 0, -90, 90 and 180 degrees.
					switch (i) {
					case 1:
						a = -90;
						break;
					case 2:
						a = 90;
						break;
					case 3:
						a = 180;
						break;
					}
					MahjongBoardView.mMatrix.postRotate(a);
					Bitmap bm2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), MahjongBoardView.mMatrix, true);
					canvas.drawBitmap(bm2, arrowRect, arrowLoc, null);
					// For the 0° row createBitmap may return bm itself, and recycling it would
					// destroy the cached arrow.
					if (bm2 != bm) {
						bm2.recycle();
					}
				}
			}
		}
		canvas.setDrawFilter(null);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The reserved strip is at least 30 * scale high.
		int rowCount = Math.max((int )(MahjongBoardView.getAdHeight() * MJ16Activity.scale), (int )(30 * MJ16Activity.scale));
		activity.fontMetrics = activity.paint.getFontMetrics();
		activity.tileSpacing = (int) (Math.abs(activity.fontMetrics.ascent) + activity.fontMetrics.descent + activity.fontMetrics.leading) 
				+ (int )(3 * MJ16Activity.scale);
		if (w > h) {
			// Landscape
			if (MahjongBoardView.getAdHeight() > 0) activity.hoffset = (int )(15 * MJ16Activity.scale);
			else activity.hoffset = (int )(40 * MJ16Activity.scale);
		} else {
			// Portrait
			activity.hoffset = (int )(70 * MJ16Activity.scale);
		}
		
		activity.tileCounts = MahjongBoardView.bitmapCache; 
		// The "bc" bitmap must already be in bitmapCache, because it sets the size of every tile.
		activity.columnCount = (int )Math.ceil(activity.tileCounts.get("bc").getWidth() * MJ16Activity.scale);
		activity.rowCount = (int )Math.ceil(activity.tileCounts.get("bc").getHeight() * MJ16Activity.scale);
		
		// 20% larger. For example, 40 becomes 48.
		activity.columnCount = (int )(activity.columnCount * 1.2f);
		activity.rowCount = (int )(activity.rowCount * 1.2f);

		if (w > h) {
			// Landscape
			activity.tileHeight = (getWidth() - ((activity.columnCount - 1) * 18) - activity.columnCount) / 2;
			for (int i = 0; i < DiscardedTilesActivity.discardData.players.length; i++) {
				if (DiscardedTilesActivity.discardData.players[i].playedTiles.size() >= 17) {
					activity.tileHeight = (getWidth() - ((activity.columnCount - 1) * 23) - activity.columnCount) / 2;
					break;
				}
			}
		} else {
			// Portrait
			activity.tileHeight = (getWidth() - ((activity.columnCount - 1) * 14) - activity.columnCount) / 2;
		}

		int panelWidth = getWidth() - activity.tileHeight * 2; 
		int panelHeight = getHeight() - activity.hoffset * 2 - rowCount;
		this.popup = new TextTile(panelWidth, panelHeight, Color.WHITE, Color.rgb(128, 0, 0), 192, null);

		// The panel shifts by rowCount, up in layout 1 and down otherwise.
		popup.setPosition((getWidth() - panelWidth) / 2, (getHeight() - panelHeight - ((MahjongBoardView.layoutMode == 1) ? rowCount : -rowCount)) / 2);		
		activity.panelBounds = popup.getBounds(); 
		
		// Divides by columnCount - 1, so columnCount must be above 1.
		activity.offsetX = (popup.getWidth() - activity.columnCount) / (activity.columnCount - 1); 
		activity.tileWidth = (getWidth() - (activity.offsetX * (activity.columnCount - 1))) / 2;

		activity.tileBounds = new Rect();
		activity.tileBounds.left = 0;
		activity.tileBounds.right = activity.tileBounds.top = 0;
		// The source rectangle is the whole "bc" bitmap and is applied to every tile.
		activity.tileBounds.right = activity.tileCounts.get("bc").getWidth();
		activity.tileBounds.bottom = activity.tileCounts.get("bc").getHeight();

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Instantiates a new discarded tiles panel.
	 *
	 * @param activity the discarded tiles activity
	 * @param context the context
	 */
	public DiscardedTilesPanel(DiscardedTilesActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	final DiscardedTilesActivity activity;
	TextTile popup;
}
