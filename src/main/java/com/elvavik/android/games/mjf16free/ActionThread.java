/*
 * Runs, off the UI thread, the follow-up to a closed popup, choosing the branch by which of the
 * board's popups (chowDialog, resultView or resultDisplay) it was built for. For the chow dialog
 * it either plays the chosen claim and sends it to the game controller, or shows the claim button
 * again when mode is -1. For the result popups it may hand off to a results screen, a round
 * result, a restart or finishing the activity, and return early. Otherwise it clears the static
 * workerThread slot. It then reloads board state from the controller snapshot after a claim, or
 * clears the hand highlight.
 */
package com.elvavik.android.games.mjf16free;

import com.elvavik.android.games.mjf16free.gameflow.ActionHandler;
import com.elvavik.android.games.mjf16free.gameflow.PlayFlow;
import com.elvavik.android.games.mjf16free.gameflow.TournamentFlow;
import com.elvavik.android.games.mjf16free.session.HostSession;
import com.elvavik.android.games.mjf16free.ui.result.Popup;

/**
 * <code>Thread</code> for handling game actions.
 */
final class ActionThread extends Thread {
	
	final MahjongBoardView game;

	/**
	 * Read according to mode: a tile for a discard, an int for a claim, or "0" or another integer
	 * after a dismissal.
	 */
	private final String argument;
	/**
	 * -1 means the chow dialog closed without a choice; 0 sends a discard; any other value claims
	 * the tile.
	 */
	private final int mode;
	/**
	 * Compared by reference with the board's dialog fields to pick the branch in run.
	 */
	private final Popup target;
	
	ActionThread(MahjongBoardView game, Popup target,
			int mode, String argument) {
		this.game = game;
		this.target = target;
		this.mode = mode;
		this.argument = argument;
	}
	
	@Override
	public final void run() {
		
		boolean refresh = false;
		
		if (this.target == game.chowDialog) {
			
			// Any mode other than -1 is a real choice and goes to the controller.
			if (mode != -1) {
	
				game.hideAllButtons();

				game.activeDialog = null;

				MahjongBoardView.access$100(game);
				
				// drawGameBoard runs with no worker registered, then this thread registers itself
				// again for the declaration.
				MahjongBoardView.workerThread = null;
				game.drawGameBoard();
				MahjongBoardView.workerThread = Thread.currentThread();
				
				if (mode == 0) {
	
					game.soundPlayer.playSound(game.soundPlayer.kungSound);

					game.seatButtons[
					       game.gameState.viewerSeat].setText(
					    		   GameUtils.translate("槓"));
					game.chatView.animatePopupIn(game.gameState.viewerSeat,
							game.gameState, MahjongBoardView.activeTileSetNames,
							game.seatButtons[game.gameState.viewerSeat]);

					// Pauses 80 ms after the popup animation starts and before the controller
					// call; an interrupt is ignored and the call still happens.
					try { Thread.sleep(80); } catch (InterruptedException ie) {}
					game.gameController.discard(game.gameState.viewerSeat, argument);
					
				} else {
	
					game.soundPlayer.playSound(game.soundPlayer.chowSound);
					
					game.seatButtons[
					       game.gameState.viewerSeat].setText(
					    		   GameUtils.translate("上"));
	
					game.chatView.animatePopupIn(
							game.gameState.viewerSeat, game.gameState,
							MahjongBoardView.activeTileSetNames,
							game.seatButtons[game.gameState.viewerSeat]);
					
					try { Thread.sleep(80); } catch (InterruptedException ie) {}
					// argument must hold a decimal integer on this path, because it is parsed
					// before claimTile is called.
					game.gameController.claimTile(game.gameState.viewerSeat,
							Integer.parseInt(argument));
					
				}
				
				// Makes the end of run reload state from the controller rather than only clearing
				// the highlight.
				refresh = true;
				
			} else {
				// After a dismissal, "0" shows the pon button again and any other integer shows
				// the chow button.
				if (Integer.valueOf(argument).intValue() == 0) {
					game.ponButton.setVisible(true, false); 
				} else {
					game.chowButton.setVisible(true, false);
				}
			}
			
			game.activeDialog = null;
			
		} else if (this.target == game.resultView) {
			
			game.detailsButton.setVisible(true, false);
			game.activeDialog = null;
			
			// In play and tournament flows, a result list or result info left over from the hand
			// shows the level-up screen first.
			if (game.gameScreen instanceof PlayFlow ||
					game.gameScreen instanceof TournamentFlow) {
				
				// Pending results are shown instead of resuming the turn, and the thread returns
				// without calling clearHandAndHighlight.
				if (game.resultList.size() > 0 || game.resultInfo != null) {
					MahjongBoardView.workerThread = null;
					game.showLevelUp(game.resultList, game.resultInfo);
					return;
				}
			} else if (game.gameController instanceof HostSession) {
				// For a hosted session, a claimable last discard opens the round result; an
				// inactive session asks the activity to restart.
				if (game.isLastDiscardClaimable()) {
					MahjongBoardView.workerThread = null;
					game.showRoundResult((ActionHandler)null);
					return;
				} else if (! ((HostSession)game.gameController).isActive()) {
					MahjongBoardView.workerThread = null;
					game.activity.requestRestart();
					return;
				}
			}
			
		} else if (this.target == game.resultDisplay) {
			
			// While the game goes on, only the alert button returns. Once it is over, the first
			// close drops the pending results and falls through. A second close with nothing
			// pending finishes the activity.
			if (! game.gameState.isGameOver) {
				game.alertButton.setVisible(true, false);
			} else {
				if (game.resultList.size() > 0 || game.resultInfo != null) {
					game.resultList.clear();
					game.resultInfo = null;
				} else {
					game.activity.finish();
					return;
				}
			}
			
			game.activeDialog = null;
		}
		
		// Cleared before the redraw below, so that work runs with no worker registered.
		MahjongBoardView.workerThread = null;
		if (refresh) {
			// Without a snapshot nothing is reloaded, and on this path clearHandAndHighlight is
			// not reached either.
			if (game.gameController.hasSnapshot()) {
				game.gameState = game.gameController.refreshState();
				game.prepareTurnState();
				game.prepareClaimState();
				game.drawRotatedHands();
				game.drawGameBoard();
				game.updateActionButtons();
			}
		} else {
			game.clearHandAndHighlight();
		}
	}
	
}
