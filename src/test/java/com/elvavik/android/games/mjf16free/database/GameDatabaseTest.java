package com.elvavik.android.games.mjf16free.database;

import static org.junit.Assert.*;

import android.content.Context;

import app.tiles.TileSlot;

import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.ScoreRecord;
import com.elvavik.android.games.mjf16free.state.Snapshot;
import com.elvavik.android.games.mjf16free.util.Base64Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The storage rules the menu's jobs rest on: the statistics order, the saved game and its Base64 lines. */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** A recorded win keeps a fractional idx row between its neighbours, and a double win is counted. */
	@Test
	public void recordedHandKeepsTheStatisticsOrder() {
		GameState state = new GameState();
		for (int seat = 0; seat < 2; seat++) {
			Snapshot s = new Snapshot();
			s.winner = seat; // the winner; the viewer is seat 0
			s.totalFan = 35;
			s.winningFans.add(new TileSlot(35, 35, "全中", false, 1));
			state.scores.add(s);
		}
		GameDatabase.updateFanHistory(context, state);
		List<String> names = new ArrayList<>();
		int count = 0, doubles = 0;
		for (Object o : GameDatabase.getFanHistory(context)) {
			ScoreRecord r = (ScoreRecord) o;
			names.add(r.name);
			if (r.name.equals("全中")) count = r.count;
			if (r.name.equals("一炮雙響")) doubles = r.count;
		}
		assertEquals(1, count);
		assertEquals(1, doubles);
		assertEquals(Arrays.asList("全大", "全中", "全小", "全雙"), names.subList(names.indexOf("全大"), names.indexOf("全大") + 4));
	}

	@Test
	public void savedGameRoundTripsAndClears() {
		Vector game = new Vector();
		for (int i = 0; i < 40; i++) game.add("tile " + i); // several Base64 lines
		assertFalse(GameDatabase.hasLocalSave(context, 2));
		assertTrue(GameDatabase.saveLocalSave(context, 2, game));
		assertTrue(GameDatabase.hasLocalSave(context, 2));
		assertFalse(GameDatabase.hasLocalSave(context, 0));
		assertEquals(game, GameDatabase.loadLocalSave(context, 2));
		GameDatabase.saveLocalSave(context, 2, null);
		assertFalse(GameDatabase.hasLocalSave(context, 2));
	}

	/** Every padding case and the line break after each 57 bytes; the encoder asserts its own size. */
	@Test
	public void base64RoundTripsAcrossLineBreaks() throws Exception {
		for (int n = 0; n <= 120; n++) {
			byte[] b = new byte[n];
			for (int i = 0; i < n; i++) b[i] = (byte) (i * 37);
			String s = Base64Codec.encode(b);
			assertEquals(n == 0 ? 0 : (n - 1) / 57 + 1, s.length() - s.replace("\n", "").length());
			assertArrayEquals(b, Base64Codec.decode(s));
		}
		try {
			Base64Codec.decode("not*base64");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
