/*
 * Shows a popup listing meld choices as rows of tile images with a cancel button at the bottom.
 * setOptions (four identical tiles per option, type 0) or setMeld (three-tile runs around one
 * tile) fills two parallel lists: entries holds the clickable rows and tiles holds one "."-ended
 * group of bitmap keys per row. drawOverlay lays everything out again, draws the title, then steps
 * through tiles alongside entries to paint each row's bitmaps. hitTest marks the pressed row.
 * onClick either hides the panel through hideThenRun and then runs the stored continuation, or
 * hands type and the row's tooltip to board.startActionThread.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.ui.TextTile;

import java.util.Vector;

public final class ChowDialog extends PopupPanel implements Popup {
    /**
     * Rows in display order; setOptions and setMeld add cancelButton last, and layoutEntries and
     * drawOverlay treat the last element as that button.
     */
    private Vector entries = new Vector();
    /**
     * Bitmap cache keys for every option row, one group per row in the same order as entries, each
     * group closed by a "." marker.
     */
    private Vector tiles = new Vector();
    /**
     * -1 until filled, 0 after setOptions, otherwise the meld code given to setMeld; it picks four
     * or three tile slots when drawing and is passed on to startActionThread and onBack.
     */
    private int type = -1;
    /**
     * Tile key that drawOverlay outlines in red when type is not 0; setOptions sets it to null.
     */
    private String selectedTile = "";
    private TextTile cancelButton = new TextTile(100, 60, Color.RED, Color.BLACK, 160, GameUtils.translate("取消"));
    /**
     * Thread stored by close and started after the hide animation when cancel is handled.
     */
    private Thread continuation;

    public ChowDialog() {
        // Only the box width and colours matter here; layoutEntries resets the box's top and
        // bottom to fit the rows.
        box = new TextTile(380, 410, Color.WHITE, Color.rgb(0, 128, 0), 192, null);
    }

    /**
     * Stacks rows from y=55 with 10 px gaps and 2 extra px on each side of the cancel button; e.g.
     * two 60 px options and a 60 px cancel give tops 55, 125 and 197, and a final height of 269.
     */
    private void layoutEntries() {
        int top = 55;
        for (int i = 0; i < entries.size(); i++) {
            TextTile element = (TextTile) entries.elementAt(i);
            if (i < entries.size() - 1) {
                element.setPosition((MJ16Activity.gameWidth - element
                        .getWidth()) / 2, top);
            } else {
                top += 2;
                ((TextTile) entries.elementAt(i)).setPosition((MJ16Activity.gameWidth - element
                        .getWidth()) / 2, top);
                top += 2;
            }
            top += element.getHeight() + 10;
        }
        // The box height becomes the running total, so the box grows or shrinks with the number of
        // rows.
        Rect r = box.getBounds();
        r.top = 0;
        r.bottom = top;
        box.setBounds(r);

        // Centers the box, then moves it up by half the ad height in layout mode 1 and down by
        // half the ad height otherwise.
        box.setPosition((MJ16Activity.gameWidth - box.getWidth()) / 2,
                (MJ16Activity.gameHeight - box.getHeight()) / 2 - (MahjongBoardView.layoutMode == 1 ? MahjongBoardView.getAdHeight() : -MahjongBoardView.getAdHeight())/2);
        // This copy is what PopupPanel.layout and HideThread restore after animating the box.
        bounds = new Rect(box.getBounds());
        // The first pass placed rows relative to a box top of 0; this pass shifts them by the
        // box's final top into screen coordinates.
        for (int i = 0; i < entries.size(); i++) {
            TextTile box2 = (TextTile)entries.elementAt(i);
            box2.setPosition(box2.getBounds().left, box2.getBounds().top + this.box.getBounds().top);
        }
    }

    @Override
    public final Object hitTest(int x, int y, int action, Object selection) {
        Object hit = null;
        for (int i = 0; i < entries.size(); i++) {
            TextTile element = (TextTile) entries.elementAt(i);
            element.setPressed(false);
            if (!element.isVisible() || !element.isEnabled())
                continue;
            Rect boxRect = element.getBounds();
            if (x >= boxRect.left && x <= boxRect.right && y >= boxRect.top
                    && y <= boxRect.bottom) {
                if (action == 0 || action != 0 && selection == element) {
                    hit = element;
                    element.setPressed(true);
                }
            }
        }
        return hit != null ? hit : null;
    }

    @Override
    public final void onScreenshot(Bitmap bitmap, boolean b) {
    }

    /**
     * Must run before any click or back action, since onClick, onBack and hideThenRun all use
     * board.
     */
    public final void attach(MJ16ViewActivity activity, MahjongBoardView mbv) {
        this.activity = activity;
        board = mbv;
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        // Layout is redone on every draw, so the box and row positions are recomputed before
        // anything is painted.
        layoutEntries();
        // Dims the board behind the popup with a black wash at alpha 64 of 255.
        canvas.drawARGB(64, 0, 0, 0);
        box.draw(canvas);

        // render instructions
        Paint p = new Paint();

        p.setColor(Color.BLACK);
        p.setAntiAlias(true);
        p.setTextSize(28);
        p.setUnderlineText(true);
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(GameUtils.translate("請選擇組合"), (MJ16Activity.gameWidth / 2),
                box.getBounds().top + 35, p);

        // draw the tiles of each option, rows in tiles are ended by "."
        p.setColor(Color.RED);
        // Stroke style only affects the outline drawn by drawRect; the tile bitmaps are drawn the
        // same either way.
        p.setStyle(Paint.Style.STROKE);
        // j is shared across rows and not reset, so each option row resumes where the previous
        // group ended.
        int j = 0;
        for (int i = 0; i < entries.size(); i++) {
            TextTile element = (TextTile) entries.elementAt(i);
            element.setVisible(true, false);
            if (i < entries.size() - 1) {
                element.draw(canvas);
                int left = element.getBounds().left;
                int width = element.getWidth();
                Bitmap bc = (Bitmap) MahjongBoardView.bitmapCache.get("bc");
                // Centers the tile row using the "bc" bitmap width as the slot size, with four
                // slots for type 0 and three otherwise, 2 px apart; e.g. a 300 px row with 40 px
                // bitmaps and three slots starts at left + (300 - 126) / 2 = left + 87.
                int x = left + (width - (this.type == 0 ? 4 : 3) * (bc.getWidth() + 2)) / 2;
                if (j < tiles.size()) {
                    // Relies on each group ending with ".", which setOptions and setMeld add after
                    // every group.
                    while (!((String) tiles.elementAt(j)).equals(".")) {
                        Bitmap bitmap = (Bitmap) MahjongBoardView.bitmapCache.get(tiles.elementAt(j));
                        canvas.drawBitmap(bitmap, x, element.getBounds().top + (element.getHeight() - bitmap.getHeight()) / 2, p);
                        // In setMeld mode the claimed tile is outlined wherever it appears, which
                        // is once in each run.
                        if (this.type != 0 && ((String) tiles.elementAt(j)).equals(selectedTile)) {
                            canvas.drawRect(x, element.getBounds().top + (element.getHeight() - bitmap.getHeight()) / 2, x + bitmap.getWidth(), element.getBounds().top + (element.getHeight() - bitmap.getHeight()) / 2 + bitmap.getHeight(), p);
                        }
                        x += bitmap.getWidth() + 2;
                        j++;
                    }
                    // Steps past the "." so the next row starts at its own group.
                    j++;
                }
            } else {
                // Render the cancel button
                element.draw(canvas);
            }
        }



    }

    @Override
    public final void onClick(Object selection) {
        super.onClick(selection);
        if (selection == cancelButton) {
            cancelButton.setVisible(false, false);
            // The field is cleared before hiding, so a later cancel does not start the same thread
            // again.
            Thread toRun = continuation;
            continuation = null;
            super.hideThenRun(toRun);
        } else {
            for (int i = 0; i < entries.size(); i++) {
                TextTile element = (TextTile) entries.elementAt(i);
                element.setPressed(false);
                if (element == selection) {
                    board.startActionThread(this, this.type, element.tooltip);
                }
            }
        }
    }

    /**
     * Each option string is a tile key that becomes both the row's tooltip and a group of four
     * copies of that tile.
     */
    public final void setOptions(Vector options) {
        this.type = 0;
        selectedTile = null;
        this.entries.removeAllElements();
        this.tiles.removeAllElements();
        // Exactly four options get 55 px rows instead of 60, which keeps the taller list shorter.
        int boxHeight = options.size() == 4 ? 55 : 60;
        for (int i = 0; i < options.size(); i++) {
            TextTile u = new TextTile(300, boxHeight, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
            u.tooltip = (String)options.elementAt(i);
            this.entries.add(u);
            this.tiles.addElement(u.tooltip);
            this.tiles.addElement(u.tooltip);
            this.tiles.addElement(u.tooltip);
            this.tiles.addElement(u.tooltip);
            this.tiles.addElement(".");
        }
        this.entries.add(cancelButton);

        layoutEntries();
    }

    @Override
    public final void dismiss() {
        // Acts like pressing cancel with no thread to run afterwards.
        close(null);
    }

    @Override
    public final void onBack() {
        cancelButton.setPressed(false);
        board.startActionThread(this, -1, String.valueOf(type));
    }

    /**
     * s is a single digit followed by suit text. Tooltip "1" is the run where the tile is highest,
     * "2" where it is in the middle and "3" where it is lowest; type 15 on a 5 gives rows 3-4-5,
     * 4-5-6 and 5-6-7, while types 10, 12 and 14 give one row and types 11 and 13 give two.
     */
    public final void setMeld(int type, String s) {
        this.type = type;
        selectedTile = s;
        this.entries.removeAllElements();
        TextTile u;
        // Only the first character is parsed, so s must start with one digit or parseInt throws
        // NumberFormatException.
        int value = Integer.parseInt(s.substring(0, 1));
        String tileSuit = s.substring(1);

        tiles.removeAllElements();
        // each option is a run of three tiles around the given one
        switch (type) {
            case 14:
                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "3";
                this.entries.add(u);

                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(String.valueOf(value + 1) + tileSuit);
                tiles.addElement(String.valueOf(value + 2) + tileSuit);
                tiles.addElement(".");
                break;
            case 12:
                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "2";
                this.entries.add(u);

                tiles.addElement(String.valueOf(value - 1) + tileSuit);
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(String.valueOf(value + 1) + tileSuit);
                tiles.addElement(".");
                break;
            case 10:
                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "1";
                this.entries.add(u);

                tiles.addElement(String.valueOf(value - 2) + tileSuit);
                tiles.addElement(String.valueOf(value - 1) + tileSuit);
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(".");
                break;
            case 11:
                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "1";
                this.entries.add(u);

                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "2";
                this.entries.add(u);

                tiles.addElement(String.valueOf(value - 2) + tileSuit);
                tiles.addElement(String.valueOf(value - 1) + tileSuit);
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(".");
                tiles.addElement(String.valueOf(value - 1) + tileSuit);
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(String.valueOf(value + 1) + tileSuit);
                tiles.addElement(".");
                break;
            case 13:
                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "2";
                this.entries.add(u);

                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "3";
                this.entries.add(u);

                tiles.addElement(String.valueOf(value - 1) + tileSuit);
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(String.valueOf(value + 1) + tileSuit);
                tiles.addElement(".");
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(String.valueOf(value + 1) + tileSuit);
                tiles.addElement(String.valueOf(value + 2) + tileSuit);
                tiles.addElement(".");
                break;
            case 15:
                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "1";
                this.entries.add(u);

                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "2";
                this.entries.add(u);

                u = new TextTile(300, 60, Color.rgb(170, 220, 88), Color.BLACK, 96, null);
                u.tooltip = "3";
                this.entries.add(u);

                tiles.addElement(String.valueOf(value - 2) + tileSuit);
                tiles.addElement(String.valueOf(value - 1) + tileSuit);
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(".");
                tiles.addElement(String.valueOf(value - 1) + tileSuit);
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(String.valueOf(value + 1) + tileSuit);
                tiles.addElement(".");
                tiles.addElement(String.valueOf(value) + tileSuit);
                tiles.addElement(String.valueOf(value + 1) + tileSuit);
                tiles.addElement(String.valueOf(value + 2) + tileSuit);
                tiles.addElement(".");
                break;
        }

        this.entries.add(cancelButton);
        layoutEntries();
    }

    @Override
    public final void close(Thread continuation) {
        // Stores the thread and then handles cancel, which hides the panel and then starts the
        // thread.
        this.continuation = continuation;
        this.onClick(cancelButton);
    }
}
