/*
 * Sets up a game on this device alone: it either loads the local save or builds a new BridgeGame
 * with starting values, then gives the local player seat 0 and opens the board. Mode 2 is endless
 * play, seeded from stored money and points. Mode 4 refuses to start without a saved game.
 */
package com.elvavik.android.games.mjf16free.session;

import android.os.Bundle;

import bridge.game.BridgeGame;
import app.tiles.Tile;
import app.tiles.TileRegistry;
import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.state.GameException;

import java.util.Hashtable;

public final class LocalSession extends BaseSession {

	public LocalSession(MJ16ViewActivity mActivity, int mode, Bundle extras) throws GameException {
		super(mode);
		Integer rounds = GameSettings.gameRounds;
		if (extras.getBoolean("is_restore", false)) {
			Object newSnap = GameDatabase.loadLocalSave(mActivity, mode);
			if (newSnap instanceof BridgeGame) {
				snapshot = (BridgeGame) newSnap;
			}
			// Mode 4 needs a saved game, so a missing or unreadable save throws GameException.
			if (mode == 4 && snapshot == null) {
				throw new GameException();
			}
		}
		if (snapshot == null) {
			snapshot = new BridgeGame();
			snapshot.setMinimumPoints(GameSettings.gameCount);
			restored = false;
			int[] totals = new int[4];
			int[] counts = new int[] {500, 500, 500, 500};
			for (int i = 0; i < snapshot.getSeats().length; i++) {
				snapshot.getSeats()[i].setName("");
			}
			
			// Endless mode sets rounds to a very large count and seeds seat 0 from stored money
			// and points, falling back to 500 and 0.
			if (mode == 2) {
				rounds = 9999999;
				String moneyStr = GameDatabase.getLookup(mActivity, "endless_money", null);
				String pointsStr = GameDatabase.getLookup(mActivity, "endless_points", null);
				counts[0] = moneyStr != null ? Integer.parseInt(moneyStr) : 500;
				totals[0] = pointsStr != null ? Integer.parseInt(pointsStr) : 0;
			}

			super.restoreValues(counts, totals);
		} else {
			// A loaded save brings back its tile tables, tile set names and round count; rounds
			// keeps the settings value when the save stores none.
			TileRegistry.tilesByName = (Hashtable) snapshot.namedCards.get("AllCardHash");
			TileRegistry.allTiles = (Tile[]) snapshot.namedCards.get("AllCards");
			MahjongBoardView.activeTileSetNames = (String[]) snapshot.namedCards.get("mAndroid_mapping");
			restored = true;
			rounds = snapshot.namedCards.get("rounds") != null ? (Integer) snapshot.namedCards.get("rounds") : rounds;
			fixTileIds();
		}
		// Set after the game is built or loaded, because the base constructor reset it to -1.
		currentSeat = 0;
		
		mActivity.setupGameView(this, rounds.intValue());
	}
	
}
