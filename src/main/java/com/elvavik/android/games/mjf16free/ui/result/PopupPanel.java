/*
 * Base class for modal popups on the board. show starts a ShowThread and hideThenRun starts a
 * HideThread, and the static animating flag lets only one such transition run at a time across all
 * panels. Each thread sets state to 4 when it is done. After that, layout either draws the panel
 * or, once onClick has cleared showing, calls the subclass's onBack. Subclasses provide box,
 * bounds, drawOverlay and onBack.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.ui.TextTile;

public abstract class PopupPanel implements Popup {
    protected TextTile box;
    protected Rect bounds;
    protected MahjongBoardView board;
    protected MJ16ViewActivity activity;
    /**
     * Cleared by onClick, which switches layout from drawing the panel to calling onBack.
     */
    protected boolean showing = true;
    protected boolean finished = false;
    protected boolean busy = false;
    /**
     * Set to 1 while a transition runs and to 4 by the show and hide threads; layout draws nothing
     * below 4 unless busy is set.
     */
    protected int state;
    private Object selection;
    Thread worker = new Thread();
    private int mode;
    /**
     * Static, so it is shared by every panel, and volatile because the worker threads clear it.
     */
    public static volatile boolean animating = false;
    int savedAlpha;

    public PopupPanel() {
        mode = GameSettings.language;
        // Creating any panel clears the flag, even if another panel's transition had set it.
        animating = false;
    }

    public final boolean show(final boolean wait) {
        synchronized (this) {
            // Returns false without starting anything while any transition runs.
            if (animating)
                return false;

            animating = true;
            state = 1;
            // Saved so the alpha can be restored after the animation changes it.
            savedAlpha = box.getAlpha();
            showing = true;
            worker = new ShowThread(this, wait);
            worker.start();
        }
        return true;
    }

    /**
     * Called when a button is pressed.
     */
    @Override
    public void onClick(Object selection) {
        if (selection != null) {
            showing = false;
            this.selection = selection;
        }

    }

    /**
     * Whether the dialog is shown and no transition is running.
     */
    @Override
    public final boolean isActive() {
        return finished && !animating;
    }

    /**
     * Draws the dialog, or runs the back action once it was dismissed.
     */
    @Override
    public synchronized void layout(Canvas canvas) {
        if (mode != GameSettings.language) {
            mode = GameSettings.language;
        }
        // While busy, the chat view draws the box instead of this panel.
        if (busy) {
            board.getChatView().showPopup(box);
        } else if (state >= 4) {
            box.setBounds(bounds);
            box.setAlpha(savedAlpha);
            if (showing) {
                // Centers the box horizontally and vertically in the game area not covered by the
                // ad, offset by the ad height when layout mode is not 1.
                box.setPosition((MJ16Activity.gameWidth - box.getWidth()) / 2, (MahjongBoardView.layoutMode == 1 ? 0 : MahjongBoardView.getAdHeight()) + (MJ16Activity.gameHeight - MahjongBoardView.getAdHeight() - box.getHeight()) / 2);
                drawOverlay(canvas);
                board.getChatView().finish();
                finished = true;
            } else {
                board.getChatView().finish();
                Object pending = selection;
                onBack();
                finished = false;
            }
        }
    }

    /**
     * Hides the dialog, then starts the given thread if there is one.
     * @param thread thread to start after hiding, or null
     */
    protected final synchronized void hideThenRun(final Thread thread) {
        if (animating)
            return;
        animating = true;
        state = 1;
        // busy is set only around this redraw, so a layout call made during it hands the box to
        // the chat view.
        busy = true;
        board.drawGameBoard();
        busy = false;
        board.sendDismissMessage();
        worker = new HideThread(this, thread);
        worker.start();
    }
}
