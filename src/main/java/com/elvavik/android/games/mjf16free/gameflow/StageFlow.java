package com.elvavik.android.games.mjf16free.gameflow;

import android.app.Activity;

import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.state.Selection;
import com.elvavik.android.games.mjf16free.state.Thumbnail;
import com.elvavik.android.games.mjf16free.ui.result.Popup;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class StageFlow extends BaseFlow {	
	MahjongBoardView game;
	
	/**
	 * Reads the script asset story/<scriptId>.txt, one step a line: "index row column count text"
	 * separated by tabs is a Selection with that text, any other line a Thumbnail. Either may name a
	 * background and a portrait before its text ("background portrait text"): the background is an
	 * images/<name>.jpg asset and the portrait an images/<name>.png asset; without them the step
	 * keeps the current background and shows no portrait.
	 */
	public StageFlow(Activity activity, MahjongBoardView game, int scriptId) {
		super(activity, game); 
		this.game = game;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("story/" + scriptId + ".txt"), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\t");
				Thumbnail t = new Thumbnail();
				t.title = f[f.length - 1];
				if (f.length == 3 || f.length == 7) {
					t.path = f[f.length - 3];
					t.bitmap = NetImageUtil.loadAssetBitmap(activity, "images/" + f[f.length - 2] + ".png");
				}
				if (f.length >= 5) {
					Selection s = new Selection();
					s.index = Integer.parseInt(f[0]);
					s.row = Integer.parseInt(f[1]);
					s.column = Integer.parseInt(f[2]);
					s.count = Integer.parseInt(f[3]);
					s.thumbnail = t;
					items.add(s);
				} else
					items.add(t);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onAction(int type, Popup source) {	
		switch (type) {
		case 0:
			Selection s = (Selection) super.currentItem();
			// Below the Selection's column the game resumes; otherwise the flow jumps to the stage
			// numbered by its count.
			if (game.getTurnIndex() < s.column)
				game.resumeGame();
			else {
				super.seekToStage(s.count);
				attachScreen();
				screen.hideMessage();
			}
			break;
			
		case 1:
			super.skipToUnlocked();
			// Step back one so next() advances onto the found item.
			index--;
			next();
			break;
			
		case 2:
			// A Selection closes the dialog and resumes play; a Thumbnail just advances.
			if (super.currentItem() instanceof Selection) {
				Thread resume = new ResumeThread(this);
				screen.close(resume);
			}
			else
				next();
			break;
		
		case 3:
			super.seekToStage(((Selection)super.currentItem()).count);
			index--;
			next();
			break;
				
		case 6:
			if (active)
				active = false;
			next();
			break;
		case 4:
			exitFlow();
			break;
		case 8:
			if (active) {
				attachScreen();
				screen.setMode(1);
				screen.hideMessage();
			}
			break;
		}
		
		super.onAction(type, source);
	}
}
