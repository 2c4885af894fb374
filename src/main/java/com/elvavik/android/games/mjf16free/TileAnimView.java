package com.elvavik.android.games.mjf16free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.ui.TextTile;

/**
 * The Class TileAnimView animates the players' character images and popups over the board.
 */
public final class TileAnimView extends View {

	/** Animation type: 0 = pulse, 1 = slide, 2 = clear, 3 = popup, 4 = popup with character */
	private int type = -1;
	
	/** The draw position */
	private int pos = -1;
	
	/** The current animation frame */
	private int frame;
	/**
	 * Frames per animation. Every animate method sets it to 4, and onDraw divides by it for types
	 * 3 and 4.
	 */
	private int frameTotal;
	/**
	 * The rotated character image for the current pos, scaled to view pixels when
	 * MJ16Activity.scale is not 1. It is reused across draws until pos changes.
	 */
	private Bitmap frameBitmap;
	
	/** The board view */
	private MahjongBoardView board;

	/**
	 * The axes are crossed: scaleX is view height over game width, and scaleY is view width over
	 * game height. For example, a view height of 1280 and a game width of 640 give a scaleX of 2.
	 */
	private float scaleX, scaleY;
	/**
	 * savedBounds holds the popup bounds from before an animation and is put back afterwards.
	 * targetBounds is the final type 4 popup rectangle, reapplied on every frame.
	 */
	private Rect savedBounds, targetBounds;
	private TextTile animPopup;
	private int alpha, popupSize;
	private TextTile targetPopup;
	
	/**
	 * Set for the whole of each animate method. It is volatile so other threads see each change.
	 */
	public volatile boolean running = false;
	/**
	 * The first onDraw sends the end-turn action and computes scaleX and scaleY, once only.
	 */
	public boolean initialized = false;
	
	/**
	 * Instantiates a new tile anim view.
	 *
	 * @param context the context
	 * @param board the board
	 */
	public TileAnimView(Context context, MahjongBoardView board) {
		super(context);
		this.board = board;
		running = false;
	}
	
