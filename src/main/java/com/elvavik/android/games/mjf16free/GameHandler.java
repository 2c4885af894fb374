/*
 * Runs on the handler's thread and dispatches messages by their what code. Depending on the code
 * it redraws the board, opens the round and result dialogs, sends clicks to the active dialog,
 * takes screenshots, releases the busy flag or creates the ad view. Worker threads post to it.
 * handleMessage is synchronized on the handler and ends every message by passing it to the base
 * Handler, so codes not listed here do nothing else. Cases that open a dialog set activeDialog
 * before showing it, and this sends later click (5) and close (10) messages to that dialog.
 */
package com.elvavik.android.games.mjf16free;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.elvavik.android.games.mjf16free.session.HostSession;
import com.elvavik.android.games.mjf16free.session.LocalSession;

/**
 * Main game message handler.
 */
final class GameHandler extends Handler {
	
	final MahjongBoardView game;
	
	GameHandler(MahjongBoardView game) {
		this.game = game;
	}
	
	@Override
	public final synchronized void handleMessage(Message msg) {
		
		switch (msg.what) {
			
			// Update display
			
			case 0: {
				game.drawGameBoard();
				game.self.invalidate();
				break;
			}
			
			// Update button panel and show the turn dialog.
			
			case 1: {
				
				game.detailsButton.setVisible(false, false);
				
				if (! game.exiting) {
					game.continueButton.setVisible(true, false);
				}
				// Continue is enabled for a local session, or when the controller has no snapshot;
				// a host whose seats are all done enables it as well.
				game.continueButton.setEnabled(
					game.gameController instanceof LocalSession ||
					game.gameController.getSnapshot() == null);
				
				if (game.gameController instanceof HostSession) {
					if (((HostSession)game.gameController).allSeatsDone()) {
						game.continueButton.setEnabled(true);
					}
				}
				game.drawGameBoard();
				
				// Set before show so that clicks arriving while the dialog is up are sent to it.
				game.activeDialog = game.resultView;
				game.resultView.attachActivity(game.activity, game.self);
				game.resultView.setRound(game.gameState);
				MahjongBoardView.clearTouchState();
				game.resultView.show(false);
				break;
			}
			
			// Redraw the board.
			
			case 3: {
				game.self.invalidate();
				break;
			}
			
			// Advance the active dialog animation.
			
			case 4: {
				if (game.activeDialog != null) {
					game.drawGameBoard();
				}
				game.self.invalidate();
				break;
			}
			
			// Performs a button or control click action.
			
			case 5: {
				
				if (game.activeDialog != null) {
					
					// The last touch point is passed through GameUtils.scaleValue with the bitmap
					// and view sizes. The click runs only if the dialog's release hit test at that
					// point returns the very object carried in msg.obj.
					if (msg.obj == game.activeDialog.hitTest(
						GameUtils.scaleValue(
						MahjongBoardView.lastTouchX,
						MJ16Activity.gameBitmap.getWidth(),
						game.getWidth()),
						GameUtils.scaleValue(
						MahjongBoardView.lastTouchY,
						MJ16Activity.gameBitmap.getHeight(),
						game.getHeight()),
						// Detect click touch action
						MotionEvent.ACTION_UP,
						game.touchedObject)) {
						
						game.activeDialog.onClick(msg.obj);
					}
					
				} else {
					MahjongBoardView.access$2400(game, msg.obj);
				}
				
				break;
			}
			
			// Update game buttons.
			
			case 6: {
				if (game.gameState != null) {
					game.drawRotatedHands();
					game.drawGameBoard();
					game.self.invalidate();
				}
				break;
			}
			
			// Take screen shot of the game board
			
			case 7: {
				game.drawRotatedHands();
				game.drawGameBoard();
				
				// msg.obj must be a Bundle holding btn_height and is_share, and a dialog must be
				// active for this code.
				Bundle info = (Bundle)msg.obj;
				
				game.activeDialog.onScreenshot(
						MahjongBoardView.access$1700(game, info.getInt("btn_height")),
						info.getBoolean("is_share"));
				break;
			}
			
			// Update the chat display.
			
			case 8: {
				game.chatView.invalidate();
				break;
			}
			
			// Show the result dialog.
			
			case 9: {
				game.alertButton.setVisible(false, false);
				game.drawGameBoard();
				game.activeDialog = game.resultDisplay;
				game.resultDisplay.attach(game.activity, game.self);
				game.resultDisplay.showResults(
						game.gameState.unqualifiedFans, game.gameState.minFans);
				MahjongBoardView.clearTouchState();
				game.resultDisplay.show(false);
				break;
			}
			
			// Pass a finished thread to the dialog or reset the busy flag.
			
			case 10: {
				// A finished thread goes to the active dialog's close; with no dialog, clearing
				// busy releases the worker threads that poll it.
				if (game.activeDialog != null) {
					game.activeDialog.close((Thread)msg.obj);
					break;
				}
				game.busy = false;
				break;
			}
			
			// Create the ad view and schedule its refresh.
			
			case 11: {
				// Nulling adRefreshThread lets the AdTimeoutThread started below create a fresh
				// refresh thread 20 seconds later.
				MahjongBoardView.adRequestCount++;
				game.adView = new AdView(this.game.activity,
					AdSize.au, game.versionTag);
				game.adView.setAdListener(game);
				
				AdRequest request = new AdRequest();
				game.adView.loadAd(request);
				
				// Schedule the ad refresh
				game.adRefreshThread = null;
				new AdTimeoutThread(this).start();
				
				break;
			}

		}
		
		super.handleMessage(msg);
	}
	
}
