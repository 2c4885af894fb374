/*
 * Draws one tile bitmap rotated toward a seat onto the board canvas. It first repaints the
 * matching patch of the background so the area under the tile is refreshed. It shares
 * MahjongBoardView's static matrix and bitmap cache and reads game size and layout from
 * MJ16Activity and MahjongBoardView.
 */
package com.elvavik.android.games.mjf16free.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;

public final class TileDrawer
{
	
	public static void drawRotatedTile(Canvas mCanvas, Canvas mExtraCanvas, Bitmap bmp, Bitmap bmp2, int player, int seat, Paint mPaint)
	{
        MahjongBoardView.mMatrix.reset();
        
        int rotate = 0;
        
        // rotate counts how many seats after player the seat lies, from 1 to 3; the player's own
        // seat leaves it at 0. Example: player 3 and seat 1 give (3+2)%4=1, so rotate is 2.
        if ((player+1)%4 == seat)
        	rotate = 1;
        else if ((player+2)%4 == seat)
        	rotate = 2;
        else if ((player+3)%4 == seat)
        	rotate = 3;
        
        // Rotate the tile to face the seat's side of the table
        MahjongBoardView.mMatrix.setRotate((4-rotate)*90);
        
        int h = bmp.getHeight()-(bmp.getHeight()/4*1);
        // Centers bmp2 horizontally on the extra canvas at y equal to bmp's height minus a quarter
        // of it; height 80 gives y 60.
        mExtraCanvas.drawBitmap(bmp2,(mExtraCanvas.getWidth()-bmp2.getWidth())/2, h, mPaint);
        
        // Makes the rotated copy, whose width and height swap for 90 and 270 degrees.
        Bitmap mExtraSlice = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),MahjongBoardView.mMatrix,true);
        
    	int gameWidth = MJ16Activity.gameWidth;
    	int gameHeight = MJ16Activity.gameHeight;

        // The background is centered on the game area, so these offsets convert game coordinates
        // into background coordinates.
        int top = (((Bitmap)MahjongBoardView.bitmapCache.get("bkgnd")).getHeight() - MJ16Activity.gameHeight)/2;
        int left = (((Bitmap)MahjongBoardView.bitmapCache.get("bkgnd")).getWidth() - MJ16Activity.gameWidth)/2;
        
    	Rect destRect = new Rect();

    	if (rotate == 3) {
    		destRect.left = 0;
    		// rotate 3 puts the slice at the left edge, vertically centered and 15 px lower, and
    		// raises it by the ad height when the game is taller than wide.
    		destRect.top = ((mCanvas.getHeight()-mExtraSlice.getHeight())/2)+15 - ((gameHeight > gameWidth) ? MahjongBoardView.getAdHeight() : 0);
    		destRect.bottom = destRect.top + mExtraSlice.getHeight();
    		destRect.right = destRect.left + mExtraSlice.getWidth();
		}
    	else if (rotate == 2) {
    		// rotate 2 centers the slice horizontally at the top, pushed down by the ad height
    		// when layoutMode is 0.
    		destRect.left = (MJ16Activity.gameBitmap.getWidth()-mExtraSlice.getWidth())/2;
    		destRect.top = (MahjongBoardView.layoutMode == 0) ? MahjongBoardView.getAdHeight() : 0;
    		destRect.bottom = destRect.top + mExtraSlice.getHeight();
    		destRect.right = destRect.left + mExtraSlice.getWidth();
    	}
    	else if (rotate == 1) {
    		// rotate 1 puts the slice against the right edge, placed vertically the same way as
    		// rotate 3.
    		destRect.left = MJ16Activity.gameWidth - mExtraSlice.getWidth();
    		destRect.top = ((MJ16Activity.gameHeight-mExtraSlice.getHeight())/2)+15 - ((gameHeight > gameWidth) ? MahjongBoardView.getAdHeight() : 0);
    		destRect.bottom = destRect.top + mExtraSlice.getHeight();
    		destRect.right = destRect.left + mExtraSlice.getWidth();
    	}
    	
		// With rotate 0, destRect stays all zero, so both draws below cover an empty area.
		Rect srcRect = new Rect();

		// Repaint the background under the tile's area first
		srcRect.left = destRect.left + left;
		srcRect.top = destRect.top + top;

		srcRect.right = srcRect.left + mExtraSlice.getWidth();
		srcRect.bottom = srcRect.top + mExtraSlice.getHeight();
		// Copies a background patch of the slice's size, shifted by the centering offsets, into
		// destRect before the tile is drawn over it.
		mCanvas.drawBitmap(((Bitmap)MahjongBoardView.bitmapCache.get("bkgnd")),srcRect,destRect,mPaint);
		
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = mExtraSlice.getWidth();
        srcRect.bottom = mExtraSlice.getHeight();

        mCanvas.drawBitmap(mExtraSlice, srcRect, destRect,mPaint);
	}

}
