/*
 * Draws and runs the game's main menu. onDraw loads the menu images on first use, has drawMenu
 * paint the background, title and buttons into the shared MJ16Activity game canvas, then copies
 * the game bitmap onto the view, scaled when sizes differ. Each button is a TextTile whose tooltip
 * holds its numeric action id, and the order of the buttons vector sets the order of the stacked
 * column. onTouchEvent maps touches into game-bitmap space and remembers which tile was pressed on
 * down. When the finger lifts on that same tile, it calls the activity's handleMenuAction with the
 * tile's id. recycleBitmaps frees the images so that the next draw reloads them.
 */
package com.elvavik.android.games.mjf16free;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.elvavik.android.games.mjf16free.ui.TextTile;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.util.Vector;

public final class MainMenuView extends View {
	private Bitmap titleBitmap = null;
	private Bitmap fbLikeBitmap = null;
	private Bitmap starBitmap = null;
	private Bitmap titleTileBitmap = null;
	private Bitmap backgroundBitmap = null;
	private Paint textPaint = null;
	/**
	 * Tile under the finger on the last handled event, or null; when it changes the view is
	 * redrawn.
	 */
	private Object hoveredButton = null;
	/**
	 * Tile hit by the last ACTION_DOWN; only this tile can show as pressed or fire its action on
	 * ACTION_UP.
	 */
	private Object pressedButton;
	/**
	 * Holds every menu tile; drawMenu takes its layout sizes from the first element and stacks the
	 * column buttons in this order.
	 */
	Vector buttons = new Vector(); 
	private TextTile spareButton = null;
	public TextTile starButton = null;
	private MJ16Activity activity;
	
	// touch event variables
	private int touchX = 0;
	/**
	 * Last raw touch position; a repeated event at the same pixel is ignored unless it is
	 * ACTION_UP.
	 */
	private int touchY = 0;
	/**
	 * Reset on each ACTION_DOWN and read on ACTION_UP when no tile was hit.
	 */
	private boolean touchMoved = false;
	
	public MainMenuView(MJ16Activity _activity) {
		super(_activity);
		activity = _activity;
		// initialize and set the visibility of each menu button
        final int bColor = Color.rgb(240, 240, 230);
        // The four column buttons are added first so they stack in this order; drawMenu sets their
        // labels on every draw, so the "TEST" text here is replaced.
        TextTile t = new TextTile(200, 60, bColor, Color.BLACK, 208, "TEST", Color.BLACK, null, Color.GRAY);
		buttons.addElement(t);
		t.setVisible(true, false);
		t.tooltip = String.valueOf(-5); // tooltip stores the button's action id
		t = new TextTile(200, 60, bColor, Color.BLACK, 208, null, Color.BLACK, null, Color.GRAY);
		buttons.addElement(t);
		t.setVisible(true, false);
		t.tooltip = String.valueOf(-3); // tooltip stores the button's action id
		t = new TextTile(200, 60, bColor, Color.BLACK, 208, null, Color.BLACK, null, Color.GRAY);
		buttons.addElement(t);
		t.setVisible(true, false);
		t.tooltip = String.valueOf(-4); // tooltip stores the button's action id
		t = new TextTile(200, 60, bColor, Color.BLACK, 208, null, Color.BLACK, null, Color.GRAY);
		buttons.addElement(t);
		t.setVisible(true, false);
		t.tooltip = String.valueOf(-2); // tooltip stores the button's action id
		// The buy button starts hidden, and drawMenu places it at the bottom left rather than in
		// the column.
		t = new TextTile(250, 55, bColor, Color.BLACK, 208, null, Color.BLACK, null, Color.GRAY);
		buttons.addElement(t);
		t.setVisible(false, false);
		t.tooltip = String.valueOf(-6); // tooltip stores the button's action id
		t = new TextTile(50, 50, bColor, Color.BLACK, 208, null, Color.BLACK, null, Color.GRAY);
		buttons.addElement(t);
		t.setVisible(true, false);
		t.tooltip = String.valueOf(-7); // tooltip stores the button's action id
		t = new TextTile(50, 50, bColor, Color.BLACK, 208, null, Color.BLACK, null, Color.GRAY);
		starButton = t;
		buttons.addElement(t);
		// The star button is shown only while MJ16Activity.isWallpaperUnlocked is false.
		starButton.setVisible(!MJ16Activity.isWallpaperUnlocked, false);
		starButton.tooltip = String.valueOf(-8); // tooltip stores the button's action id
	}

