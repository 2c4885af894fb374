/*
 * Builds tile bitmaps and keeps them in a static Hashtable keyed by strings, loading assets on
 * first use. Board tiles are composed into one shared buffer over a stand image, then copied or
 * scaled by MJ16Activity.scale before caching, so each entry survives later reuse of the buffer. A
 * separate email path draws tiles on a plain face, and getTileDataUrl embeds them as base64 PNG
 * inside an img tag. clearCache recycles the cached bitmaps and the buffer.
 */
package com.elvavik.android.games.mjf16free.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.util.Base64Codec;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class TileCache {
	
	private static Hashtable cache = new Hashtable();	
	private static Canvas bufferCanvas;
	private static Bitmap buffer;
	
	private static Bitmap loadTile(Context context, int tileNumber, boolean forEmail) {
		
		// The bc_gold key marks the whole first-time setup. That setup loads the face, the stand
		// and both tile sheets, and builds the buffer as wide as the stand and as tall as the face
		// plus half the stand minus 4.
		if (!cache.containsKey("bc_gold")) {
			cache.put("bc_gold", NetImageUtil.loadAssetBitmap(context,"images/bc_gold.png"));
			cache.put("stand", NetImageUtil.loadAssetBitmap(context,"images/stand.png"));

			int width = ((Bitmap)cache.get("stand")).getWidth();
			int height = ((Bitmap)cache.get("bc_gold")).getHeight();
			
			buffer = Bitmap.createBitmap(width,height+(((Bitmap)cache.get("stand")).getHeight()/2)-4, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
			bufferCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));		
		
			cache.put("tiles_gold", NetImageUtil.loadAssetBitmap(context,"images/tiles_gold.png"));
			cache.put("chara_gold", NetImageUtil.loadAssetBitmap(context,"images/chara_gold.png"));
			
		}
		
		// The cache key is the number, with _p added for the email form, e.g. 12 or 12_p.
		String key = String.valueOf(tileNumber)+(forEmail ? "_p" : "");
		if (!cache.containsKey(key))
		{
			
			if (tileNumber == 0) {
				// Number 0 is stored under plain "0" even in email form, and the return statement
				// drops _p for 0 to match. Numbers outside 0 to 60 other than 99999 store nothing,
				// so the lookup returns null.
				cache.put(String.valueOf(tileNumber), NetImageUtil.loadAssetBitmap(context,"images/tickets.png"));
			}
			else if ((tileNumber > 0 && tileNumber <= 60) || tileNumber == 99999) {
	
				Bitmap tiles;
				int tileNum;
				
				if (tileNumber < 43) {
					tiles = (Bitmap)cache.get("tiles_gold");
					// The sheet is 9 columns by 5 rows. Numbers below 35 use index number-1, and
					// 35 to 42 use number+1. For example, 34 becomes 33 (row 3, col 6) and 35
					// becomes 36 (row 4, col 0). Numbers of 43 and up read chara_gold from index
					// 0.
					tileNum = tileNumber +(tileNumber >= 35 ? 1 : -1);
				}
				else {
					tiles = (Bitmap)cache.get("chara_gold");
					tileNum = tileNumber-43;
				}
				
				// The cell size always comes from tiles_gold, even when reading chara_gold.
				int tileWidth = ((Bitmap)cache.get("tiles_gold")).getWidth()/9;
				int tileHeight = ((Bitmap)cache.get("tiles_gold")).getHeight()/5;
				int row = (tileNum)/9;
				int col = (tileNum)%9;
				
				int left;
				
				// Number 99999 always takes the stand path, even for email, and produces a stand
				// with no tile face.
				if (!forEmail || tileNumber == 99999) {
					// The buffer is shared across calls, so it is cleared before each composition.
					buffer.eraseColor(android.graphics.Color.TRANSPARENT);
					bufferCanvas.drawBitmap((Bitmap)cache.get("stand"), 0, (bufferCanvas.getHeight() - ((Bitmap)cache.get("stand")).getHeight()), null);
					left = (((Bitmap)cache.get("stand")).getWidth() - ((Bitmap)cache.get("bc_gold")).getWidth())/2 + 2;
				}
				else {
					left = 0;
				}
				
				int top = 13;
				
				if (tileNumber != 99999)
				{
					Rect tileSrcRect = new Rect(col*tileWidth,row*tileHeight,(col*tileWidth)+tileWidth,(row*tileHeight)+tileHeight);
					// The face cell is drawn 2 px right of left and 13 px down.
					Rect tileDestRect = new Rect(left+2,top,left+tileWidth+2,top+tileHeight);
					if (forEmail) {
						// The email form draws on a mutable copy of the face without the stand,
						// scales it, caches it under _p and returns early, skipping the buffer
						// copy below.
						Bitmap tile = ((Bitmap)cache.get("bc_gold")).copy(Bitmap.Config.ARGB_8888, true);
						Canvas c = new Canvas(tile);
						c.drawBitmap(tiles,tileSrcRect,tileDestRect,null);
						if (MJ16Activity.scale != 1.0f) {
							Bitmap scaledBmp = Bitmap.createScaledBitmap(tile, (int)(tile.getWidth()*MJ16Activity.scale),(int)(tile.getHeight()*MJ16Activity.scale),true);
							// The unscaled copy is recycled once the scaled one replaces it.
							tile.recycle();
							tile = scaledBmp;	
						}
						cache.put(String.valueOf(tileNumber)+"_p", tile);			
						return tile;
					}
					else {
						bufferCanvas.drawBitmap((Bitmap)cache.get("bc_gold"),left,0,null);
						bufferCanvas.drawBitmap(tiles,tileSrcRect,tileDestRect,null);
					}
				}
				if (MJ16Activity.scale != 1.0f) {
					cache.put(key, Bitmap.createScaledBitmap(buffer, (int)(buffer.getWidth()*MJ16Activity.scale),(int)(buffer.getHeight()*MJ16Activity.scale),true));		
				}
				else {
					// A copy is cached rather than the buffer itself, because the next tile
					// overwrites the buffer.
					cache.put(key, buffer.copy(Bitmap.Config.ARGB_8888, false));
				}			
			}
		}
		return ((Bitmap)cache.get(String.valueOf(tileNumber)+(forEmail && tileNumber != 0 ? "_p" : "")));
	}
	
	public static void clearCache()
	{
		// Recycle our bitmaps and clear the cache
		Enumeration e = cache.keys();
		while (e.hasMoreElements()) {
			String next = (String)e.nextElement();
			((Bitmap)cache.remove(next)).recycle();
		}
		// After this, bc_gold is gone from the cache, so the next loadTile reloads the assets and
		// builds a new buffer.
		if (buffer != null) {
			buffer.recycle();
		}
	}
	
	public static Bitmap getTile(Context context, int tileNumber) {
		return loadTile(context, tileNumber, false);
	}
	
	public static String getTileDataUrl(Context context, int tileNumber) {
		
		Bitmap tile = loadTile(context, tileNumber, true);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		tile.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);	
		byte[] data = byteArrayOutputStream.toByteArray();

		// Wraps the encoded PNG in an inline HTML img element using a data URL.
		String url = "<img src=\"data:image/png;base64," + Base64Codec.encode(data) + "\" />";

		try {
			byteArrayOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return url;
		
	}
	
	public static Bitmap getBackground(Context context) {
		// Loaded on first request and cached under bkgnd, so clearCache recycles it too.
		if (!cache.containsKey("bkgnd")) {
			cache.put("bkgnd", NetImageUtil.loadAssetBitmap(context,"images/items_back.jpg"));
		}
		return (Bitmap)cache.get("bkgnd");
	}
	
}
