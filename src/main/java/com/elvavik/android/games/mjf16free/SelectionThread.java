/*
 * Handles a tap on the pon, win or self-kong button on a worker thread. It first waits until no
 * worker is registered and the board is not busy, then registers itself in the static workerThread
 * slot. The pon button plays its popup and calls tryPong; the win and self-kong buttons hide every
 * button, animate and call tryWu. If the controller then has a snapshot, it reloads state, records
 * fan history for a finished local win, rebuilds turn and claim state and hands off to
 * updateActionButtons, leaving the slot set. Otherwise it clears the slot.
 */
package com.elvavik.android.games.mjf16free;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.session.LocalSession;
import com.elvavik.android.games.mjf16free.ui.TextTile;

/**
 * <code>Thread</code> for handling selection from calls or self hand.
 */
final class SelectionThread extends Thread {
	
	final MahjongBoardView game;
	
	private final Object target;
	
	SelectionThread(MahjongBoardView game, Object target) {
		
		this.game = game;
		this.target = target;
	}
	
	@Override
	public final void run() {
		
		// The class lock means two SelectionThreads cannot both see an empty slot and register;
		// code that writes workerThread elsewhere does not take this lock.
		synchronized (SelectionThread.class) {
			// Polls every 20 ms; an interrupt ends the wait, and the thread registers anyway.
			while (MahjongBoardView.workerThread != null || game.busy) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException ie) {
					break;
				}
			}
			
			MahjongBoardView.workerThread = this;
		}
		
		boolean isWin = false;
		
		// Any target that is not a TextTile goes straight to clearing the slot.
		if (this.target instanceof TextTile) {
			
			if (this.target == game.ponButton) {
				
				game.hideAllButtons();
				game.drawGameBoard();
				
				game.seatButtons[
				       game.gameState.viewerSeat].setText(GameUtils.translate("碰"));
	
				game.soundPlayer.playSound(game.soundPlayer.pungSound);
				
				game.chatView.animatePopupIn(game.gameState.viewerSeat,
						game.gameState, MahjongBoardView.activeTileSetNames,
						game.seatButtons[game.gameState.viewerSeat]);
				
				try { Thread.sleep(80); } catch (InterruptedException ie) {}
				game.gameController.tryPong(game.gameState.viewerSeat);
				
				// Set for pon as well; it only marks that an action reached the controller.
				isWin = true;
				
			} else if (this.target == game.winButton ||
					this.target == game.selfKongButton) { 
					
					game.soundPlayer.playSound(game.soundPlayer.wonSound);
					for (int i=0; i<game.buttonList.size(); i++) {
						((TextTile) game.buttonList.elementAt(i)).setVisible(false, false);
					}
					MahjongBoardView.access$100(game);
					
					game.drawGameBoard();
	
					game.chatView.animateSlide(game.gameState.viewerSeat, game.gameState,
							MahjongBoardView.activeTileSetNames);

					// The win path pauses 300 ms, longer than the 80 ms used for pon.
					try { Thread.sleep(300); } catch (InterruptedException ie) {}
					game.gameController.tryWu(game.gameState.viewerSeat);
	
					isWin = true;
	
			}
				
			if (isWin && game.gameController.hasSnapshot()) {
				game.gameState = game.gameController.refreshState();
				
				if (game.gameController instanceof LocalSession &&
					game.gameState.isGameOver &&
					(this.target == game.winButton ||
					this.target == game.selfKongButton)) {
					// Only a finished local game won by these two buttons records fan history and
					// loads the result list and grade.
					GameDatabase.updateFanHistory(game.activity, game.gameState);
					game.resultList = GameDatabase.getFanHistoryForHand(
							game.activity, game.gameState);
					game.resultInfo = GameDatabase.getFanGrade(
							game.activity, game.gameState);
					game.requestAd(false);
				}
				
				game.prepareTurnState();
				// The discard button shows when the hand size mod 3 is 2: 14 tiles gives 2 and
				// shows it, 13 gives 1 and hides it.
				game.discardButton.setVisible(
						(game.gameState.players[game.gameState.viewerSeat].handTiles.size() % 3) == 2, false);
				game.prepareClaimState();
				game.sendWaitMessage();

				// Waits for busy to clear, then 200 ms more; an interrupt shortens either wait.
				while (game.busy) {
					try { Thread.sleep(30); } catch (InterruptedException ie) { break; }
				} try { Thread.sleep(200); } catch (InterruptedException ie) {}
				// On this path the worker slot stays set and updateActionButtons takes over.
				game.updateActionButtons();
			
				return;
			}
		}
	
		MahjongBoardView.workerThread = null;
			
	}
	
}
