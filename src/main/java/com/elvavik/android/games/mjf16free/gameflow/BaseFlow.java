/*
 * Walks a popup dialog through a list of script items, each a Selection or a Thumbnail, for its
 * subclasses. A subclass fills items, then calls attachScreen so the game's result dialog reports
 * actions back to this flow. It then calls next to show the items in order, and exitFlow ends the
 * flow once the list runs out.
 */
package com.elvavik.android.games.mjf16free.gameflow;

import android.app.Activity;

import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.state.Selection;
import com.elvavik.android.games.mjf16free.state.Thumbnail;
import com.elvavik.android.games.mjf16free.ui.result.MessageDialog;
import com.elvavik.android.games.mjf16free.ui.result.Popup;

import java.util.Vector;

public abstract class BaseFlow implements ActionHandler {
	protected Activity activity;
	protected MahjongBoardView game;
	protected MessageDialog screen;
	
	protected Vector<Object> items = new Vector<Object>();
	/**
	 * -1 means before the first item. exitFlow sets it to items.size(), so ResumeThread treats the
	 * list as done.
	 */
	protected int index = -1;
	protected boolean active = true;
	
	public BaseFlow(Activity activity, MahjongBoardView game) {
		this.game = game;
		this.activity = activity;
	}
	
	private void incrementIndex() {
		index++;
	}

	@Override
	public void onAction(int action, Popup source) {
	}
	
	protected final Object currentItem() {
		return items.elementAt(index);
	}
	
	/**
	 * Must run before next or exitFlow, because screen stays null until then.
	 */
	public void attachScreen() {
		screen = game.getResultDialog();
		screen.setListener(this);
	}
	
	public void exitFlow() {
		index = items.size();
		Thread thread = new ExitThread(this);
		screen.close(thread);
	}
	
	protected final void skipToUnlocked() {
		for (int i = index; i < items.size(); i++) {
			Object obj = items.elementAt(i);
			if (obj instanceof Selection && ((Selection)obj).index == 0) {
				index = i;
				break;
			}
		}
	}
	
	/**
	 * A Selection whose index is neither 1 nor 2 acts only as a marker: the item after it must be
	 * a Thumbnail, and that item is shown instead. Example: items [A, Selection(index 0), B]
	 * starting from index -1. The first call shows A, the second sets mode 0 and shows B, and the
	 * third, now at the last item, exits.
	 */
	protected final void next() {
		if (index == (items.size()-1)) {
			exitFlow();
			return;
		}
		else
			incrementIndex();
		
		Object obj = currentItem();
		Thumbnail t;
		if (obj instanceof Selection) {
			Selection sel = (Selection) obj;
			if (sel.index == 2) {
				t = sel.thumbnail;
				screen.setMode(2);
			}
			else if (sel.index == 1) {
				t = sel.thumbnail;
				screen.setMode(0);
			}
			else {
				switch (sel.index) {
				case 3:
					game.markHidden();
					break;
				case 0:
					screen.setMode(0);
					break;
				}
				incrementIndex();
				t = (Thumbnail) currentItem();
			}
		}
		else
			t = (Thumbnail) obj;

		if (t.path != null)
			game.setBackgroundImage(t.path);
		screen.setIcon(t.bitmap);
		screen.showText(t.title);
	}
	
	// leaves index at items.size() when no selection matches the stage
	protected final void seekToStage(int stage) {
		if (stage == Selection.NO_SELECTION_ROW)
			return;
		
		index = 0;
		while (index < items.size()) {
			Object obj = items.elementAt(index);
			if (obj instanceof Selection && ((Selection)obj).row == stage)
				return;
			index++;
		}
	}
}