	/**
	 * Loads and rotates the character image for the seat relative to the dealer. Seat dealer+1
	 * becomes pos 1 (name index 0, 270°), dealer+2 becomes pos 2 (180°), and dealer+3 becomes pos
	 * 3 (90°). For example, with dealer 2 and position 3, pos is 1.
	 */
	private void loadRotatedBitmap(int position, GameState currGameState, String[] bitMapName) {
		synchronized (this) {
			// The matrix is shared and static, so its earlier rotation must be cleared first.
			MahjongBoardView.mMatrix.reset();
			if ((currGameState.viewerSeat + 1) % 4 == position) {
				// Returns early for the same seat and keeps the cached frameBitmap. clearPosition
				// sets pos to -1 to force a reload.
				if (pos == 1) return;
				pos = 1;
				frameBitmap = (Bitmap) MahjongBoardView.bitmapCache.get(bitMapName[0]);
				MahjongBoardView.mMatrix.setRotate(270);
			} else if ((currGameState.viewerSeat + 2) % 4 == position) {
				if (pos == 2) return;
				pos = 2;
				frameBitmap = (Bitmap) MahjongBoardView.bitmapCache.get(bitMapName[1]);
				MahjongBoardView.mMatrix.setRotate(180);
			} else if ((currGameState.viewerSeat + 3) % 4 == position) {
				if (pos == 3) return;
				pos = 3;
				frameBitmap = (Bitmap) MahjongBoardView.bitmapCache.get(bitMapName[2]);
				MahjongBoardView.mMatrix.setRotate(90);
			}
			int width = frameBitmap.getWidth();
			int height = frameBitmap.getHeight();
			frameBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, width, height, MahjongBoardView.mMatrix, true);
			// The scaling reads scaleX and scaleY, so these must already be set by the first
			// onDraw or by animatePopupIn.
			if (MJ16Activity.scale != 1.0f) {
				int newWidth = (int)(frameBitmap.getWidth() * scaleX);
				int newHeight = (int)(frameBitmap.getHeight() * scaleY);
				frameBitmap = Bitmap.createScaledBitmap(frameBitmap, newWidth, newHeight, true);
			}
		}
	}
	
	/**
	 * Draw player image in rotate mode for the given position
	 * 
	 * @param position Position to draw
	 */
	public final void drawRotated(int position, Canvas canvas, GameState currGameState, String[] bitMapName) {
		// Draws straight onto the given canvas at frame 4, the fully slid-in place 4 * 40 = 160 px
		// from the edge. The scaled copy is kept in frameBitmap for onDraw.
		synchronized (this) {
			MahjongBoardView.mMatrix.reset();
			if ((currGameState.viewerSeat + 1) % 4 == position) {
				pos = 1;
				MahjongBoardView.mMatrix.setRotate(270);
			} else if ((currGameState.viewerSeat + 2) % 4 == position) {
				pos = 2;
				MahjongBoardView.mMatrix.setRotate(180);
			} else if ((currGameState.viewerSeat + 3) % 4 == position) {
				pos = 3;
				MahjongBoardView.mMatrix.setRotate(90);
			} else {
				return; // Skip since this is the user which we are not rotating
			}

			frame = 4;
			Bitmap bm = (Bitmap) MahjongBoardView.bitmapCache.get(bitMapName[pos - 1]);
			Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), MahjongBoardView.mMatrix, false);
			if (MJ16Activity.scale != 1.0f) {
				int newWidth = (int)(rotated.getWidth() * scaleX);
				int newHeight = (int)(rotated.getHeight() * scaleY);
				frameBitmap = Bitmap.createScaledBitmap(rotated, newWidth, newHeight, true);
			} else {
				frameBitmap = rotated;
			}

			// The unscaled rotated image is positioned and drawn on the given canvas
			int left = 0, top = 0;
			switch (pos) {
			case 1:
				// Slide from right
				left = canvas.getWidth();
				top = (canvas.getHeight() - rotated.getHeight()) / 2;
				
				left = left - (frame * 40);
				break;
			case 2:
				// Slide from top
				left = (canvas.getWidth() - rotated.getWidth()) / 2;
				top = 0 - rotated.getHeight();
				
				top = top + (frame * 40);
				break;
			case 3:			
				// Slide from left
				left = 0 - rotated.getWidth();
				top = (canvas.getHeight() - rotated.getHeight()) / 2;
				
				left = left + (frame * 40);
				break;
			default:
				return;
			}

			// Nothing is drawn unless hideCharaAnimation is set.
			if (!(GameSettings.hideCharaAnimation)) return;
			
			// Now that the position has been calculated, draw it, making sure that the image is not drawn outside
			if (top < 0) {
				int newTop = (MahjongBoardView.layoutMode == 0) ? MahjongBoardView.getAdHeight() : 0; 
				Rect srcRect = new Rect(0, Math.abs(top), rotated.getWidth(), rotated.getHeight());
				canvas.drawBitmap(rotated, srcRect, new Rect(left, newTop, left + srcRect.width(), newTop + srcRect.height()), board.paint);
			} else {
				canvas.drawBitmap(rotated, left, top, board.paint);
			}
		}
	}
	
	/**
	 * Animate sliding in for the given position
	 * 
	 * @param position Position to draw
	 * @param currGameState the current game state
	 */
	public final void animateSlide(int position, final GameState currGameState, String[] bitMapName) {
		// Type 1 flashes the overlay and shows the character at its slid-in place. With ecoEffects
		// on, only the last frame is drawn.
		running = true;
		
		// Save the type of this request for the thread to work out what it should be doing
		synchronized (this) {
			type = 1;
			
			if (currGameState.viewerSeat != position) {
				loadRotatedBitmap(position, currGameState, bitMapName);
			} else {
				pos = 0;		// User position is 0
			}
			frameTotal = 4;
		}
			
		// Wait until the board has finished drawing, then pause briefly
		while (board.busy) {
			try { Thread.sleep(20);
			} catch (InterruptedException ex) { break; }
		}
		try { Thread.sleep(40); 
		} catch (InterruptedException ex) {}

		// Animate this request
		for (int i = (GameSettings.ecoEffects) ? frameTotal : 1; i <= frameTotal; i++) {
			frame = i;
			board.sendRequestMessage();

			// Raise a request to draw the frame and repeat until we are done
			do {
				try { Thread.sleep(80); 
				} catch (InterruptedException ex) {
					break;
				}
			} while (board.busy);
		}

		// Clean up after the animation
		type = 2;
		running = false;
	}
	
	/**
	 * Type 4 grows the popup at the player's side. The bounds and text size are set in view pixels
	 * for the animation and restored at the end.
	 */
	public final void animatePopupIn(int position, final GameState currGameState, String[] bitMapName, TextTile popup) {
		running = true;
		
		// Save the type of this request for the thread to work out what it should be doing
		float textSize;
		synchronized (this) {
			type = 4;
			
			scaleX = (float )MJ16Activity.viewHeight / MJ16Activity.gameWidth;
			scaleY = (float )MJ16Activity.viewWidth / MJ16Activity.gameHeight;
			targetPopup = popup;
			savedBounds = new Rect(targetPopup.getBounds());
			int newWidth = (int)(targetPopup.getBounds().width() * scaleX);
			int newHeight = (int)(targetPopup.getBounds().height() * scaleY);
			
			// Set target popup position
			int top = 0, left = 0;
			// The offsets are 100 design units from the edge, or 150 when the character image is
			// drawn.
			if ((currGameState.viewerSeat + 1) % 4 == position) {
				// Right
				top = (MJ16Activity.viewWidth - newHeight) / 2;
				left = MJ16Activity.viewHeight - newWidth - (int)(100 * scaleX);
				if (GameSettings.hideCharaAnimation) {
					left = MJ16Activity.viewHeight - newWidth - (int)(150 * scaleX);
				}
			} else if ((currGameState.viewerSeat + 2) % 4 == position) {
				// Top
				top = (int)(100 * scaleY);
				if (GameSettings.hideCharaAnimation) {
					top = (int)(150 * scaleY);
				}
				if (MahjongBoardView.layoutMode == 0) {
					top += (int)(MahjongBoardView.getAdHeight() * scaleY);
				}
				left = (MJ16Activity.viewHeight - newWidth) / 2;
			} else if ((currGameState.viewerSeat + 3) % 4 == position) {
				// Left
				top = (MJ16Activity.viewWidth - newHeight) / 2;
				left = (int)(100 * scaleX);
				if (GameSettings.hideCharaAnimation) {
					left = (int)(150 * scaleX);
				}
			} else if (currGameState.viewerSeat == position) {
				// User
				top = (MJ16Activity.viewWidth - (int)(250 * scaleY));
				if (MahjongBoardView.layoutMode == 0) {
					top += MahjongBoardView.getAdHeight() * scaleY;
				}
				left = (MJ16Activity.viewHeight - newWidth) / 2;
			}	
			// targetBounds is copied so that onDraw can start each frame from the unexpanded
			// rectangle.
			targetPopup.setBounds(new Rect(left, top, left + newWidth, top + newHeight));
			targetBounds = new Rect(targetPopup.getBounds());
			
			if (currGameState.viewerSeat != position) {
				loadRotatedBitmap(position, currGameState, bitMapName);
			} else {
				pos = 0;		// User position is 0
			}
			frameTotal = 4;
			// The original text size is kept so it can be restored once the animation ends.
			textSize = targetPopup.getPaint().getTextSize();
			targetPopup.getPaint().setTextSize(textSize * MJ16Activity.scale);
		}

		// Animate this request
		for (int i = (GameSettings.ecoEffects) ? frameTotal : 1; i <= frameTotal; i++) {
			frame = i;
			board.sendRequestMessage();

			// Raise a request to draw the frame and repeat until we are done
			do {
				try { Thread.sleep(60); 
				} catch (InterruptedException ex) {
					break;
				}
			} while (board.busy);
		}

		// Clean up after the animation
		do {
			try {
				Thread.sleep(80);
			} catch (InterruptedException ex) {
				break;
			}
		} while (board.busy);
		
		targetPopup.getPaint().setTextSize(textSize);
		targetPopup.setBounds(savedBounds);
		running = false;
		type = 0;
	}
	
	/**
	 * Animate pulse for a player
	 * 
	 * @param position Position to draw
	 */
	public final void animatePulse(int position, boolean high, final GameState currGameState, String[] bitMapName) {
		// Wait for the previous animation to end
		while (board.busy) {
			try { Thread.sleep(20);
			} catch (InterruptedException ex) { break; }
		}

		running = true;
		
		// Save the type of this request for the thread to work out what it should be doing
		synchronized (this) {
			type = 0;

			// Load the position
			loadRotatedBitmap(position, currGameState, bitMapName);
			frameTotal = 4;
		}
		
		// Animate this request
		int start = 1;
		if (GameSettings.ecoEffects) {
			start = frameTotal;
		}
		int end = frameTotal;
		
		for (int i = start, j = end - start; i <= end; i++, j--) {
			frame = (high ? i : j);
			board.sendRequestMessage();

			// Raise a request to draw the frame and repeat until we are done
			do {
				try { Thread.sleep(70); 
				} catch (InterruptedException ex) {
					break;
				}
			} while (board.busy);
		}

		running = false;
	}
	
	/**
	 * Draws the popup once, at frame 3 of 4. It does nothing when ecoEffects is on and frameTotal
	 * is already 4.
	 */
	public final void showPopup(TextTile popup) {
		int start = (GameSettings.ecoEffects) ? frameTotal : 1;
		if (start > 3) return;
		
		// onDraw resets busy after drawing.
		board.busy = true;
		
		// Save the type of this request for the thread to work out what it should be doing
		synchronized (this) {
			type = 3;
			
			// Set popup position
			int top;
			if (MahjongBoardView.layoutMode == 1) {
				top = 0;
			} else {
				top = MahjongBoardView.getAdHeight();
			}
			// Centred horizontally, and vertically within the area below the ad.
			popup.setPosition((MJ16Activity.gameWidth - popup.getWidth()) / 2, 
					top + ((MJ16Activity.gameHeight - MahjongBoardView.getAdHeight() - popup.getHeight()) / 2));

			animPopup = popup;
			savedBounds = new Rect(popup.getBounds());
			// 255 * 3 / 4 is 191 in integer math, so alpha is 64.
			alpha = 255 - 255 * 3 / 4;
			// onDraw fades using (popupSize - 20) * frame / frameTotal. For example, 220 at frame
			// 3 gives 150.
			popupSize = popup.getAlpha();
			frameTotal = 4;
			frame = 3;
		}
		board.sendRequestMessage();
		
	}
	
	/**
	 * Fade in / out
	 * 
	 * @param popup Popup to animate
	 * @param in true to animate in, false to animate out
	 */
	public final void showPopupAnimated(TextTile popup, boolean in) {
		running = true;
		
		// Save the type of this request for the thread to work out what it should be doing
		synchronized (this) {
			type = 3;
			
			// Set popup position
			int top;
			if (MahjongBoardView.layoutMode == 1) {
				top = 0;
			} else {
				top = MahjongBoardView.getAdHeight();
			}
			popup.setPosition((MJ16Activity.gameWidth - popup.getWidth()) / 2, 
					top + ((MJ16Activity.gameHeight - MahjongBoardView.getAdHeight() - popup.getHeight()) / 2));

			animPopup = popup;
			savedBounds = new Rect(popup.getBounds());
			alpha = 255 - 255 * 3 / 4;
			popupSize = popup.getAlpha();
			frameTotal = 4;
		}
		
		// Animate this request
		int start = 1;
		int end = frameTotal;
		int invStart = end - start;
		if (GameSettings.ecoEffects) {
			start = end;
		}
		
		if (start >= end) {
			finish();
		} else {
			for (int i = start, j = invStart; i < end; i++, j--) {
				frame = (in ? i : j);
				board.sendRequestMessage();

				// Raise a request to draw the frame and repeat until we are done
				do {
					try { Thread.sleep(60); 
					} catch (InterruptedException ex) {
						break;
					}
				} while (board.busy);
			}
			// After the animation is finished, put the original bounds back
			animPopup.setBounds(savedBounds);
		}
		
		running = false;
	}
	
	/**
	 * The next loadRotatedBitmap reloads even for the same seat.
	 */
	public final void clearPosition() {
		// For rotated chara images
		pos = -1;
	}
	
	/**
	 * Hide and show are called from worker threads, so the change is posted to the UI thread.
	 */
	public final void hide() {
		post(new VisibilityRunnable(this, INVISIBLE));
	}

	public final void show() {
		post(new VisibilityRunnable(this, VISIBLE));
	}

	/**
	 * busy is set before the request, and the type 2 draw clears it.
	 */
	public final void finish() {
		board.busy = true;
		type = 2;
		board.sendRequestMessage();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		synchronized (this) {
			if (!initialized) {
				initialized = true;
				board.sendEndTurnAction();
				
				scaleX = (float )MJ16Activity.viewHeight / MJ16Activity.gameWidth;
				scaleY = (float )MJ16Activity.viewWidth / MJ16Activity.gameHeight;
			}
			// Frame 0 clears busy and returns without drawing.
			if (frame == 0) {
				board.busy = false;
				return;
			}
	
			// Every drawing path below must leave busy false again.
			board.busy = true;
			if (type == 0) {
				canvas.drawColor(Color.TRANSPARENT);
				
				// Draw the slide according to the position
				int left = 0, top = 0;
				switch (pos) {
				case 1:
					// Slide from right
					left = MJ16Activity.viewHeight;
					top = (MJ16Activity.viewWidth - frameBitmap.getHeight()) / 2;
					
					left = (int)(left - (frame * 40 * scaleX));
					break;
				case 2:
					// Slide from top
					left = (MJ16Activity.viewHeight - frameBitmap.getWidth()) / 2;
					top = (int)(0 - frameBitmap.getHeight());
					
					top = (int)(top + (frame * 40 * scaleY));
					break;
				case 3:			
					// Slide from left
					left = 0 - frameBitmap.getWidth();
					top = (MJ16Activity.viewWidth - frameBitmap.getHeight()) / 2;
					
					left = (int)(left + (frame * 40 * scaleX));
					break;
				default:
					// User - nothing to draw
					board.busy = false;
					return;
				}

				if (GameSettings.hideCharaAnimation) {
					// Now that the position has been calculated, draw it, making sure that the image is not drawn outside
					if (top < 0) {
						int extra = (MahjongBoardView.layoutMode == 0) ? MahjongBoardView.getAdHeight() : 0; 
						extra *= scaleY;
						Rect srcRect = new Rect(0, Math.abs(top), frameBitmap.getWidth(), frameBitmap.getHeight());
						canvas.drawBitmap(frameBitmap, srcRect, new Rect(left, extra, left + srcRect.width(), extra + srcRect.height()), board.paint);
					} else {
						canvas.drawBitmap(frameBitmap, left, top, board.paint);
					}
				}
			} else if (type == 1) {
				// Odd frames wash the overlay with half-alpha white and even frames clear it,
				// giving two flashes over 4 frames.
				if (frame % 2 == 1) {
					canvas.drawARGB(128, 255, 255, 255);
				} else {
					canvas.drawColor(Color.TRANSPARENT);
				}
				if (pos != 0) {
					// Draw the slide according to the position
					int left, top;
					// With hideCharaAnimation set, the image sits at its full 4 * 40 offset.
					// Otherwise it is only 40 units in.
					int factor = (GameSettings.hideCharaAnimation) ? frameTotal : 1;
					switch (pos) {
					case 1:
						// Slide from right
						left = MJ16Activity.viewHeight;
						top = (MJ16Activity.viewWidth - frameBitmap.getHeight()) / 2;
						
						left = (int)(left - (factor * 40 * scaleX));
						break;
					case 2:
						// Slide from top
						left = (MJ16Activity.viewHeight - frameBitmap.getWidth()) / 2;
						top = (int)(0 - frameBitmap.getHeight());
						
						top = (int)(top + (factor * 40 * scaleY));
						break;
					case 3:			
						// Slide from left
						left = 0 - frameBitmap.getWidth();
						top = (MJ16Activity.viewWidth - frameBitmap.getHeight()) / 2;
						
						left = (int)(left + (factor * 40 * scaleX));
						break;
					default:
						// Do nothing
						left = top = 0;
						break;
					}
		
					// Now that the position has been calculated, draw it, making sure that the image is not drawn outside
					if (top < 0) {
						int extra = (MahjongBoardView.layoutMode == 0) ? MahjongBoardView.getAdHeight() : 0; 
						extra *= scaleY;
						Rect srcRect = new Rect(0, Math.abs(top), frameBitmap.getWidth(), frameBitmap.getHeight());
						canvas.drawBitmap(frameBitmap, srcRect, new Rect(left, extra, left + srcRect.width(), extra + srcRect.height()), board.paint);
					} else {
						canvas.drawBitmap(frameBitmap, left, top, board.paint);
					}
				}
			} else if (type == 2) {
				canvas.drawColor(Color.TRANSPARENT);
			} else if (type == 3) {
				Rect bounds = new Rect(animPopup.getBounds());
				// Interpolates from highlightRect to savedBounds. For example, widths of 100 and
				// 300 at frame 2 of 4 give 200. With no highlightRect, the popup grows from the
				// game centre.
				if (board.highlightRect != null) {
					int height = board.highlightRect.height() 
								+ (savedBounds.height() - board.highlightRect.height()) * frame / frameTotal;
					int width = board.highlightRect.width()
								+ (savedBounds.width() - board.highlightRect.width()) * frame / frameTotal;
					bounds.top = (savedBounds.top - board.highlightRect.top) * frame / frameTotal + board.highlightRect.top;
					bounds.left = (savedBounds.left - board.highlightRect.left) * frame / frameTotal + board.highlightRect.left;
					bounds.bottom = bounds.top + height;
					bounds.right = bounds.left + width;
				} else {
					int height = savedBounds.height() * frame / frameTotal;
					int width = savedBounds.width() * frame / frameTotal;
					int top = (MJ16Activity.gameHeight - height) / 2;
					int left = (MJ16Activity.gameWidth - width) / 2;
					bounds.top = top;
					bounds.left = left;
					bounds.bottom = top + height;
					bounds.right = left + width;
				}
				
				int newAlpha = (popupSize - 20) * (frame) / frameTotal;
				animPopup.setAlpha(newAlpha);

				// The bounds above are in game units and are mapped to view pixels here.
				if (MJ16Activity.scale != 1.0f) {
					scaleX = (float )MJ16Activity.viewHeight / MJ16Activity.gameWidth;
					scaleY = (float )MJ16Activity.viewWidth / MJ16Activity.gameHeight;
					int newWidth = (int)(bounds.width() * scaleX);
					int newHeight = (int)(bounds.height() * scaleY);
					bounds.left = (int)(bounds.left * scaleX);
					bounds.top = (int)(bounds.top * scaleY);
					bounds.right = bounds.left + newWidth;
					bounds.bottom = bounds.top + newHeight;
				}
				
				animPopup.setBounds(bounds);
				animPopup.draw(canvas);
			} else if (type == 4) {
				synchronized (targetPopup) {
					canvas.drawColor(Color.TRANSPARENT);
					// The popup is reset to targetBounds first, so growth does not build up across
					// frames.
					targetPopup.setBounds(new Rect(targetBounds));
					
					Rect bounds = new Rect(targetPopup.getBounds());
					// Each side moves out by half the scaled size. For example, a width of 200 at
					// frame 2 gives 50 per side (300 wide), and at frame 4 gives 400 wide.
					int adjX = (bounds.width() * frame / frameTotal) / 2;
					int adjY = (bounds.height() * frame / frameTotal) / 2;
					bounds.left -= adjX;
					bounds.right += adjX;
					bounds.top -= adjY;
					bounds.bottom += adjY;
					targetPopup.setBounds(bounds);

					if (pos != 0) {
						// Draw the slide according to the position
						int left, top;
						switch (pos) {
						case 1:
							// Slide from right
							left = MJ16Activity.viewHeight;
							top = (MJ16Activity.viewWidth - frameBitmap.getHeight()) / 2;
							
							left = (int)(left - (frameTotal * 40 * scaleX));
							break;
						case 2:
							// Slide from top
							left = (MJ16Activity.viewHeight - frameBitmap.getWidth()) / 2;
							top = (int)(0 - frameBitmap.getHeight());
							
							top = (int)(top + (frameTotal * 40 * scaleY));
							break;
						case 3:			
							// Slide from left
							left = 0 - frameBitmap.getWidth();
							top = (MJ16Activity.viewWidth - frameBitmap.getHeight()) / 2;
							
							left = (int)(left + (frameTotal * 40 * scaleX));
							break;
						default:
							// Do nothing
							left = top = 0;
							break;
						}

						if (GameSettings.hideCharaAnimation) {
							// Now that the position has been calculated, draw it, making sure that the image is not drawn outside
							if (top < 0) {
								int extra = (MahjongBoardView.layoutMode == 0) ? MahjongBoardView.getAdHeight() : 0; 
								extra *= scaleY;
								Rect srcRect = new Rect(0, Math.abs(top), frameBitmap.getWidth(), frameBitmap.getHeight());
								canvas.drawBitmap(frameBitmap, srcRect, new Rect(left, extra, left + srcRect.width(), extra + srcRect.height()), board.paint);
							} else {
								canvas.drawBitmap(frameBitmap, left, top, board.paint);
							}
						}
					}
					targetPopup.draw(canvas);
				}
			} 
			board.busy = false;
		}
	}
}