	/**
	 * Paints the whole menu into MJ16Activity.gameCanvas from the bitmaps loaded in onDraw, so it
	 * must only run once they are non-null. It also sets the text, size and position of each
	 * visible tile, and onTouchEvent later hit-tests against those bounds.
	 */
	private void drawMenu(boolean gameLayout) {
		//**************** background drawing ******************/
		// draw the centred crop of the background onto the game canvas
		Rect paintRect = new Rect();
		Rect bgRect = new Rect();
		paintRect.left = 0;
		paintRect.top = 0;
		paintRect.bottom = MJ16Activity.gameHeight;
		paintRect.right = MJ16Activity.gameWidth;
		// Crops the centre of the background: for a 1280 square background and a 1280x720 game,
		// landscape takes rows 280 to 1000. Portrait takes a horizontally centred band instead.
		if (MJ16Activity.gameWidth > MJ16Activity.gameHeight) {
			bgRect.top = (backgroundBitmap.getHeight() - MJ16Activity.gameHeight) / 2;
			bgRect.left = 0;
			bgRect.bottom = bgRect.top + MJ16Activity.gameHeight;
			bgRect.right = bgRect.left + MJ16Activity.gameWidth;
		} else {
			bgRect.top = 0;
			bgRect.left = (backgroundBitmap.getWidth() - MJ16Activity.gameWidth) / 2;
			bgRect.bottom = bgRect.top + MJ16Activity.gameHeight;
			bgRect.right = bgRect.left + MJ16Activity.gameWidth;
		}
		MJ16Activity.gameCanvas.drawBitmap(backgroundBitmap, bgRect, paintRect, null);
        
        int x = 0, numTilesOffset = 0;
        int y = 0, titleY = 0;
        if (gameLayout) { // game is landscape: buttons to the right of the title
        	// Centres the title plus the button column: with a 1280 wide bitmap, 200 wide tile art
        	// and a 600 wide title, x = (1280 - 360 - 600) / 2 = 160, and the buttons start at 160
        	// + 600 + 15 = 775.
        	x = (MJ16Activity.gameBitmap.getWidth() - (int) (1.8f * titleTileBitmap.getWidth()) - titleBitmap.getWidth()) / 2;
        	y = (MJ16Activity.gameBitmap.getHeight() - titleBitmap.getHeight()) / 2 - ((TextTile) buttons.firstElement()).getHeight() + 15;
        	numTilesOffset = x + titleBitmap.getWidth() + 15;
        	titleY = y;
        } else { // game is portrait: buttons below the title
        	// The title is centred horizontally, sits half a button height from the top, and the
        	// column starts 15 pixels below it, centred by the first button's width.
        	x = (MJ16Activity.gameBitmap.getWidth() - titleBitmap.getWidth()) / 2;
        	titleY = ((TextTile) buttons.firstElement()).getHeight() / 2;
        	y = titleY + titleBitmap.getHeight() + 15;
        	numTilesOffset = (MJ16Activity.gameWidth - ((TextTile) buttons.firstElement()).getWidth()) / 2;
        }
        
        // draw the title
		MJ16Activity.gameCanvas.drawBitmap(titleBitmap, x, titleY, null);
		
        // draw the number tiles
		MJ16Activity.gameCanvas.drawBitmap(titleTileBitmap, MJ16Activity.gameCanvas.getWidth() - titleTileBitmap.getWidth(), MJ16Activity.gameCanvas.getHeight() - titleTileBitmap.getHeight(), null);
        
        // draw the main menu buttons
		for (int b = 0; b < buttons.size(); ++b) {
			TextTile tempTextTile = (TextTile) buttons.elementAt(b); 
        	if (tempTextTile.isVisible()) {
        		// The two icon buttons size, place and draw themselves, then continue past the
        		// column stacking below.
        		switch (Integer.valueOf(tempTextTile.tooltip)) {
					case -8: { // draw the bottom left star icon
						tempTextTile.setWidth((starBitmap.getWidth()));
						tempTextTile.setHeight((starBitmap.getHeight()));
						// Places the star 15 pixels above the like icon: on a 720 high canvas with
						// 50 pixel icons, the like icon sits at 630 and the star at 565, so the
						// star ends at 615.
						int iconY = MJ16Activity.gameCanvas.getHeight() - 40 - fbLikeBitmap.getHeight() - 15 - starBitmap.getHeight();
						tempTextTile.setPosition(10, iconY);
						tempTextTile.draw(MJ16Activity.gameCanvas);
						MJ16Activity.gameCanvas.drawBitmap(starBitmap, 10, iconY, null);
						continue;
					}
					case -7: { // draw the bottom left facebook button
						tempTextTile.setWidth((fbLikeBitmap.getWidth()));
						tempTextTile.setHeight((fbLikeBitmap.getHeight()));
						int iconY = MJ16Activity.gameCanvas.getHeight() - 20 - tempTextTile.getHeight() - 20;
						tempTextTile.setPosition(10, iconY);
						tempTextTile.draw(MJ16Activity.gameCanvas);
						MJ16Activity.gameCanvas.drawBitmap(fbLikeBitmap, 10, iconY, null);
						// If the package lookup fails, the version stays empty and only the
						// translated label is drawn.
						String versionName = "";
		        		try {
		        			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		        		} catch (PackageManager.NameNotFoundException e) {};
		        		if (MJ16Activity.isActive) {
		        			MJ16Activity.gameCanvas.drawText(GameUtils.translate("Free Version") + ("".equals(versionName) ? "" : ": " + versionName) , 15, MJ16Activity.gameCanvas.getHeight() - 15, textPaint);
		        		}
						continue;
					}
		        	case -6: // draw the bottom left buy full version button
		        		// The width is 320 when GameSettings.language is 5, otherwise 250.
		        		tempTextTile.setWidth(GameSettings.language == 5 ? 320 : 250);
		        		tempTextTile.setText(GameUtils.translate("購買完全版"));
		        		tempTextTile.setPosition(10, MJ16Activity.gameCanvas.getHeight() - 10 - tempTextTile.getHeight());
		        		break;
		        	case -5:
						tempTextTile.setText(GameUtils.translate("開始"));
						break;
		        	case -2:
						tempTextTile.setText(GameUtils.translate("遊戲規則"));
						break;
		        	case -3:
						tempTextTile.setText(GameUtils.translate("設定"));
						break;
		        	case -4:
						tempTextTile.setText(GameUtils.translate("小統計"));
						break;
        		}
        		// position the menu button
        		if (Integer.valueOf(tempTextTile.tooltip).intValue() != -6) { // not the buy button
        			// Column buttons go top to bottom with a 10 pixel gap, while the buy button
        			// keeps its bottom-left position.
        			tempTextTile.setPosition(numTilesOffset, y);
        			y += tempTextTile.getHeight() + 10;
        		}
        		if (tempTextTile.isVisible()) {
        			tempTextTile.draw(MJ16Activity.gameCanvas);
        		}
        	}
		}
	}
	
