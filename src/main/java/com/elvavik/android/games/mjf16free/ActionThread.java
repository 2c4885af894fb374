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

	private final String argument;
	private final int mode;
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
		
		if (this.target == game.claimDialog) {
			
			// Mode -1 means the claim was declined. Argument "0" restores the pon button, and
			// anything else restores the chow button.
			if (mode != -1) {
	
				game.hideActionButtons();

				game.activeDialog = null;

				game.clearSelection();
				
				// renderBoard runs with no worker registered, then this thread registers itself
				// again for the declaration.
				MahjongBoardView.workerThread = null;
				game.renderBoard();
				MahjongBoardView.workerThread = Thread.currentThread();
				
				// Mode 0 is a kong with argument passed as a string. Otherwise it is a chow, and
				// argument must parse as an int.
				if (mode == 0) {
	
					game.soundPlayer.play(game.soundPlayer.kongSound);

					game.seatButtons[
					       game.gameState.seatCount].setText(
					    		   GameUtils.translate("槓"));
					game.chatView.showCall(game.gameState.seatCount,
							game.gameState, MahjongBoardView.activeTileSetNames,
							game.seatButtons[game.gameState.seatCount]);

					// A short 80 ms pause lets the call display before the declaration.
					try { Thread.sleep(80); } catch (InterruptedException ie) {}
					game.gameController.declareKong(game.gameState.seatCount, argument);
					
				} else {
	
					game.soundPlayer.play(game.soundPlayer.chowSound);
					
					game.seatButtons[
					       game.gameState.seatCount].setText(
					    		   GameUtils.translate("上"));
	
					game.chatView.showCall(
							game.gameState.seatCount, game.gameState,
							MahjongBoardView.activeTileSetNames,
							game.seatButtons[game.gameState.seatCount]);
					
					try { Thread.sleep(80); } catch (InterruptedException ie) {}
					game.gameController.declareChow(game.gameState.seatCount,
							Integer.parseInt(argument));
					
				}
				
				refresh = true;
				
			} else {
				if (Integer.valueOf(argument).intValue() == 0) {
					game.ponButton.setVisible(true, false); 
				} else {
					game.chowButton.setVisible(true, false);
				}
			}
			
			game.activeDialog = null;
			
		} else if (this.target == game.turnDialog) {
			
			game.detailsButton.setVisible(true, false);
			game.activeDialog = null;
			
			if (game.gameScreen instanceof PlayFlow ||
					game.gameScreen instanceof TournamentFlow) {
				
				// Pending results are shown instead of resuming the turn, and the thread returns
				// without calling resumeTurn.
				if (game.resultList.size() > 0 || game.resultInfo != null) {
					MahjongBoardView.workerThread = null;
					game.showResults(game.resultList, game.resultInfo);
					return;
				}
			} else if (game.gameController instanceof HostSession) {
				if (game.hasNextRound()) {
					MahjongBoardView.workerThread = null;
					game.startNextRound((ActionHandler)null);
					return;
				} else if (! ((HostSession)game.gameController).isActive()) {
					MahjongBoardView.workerThread = null;
					game.endSession();
					return;
				}
			}
			
		} else if (this.target == game.resultDialog) {
			
			if (! game.gameState.paused) {
				game.alertButton.setVisible(true, false);
			} else {
				// After a finished hand, existing results are discarded and play continues. With
				// no results, the activity closes.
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
		
		// The worker slot is always released before the turn resumes or continues.
		MahjongBoardView.workerThread = null;
		if (refresh) {
			// State is refreshed only when the controller has a snapshot. Otherwise nothing
			// follows.
			if (game.gameController.hasSnapshot()) {
				game.gameState = game.gameController.refreshState();
				game.updateHands();
				game.updateDiscards();
				game.updateButtons();
				game.renderBoard();
				game.continueTurn();
			}
		} else {
			game.resumeTurn();
		}
	}
	
}