	/**
	 * Frees the menu bitmaps and drops textPaint. Because titleBitmap becomes null, the next
	 * onDraw reloads every image and recreates the paint, and each tile's updateTextSize is called
	 * here.
	 */
	public final void recycleBitmaps() {
		if (titleBitmap != null) {
			titleBitmap.recycle();
			titleBitmap = null;
		}
		if (fbLikeBitmap != null) {
			fbLikeBitmap.recycle();
			fbLikeBitmap = null;
		}
		if (starBitmap != null) {
			starBitmap.recycle();
			starBitmap = null;
		}
		if (titleTileBitmap != null) {
			titleTileBitmap.recycle();
			titleTileBitmap = null;
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		textPaint = null;
		for (int i = 0; i < buttons.size(); ++i) {
			((TextTile) buttons.elementAt(i)).updateTextSize();
		}
	}
		
	@Override
	public final void onDraw(Canvas canvas) {
		MJ16Activity.gameCanvas.drawColor(Color.rgb(0, 104, 63)); // green table color
		// Until the activity has created the game bitmap, nothing is copied to the view and
		// invalidate requests another pass.
		if (MJ16Activity.gameBitmap != null) {
			boolean surfaceIsLandscape = false, gameLandscape = false;
			if (MJ16Activity.gameWidth > MJ16Activity.gameHeight) gameLandscape = true;
			if (getWidth() > getHeight()) surfaceIsLandscape = true;
	        // titleBitmap serves as the loaded flag, so all images and textPaint are created
	        // together on the first draw after construction or after recycleBitmaps.
	        if (titleBitmap == null) {
	            // load the menu images
	            titleBitmap = NetImageUtil.loadAssetBitmap(activity, "images/title" + GameUtils.languageSuffix() + ".png");
	            titleTileBitmap = NetImageUtil.loadAssetBitmap(activity, "images/title_tile.png");
	            fbLikeBitmap = NetImageUtil.loadAssetBitmap(activity, "images/fb_like.png");
	            starBitmap = NetImageUtil.loadAssetBitmap(activity, "images/star_l.png");
	            Bitmap b = NetImageUtil.loadAssetBitmap(activity, "images/bg2.jpg");
	            int maxDimension = MJ16Activity.gameBitmap.getWidth() > MJ16Activity.gameBitmap.getHeight() ? MJ16Activity.gameBitmap.getWidth() : MJ16Activity.gameBitmap.getHeight();
	            Canvas tempCanvas = null;
				// A background smaller than the game's longest side is scaled up to a square of
				// that size, so either crop in drawMenu fits. For example, a 1920x1080 game gets a
				// 1920x1920 background.
				if (maxDimension > b.getWidth()) {
		            backgroundBitmap = Bitmap.createBitmap(maxDimension, maxDimension, Bitmap.Config.RGB_565);
		            tempCanvas = new Canvas(backgroundBitmap);
					Rect paintBitmapsRect = new Rect();
					Rect targetBitmapsRect = new Rect();
					paintBitmapsRect.left = 0;
					paintBitmapsRect.top = 0;
					paintBitmapsRect.bottom = b.getHeight();
					paintBitmapsRect.right = b.getWidth();
					targetBitmapsRect.left = 0;
					targetBitmapsRect.top = 0;
					targetBitmapsRect.bottom = maxDimension;
					targetBitmapsRect.right = maxDimension;
			        final Paint paint = new Paint();
			        paint.setDither(true);
			        paint.setFilterBitmap(true);
					tempCanvas.drawBitmap(b, paintBitmapsRect, targetBitmapsRect, paint);
				} else {
					// The copy is made mutable because a Canvas can only draw into a mutable
					// bitmap, and the brightening below needs that.
					backgroundBitmap = b.copy(Bitmap.Config.RGB_565, true);
					tempCanvas = new Canvas(backgroundBitmap);
				}
	            // The source bitmap is no longer needed once it has been scaled or copied.
	            b.recycle();
	            // do some brightening to the background image
	            tempCanvas.drawColor(Color.rgb(80, 10, 0), PorterDuff.Mode.SCREEN);
				textPaint = new Paint();
				textPaint.setColor(Color.WHITE);
				textPaint.setTextSize(22);
				textPaint.setAntiAlias(true);
				textPaint.setShadowLayer(3.0f, 2f, 2f, Color.BLACK);
	        }
	        drawMenu(gameLandscape);
			// blit the game bitmap onto the view, scaling it when the sizes differ
			if (gameLandscape == surfaceIsLandscape) {
				if (MJ16Activity.gameHeight != getHeight() || MJ16Activity.gameWidth != getWidth()) {
					Rect paintBitmapsRect = new Rect();
					Rect targetBitmapsRect = new Rect();
					paintBitmapsRect.left = targetBitmapsRect.left = 0;
					paintBitmapsRect.top = targetBitmapsRect.top = 0;
					paintBitmapsRect.bottom = MJ16Activity.gameBitmap.getHeight();
					paintBitmapsRect.right = MJ16Activity.gameBitmap.getWidth();
					targetBitmapsRect.right = getWidth();
					targetBitmapsRect.bottom = getHeight();
					canvas.setDrawFilter(MJ16Activity.drawFilter);
					canvas.drawBitmap(MJ16Activity.gameBitmap, paintBitmapsRect, targetBitmapsRect, null);
				} else {
					canvas.drawBitmap(MJ16Activity.gameBitmap, 0, 0, null);
				}
			}
		} else {
			invalidate();
		}
	}

	/**
	 * Always consumes the event. Down picks the pressed tile, and up on that same tile fires its
	 * action id through the activity.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int touchAction = event.getAction();
		if (((int) event.getX() == touchX && (int) event.getY() == touchY) && touchAction != MotionEvent.ACTION_UP) {
			return true;
		}
		if (touchAction == MotionEvent.ACTION_DOWN || touchAction == MotionEvent.ACTION_UP || touchAction == MotionEvent.ACTION_MOVE) { 
			Object temp = null;
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			// Touch coordinates are converted with GameUtils.scaleValue from the view and
			// game-bitmap sizes, so they can be compared with tile bounds set in game-bitmap
			// space.
			int adjX = GameUtils.scaleValue(touchX, MJ16Activity.gameBitmap.getWidth(), this.getWidth());
			int adjY = GameUtils.scaleValue(touchY, MJ16Activity.gameBitmap.getHeight(), this.getHeight());
			for (int i = 0; i < buttons.size(); ++i)	{
				TextTile tempTileModel = (TextTile) buttons.elementAt(i);
				tempTileModel.setPressed(false);
				if (tempTileModel.isVisible()) {
					Rect r = tempTileModel.getBounds();
					// Bounds are inclusive on all four edges.
					if (adjX >= r.left
							&& adjX <= r.right 
							&& adjY >= r.top 
							&& adjY <= r.bottom) {
						// Only a down event, or a later event over the tile pressed at down, marks
						// a tile pressed, so dragging onto another tile does not press it.
						if (touchAction == MotionEvent.ACTION_DOWN || (touchAction != MotionEvent.ACTION_DOWN && pressedButton == tempTileModel)) {
							tempTileModel.setPressed(true);
							temp = (Object) tempTileModel;
						}
					}
				}
			}
			if (temp == null) {
				temp = null;
			}
			if (touchAction == MotionEvent.ACTION_DOWN) {
				pressedButton = temp;
				touchMoved = false;
			} else if (touchAction == MotionEvent.ACTION_UP) { 
				if (temp != null) { 
					if (temp == pressedButton) {
						for (int i = 0; i < buttons.size(); ++i)
						{
							TextTile tempModel = (TextTile) buttons.elementAt(i);
							tempModel.setPressed(false);
							if (tempModel == temp) {
								pressedButton = null;
								hoveredButton = null;
								// Clearing the stored position stops the next touch at the same
								// pixel from being dropped as a repeat.
								touchY = 0;
								touchX = 0;
								invalidate();
								activity.handleMenuAction(Integer.valueOf(tempModel.tooltip));
							}
						}
						return true;
					}
				} else if (temp == null && pressedButton == null && !touchMoved) { 					
					invalidate();
				}
			}  
			// Redraws only when the tile under the finger changes.
			if (temp != hoveredButton) {
				hoveredButton = temp;
				invalidate();
			}
 		}
		return true;
	}
}
