/*
 * Renders a four-seat mahjong table into the shared back buffer MJ16Activity.gameBitmap through
 * MJ16Activity.gameCanvas, turns touches into game actions and shows the HTML result dialogs.
 * State comes from the BaseSession controller through refreshState into gameState.
 * prepareTurnState and prepareClaimState derive the hint keys and the preselected tile,
 * updateActionButtons sets button visibility and hands the turn to a worker thread, drawGameBoard
 * paints the frame, and onDraw copies it to the screen. Clicks travel from onTouchEvent or onSwipe
 * through sendObjectMessage and mHandler, and access$2400 turns them into controller calls
 * followed by a refresh. The static workerThread slot and the busy flag form the shared handshake:
 * message senders set busy, onDraw clears it, and waiting code polls it every 20 ms. startGameView
 * must run before any drawing, since it builds the paint, buttons and handBitmap; onLayout builds
 * the dialogs.
 */
package com.elvavik.android.games.mjf16free;

import bridge.game.BridgeGame;
import app.game.scoring.HandEvaluator;
import app.tiles.CardKeys;
import app.tiles.Tile;
import app.tiles.TileListener;
import app.tiles.TileRegistry;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.rank.RankTable;
import com.elvavik.android.games.mjf16free.gameflow.ActionHandler;
import com.elvavik.android.games.mjf16free.gameflow.AltFlow;
import com.elvavik.android.games.mjf16free.gameflow.PlayFlow;
import com.elvavik.android.games.mjf16free.gameflow.StageFlow;
import com.elvavik.android.games.mjf16free.gameflow.TournamentFlow;
import com.elvavik.android.games.mjf16free.session.BaseSession;
import com.elvavik.android.games.mjf16free.session.HostSession;
import com.elvavik.android.games.mjf16free.session.LocalSession;
import com.elvavik.android.games.mjf16free.sound.SoundPlayer;
import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.GridBounds;
import com.elvavik.android.games.mjf16free.state.ScoreRecord;
import com.elvavik.android.games.mjf16free.state.SessionRecord;
import com.elvavik.android.games.mjf16free.state.Snapshot;
import com.elvavik.android.games.mjf16free.state.base.PlayerState;
import com.elvavik.android.games.mjf16free.tournament.Tournament;
import com.elvavik.android.games.mjf16free.ui.LabeledDrawItem;
import com.elvavik.android.games.mjf16free.ui.TextTile;
import com.elvavik.android.games.mjf16free.ui.TileDrawer;
import com.elvavik.android.games.mjf16free.ui.result.ChowDialog;
import com.elvavik.android.games.mjf16free.ui.result.MessageDialog;
import com.elvavik.android.games.mjf16free.ui.result.Popup;
import com.elvavik.android.games.mjf16free.ui.result.PopupPanel;
import com.elvavik.android.games.mjf16free.ui.result.ResultDialog;
import com.elvavik.android.games.mjf16free.ui.result.ResultDisplay;
import com.elvavik.android.games.mjf16free.ui.result.ResultView;
import com.elvavik.android.games.mjf16free.util.AesCipher;
import com.elvavik.android.games.mjf16free.util.Base64Codec;
import com.elvavik.android.games.mjf16free.util.GestureListener;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;
import com.elvavik.android.games.mjf16free.util.SwipeListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Besides being the board view, it receives the controller's seat callbacks onSelect and
 * onDeselect, the ad view callbacks k and l, swipe notices through onSwipe, and serves as the
 * Runnable whose run method updateActionButtons starts on a worker thread to advance the game.
 */
public final class MahjongBoardView extends View implements TileListener, com.google.ads.c_2, SwipeListener, Runnable {
    public static Resources appResources;
    static LinearLayout adContainer;
    /**
     * With 1 the ad strip sits at the bottom, so the hand row, meld row, buttons and side rows are
     * lifted by getAdHeight. With 0 it sits at the top, so the info line, the top row and the
     * opposite seat's badge are pushed down by that height instead.
     */
    public static int layoutMode = 1;
    /**
     * Tile box in pixels, 21 by 27, used as the destination when loadBitmaps renders each face.
     * drawGameBoard's face source rectangle (1,2)-(22,29) is this same box, offset one pixel right
     * and two down.
     */
    public static int baseTileWidth = 21;
    public static int baseTileHeight = 27;
    /**
     * Size of one cell of the "tiles_hd" sheet, which holds nine columns and five rows.
     * loadBitmaps recomputes both values from the sheet, so these starting values only hold until
     * the first load.
     */
    public static int tileSheetCellWidth = 21;
    public static int tileSheetCellHeight = 27;
    /**
     * Process-wide bitmap store shared by every instance and keyed by strings: the tile backs "BK"
     * and "bc", their 180° forms "BK_INV" and "BC_INV", the sideways frame "bc90", the face sheet
     * "tiles_hd", the board "bkgnd", the frame images, one entry per CardKeys.tileKeys key and one
     * per portrait name. Several replacement paths recycle the old bitmap first, so a reference
     * held across a reload can point at a recycled bitmap.
     */
    public static Hashtable bitmapCache = new Hashtable<>();
    /**
     * Shared rotation matrix. Every user calls reset before postRotate, because otherwise the
     * earlier rotation would compose with the new one.
     */
    public static Matrix mMatrix = new Matrix();
    /**
     * Portrait asset names. initTileSetsAndStatics shuffles this array in place, so its order
     * differs from one class load to the next, and loadBackground's fallback by index reads the
     * shuffled order.
     */
    public static final String[] tileSetNames = {"qboy1_h", "qboy2_h", "qboy3_h", "qboy4_h", "qman1_h", "qman2_h", "qman3_h",
            "qman4_h", "qgirl1_h", "qwoman1_h", "qwoman2_h", "qwoman3_h", "qwoman4_h", "qwoman5_h"};
    /**
     * The three portraits in play: index 0 for the seat after the viewer, 1 for the seat opposite
     * and 2 for the seat before. updateSeatButton and drawGameBoard pick them in this same order.
     */
    public static String[] activeTileSetNames = new String[3];
    /**
     * When drawGameBoard limits the discard area, it shows at most this many rows and skips older
     * discards.
     */
    private static final int maxDiscardRows;
    /**
     * Single slot for the thread that currently drives the game. While it is non-null, isBusy
     * reports true and onTouchEvent ignores board input except the menu button. tryStartThread
     * claims it only when empty, while several other paths assign it directly and overwrite any
     * holder.
     */
    static volatile Thread workerThread;
    /**
     * onDraw's finally block takes and clears this field and starts the thread, so the parked
     * thread begins only after a frame has been drawn.
     */
    volatile Thread pendingThread;
    /**
     * Last touch position in view pixels. onTouchEvent drops a down or move event at exactly these
     * coordinates, while an up event always goes through.
     */
    static int lastTouchX;
    static int lastTouchY;
    /**
     * Set when a touch selects a hand tile. While it is set, lifting the finger over empty space
     * does not clear the selection, so dragging from the background onto a tile and off again
     * keeps that tile chosen.
     */
    private static boolean touchDragActive;
    /**
     * Seat whose pulse animation onSelect started, or -1. onDeselect with action 0 plays the
     * reverse pulse for this seat and then resets it.
     */
    static int pressedButtonIndex;
    /**
     * Read by drawPlayerRow, startSaveStats, pauseAds and onTouchEvent. In this class only
     * resetTouchState writes it, and it writes false.
     */
    static boolean gameOver;
    static int displayMode;
    static int adRequestCount;
    /**
     * Shared paint created in startGameView. Drawing steps change its color, style, alpha and
     * filtering for a moment, and most of them save and restore color and style around the change.
     */
    public Paint paint;
    /**
     * Action buttons. updateActionButtons sets their visibility, and access$2400 compares the
     * clicked object against these fields by identity to pick the action.
     */
    TextTile drawTileButton;
    TextTile discardButton;
    TextTile pickUpButton;
    TextTile chowButton;
    TextTile kongButton;
    TextTile ponButton;
    TextTile selfKongButton;
    TextTile winButton;
    TextTile listenButton;
    TextTile continueButton;
    TextTile detailsButton;
    TextTile alertButton;
    TextTile menuButton;
    private Vibrator vibrator;
    /**
     * Badge above the viewer's hand. drawGameBoard clears its text at the start of each frame,
     * sets it again when a label applies, and draws it only when the text is non-null.
     */
    private TextTile claimButton;
    private TextPaint textPaint;
    /**
     * Object hit at the last ACTION_DOWN. An ACTION_UP counts as a click only when it hits this
     * same object, and during a move or up, findTouchedObject presses a button only if it is this
     * object.
     */
    Object touchedObject;
    AdView adView;
    boolean adsPaused;
    /**
     * Listening badge centred on handCanvas. It is drawn into a seat's row before handBitmap is
     * rotated, so it turns with the row.
     */
    private TextTile discardPileButton;
    /**
     * Panel drawn by drawDiscardPanel, which resizes and moves it to fit the number of discards
     * each time.
     */
    private TextTile callPopup;
    private Bitmap leftHandBitmap;
    private Bitmap rightHandBitmap;
    private Bitmap topHandBitmap;
    /**
     * Canvas on handBitmap. drawPlayerRow erases it and redraws one seat at a time.
     */
    private Canvas handCanvas;
    private Bitmap rightSideBitmap;
    private Bitmap leftSideBitmap;
    private Bitmap topSideBitmap;
    private Bitmap sideArrowBitmap;
    /**
     * Current game flow. Its type decides whether loadBackground does anything, what
     * getRoundNumber returns, whether stats are saved and which dialog style onLayout builds.
     */
    ActionHandler gameScreen;
    /**
     * 0 while the board is stopped or hidden, 1 while it runs. startGameView and stopGameView
     * switch it, and drawGameBoard paints only the background and the dialog while it is 0.
     */
    public int viewState = 0;
    /**
     * Snapshot read from the controller in the constructor. updateActionButtons starts run on a
     * worker thread only while this is non-null.
     */
    BridgeGame connection = null;
    /**
     * Hit boxes for the viewer's hand, reused by index in layoutHandTiles. It appends items when
     * the hand grows and leaves extra items in place, so loops over it are bounded by
     * handTiles.size().
     */
    Vector handTileViews = new Vector<>();
    private Object hoverObject = null;
    /**
     * Order for hit testing and layout. findTouchedObject returns the last visible, enabled match
     * in this order, and drawGameBoard places the visible buttons from right to left in this
     * order.
     */
    Vector buttonList = new Vector<>();
    GameState gameState = null;
    /**
     * Hand tile shown enlarged above the hand. discardButton sends its label, and drawGameBoard
     * clears it in some states.
     */
    LabeledDrawItem selectedTile = null;
    MJ16ViewActivity activity = null;
    MahjongBoardView self = null;
    ChowDialog chowDialog = null;
    ResultView resultView = null;
    MessageDialog messageDialog = null;
    ResultDisplay resultDisplay = null;
    private ResultDialog resultDialog = null;
    Popup activeDialog = null;
    /**
     * Claim badges indexed by absolute seat number, not by screen position. updateSeatButton fills
     * them, and drawGameBoard places each one by the seat's offset from viewerSeat.
     */
    TextTile[] seatButtons = new TextTile[4];
    /**
     * Scratch row 400 pixels wide and three tile heights minus 10 tall, created in startGameView.
     * drawPlayerRow paints one seat into it, and callers copy it with a rotation before the next
     * seat is painted.
     */
    private Bitmap handBitmap = null;
    /**
     * Filled with 0 to 84 in startGameView and read as discard drawing slots in drawGameBoard. The
     * number of discards drawn in one frame must stay within its 85 entries.
     */
    private int[] tileOrder = new int[85];
    public Rect highlightRect = null;
    /**
     * Handshake with onDraw: each message sender sets it true, onDraw's finally block sets it
     * false, and waiting code polls it every 20 ms. It starts true, so a wait begun before the
     * first frame lasts until that frame is drawn.
     */
    public volatile boolean busy = true;
    /**
     * Name of the loaded background. loadBackground resets it to "-" after dropping the old
     * bitmap, so the next setBackgroundImage call loads for any name other than "-".
     */
    private String currentBackgroundName = "-";
    /**
     * Toggled by an empty tap once the game is over. While false, drawGameBoard skips the seat
     * badges, the claim badge and the rotated seat drawings of winners.
     */
    private boolean drawTiles = true;
    /**
     * Hint state: cards holds the keys to tint, discards the tiles listed in the panel, and label
     * the selected tile that discards was computed for, so the list is recomputed only when the
     * selection changes.
     */
    private TileStateHolder handHelper = new TileStateHolder(this, (byte) 0);
    /**
     * Once true, onTouchEvent ignores every event. startSaveStats sets it and does not run again
     * while it is set.
     */
    public volatile boolean exiting = false;
    Vector resultList = new Vector<>();
    GridBounds resultInfo = null;
    /**
     * Tile style last passed to loadTileSet, with -1 forcing the first load.
     * setTournamentBackground compares it with GameSettings.tileStyle to choose between a re-tint
     * and a full reload.
     */
    private int cachedHandRotation = -1;
    /**
     * GameSettings.language as last applied, so refreshButtonLabels resets button texts and widths
     * only when it changes; -1 forces the first pass.
     */
    private int cachedDifficulty = -1;
    /**
     * Cleared after a PlayFlow round result has been shown; while it is false, startSaveStats does
     * nothing.
     */
    public boolean adsEnabled = true;
    private Date lastAdRequestTime = null;
    /**
     * Reset by updateActionButtons and set by the next drawGameBoard, so the vibration for an
     * available claim fires at most once per button update.
     */
    private boolean vibrated = false;
    public boolean chatAttached = false;
    /**
     * Receives the board's messages by what code: 0 from clearHandAndHighlight, 1 from
     * sendRedrawMessage, 3 from sendDismissMessage, 4 from sendShowMessage, 5 from
     * sendObjectMessage, 6 from sendWaitMessage, 7 from sendButtonLayoutMessage, 8 from
     * sendRequestMessage, 9 for the alert button and 10 from postThread.
     */
    Handler mHandler = new GameHandler(this);
    boolean pendingExit = false;
    String versionTag;
    private TelephonyManager telephonyManager;
    /**
     * Mode from the controller. Mode 2 adds totalFans to the viewer's label and drops the circle
     * progress, and mode 4 adds the tournament round name.
     */
    int playMode;
    private GestureDetector gestureDetector;
    DelayedMessageThread adRefreshThread;
    BaseSession gameController;
    /**
     * Overlay for seat animations. While its running flag is set, touch input is ignored and
     * onSelect and onDeselect do nothing.
     */
    TileAnimView chatView;
    /**
     * Closed 24-point outline inside an 88 by 35 box, passed as the shape of the claim, seat and
     * listening badges.
     */
    private Path arrowPath;
    SoundPlayer soundPlayer;

    static {
        // The portrait shuffle runs once when the class loads. activeTileSetNames[0] is still null
        // then, so nothing is recycled.
        initTileSetsAndStatics();
        maxDiscardRows = 2;
        workerThread = null;
        lastTouchX = 0;
        lastTouchY = 0;
        touchDragActive = false;
        pressedButtonIndex = -1;
        gameOver = false;
        displayMode = 1;
    }

    /**
     * Builds only the parts that do not draw: the paint, buttons and bitmaps come later from
     * startGameView and the dialogs from onLayout, so drawing needs both to have run.
     */
    public MahjongBoardView(MJ16ViewActivity activity, BaseSession gameController, LinearLayout adContainer) {
        super(activity);
        try {
            // versionTag comes from decrypting a stored constant. If that throws, a second
            // constant is Base64-decoded as UTF-8, and if that also fails the field stays null.
            versionTag = AesCipher.decrypt("Er1CEOoW6fNAyzZk4WvCcw==");
        } catch (Exception e) {
            try {
                versionTag = new String(Base64Codec.decode("YTE0ZGJiYjZlNGJlMzk1"), "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        // "phone" is the Context.TELEPHONY_SERVICE name.
        telephonyManager = (TelephonyManager) activity.getSystemService("phone");
        playMode = gameController.getMode();
        gestureDetector = new GestureDetector(new GestureListener(this));
        MahjongBoardView.adContainer = adContainer;
        // With the activity flagged active, an ad refresh is scheduled, and computeAdDelay gives
        // 3000 ms because no request time is recorded yet. Otherwise the container is hidden,
        // which makes getAdHeight return 0 everywhere.
        if (MJ16Activity.isActive) {
            int delay = computeAdDelay();
            adRefreshThread = new DelayedMessageThread(this, delay);
            adRefreshThread.start();
        } else {
            MahjongBoardView.adContainer.setVisibility(View.GONE);
        }
        // The volume keys change the game's sound level.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.gameController = gameController;
        // Registers this view with the controller before the snapshot is read.
        gameController.setCallback(this);
        connection = gameController.getSnapshot();
        // The overlay is tagged with itself, so startGameView, onDraw and stopGameView can find it
        // with findViewWithTag(chatView) and add it only once.
        chatView = new TileAnimView(activity, this);
        chatView.setTag(chatView);
        this.activity = activity;
        self = this;
        // star-shaped outline used by the call badges
        arrowPath = new Path();
        arrowPath.moveTo(44.0F, 0.0F);
        arrowPath.lineTo(52.0F, 7.0F);
        arrowPath.lineTo(67.0F, 3.0F);
        arrowPath.lineTo(67.0F, 9.0F);
        arrowPath.lineTo(83.0F, 9.0F);
        arrowPath.lineTo(73.0F, 15.0F);
        arrowPath.lineTo(88.0F, 17.0F);
        arrowPath.lineTo(73.0F, 21.0F);
        arrowPath.lineTo(83.0F, 26.0F);
        arrowPath.lineTo(66.0F, 26.0F);
        arrowPath.lineTo(67.0F, 32.0F);
        arrowPath.lineTo(52.0F, 28.0F);
        arrowPath.lineTo(45.0F, 35.0F);
        arrowPath.lineTo(37.0F, 28.0F);
        arrowPath.lineTo(22.0F, 32.0F);
        arrowPath.lineTo(23.0F, 26.0F);
        arrowPath.lineTo(6.0F, 26.0F);
        arrowPath.lineTo(16.0F, 20.0F);
        arrowPath.lineTo(0.0F, 17.0F);
        arrowPath.lineTo(16.0F, 15.0F);
        arrowPath.lineTo(6.0F, 9.0F);
        arrowPath.lineTo(23.0F, 10.0F);
        arrowPath.lineTo(22.0F, 3.0F);
        arrowPath.lineTo(36.0F, 7.0F);
        arrowPath.close();
        appResources = this.activity.getResources();
        // Sound starts from GameSettings.soundEffect, and refreshButtonLabels updates it later.
        soundPlayer = new SoundPlayer(this.activity, GameSettings.soundEffect);
    }

    /**
     * Clears the selected hand tile without requesting a redraw.
     */
    static void access$100(MahjongBoardView view) {
        view.selectedTile = null;
    }

    /**
     * Builds a sideways tile: it draws the "bc90" frame, copies the face area (2,2)-(21,28) of the
     * given bitmap into (1,1)-(20,25), and then rotates the frame-sized result. Each call returns
     * a new bitmap, recycles the temporary one and leaves the caller's bitmap untouched.
     */
    private Bitmap rotateTileBitmap(Bitmap bitmap, int degrees) {
        Bitmap framed = Bitmap.createBitmap(((Bitmap) bitmapCache.get("bc90")).getWidth(),
                ((Bitmap) bitmapCache.get("bc90")).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawBitmap((Bitmap) bitmapCache.get("bc90"), 0.0F, 0.0F, paint);
        canvas.drawBitmap(bitmap, new Rect(2, 2, 21, 28), new Rect(1, 1, 20, 25), paint);
        mMatrix.reset();
        mMatrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(framed, 0, 0, framed.getWidth(), framed.getHeight(), mMatrix, true);
        framed.recycle();
        return rotated;
    }

    // Renders the result web view together with the board into a shareable bitmap.
    static Bitmap access$1700(MahjongBoardView view, int extraHeight) {
        // A mutable RGB_565 copy of the board, so the web view picture can be drawn over it
        // without touching the live buffer.
        Bitmap bitmap = MJ16Activity.gameBitmap.copy(Bitmap.Config.RGB_565, true);
        WebView resultWebView = (WebView) view.activity.findViewById(R.id.ResultView);
        Picture picture = resultWebView.capturePicture();
        Canvas canvas = new Canvas(bitmap);
        int top = ((LinearLayout) resultWebView.getParent()).getTop();
        int left = ((LinearLayout) resultWebView.getParent()).getLeft();
        Rect rect = new Rect();
        rect.left = left;
        rect.top = top;
        rect.right = rect.left + picture.getWidth();
        int pictureTop = rect.top;
        // The captured height is capped at the web view height plus extraHeight. A 300-pixel view
        // with 100 extra and a 350-pixel picture gives 350, because the picture is shorter than
        // 400.
        rect.bottom = Math.min(resultWebView.getHeight() + extraHeight, picture.getHeight()) + pictureTop;
        // At a scale other than 1, the rectangle is divided from view pixels into game pixels.
        // With viewHeight 1200 and gameWidth 800 the divisor is 1.5, so a left edge at 300 becomes
        // 200.
        if (MJ16Activity.scale != 1.0F) {
            float scaleX = (float) MJ16Activity.viewHeight / MJ16Activity.gameWidth;
            float scaleY = (float) MJ16Activity.viewWidth / MJ16Activity.gameHeight;
            rect.left = (int) (rect.left / scaleX);
            rect.top = (int) (rect.top / scaleY);
            rect.right = (int) (rect.right / scaleX);
            rect.bottom = (int) (rect.bottom / scaleY);
        }
        canvas.drawPicture(picture, rect);
        return bitmap;
    }

    /**
     * Renders one tile number into the shared scratch bitmap and caches an immutable copy under
     * CardKeys.tileKeys[tileNumber]. The canvas must draw into that bitmap, since the bitmap is
     * erased first and copied last.
     */
    private static void drawTileToSheet(Canvas canvas, Bitmap bitmap, int tileNumber, Rect rect) {
        Rect cell = new Rect();
        bitmap.eraseColor(0);
        canvas.drawBitmap((Bitmap) bitmapCache.get("BC_INV"), 0.0F, 0.0F, null);
        // Numbers 1 to 34 fill the sheet nine per row, so 12 lands in column 2 of row 1. From 35
        // on, numbers sit in order on the fifth row, so 37 is column 2 of row 4.
        if (tileNumber <= 34) {
            cell.left = (tileNumber - 1) % 9 * tileSheetCellWidth;
            cell.top = (tileNumber - 1) / 9 * tileSheetCellHeight;
        } else {
            cell.left = (tileNumber - 35) * tileSheetCellWidth;
            cell.top = tileSheetCellHeight * 4;
        }
        cell.right = cell.left + tileSheetCellWidth;
        cell.bottom = cell.top + tileSheetCellHeight;
        canvas.drawBitmap((Bitmap) bitmapCache.get("tiles_hd"), cell, rect, null);
        bitmapCache.put(CardKeys.tileKeys[tileNumber], bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * Draws the panel of tiles in handHelper.discards beside the enlarged selected tile. The panel
     * goes 30 pixels left of rect when rect's centre lies right of the screen centre, and 30
     * pixels right of it otherwise.
     */
    private synchronized void drawDiscardPanel(Canvas canvas, Rect rect) {
        Vector discards = handHelper.discards;
        int rowHeight = ((Bitmap) bitmapCache.get("bc")).getHeight() + 5;
        int width = ((Bitmap) bitmapCache.get("bc")).getWidth();
        // Columns: 6 for up to 6 tiles, 7 for 7 to 14 and 8 beyond. Ten tiles give 7 columns, so
        // with 30-pixel tiles the panel is 210 pixels wide before padding.
        int panelWidth = (discards.size() > 6 ? discards.size() > 14 ? 8 : 7 : 6) * width;
        int panelLeft;
        if (rect.left + (rect.right - rect.left) / 2 > MJ16Activity.gameWidth / 2) {
            panelLeft = rect.left - panelWidth - 30;
        } else {
            panelLeft = rect.right + 30;
        }
        Rect bounds = callPopup.getBounds();
        bounds.right = bounds.left + panelWidth + 20;
        // Up to 7 tiles get two row heights of panel and more get three, each with 20 pixels of
        // padding.
        if (discards.size() <= 7) {
            bounds.bottom = bounds.top + rowHeight * 2 + 20;
        } else {
            bounds.bottom = bounds.top + rowHeight * 3 + 20;
        }
        callPopup.setBounds(bounds);
        // The two-row panel is moved down by one row height, so both sizes end at the same bottom
        // edge: rect.top minus 50 plus three row heights.
        callPopup.setPosition(panelLeft - 10, rect.top - (70 - (discards.size() <= 7 ? rowHeight : 0)));
        callPopup.draw(canvas);
        Paint.Align textAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        int color = paint.getColor();
        paint.setColor(-10485760);
        canvas.drawText(GameUtils.translate("\u68c4\u6b64\u724c\u5f8c\u53eb\u7cca"),
                callPopup.getBounds().left + (callPopup.getBounds().right - callPopup.getBounds().left) / 2,
                callPopup.getBounds().top + 30, paint);
        paint.setColor(color);
        paint.setTextAlign(textAlign);
        // Fewer than 6 tiles are centred in the six-column width. Four 30-pixel tiles in a
        // 180-pixel panel start 30 pixels in.
        if (discards.size() < 6) {
            panelLeft += (panelWidth - discards.size() * width) / 2;
        }
        Rect tileRect = new Rect();
        Paint overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);
        // Beyond 14 tiles the panel uses rows of 8, otherwise rows of 7. Rows sit rowHeight plus 5
        // apart, starting 50 pixels below the panel top, under the heading.
        for (int i = 0; i < discards.size(); i++) {
            if (discards.size() > 14) {
                tileRect.top = callPopup.getBounds().top + 50 + i / 8 * (rowHeight + 5);
                tileRect.left = i % 8 * width + panelLeft;
            } else {
                tileRect.top = callPopup.getBounds().top + 50 + i / 7 * (rowHeight + 5);
                tileRect.left = i % 7 * width + panelLeft;
            }
            canvas.drawBitmap((Bitmap) bitmapCache.get(discards.elementAt(i)), tileRect.left, tileRect.top, paint);
            int left = tileRect.left;
            tileRect.right = ((Bitmap) bitmapCache.get(discards.elementAt(i))).getWidth() + left;
            int top = tileRect.top;
            tileRect.bottom = ((Bitmap) bitmapCache.get(discards.elementAt(i))).getHeight() + top;
            // all four copies already visible: grey the tile out and strike it through
            if (gameState.tileCounts[((Tile) TileRegistry.tilesByName.get(discards.elementAt(i))).getNumber()] == 4) {
                overlayPaint.setColor(Color.DKGRAY);
                overlayPaint.setAlpha(80);
                // The grey wash and the strike line go to MJ16Activity.gameCanvas rather than the
                // canvas argument; drawGameBoard passes that same canvas.
                MJ16Activity.gameCanvas.drawRect(tileRect, overlayPaint);
                overlayPaint.setColor(Color.BLACK);
                overlayPaint.setAlpha(255);
                overlayPaint.setStrokeWidth(1.0F);
                overlayPaint.setAntiAlias(true);
                MJ16Activity.gameCanvas.drawLine(tileRect.left + 1, tileRect.top + 1, tileRect.right - 1,
                        tileRect.bottom - 1, overlayPaint);
                overlayPaint.setStrokeWidth(0.0F);
            }
        }
    }

    private void drawLabel(Canvas canvas, String text, int x, int y) {
        drawEllipsizedLabel(canvas, text, x, y, -1);
    }

    /**
     * A maxWidth of -1 draws the text unchanged. Any other value shortens it with a middle
     * ellipsis to that width as measured by textPaint.
     */
    private void drawEllipsizedLabel(Canvas canvas, String text, int x, int y, int maxWidth) {
        canvas.drawText(maxWidth != -1 ? TextUtils.ellipsize(text, textPaint, maxWidth, TextUtils.TruncateAt.MIDDLE).toString()
                : text, x, y, textPaint);
    }

    // Handles a click on one of the board buttons.
    static void access$2400(MahjongBoardView view, Object clicked) {
        // Set only when a controller action was sent; the refresh after the branch depends on it.
        boolean acted = false;
        if (!(clicked instanceof LabeledDrawItem) && clicked instanceof TextTile) {
            ((TextTile) clicked).setPressed(false);
            // The menu opens the discards screen with the serialized state under "gi", and skips
            // that when the screen's view already exists.
            if (clicked == view.menuButton) {
                if (DiscardedTilesActivity.getTilesView() == null) {
                    Intent intent = new Intent(view.activity, DiscardedTilesActivity.class);
                    intent.putExtra("gi", NetImageUtil.serialize(view.gameState));
                    view.activity.startActivity(intent);
                }
            } else {
                handled: {
                    if (clicked == view.drawTileButton) {
                        view.gameController.tryDraw(view.gameState.viewerSeat);
                        acted = true;
                    } else if (clicked == view.discardButton) {
                        // Discard needs a selected tile. Without one nothing is sent and acted
                        // stays false.
                        if (view.selectedTile != null) {
                            view.gameController.sendCard(view.gameState.viewerSeat, view.selectedTile.label);
                            acted = true;
                        }
                    } else if (clicked == view.pickUpButton) {
                        // Outside the player's own turn with pending unqualifiedFans entries, this button
                        // only clears them and hides the alert. No pass is sent, and the break
                        // skips to updateActionButtons.
                        if (view.gameState.activeCardOwner != view.gameState.viewerSeat && view.gameState.unqualifiedFans.size() > 0) {
                            view.gameState.unqualifiedFans.clear();
                            view.alertButton.setVisible(false, false);
                            view.pickUpButton.setVisible(false, false);
                            view.clearHandAndHighlight();
                            break handled;
                        }
                        view.gameController.tryPass(view.gameState.viewerSeat);
                        acted = true;
                    } else if (clicked == view.chowButton) {
                        ((TextTile) clicked).setVisible(false, false);
                        // Before the choice dialog opens, chow releases the worker slot and
                        // redraws with its button hidden. If the dialog does not show, the button
                        // comes back and the board is redrawn.
                        workerThread = null;
                        view.drawGameBoard();
                        view.activeDialog = view.chowDialog;
                        view.chowDialog.attach(view.activity, view.self);
                        view.chowDialog.setMeld(view.gameState.chowType, view.gameState.lastActiveCard);
                        if (!view.chowDialog.show(true)) {
                            ((TextTile) clicked).setVisible(true, false);
                            view.drawGameBoard();
                        }
                    } else if (clicked == view.kongButton) {
                        // Kong does nothing while kongTiles is empty. On the viewer's own turn,
                        // the hand tile matching the first kong option is highlighted while the
                        // dialog is open.
                        if (view.gameState.kongTiles.size() > 0) {
                            ((TextTile) clicked).setVisible(false, false);
                            workerThread = null;
                            view.drawGameBoard();
                            view.activeDialog = view.chowDialog;
                            view.chowDialog.attach(view.activity, view.self);
                            view.chowDialog.setOptions(view.gameState.kongTiles);
                            if (view.gameState.activeCardOwner == view.gameState.viewerSeat) {
                                for (int i = 0; i < view.handTileViews.size(); i++) {
                                    if (((LabeledDrawItem) view.handTileViews.elementAt(i)).label
                                            .equals(view.gameState.kongTiles.elementAt(0))) {
                                        view.highlightRect = ((LabeledDrawItem) view.handTileViews.elementAt(i)).bounds;
                                        break;
                                    }
                                }
                            }
                            if (!view.chowDialog.show(true)) {
                                ((TextTile) clicked).setVisible(true, false);
                                view.drawGameBoard();
                            }
                        }
                    } else if (clicked == view.listenButton) {
                        view.gameController.tryListen(view.gameState.viewerSeat);
                        acted = true;
                    } else {
                        // Continue passes action 0 to the current flow or, with no flow, resumes
                        // the game. Either way it returns before the refresh below.
                        if (clicked == view.continueButton) {
                            if (view.gameScreen != null) {
                                view.gameScreen.onAction(0, null);
                                return;
                            }
                            view.resumeGame();
                            return;
                        }
                        // Details only hides itself and asks for a redraw; acted stays false, so
                        // no refresh follows.
                        if (clicked == view.detailsButton) {
                            ((TextTile) clicked).setVisible(false, false);
                            view.sendRedrawMessage();
                        } else {
                            // All remaining buttons run on a SelectionThread and return at
                            // once, leaving button updates to that thread.
                            if (clicked != view.alertButton) {
                                new SelectionThread(view, clicked).start();
                                return;
                            }
                            ((TextTile) clicked).setVisible(false, false);
                            // The alert button's work is left to mHandler under what code 9.
                            Message message = new Message();
                            message.what = 9;
                            view.mHandler.sendMessage(message);
                        }
                    }
                    // The slot is released before the refresh so that updateActionButtons can
                    // start the next worker.
                    workerThread = null;
                    // Nothing is refreshed when no action was sent or the controller has no
                    // snapshot.
                    if (!acted || !view.gameController.hasSnapshot()) {
                        return;
                    }
                    // The state is re-read first, then the hint state, then the selection, since
                    // prepareClaimState lays out the hand from the fresh state.
                    view.gameState = view.gameController.refreshState();
                    view.prepareTurnState();
                    view.prepareClaimState();
                    // After a discard, a PendingRefreshThread is registered as the worker and carries on
                    // the turn, so the buttons are not refreshed here.
                    if (clicked == view.discardButton) {
                        view.sendWaitMessage();
                        (workerThread = new PendingRefreshThread(view)).start();
                        return;
                    }
                }
                view.updateActionButtons();
            }
        }
    }

    /**
     * Sets one seat's badge and, for a kong or a flower, also plays the sound and draws the seat's
     * rotated animation. The badge is hidden and tagged "S" first; drawGameBoard reads that tag to
     * leave room for a tile height when placing it.
     */
    private synchronized void updateSeatButton(GameState state, int seat, Snapshot win, boolean dealtIn) {
        seatButtons[seat].setVisible(false, false);
        seatButtons[seat].tooltip = "S";
        // Dealt-in takes priority over every other case and shows without any portrait drawing.
        if (dealtIn) {
            seatButtons[seat].setVisible(true, false);
            seatButtons[seat].setText(GameUtils.translate("\u51fa\u6c96"));
            seatButtons[seat].tooltip = null;
        } else if (state.activeCardOwner == seat || win != null) {
            Bitmap portrait;
            // Portrait by position relative to the viewer: with viewerSeat 2, seat 3 is next and
            // uses activeTileSetNames[0]. The viewer's own seat gets null.
            if ((state.viewerSeat + 1) % 4 == seat) {
                portrait = (Bitmap) bitmapCache.get(activeTileSetNames[0]);
            } else if ((state.viewerSeat + 2) % 4 == seat) {
                portrait = (Bitmap) bitmapCache.get(activeTileSetNames[1]);
            } else if ((state.viewerSeat + 3) % 4 == seat) {
                portrait = (Bitmap) bitmapCache.get(activeTileSetNames[2]);
            } else {
                portrait = null;
            }
            if (win != null) {
                // The win label depends first on hand size (one more than a multiple of three,
                // such as 16), then on robbedKong, then on whether loser is -1.
                if (state.players[seat].handTiles.size() % 3 == 1) {
                    seatButtons[seat].setText(GameUtils.translate("\u82b1\u7ccaexp"));
                } else if (win.robbedKong) {
                    seatButtons[seat].setText(GameUtils.translate("\u6436\u69d3"));
                } else if (win.loser == -1) {
                    seatButtons[seat].setText(GameUtils.translate("\u81ea\u6478exp"));
                } else {
                    seatButtons[seat].setText(GameUtils.translate("\u98df\u7ccaexp"));
                }
                seatButtons[seat].setVisible(true, false);
            } else if (state.lastAction != 0) {
                // lastAction 3 and 4 show the label kongButton carries. Any other action leaves
                // the badge hidden.
                switch (state.lastAction) {
                    case 3:
                    case 4:
                        soundPlayer.playSound(soundPlayer.kungSound);
                        TileDrawer.drawRotatedTile(MJ16Activity.gameCanvas, handCanvas, handBitmap, portrait,
                                state.viewerSeat, state.activeCardOwner, paint);
                        seatButtons[seat].setVisible(true, false);
                        seatButtons[seat].setText(GameUtils.translate("\u69d3"));
                        seatButtons[seat].tooltip = null;
                        break;
                    default:
                        break;
                }
            } else if (GameUtils.findTileIndex(state.lastActiveCard) >= 35) {
                // A current tile whose GameUtils.findTileIndex is 35 or more gets the flower
                // sound, the rotated drawing and its own label.
                soundPlayer.playSound(soundPlayer.flowerSound);
                TileDrawer.drawRotatedTile(MJ16Activity.gameCanvas, handCanvas, handBitmap, portrait, state.viewerSeat,
                        state.activeCardOwner, paint);
                seatButtons[seat].setVisible(true, false);
                seatButtons[seat].setText(GameUtils.translate("\u88dc\u82b1"));
                seatButtons[seat].tooltip = null;
            }
        }
    }

    /**
     * Waits until no popup animates and the last frame has been drawn, then makes dialog the
     * active one and shows the HTML. busy is cleared only in onDraw, which runs on the UI thread,
     * so a call there while busy is set keeps waiting; an interrupt ends the wait.
     */
    private void showDialog(String html, ResultDialog dialog, boolean z, ActionHandler handler, boolean animate) {
        while (PopupPanel.animating || busy) {
            try {
                Thread.sleep(20L);
                continue;
            } catch (InterruptedException e) {}
            break;
        }
        this.activeDialog = dialog;
        dialog.attach(activity, self);
        dialog.showHtml(html, handler, z);
        dialog.show(animate);
    }

    /**
     * Draws one tile key into a seat row. A three-character key marks a sideways tile: its first
     * two characters are the real key, and it is rotated 270° on a flipped row and 90° otherwise.
     */
    private void drawTileImage(boolean flipped, String key, Canvas canvas, Rect src, Rect dst) {
        boolean sideways = false;
        if (key.length() == 3) {
            key = key.substring(0, 2);
            sideways = true;
        }
        Bitmap bitmap = (Bitmap) bitmapCache.get(key);
        if (sideways) {
            Bitmap rotated = rotateTileBitmap(bitmap, flipped ? 270 : 90);
            // The rotated tile is shorter than an upright one, so the destination moves down and
            // widens by that difference and the source is trimmed to match.
            int offset = bitmap.getHeight() - rotated.getHeight();
            Rect rotatedDst = new Rect(dst);
            Rect rotatedSrc = new Rect(src);
            rotatedDst.top += offset;
            rotatedDst.right += offset;
            rotatedSrc.bottom -= offset;
            rotatedSrc.right = offset + rotatedSrc.right;
            dst = rotatedDst;
            src = rotatedSrc;
            bitmap = rotated;
        }
        // For a flipped upright tile, a hidden tile uses "BK_INV". Any other face is drawn over
        // the "bc" back, shifted toward the bottom: 8 pixels in from the top and 2 from the other
        // edges.
        if (flipped && !sideways) {
            if (key.equals("BK")) {
                canvas.drawBitmap((Bitmap) bitmapCache.get("BK_INV"), src, dst, paint);
            } else {
                Rect faceSrc = new Rect(src);
                Rect faceDst = new Rect(dst);
                canvas.drawBitmap((Bitmap) bitmapCache.get("bc"), src, dst, paint);
                faceSrc.top += 2;
                faceSrc.left += 2;
                faceSrc.right -= 2;
                faceSrc.bottom -= 8;
                faceDst.top += 8;
                faceDst.bottom -= 2;
                faceDst.left += 2;
                faceDst.right -= 2;
                canvas.drawBitmap((Bitmap) bitmapCache.get(key), faceSrc, faceDst, paint);
            }
        } else {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /**
     * Draws an enlarged framed tile at (left, top) with a red outline and returns its rectangle,
     * which callers keep as highlightRect. The box is the "bc" size plus 20 pixels wide and 25
     * tall.
     */
    private Rect drawSelectedTileFrame(Canvas canvas, String key, int left, int top) {
        int cellWidth = ((Bitmap) bitmapCache.get("tiles_hd")).getWidth() / 9;
        int cellHeight = ((Bitmap) bitmapCache.get("tiles_hd")).getHeight() / 5;
        Rect rect = new Rect();
        rect.top = top;
        rect.left = left;
        int frameTop = rect.top;
        rect.bottom = ((Bitmap) bitmapCache.get("bc")).getHeight() + frameTop;
        int frameLeft = rect.left;
        rect.right = ((Bitmap) bitmapCache.get("bc")).getWidth() + frameLeft;
        rect.right += 20;
        rect.bottom += 25;
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        int srcTop = src.top;
        src.bottom = ((Bitmap) bitmapCache.get("bc")).getHeight() + srcTop;
        int srcLeft = src.left;
        src.right = ((Bitmap) bitmapCache.get("bc")).getWidth() + srcLeft;
        int color = paint.getColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        // The canvas draw filter is off while the frame and face are drawn and is set back to
        // MJ16Activity.drawFilter afterwards. The face itself uses dither and bitmap filtering on
        // the paint.
        canvas.setDrawFilter(null);
        canvas.drawBitmap((Bitmap) bitmapCache.get("BC_INV"), src, rect, paint);
        // The face comes from the "tiles_hd" cell that GameUtils.getPoint gives for the key,
        // trimmed by one pixel at top and bottom.
        Point point = GameUtils.getPoint(key);
        Rect cell = new Rect();
        cell.top = point.y * cellHeight + 1;
        cell.left = point.x * cellWidth;
        cell.right = cell.left + cellWidth;
        cell.bottom = cell.top + cellHeight - 1;
        Rect face = new Rect(rect);
        face.top += 2;
        face.left += 2;
        face.right -= 3;
        face.bottom -= 14;
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap((Bitmap) bitmapCache.get("tiles_hd"), cell, face, paint);
        paint.setDither(false);
        paint.setFilterBitmap(false);
        canvas.setDrawFilter(MJ16Activity.drawFilter);
        // Alpha is forced to 255 before the outline is drawn; style and color are restored
        // afterwards, alpha is not.
        paint.setAlpha(255);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return rect;
    }

    /**
     * Re-renders every tile bitmap with a tint. "frame", "frame_none" and "tiles_hd" must already
     * be cached, which startGameView and loadTileSet see to. One scratch bitmap sized from "BK"
     * serves for "bc" and for all faces, so those images are taken to share one size.
     */
    public static void loadBitmaps(Context context, int tint) {
        bitmapCache.put("BK", NetImageUtil.loadAssetBitmap(context, "images/bk.png"));
        bitmapCache.put("bc", NetImageUtil.loadAssetBitmap(context, "images/bc.png"));
        Bitmap bitmap = Bitmap.createBitmap(((Bitmap) bitmapCache.get("BK")).getWidth(),
                ((Bitmap) bitmapCache.get("BK")).getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap((Bitmap) bitmapCache.get("BK"), 0.0F, 0.0F, null);
        // SCREEN blending lightens the back toward tint, and the frame is then laid on top
        // untinted.
        canvas.drawColor(tint, PorterDuff.Mode.SCREEN);
        canvas.drawBitmap((Bitmap) bitmapCache.get("frame_none"), 0.0F, 0.0F, null);
        // After each tinted back, the four corner pixels are set to transparent, rounding the tile
        // corners by one pixel.
        bitmap.setPixel(0, 0, 0);
        bitmap.setPixel(bitmap.getWidth() - 1, 0, 0);
        bitmap.setPixel(0, bitmap.getHeight() - 1, 0);
        bitmap.setPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1, 0);
        bitmapCache.put("BK", bitmap.copy(Bitmap.Config.ARGB_8888, false));
        bitmap.eraseColor(0);
        canvas.drawBitmap((Bitmap) bitmapCache.get("bc"), 0.0F, 0.0F, null);
        canvas.drawColor(tint, PorterDuff.Mode.SCREEN);
        canvas.drawBitmap((Bitmap) bitmapCache.get("frame"), 0.0F, 0.0F, null);
        bitmap.setPixel(0, 0, 0);
        bitmap.setPixel(bitmap.getWidth() - 1, 0, 0);
        bitmap.setPixel(0, bitmap.getHeight() - 1, 0);
        bitmap.setPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1, 0);
        bitmapCache.put("bc", bitmap.copy(Bitmap.Config.ARGB_8888, false));
        // The upside-down backs are 180° rotations of the tinted backs, cropped to the "frame"
        // size.
        mMatrix.reset();
        mMatrix.postRotate(180.0F);
        bitmapCache.put("BC_INV",
                Bitmap.createBitmap(bitmap, 0, 0, ((Bitmap) bitmapCache.get("frame")).getWidth(),
                ((Bitmap) bitmapCache.get("frame")).getHeight(), mMatrix, true));
        bitmapCache.put("BK_INV",
                Bitmap.createBitmap((Bitmap) bitmapCache.get("BK"), 0, 0, ((Bitmap) bitmapCache.get("frame")).getWidth(),
                ((Bitmap) bitmapCache.get("frame")).getHeight(), mMatrix, true));
        Rect rect = new Rect();
        rect.left = 1;
        rect.top = 2;
        rect.right = rect.left + baseTileWidth;
        rect.bottom = rect.top + baseTileHeight;
        // The cell size comes from the sheet's nine columns and five rows, before any face is cut.
        tileSheetCellWidth = ((Bitmap) bitmapCache.get("tiles_hd")).getWidth() / 9;
        tileSheetCellHeight = ((Bitmap) bitmapCache.get("tiles_hd")).getHeight() / 5;
        // The flag value 6 is FILTER_BITMAP_FLAG (2) plus DITHER_FLAG (4), kept on while faces are
        // scaled into the tile box and removed afterwards.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 6));
        // Tile numbers 1 through 42 are rendered one at a time; drawTileToSheet maps each number
        // to its sheet cell.
        drawTileToSheet(canvas, bitmap, 1, rect);
        drawTileToSheet(canvas, bitmap, 2, rect);
        drawTileToSheet(canvas, bitmap, 3, rect);
        drawTileToSheet(canvas, bitmap, 4, rect);
        drawTileToSheet(canvas, bitmap, 5, rect);
        drawTileToSheet(canvas, bitmap, 6, rect);
        drawTileToSheet(canvas, bitmap, 7, rect);
        drawTileToSheet(canvas, bitmap, 8, rect);
        drawTileToSheet(canvas, bitmap, 9, rect);
        drawTileToSheet(canvas, bitmap, 10, rect);
        drawTileToSheet(canvas, bitmap, 11, rect);
        drawTileToSheet(canvas, bitmap, 12, rect);
        drawTileToSheet(canvas, bitmap, 13, rect);
        drawTileToSheet(canvas, bitmap, 14, rect);
        drawTileToSheet(canvas, bitmap, 15, rect);
        drawTileToSheet(canvas, bitmap, 16, rect);
        drawTileToSheet(canvas, bitmap, 17, rect);
        drawTileToSheet(canvas, bitmap, 18, rect);
        drawTileToSheet(canvas, bitmap, 19, rect);
        drawTileToSheet(canvas, bitmap, 20, rect);
        drawTileToSheet(canvas, bitmap, 21, rect);
        drawTileToSheet(canvas, bitmap, 22, rect);
        drawTileToSheet(canvas, bitmap, 23, rect);
        drawTileToSheet(canvas, bitmap, 24, rect);
        drawTileToSheet(canvas, bitmap, 25, rect);
        drawTileToSheet(canvas, bitmap, 26, rect);
        drawTileToSheet(canvas, bitmap, 27, rect);
        drawTileToSheet(canvas, bitmap, 28, rect);
        drawTileToSheet(canvas, bitmap, 29, rect);
        drawTileToSheet(canvas, bitmap, 30, rect);
        drawTileToSheet(canvas, bitmap, 31, rect);
        drawTileToSheet(canvas, bitmap, 32, rect);
        drawTileToSheet(canvas, bitmap, 33, rect);
        drawTileToSheet(canvas, bitmap, 34, rect);
        drawTileToSheet(canvas, bitmap, 35, rect);
        drawTileToSheet(canvas, bitmap, 36, rect);
        drawTileToSheet(canvas, bitmap, 37, rect);
        drawTileToSheet(canvas, bitmap, 38, rect);
        drawTileToSheet(canvas, bitmap, 39, rect);
        drawTileToSheet(canvas, bitmap, 40, rect);
        drawTileToSheet(canvas, bitmap, 41, rect);
        drawTileToSheet(canvas, bitmap, 42, rect);
        canvas.setDrawFilter(null);
        // The sideways back "bc90" gets the same tint, frame and corner clearing from its own
        // assets.
        Bitmap sideways = NetImageUtil.loadAssetBitmap(context, "images/bc90.png");
        Bitmap tinted = Bitmap.createBitmap(sideways.getWidth(), sideways.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tintedCanvas = new Canvas(tinted);
        tinted.eraseColor(0);
        tintedCanvas.drawBitmap(sideways, 0.0F, 0.0F, null);
        tintedCanvas.drawColor(tint, PorterDuff.Mode.SCREEN);
        tintedCanvas.drawBitmap(NetImageUtil.loadAssetBitmap(context, "images/frame90.png"), 0.0F, 0.0F, null);
        tinted.setPixel(0, 0, 0);
        tinted.setPixel(tinted.getWidth() - 1, 0, 0);
        tinted.setPixel(0, tinted.getHeight() - 1, 0);
        tinted.setPixel(tinted.getWidth() - 1, tinted.getHeight() - 1, 0);
        bitmapCache.put("bc90", tinted.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * Forgets the last touch position, so the next event is processed wherever it lands.
     */
    static void clearTouchState() {
        lastTouchX = lastTouchY = 0;
        touchDragActive = false;
    }

    /**
     * Resets the static touch, animation and thread state between games. The worker slot is
     * emptied without stopping a running thread, and BaseSession.currentSeat becomes -1.
     */
    public static void resetTouchState() {
        pressedButtonIndex = -1;
        gameOver = false;
        touchDragActive = false;
        lastTouchY = 0;
        lastTouchX = 0;
        workerThread = null;
        PopupPanel.animating = false;
        BaseSession.currentSeat = -1;
    }

    /**
     * adContainerHeight holds the ad container height captured in onDraw, divided by scale to give game
     * pixels; 75 at scale 1.5 gives 50. Returns 0 while the container is not visible.
     */
    public static int getAdHeight() {
        return adContainer.getVisibility() == View.VISIBLE ? (int) (MJ16ViewActivity.adContainerHeight / MJ16Activity.scale) : 0;
    }

    /**
     * Delay before the next ad refresh. A request 20 s ago gives 43000 ms, the rest of a 63 s
     * cycle. A request 61 s ago gives 2000, raised to the 3000 floor. A request 63 s or more ago,
     * or none yet, gives 3000.
     */
    private int computeAdDelay() {
        int delay;
        if (lastAdRequestTime != null) {
            delay = (int) (new Date().getTime() - lastAdRequestTime.getTime());
            if (delay < 63000) {
                delay = 63000 - delay;
            }
            if (delay < 3000 || delay >= 63000) {
                delay = 3000;
            }
        } else {
            delay = 3000;
        }
        return delay;
    }

    /**
     * True while a worker holds the slot or a popup animates; onTouchEvent uses it to refuse board
     * input.
     */
    public static boolean isBusy() {
        return workerThread == null ? PopupPanel.animating : true;
    }

    /**
     * Recycles the portraits chosen before, shuffles the name list in place by swapping each entry
     * with a randomly picked one, and takes the first three as the new choices.
     */
    public static void initTileSetsAndStatics() {
        int k = 0;
        if (activeTileSetNames[0] != null) {
            for (int i = 0; i < activeTileSetNames.length; i++) {
                if (bitmapCache.containsKey(activeTileSetNames[i])) {
                    ((Bitmap) bitmapCache.remove(activeTileSetNames[i])).recycle();
                }
            }
        }
        // shuffle the portraits and pick the first three for the opponents
        for (int j = 0; j < tileSetNames.length; j++) {
            String s = tileSetNames[j];
            int n = (int) (Math.random() * tileSetNames.length);
            tileSetNames[j] = tileSetNames[n];
            tileSetNames[n] = s;
        }
        for (; k < activeTileSetNames.length; k++) {
            activeTileSetNames[k] = tileSetNames[k];
        }
    }

    public static void noOp() {}

    /**
     * Computes the hit box of each hand tile. Portrait boards with 16 or more tiles use 1.13 times
     * the "bc" size; otherwise the factor is 1.4 plus an extra that depends on board width and
     * hand size.
     */
    private synchronized void layoutHandTiles() {
        int size = gameState.players[gameState.viewerSeat].handTiles.size();
        int tileWidth;
        int tileHeight;
        if (MJ16Activity.gameWidth <= MJ16Activity.gameHeight && size >= 16) {
            tileWidth = (int) (((Bitmap) bitmapCache.get("bc")).getWidth() * 1.13);
            tileHeight = (int) (((Bitmap) bitmapCache.get("bc")).getHeight() * 1.13) + 1;
        } else {
            // On an 854-wide landscape board with 17 tiles the factor is 1.45, so a 30-pixel back
            // gives tiles 43 pixels wide.
            float extra;
            if (MJ16Activity.gameWidth >= 800) {
                if (size < 16) {
                    extra = 0.1F;
                } else {
                    extra = 0.05F;
                }
            } else if (MJ16Activity.gameWidth >= 800) {
                extra = 0.0F;
            } else if (size >= 16) {
                extra = -0.15F;
            } else {
                extra = 0.05F;
            }
            tileWidth = (int) (((Bitmap) bitmapCache.get("bc")).getWidth() * (extra + 1.4));
            tileHeight = (int) (((Bitmap) bitmapCache.get("bc")).getHeight() * (extra + 1.4)) + 1;
        }
        LabeledDrawItem item = null;
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = (Bitmap) bitmapCache.get(gameState.players[gameState.viewerSeat].handTiles.elementAt(i));
            if (bitmap == null) {
                bitmap = (Bitmap) bitmapCache.get("BK");
            }
            if (handTileViews.size() > i) {
                item = (LabeledDrawItem) handTileViews.elementAt(i);
            } else {
                item = new LabeledDrawItem(bitmap, new Rect());
                handTileViews.addElement(item);
            }
            item.bitmap = bitmap;
            item.label = (String) gameState.players[gameState.viewerSeat].handTiles.elementAt(i);
            // Tiles overlap by one pixel and the row is centred. With 17 tiles 43 wide on 854
            // pixels, tile i starts at (854 − 17·42)/2 + 42·i − 5 = 65 + 42·i. Portrait boards
            // with 16 or more tiles centre one extra tile width instead of shifting 5 pixels.
            int left = MJ16Activity.gameWidth <= MJ16Activity.gameHeight && size >= 16
                    ? (MJ16Activity.gameWidth - (gameState.players[gameState.viewerSeat].handTiles.size() + 1) * (tileWidth - 1)) / 2
                    + (tileWidth - 1) * i
                    : (MJ16Activity.gameWidth - gameState.players[gameState.viewerSeat].handTiles.size() * (tileWidth - 1)) / 2
                    + (tileWidth - 1) * i - 5;
            item.bounds.left = left;
            // The row starts four back heights above the bottom, lifted by the ad strip when it is
            // at the bottom, then moved down 8 pixels, or 17 on a portrait board with 16 or more
            // tiles.
            item.bounds.top = MJ16Activity.gameHeight - ((Bitmap) bitmapCache.get("bc")).getHeight() * 4
                    - (layoutMode == 1 ? getAdHeight() : 0);
            if (MJ16Activity.gameWidth > MJ16Activity.gameHeight) {
                item.bounds.top += 8;
            } else if (size < 16) {
                item.bounds.top += 8;
            } else {
                item.bounds.top += 17;
            }
            item.bounds.right = item.bounds.left + tileWidth;
            item.bounds.bottom = item.bounds.top + tileHeight;
        }
        // the freshly drawn tile is set slightly apart from the rest of the hand
        if ((workerThread == null || gameState.scores.size() > 0) && size % 3 == 2) {
            item.bounds.left += 10;
            item.bounds.right += 10;
        }
    }

    /**
     * Builds the three opponent rows in turn: right seat rotated −90°, opposite seat 180°, left
     * seat 90°. All use the one shared handBitmap, so each rotated copy must be made before the
     * next seat is drawn into it.
     */
    final synchronized void drawRotatedHands() {
        synchronized (gameState) {
            int rightSeat = (gameState.viewerSeat + 1) % 4;
            Snapshot rightWin = findMeldForSeat(rightSeat);
            boolean rightDealtIn = hasKongForSeat(rightSeat);
            if (rightHandBitmap != null) {
                rightHandBitmap = null;
            }
            // The badge is updated while handBitmap holds this seat's row, because a kong or
            // flower badge draws the rotated animation from it.
            drawPlayerRow(rightSeat);
            updateSeatButton(gameState, rightSeat, rightWin, rightDealtIn);
            // The centred overlay is drawn only for a seat with no win record, not dealt in, and
            // with isListening set.
            if (!rightDealtIn && rightWin == null && gameState.players[rightSeat].isListening) {
                discardPileButton.draw(handCanvas);
            }
            mMatrix.reset();
            mMatrix.postRotate(-90.0F);
            rightHandBitmap = Bitmap.createBitmap(handBitmap, 0, 0, handBitmap.getWidth(), handBitmap.getHeight(), mMatrix, true);
            int topSeat = (rightSeat + 1) % 4;
            Snapshot topWin = findMeldForSeat(topSeat);
            boolean topDealtIn = hasKongForSeat(topSeat);
            if (topHandBitmap != null) {
                topHandBitmap = null;
            }
            drawPlayerRow(topSeat);
            updateSeatButton(gameState, topSeat, topWin, topDealtIn);
            if (!topDealtIn && topWin == null && gameState.players[topSeat].isListening) {
                discardPileButton.draw(handCanvas);
            }
            mMatrix.reset();
            mMatrix.postRotate(180.0F);
            topHandBitmap = Bitmap.createBitmap(handBitmap, 0, 0, handBitmap.getWidth(), handBitmap.getHeight(), mMatrix, true);
            int leftSeat = (topSeat + 1) % 4;
            Snapshot leftWin = findMeldForSeat(leftSeat);
            boolean leftDealtIn = hasKongForSeat(leftSeat);
            if (leftHandBitmap != null) {
                leftHandBitmap = null;
            }
            drawPlayerRow(leftSeat);
            updateSeatButton(gameState, leftSeat, leftWin, leftDealtIn);
            if (!leftDealtIn && leftWin == null && gameState.players[leftSeat].isListening) {
                discardPileButton.draw(handCanvas);
            }
            mMatrix.reset();
            mMatrix.postRotate(90.0F);
            leftHandBitmap = Bitmap.createBitmap(handBitmap, 0, 0, handBitmap.getWidth(), handBitmap.getHeight(), mMatrix, true);
        }
    }

    /**
     * Hit-tests the board in game pixels. Every button's pressed flag is cleared first, each
     * visible, enabled button under the point is pressed, and the last such one in buttonList is
     * returned. During a move or up only the button hit at touch-down can match.
     */
    private Object findTouchedObject(int x, int y, int action) {
        int handIndex = 0;
        int index = 0;
        TextTile found = null;
        Object result = null;
        while (index < buttonList.size()) {
            TextTile button = (TextTile) buttonList.elementAt(index);
            button.setPressed(false);
            if (button.isVisible() && button.isEnabled()) {
                Rect bounds = button.getBounds();
                if (x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom
                        && (action == 0 || action != 0 && touchedObject == button)) {
                    button.setPressed(true);
                } else {
                    button = found;
                }
            } else {
                button = found;
            }
            index++;
            found = button;
            result = found;
        }
        // With no button hit, hand tiles are tested only while discardButton is visible. Each
        // tile's box reaches 90 pixels below it, so touches under the hand still select it.
        if (result == null) {
            if (discardButton != null && discardButton.isVisible()) {
                for (; handIndex < gameState.players[gameState.viewerSeat].handTiles.size(); handIndex++) {
                    if (handIndex < handTileViews.size()) {
                        LabeledDrawItem item = (LabeledDrawItem) handTileViews.elementAt(handIndex);
                        if (x >= item.bounds.left && x <= item.bounds.right && y >= item.bounds.top
                                && y <= item.bounds.bottom + 90) {
                            return item;
                        }
                    }
                }
            }
            result = null;
        }
        return result;
    }

    /**
     * Hands thread to mHandler under what code 10 and marks the board busy until the next frame.
     */
    private synchronized void postThread(Thread obj) {
        busy = true;
        Message message = new Message();
        message.what = 10;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    /**
     * Only the play flows and the story load backgrounds and portraits; other screens keep
     * whatever is cached.
     */
    private void loadBackground() {
        if (gameScreen instanceof PlayFlow || gameScreen instanceof AltFlow || gameScreen instanceof TournamentFlow || gameScreen instanceof StageFlow) {
            for (int i = 0; i < activeTileSetNames.length; i++) {
                if (!bitmapCache.containsKey(activeTileSetNames[i])) {
                    Bitmap bitmap = NetImageUtil.makeCharacterBitmap(activity, "images/" + activeTileSetNames[i] + ".png");
                    // A portrait that fails to load falls back to the name at the same index of
                    // the shuffled full list.
                    if (bitmap == null) {
                        bitmap = NetImageUtil.makeCharacterBitmap(activity, "images/" + tileSetNames[i] + ".png");
                    }
                    bitmapCache.put(activeTileSetNames[i], bitmap);
                }
            }
            // The old background is dropped and the name reset so setBackgroundImage loads again.
            if (bitmapCache.get("bkgnd") != null) {
                ((Bitmap) bitmapCache.remove("bkgnd")).recycle();
                currentBackgroundName = "-";
            }
            if (activity.getBoardStyle().optionLabel != null) {
                setBackgroundImage(activity.getBoardStyle().optionLabel);
            }
            // Falls back to backgroundKey without its last two characters; for example, "tour_bg2_s"
            // gives "tour_bg2".
            if (bitmapCache.get("bkgnd") == null) {
                setBackgroundImage(MJ16Activity.backgroundKey.substring(0, MJ16Activity.backgroundKey.length() - 2));
            }
            Bitmap background = (Bitmap) bitmapCache.get("bkgnd");
            int width;
            if (MJ16Activity.getScreenDisplay().getWidth() > MJ16Activity.getScreenDisplay().getHeight()) {
                width = MJ16Activity.getScreenDisplay().getWidth();
            } else {
                width = MJ16Activity.getScreenDisplay().getHeight();
            }
            // Target size: the longer screen side, capped at 854 when stretchImage is set. With a
            // 1280-pixel long side and stretching on, an 800-wide image is stretched to 854 by
            // 854, while a 1000-wide one is only copied.
            int min = Math.min(width, GameSettings.stretchImage ? 854 : width);
            Canvas canvas;
            Bitmap scaled;
            if (background.getWidth() < min) {
                scaled = Bitmap.createBitmap(min, min, Bitmap.Config.RGB_565);
                canvas = new Canvas(scaled);
                Rect src = new Rect();
                src.left = 0;
                src.top = 0;
                src.right = ((Bitmap) bitmapCache.get("bkgnd")).getWidth();
                src.bottom = ((Bitmap) bitmapCache.get("bkgnd")).getHeight();
                Rect dst = new Rect();
                dst.left = 0;
                dst.top = 0;
                dst.bottom = min;
                dst.right = min;
                Paint scalePaint = new Paint();
                scalePaint.setDither(true);
                scalePaint.setFilterBitmap(true);
                canvas.drawBitmap((Bitmap) bitmapCache.get("bkgnd"), src, dst, scalePaint);
            } else {
                scaled = ((Bitmap) bitmapCache.get("bkgnd")).copy(Bitmap.Config.RGB_565, true);
                canvas = new Canvas(scaled);
            }
            ((Bitmap) bitmapCache.get("bkgnd")).recycle();
            bitmapCache.put("bkgnd", scaled);
            // optionValue -1 means no tint; any other value lightens the board by SCREEN blending.
            if (activity.getBoardStyle().optionValue != -1) {
                canvas.drawColor(activity.getBoardStyle().optionValue, PorterDuff.Mode.SCREEN);
            }
        }
    }

    /**
     * Fills handHelper.cards with hint keys only when hints are on, there are no scores, the
     * viewer cannot win, is active and holds a hand of size 3n+2, for example 17.
     */
    final void prepareTurnState() {
        if (GameSettings.displayTileHint && gameState.scores.size() == 0 && !gameState.canWin
                && gameState.players[gameState.viewerSeat].isActive
                && gameState.players[gameState.viewerSeat].handTiles.size() % 3 == 2) {
            handHelper.cards = HandEvaluator.sortedKeys(gameState.players[gameState.viewerSeat].handTiles);
        } else {
            handHelper.cards.clear();
        }
        // The panel state is cleared in every case, so it is recomputed at the next selection.
        handHelper.discards.clear();
        handHelper.label = null;
    }

    final void prepareClaimState() {
        // With a 3n+2 hand and no scores, the hand is laid out and its last tile, the one
        // layoutHandTiles sets apart, is preselected. The layout must run first so the hit-box
        // list has that many entries.
        if (gameState.players[gameState.viewerSeat].handTiles.size() % 3 == 2 && gameState.scores.size() == 0) {
            layoutHandTiles();
            selectedTile = (LabeledDrawItem) handTileViews.elementAt(gameState.players[gameState.viewerSeat].handTiles.size() - 1);
        } else {
            selectedTile = null;
        }
    }

    /**
     * Hides the game action buttons; detailsButton and menuButton keep their state.
     */
    final void hideAllButtons() {
        drawTileButton.setVisible(false, false);
        discardButton.setVisible(false, false);
        pickUpButton.setVisible(false, false);
        chowButton.setVisible(false, false);
        kongButton.setVisible(false, false);
        ponButton.setVisible(false, false);
        selfKongButton.setVisible(false, false);
        alertButton.setVisible(false, false);
        winButton.setVisible(false, false);
        listenButton.setVisible(false, false);
        continueButton.setVisible(false, false);
    }

    /**
     * Sets button visibility from the state and decides what drives the game next. A viewer who is
     * not active, before the game ends, hands the turn to a run worker. An active viewer or a
     * finished game shows the matching buttons and may start a result or auto-draw thread. The
     * remaining case shows only alert and pick-up. Each case waits for a drawn frame when a worker
     * holds the slot.
     */
    final void updateActionButtons() {
        boolean canWin = true;
        vibrated = false;
        // The else branch covers a local game outside the player's turn with pending unqualifiedFans
        // entries. There, only the alert and pick-up buttons show.
        if (gameState.players[gameState.viewerSeat].isActive && gameState.activeCardOwner == gameState.viewerSeat
                || gameState.unqualifiedFans.size() <= 0 || !(gameController instanceof LocalSession)) {
            if (!gameState.players[gameState.viewerSeat].isActive && !gameState.isGameOver) {
                if (Thread.currentThread() != workerThread) {
                    int orientation = GameSettings.screenOrientation;
                }
                hideAllButtons();
                clearHandAndHighlight();
                // clearHandAndHighlight just set busy. When a worker holds the slot, this waits
                // until onDraw has shown the hidden buttons.
                if (workerThread != null) {
                    while (busy) {
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                // run is started only with a snapshot. Without one the slot is emptied and nothing
                // advances from here.
                if (connection != null) {
                    (workerThread = new Thread(this)).start();
                } else {
                    workerThread = null;
                }
            } else {
                activity.getRequestedOrientation();
                int orientation = GameSettings.screenOrientation;
                boolean autoDraw;
                // Auto-draw applies only when drawing is the only possible action: no pon, chow,
                // kong, win or listen option.
                if (GameSettings.autoGetTile && gameState.players[gameState.viewerSeat].isActive && gameState.canDraw
                        && !gameState.canPong && gameState.chowType == 0 && gameState.kongTiles.size() == 0
                        && !gameState.canWin && !gameState.canListen) {
                    autoDraw = true;
                } else {
                    autoDraw = false;
                }
                // After lastAction 2, 3 or 4 the draw button takes its replacement label and
                // auto-draw is off, so that draw is made by hand.
                if (gameState.canDraw && (gameState.lastAction == 4 || gameState.lastAction == 3 || gameState.lastAction == 2)) {
                    drawTileButton.setText(GameUtils.translate("\u88dc\u724c"));
                    autoDraw = false;
                } else {
                    drawTileButton.setText(GameUtils.translate("\u6478\u724c"));
                }
                drawTileButton.setVisible(gameState.canDraw && !autoDraw, false);
                // The discard button shows whenever the hand size is 3n+2, for example 17 tiles.
                discardButton.setVisible(gameState.players[gameState.viewerSeat].handTiles.size() % 3 == 2, false);
                pickUpButton.setVisible(gameState.canGiveup, false);
                chowButton.setVisible(gameState.chowType != 0, false);
                kongButton.setVisible(gameState.kongTiles.size() != 0, false);
                ponButton.setVisible(gameState.canPong, false);
                selfKongButton.setVisible(gameState.canWin && gameState.activeCardOwner == gameState.viewerSeat, false);
                alertButton.setVisible(gameState.unqualifiedFans.size() > 0, false);
                // The win button shows when the viewer can win on another seat's tile. On the
                // viewer's own turn selfKongButton shows instead.
                winButton.setVisible(!gameState.canWin || selfKongButton.isVisible() ? false : canWin, false);
                listenButton.setVisible(gameState.canListen, false);
                // Once the game is over, a ResultDelayThread becomes the worker after the next frame.
                if (gameState.isGameOver) {
                    // After a game over, the wait message is posted and, when a worker holds the
                    // slot, its frame is awaited before ResultDelayThread takes the slot.
                    sendWaitMessage();
                    if (workerThread != null) {
                        while (busy) {
                            try {
                                Thread.sleep(20L);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                    gameState.scores.size();
                    (workerThread = new ResultDelayThread(this)).start();
                } else if (autoDraw) {
                    // The auto-draw thread starts without taking the slot, and the slot is left as
                    // it is below.
                    new TurnEndThread(this).start();
                } else {
                    // A network game requests a wait frame; a local game only asks for a redraw.
                    if (!(gameController instanceof LocalSession)) {
                        sendWaitMessage();
                    } else {
                        clearHandAndHighlight();
                    }
                    if (workerThread != null) {
                        while (busy) {
                            try {
                                Thread.sleep(20L);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
                // Except for auto-draw, the slot is released once the buttons are on screen.
                if (!autoDraw) {
                    workerThread = null;
                }
            }
        } else {
            // Only alert and pick-up show; access$2400 then makes pick-up clear the fans list
            // instead of passing.
            alertButton.setVisible(true, false);
            pickUpButton.setVisible(true, false);
            clearHandAndHighlight();
            if (workerThread != null) {
                while (busy) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            workerThread = null;
        }
    }

    /**
     * Redraw request under what code 1; unlike the other senders it leaves busy unchanged.
     */
    final void sendRedrawMessage() {
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    public static void resetThread() {
        workerThread = null;
    }

    /** The network session's next queued message, parked until this view has shown the new state. */
    public final void setPendingThread(Thread thread) {
        pendingThread = thread;
        // postInvalidate may be called from any thread; it leads to onDraw, whose finally block
        // starts this thread.
        postInvalidate();
    }

    public static boolean isGameOver() {
        return gameOver;
    }

    static void access$2900() {
        pressedButtonIndex = -1;
    }

    /**
     * Claims the worker slot and starts the thread if it is not already running. Returns false and
     * does nothing while another thread holds the slot.
     */
    public static boolean tryStartThread(Thread thread) {
        boolean started;
        if (workerThread != null) {
            started = false;
        } else {
            workerThread = thread;
            if (!thread.isAlive()) {
                workerThread.start();
            }
            started = true;
        }
        return started;
    }

    /**
     * Rebuilds the face sheet only when style changes: the faces for the style are drawn over the
     * base sheet into an RGB_565 "tiles_hd", then loadBitmaps re-renders every tile with the board
     * tint.
     */
    private void loadTileSet(int style) {
        if (cachedHandRotation != style) {
            cachedHandRotation = style;
            Bitmap base = NetImageUtil.loadAssetBitmap(activity, "images/tiles_base.png");
            Bitmap sheet = base.copy(Bitmap.Config.RGB_565, true);
            base.recycle();
            // InputTypes.TEXT selects the "cn" faces, InputTypes.PASSWORD the "mix" faces, and any
            // other style "en".
            Bitmap faces = NetImageUtil.loadAssetBitmap(activity,
                    new StringBuilder("images/tiles_").append(style == InputTypes.TEXT ? "cn" : style == InputTypes.PASSWORD ? "mix" : "en")
                    .append(".png").toString());
            new Canvas(sheet).drawBitmap(faces, 0.0F, 0.0F, null);
            faces.recycle();
            bitmapCache.put("tiles_hd", sheet);
            loadBitmaps(activity, activity.getBoardStyle().optionId);
        }
    }

    // Draws the given seat's hand, melds and flowers into the shared hand bitmap.
    private synchronized void drawPlayerRow(int seat) {
        // Both this method and drawGameBoard hold the gameState lock while they read it.
        synchronized (gameState) {
            boolean opposite;
            // The opposite seat is drawn flipped, and its rows are drawn in a different order
            // below.
            if ((gameState.viewerSeat + 2) % 4 == seat) {
                opposite = true;
            } else {
                opposite = false;
            }
            // The shared row is cleared, so nothing from the previous seat remains.
            handBitmap.eraseColor(0);
            PlayerState player = gameState.players[seat];
            int width = ((Bitmap) bitmapCache.get("bc")).getWidth();
            int height = ((Bitmap) bitmapCache.get("bc")).getHeight();
            int cursor = gameState.startDealer;
            String dealerLabel;
            // This label is built only for the seat equal to gameState.currentDealer. gameState.combo
            // is appended when positive, so a combo of 2 puts 2 before the closing bracket.
            if (gameState.currentDealer == seat) {
                String withDealer = "[" + GameUtils.translate("\u838a");
                String withCombo = gameState.combo > 0 ? new StringBuilder(String.valueOf(withDealer)).append(gameState.combo).toString()
                        : withDealer;
                dealerLabel = new StringBuilder(String.valueOf(withCombo)).append("]").toString();
            } else {
                dealerLabel = "";
            }
            // The money label is drawn on a canvas rotated 180° about the centre, so it lands
            // upside down along the top edge of handBitmap. A seat with 1500 whose name the
            // controller allows shows "name $:1500".
            textPaint.setTextAlign(Paint.Align.CENTER);
            handCanvas.save();
            float centerY = handBitmap.getHeight() / 2.0F;
            float centerX = handBitmap.getWidth() / 2.0F;
            handCanvas.rotate(180.0F, centerX, centerY);
            String moneyLabel = new StringBuilder(String.valueOf(gameController.canClaim(seat)
                    ? new StringBuilder(String.valueOf(player.itemName)).append(" ").toString() : "")).append("$:").append(player.money)
                    .toString();
            boolean landscape;
            if (MJ16Activity.gameWidth > MJ16Activity.gameHeight) {
                landscape = true;
            } else {
                landscape = false;
            }
            // On small landscape screens the right seat puts money first, as "$:1500 name",
            // left-aligned at x 20, and the left seat is right-aligned. Other seats centre the
            // text, shortened to 10 pixels less than the row width.
            if ((gameState.viewerSeat + 1) % 4 == seat && MJ16Activity.isSmallScreen && landscape) {
                String rightLabel = new StringBuilder("$:").append(player.money).append(gameController.canClaim(seat) ? " " + player.itemName : "")
                        .toString();
                textPaint.setTextAlign(Paint.Align.LEFT);
                drawEllipsizedLabel(handCanvas, rightLabel, 20, handCanvas.getHeight() - 4, handCanvas.getWidth() - 20);
            } else if ((gameState.viewerSeat + 3) % 4 == seat && MJ16Activity.isSmallScreen && landscape) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                drawEllipsizedLabel(handCanvas, moneyLabel, handCanvas.getWidth() - 20, handCanvas.getHeight() - 4,
                        handCanvas.getWidth() - 20);
            } else {
                drawEllipsizedLabel(handCanvas, moneyLabel, handCanvas.getWidth() / 2, handCanvas.getHeight() - 4,
                        handCanvas.getWidth() - 10);
            }
            handCanvas.restore();
            textPaint.setTextAlign(Paint.Align.LEFT);
            Rect src = new Rect();
            src.left = 0;
            src.top = 0;
            src.right = width;
            src.bottom = height;
            Rect dst = new Rect();
            int x = 2;
            // The upper row sits at y 22; the lower row starts one tile height plus 25 pixels from
            // the top.
            int lowerRowTop = height + 22 + 3;
            int tileWidth = width * 1;
            // exposedTiles holds keys in groups. A one-character entry separates groups, two characters
            // name a tile, and three characters name a sideways tile. This loop skips everything
            // up to and including the first separator and lays out the rest in the upper row.
            if (player.exposedTiles.size() > 0) {
                int seenConcealed = 0;
                int meldX = 2;
                int meldCount = 0;
                for (int i = 0; i < player.exposedTiles.size(); i++) {
                    String key = (String) player.exposedTiles.elementAt(i);
                    if (seenConcealed == 0) {
                        if (key.length() == 1) {
                            seenConcealed = 1;
                        }
                    } else {
                        dst.left = meldX;
                        dst.top = 22;
                        dst.right = dst.left + src.right * 1;
                        dst.bottom = dst.top + src.bottom * 1;
                        if (key.length() == 1) {
                            meldCount = 0;
                            meldX += 3;
                            seenConcealed++;
                        } else {
                            meldCount++;
                            // A group's fourth tile is drawn over its second: two tile steps back
                            // and 8 pixels up (8 down on the flipped row), and the cursor does not
                            // advance for it.
                            if (meldCount == 4) {
                                int rectWidth = dst.width();
                                int rectHeight = dst.height();
                                dst.left -= (tileWidth - 1) * 2;
                                dst.top -= 8;
                                dst.right = rectWidth + dst.left;
                                if (opposite) {
                                    dst.top += 16;
                                }
                                dst.bottom = dst.top + rectHeight;
                                // For the opposite seat this pass only advances the cursor; its
                                // upper row is drawn after the lower row further on.
                                if (!opposite) {
                                    drawTileImage(opposite, key, handCanvas, src, dst);
                                }
                            } else {
                                if (!opposite) {
                                    drawTileImage(opposite, key, handCanvas, src, dst);
                                }
                                meldX = tileWidth - 1 + meldX;
                            }
                        }
                    }
                }
                // Hand tiles start 5 pixels plus one tile width after the last meld.
                x = meldX + 5 + tileWidth;
            }
            src.left = 0;
            src.top = 0;
            src.right = width;
            src.bottom = height;
            if (!opposite) {
                int i = 0;
                while (i < player.handTiles.size()) {
                    // The last tile of a 3n+2 hand is set 5 pixels apart unless gameOver, and only
                    // when lastAction is 0 or scores exist. With more than one score it is drawn
                    // at alpha 160, and alpha returns to 255 after the loop.
                    if (!gameOver && player.handTiles.size() % 3 == 2 && player.handTiles.size() - 1 == i
                            && (gameState.lastAction == 0 || gameState.scores.size() > 0)) {
                        x += 5;
                        if (gameState.scores.size() > 1) {
                            paint.setAlpha(160);
                        }
                    }
                    int tileLeft = dst.left = x;
                    dst.top = 22;
                    dst.right = dst.left + src.right * 1;
                    dst.bottom = dst.top + src.bottom * 1;
                    String key = (String) player.handTiles.elementAt(i);
                    if (key.equals("BK")) {
                        handCanvas.drawBitmap((Bitmap) bitmapCache.get(key), src, dst, paint);
                    } else {
                        drawTileImage(opposite, key, handCanvas, src, dst);
                    }
                    i++;
                    x = tileLeft + (width - 1);
                }
            }
            int concealedKong;
            // For the opposite seat, concealedKong is 1 when exactly four tile entries come before
            // the first separator, which raises those lower-row tiles by 4 pixels. Every other
            // case gives -1.
            findKong: {
                if (opposite) {
                    int melds = 0;
                    for (int i = 0; i < player.exposedTiles.size(); i++) {
                        if (((String) player.exposedTiles.elementAt(i)).length() == 1) {
                            if (melds == 4) {
                                concealedKong = 1;
                                break findKong;
                            }
                            break;
                        }
                        melds++;
                    }
                }
                concealedKong = -1;
            }
            paint.setAlpha(255);
            int rowX = 2;
            // The lower row starts with flowers, outlining in red the one equal to
            // lastActiveCard. It then shows the exposedTiles that come before the first separator.
            for (int i = 0; i < player.flowers.size(); i++) {
                String key = (String) player.flowers.elementAt(i);
                dst.left = rowX;
                dst.top = lowerRowTop;
                dst.right = dst.left + src.right * 1;
                dst.bottom = dst.top + src.bottom * 1;
                drawTileImage(opposite, key, handCanvas, src, dst);
                if (key.equals(gameState.lastActiveCard)) {
                    int color = paint.getColor();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.RED);
                    dst.right -= 2;
                    dst.bottom -= 2;
                    handCanvas.drawRect(dst, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(color);
                }
                rowX += tileWidth - 1;
            }
            // A 3-pixel gap separates the flowers from the tiles before the first separator.
            if (player.flowers.size() > 0) {
                rowX += 3;
            }
            if (player.exposedTiles.size() > 0) {
                int meldCount = 0;
                for (int i = 0; i < player.exposedTiles.size(); i++) {
                    String key = (String) player.exposedTiles.elementAt(i);
                    if (key.length() == 1) {
                        break;
                    }
                    dst.left = rowX;
                    dst.top = lowerRowTop;
                    if (concealedKong == 1 && opposite) {
                        dst.top -= 4;
                    }
                    dst.right = dst.left + src.right * 1;
                    dst.bottom = dst.top + src.bottom * 1;
                    meldCount++;
                    if (meldCount == 4) {
                        int rectWidth = dst.width();
                        int rectHeight = dst.height();
                        dst.left -= (tileWidth - 1) * 2;
                        dst.top -= 8;
                        dst.right = rectWidth + dst.left;
                        if (opposite) {
                            dst.top += 14;
                        }
                        dst.bottom = dst.top + rectHeight;
                        drawTileImage(opposite, key, handCanvas, src, dst);
                    } else {
                        drawTileImage(opposite, key, handCanvas, src, dst);
                        rowX = tileWidth - 1 + rowX;
                    }
                }
                rowX += 3;
            }
            // The dealer label follows the lower row, on its baseline.
            drawLabel(handCanvas, dealerLabel, rowX, lowerRowTop - 12 + height);
            // The opposite seat's upper melds and hand are drawn last, repeating the earlier meld
            // pass with drawing on, so on that row they cover the lower row where the two overlap.
            if (opposite) {
                int oppositeX = 2;
                if (player.exposedTiles.size() > 0) {
                    int seenConcealed = 0;
                    int meldX = 2;
                    int meldCount = 0;
                    for (int i = 0; i < player.exposedTiles.size(); i++) {
                        String key = (String) player.exposedTiles.elementAt(i);
                        if (seenConcealed == 0) {
                            if (key.length() == 1) {
                                seenConcealed = 1;
                            }
                        } else {
                            dst.left = meldX;
                            dst.top = 22;
                            dst.right = dst.left + src.right * 1;
                            dst.bottom = dst.top + src.bottom * 1;
                            if (key.length() == 1) {
                                meldCount = 0;
                                meldX += 3;
                                seenConcealed++;
                            } else {
                                meldCount++;
                                if (meldCount == 4) {
                                    int rectWidth = dst.width();
                                    int rectHeight = dst.height();
                                    dst.left -= (tileWidth - 1) * 2;
                                    dst.top -= 8;
                                    dst.right = rectWidth + dst.left;
                                    if (opposite) {
                                        dst.top += 16;
                                    }
                                    dst.bottom = dst.top + rectHeight;
                                    drawTileImage(opposite, key, handCanvas, src, dst);
                                } else {
                                    drawTileImage(opposite, key, handCanvas, src, dst);
                                    meldX = tileWidth - 1 + meldX;
                                }
                            }
                        }
                    }
                    oppositeX = meldX + 5 + tileWidth;
                }
                src.left = 0;
                src.top = 0;
                src.right = width;
                src.bottom = height;
                int i = 0;
                while (i < player.handTiles.size()) {
                    if (!gameOver && player.handTiles.size() % 3 == 2 && player.handTiles.size() - 1 == i
                            && (gameState.lastAction == 0 || gameState.scores.size() > 0)) {
                        oppositeX += 5;
                        if (gameState.scores.size() > 1) {
                            paint.setAlpha(160);
                        }
                    }
                    int tileLeft = dst.left = oppositeX;
                    dst.top = 22;
                    dst.right = dst.left + src.right * 1;
                    dst.bottom = dst.top + src.bottom * 1;
                    String key = (String) player.handTiles.elementAt(i);
                    if (key.equals("BK")) {
                        handCanvas.drawBitmap((Bitmap) bitmapCache.get(key), src, dst, paint);
                    } else {
                        drawTileImage(opposite, key, handCanvas, src, dst);
                    }
                    i++;
                    oppositeX = tileLeft + (width - 1);
                }
            }
            paint.setAlpha(255);
        }
    }

    /**
     * Returns the first score entry whose winner equals seat, or null. Callers treat it as
     * that seat's win record.
     */
    private Snapshot findMeldForSeat(int seat) {
        for (int i = 0; i < gameState.scores.size(); i++) {
            Snapshot win = (Snapshot) gameState.scores.elementAt(i);
            if (win.winner == seat) {
                return win;
            }
        }
        return null;
    }

    /**
     * True when any score entry has loser equal to seat. Callers pass this as dealtIn.
     */
    private boolean hasKongForSeat(int seat) {
        boolean found = false;
        for (int i = 0; i < gameState.scores.size(); i++) {
            if (((Snapshot) gameState.scores.elementAt(i)).loser == seat) {
                found = true;
                break;
            }
        }
        return found;
    }

    static void access$5200(MahjongBoardView view) {
        view.pendingExit = false;
    }

    /**
     * Loads "images/<name>.jpg" as "bkgnd" unless name equals the current one. An empty name drops
     * and recycles the background. A failed load keeps the previous bitmap but still records the
     * name, so asking again for that name does nothing.
     */
    public final void setBackgroundImage(String name) {
        if (!currentBackgroundName.equals(name)) {
            if (name.equals("")) {
                Bitmap bitmap = (Bitmap) bitmapCache.get("bkgnd");
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmapCache.remove("bkgnd");
            } else {
                Bitmap bitmap = NetImageUtil.loadAssetBitmap(activity, "images/" + name + ".jpg");
                if (bitmap != null) {
                    bitmapCache.put("bkgnd", bitmap);
                }
            }
            currentBackgroundName = name;
        }
    }

    /**
     * Waits for a drawn frame, then shows the best scores for the current round count in
     * resultDisplay and returns the dialog. BaseSession.currentSeat must hold a seat, not the -1
     * left by resetTouchState.
     */
    public final ResultDialog showScoreboard(ActionHandler handler, SessionRecord record) {
        while (PopupPanel.animating || busy) {
            try {
                Thread.sleep(20L);
                continue;
            } catch (InterruptedException e) {}
            break;
        }
        int fontSize = MJ16Activity.tileSize + 2;
        activeDialog = this.resultDisplay;
        ResultDialog display = this.resultDisplay;
        display.attach(activity, self);
        StringBuilder builder = new StringBuilder();
        builder.append("<font color='#404040' style='font-size:" + fontSize
                + "px'><table width='100%'><tr><td colspan='3' align='center'>" + GameUtils.translate("\u7e3e\u5206\u699c"));
        // The header shows the round count divided by 4, so 16 rounds show 4.
        int roundCount = getRoundNumber();
        builder.append(" (" + roundCount / 4 + " " + GameUtils.translate("\u5708long") + ")");
        builder.append("</td></tr>");
        if ("".equals(gameState.players[BaseSession.currentSeat].itemName)) {
            GameUtils.translate("\u4f60");
        } else {
            String name = gameState.players[BaseSession.currentSeat].itemName;
        }
        int ownMoney = gameState.players[BaseSession.currentSeat].money;
        // Dates come from Calendar YEAR, MONTH plus 1 (it counts from 0) and DAY_OF_MONTH, without
        // zero padding, and entries are matched with today as text.
        Calendar calendar = Calendar.getInstance();
        String today = new StringBuilder(String.valueOf(calendar.get(1))).append("-").append(calendar.get(2) + 1)
                .append("-").append(calendar.get(5)).toString();
        Vector topScores = GameDatabase.getTopScores(activity, roundCount);
        for (int i = 0; i < topScores.size(); i++) {
            SessionRecord entry = (SessionRecord) topScores.elementAt(i);
            calendar.setTime(entry.startedAt);
            String date = new StringBuilder(String.valueOf(calendar.get(1))).append("-").append(calendar.get(2) + 1)
                    .append("-").append(calendar.get(5)).toString();
            // highlight the entry that was just recorded
            if (ownMoney == entry.money && record.ranking == entry.ranking && date.equals(today)) {
                // ownMoney becomes -1 after the first match, so no later entry is highlighted as
                // well.
                ownMoney = -1;
                builder.append("<tr><td><font color='#800000'>" + (i + 1) + ".</font></td><td><font color='#800000'>"
                        + date + ": #" + entry.ranking + "</font></td>");
                builder.append("<td align='right'><font color='#800000'>$" + entry.money + "</font></td></tr>");
            } else {
                builder.append("<tr><td>" + (i + 1) + ".</td><td>" + date + ": #" + entry.ranking + "</td>");
                builder.append("<td align='right'>$" + entry.money + "</td></tr>");
            }
        }
        display.showHtml(builder.append("</table></font>").toString(), handler, false);
        display.show(false);
        return display;
    }

    /**
     * Runs the setup thread that fills messageDialog, through mHandler when a dialog is already
     * active and directly on the calling thread otherwise. It returns only after that thread has
     * ended and a frame has been drawn.
     */
    public final MessageDialog showMessage(String text, ActionHandler handler) {
        Thread thread = new ViewSetupThread(this, handler, text);
        if (activeDialog != null) {
            postThread(thread);
        } else {
            thread.run();
        }
        // A thread run directly never becomes alive, so in that case only busy is waited on.
        while (thread.isAlive() || busy) {
            try {
                Thread.sleep(20L);
                continue;
            } catch (InterruptedException e) {}
            break;
        }
        return messageDialog;
    }

    /**
     * Posts what code 7 with a Bundle holding "is_share" and "btn_height", and marks nothing busy.
     */
    public final synchronized void sendButtonLayoutMessage(int buttonHeight, boolean share) {
        Message message = new Message();
        message.what = 7;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_share", share);
        bundle.putInt("btn_height", buttonHeight);
        message.obj = bundle;
        mHandler.sendMessage(message);
    }

    public final void setScreen(ActionHandler gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * Tournament types 1 to 5 pick their own background; any other type keeps the default.
     * backgroundKey holds the current background key, so nothing reloads when it already matches.
     */
    public final void setTournamentBackground(Tournament tournament) {
        String name = "tour_bg1_s";
        int rgb = Color.rgb(160, 90, 10);
        switch (tournament.type) {
            case 1:
                name = "tour_bg2_s";
                break;
            case 2:
                name = "tour_bg3_s";
                break;
            case 3:
                name = "tour_bg4_s";
                break;
            case 4:
                name = "tour_bg5_s";
                break;
            case 5:
                name = "tour_back_s";
                break;
            default:
                break;
        }
        // Nothing reloads while the key already matches. Otherwise the tint is fixed, the
        // background reloads, and the tiles are re-tinted: with the same style only loadBitmaps
        // runs, else loadTileSet, which calls loadBitmaps itself.
        if (!MJ16Activity.backgroundKey.equals(name)) {
            MJ16Activity.backgroundKey = name;
            activity.getBoardStyle().optionValue = rgb;
            activity.getBoardStyle().optionId = -7129553;
            loadBackground();
            if (cachedHandRotation == GameSettings.tileStyle) {
                loadBitmaps(activity, activity.getBoardStyle().optionId);
            } else {
                loadTileSet(GameSettings.tileStyle);
            }
        }
    }

    /**
     * Registers the action thread as the worker without checking the slot, then starts it.
     */
    public final void startActionThread(Popup dialog, int index, String text) {
        (workerThread = new ActionThread(this, dialog, index, text)).start();
    }

    public final void showPopupDialog(String html, ActionHandler handler, boolean z, boolean animate) {
        showDialog(html, resultDialog, z, handler, animate);
    }

    /**
     * Clears activeDialog in every case. A dialog that is still showing receives the thread
     * through its close method and the thread is not started here; otherwise the thread starts
     * right away.
     */
    public final void closeDialog(Thread thread) {
        if (activeDialog != null) {
            if (activeDialog.isActive()) {
                activeDialog.close(thread);
                activeDialog = null;
                return;
            }
            activeDialog = null;
        }
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * Shows the level-up dialog in resultDisplay: an optional first row with levelInfo's fan range
     * and stars, then one row per record with its icon, encoded name and RankTable stars.
     */
    public final void showLevelUp(Vector records, GridBounds levelInfo) {
        int fontSize = MJ16Activity.tileSize + 1;
        StringBuilder builder = new StringBuilder();
        builder.append("<font color='#404040' style='font-size:" + fontSize
                + "px'><table width='100%'><tr><td align='center'>" + GameUtils.translate("\u5347\u7d1a\u4e86")
                + "!</td></tr></table><div style='padding:3px; border-style: dotted;border-width: 3px; border-color: navy;'><table width='100%'>");
        if (levelInfo != null) {
            // Icons are 24·scale pixels and stars 16·scale, so 36 and 24 at scale 1.5.
            int stars = RankTable.rankOfAlt(levelInfo.top, levelInfo.left);
            String icon = NetImageUtil.buildImageTag(activity, "images/score.png",
                    (int) (MJ16Activity.scale * 24.0F), (int) (MJ16Activity.scale * 24.0F));
            // A bottom of 9999 marks an open range: right 8 with bottom 9999 reads "8+", and
            // bottom 12 reads "8-12".
            builder.append(new StringBuilder("<tr><td>").append(icon).append(levelInfo.right)
                    .append(levelInfo.bottom == 9999 ? "+" : "-" + levelInfo.bottom).append(GameUtils.translate("\u756a"))
                    .append("</td><td align='right' nowrap>").toString());
            for (int i = 0; i < stars; i++) {
                builder.append(NetImageUtil.buildImageTag(activity, "images/star_on.png",
                        (int) (MJ16Activity.scale * 16.0F), (int) (MJ16Activity.scale * 16.0F)));
            }
            builder.append("</td></tr>");
        }
        for (int i = 0; i < records.size(); i++) {
            ScoreRecord record = (ScoreRecord) records.elementAt(i);
            int stars = RankTable.rankOf(record.gradeId, record.count);
            String icon = GameUtils.fanEffectKey(record.name, GameUtils.toBracket(record.fans));
            // An idx of 998 or 999 uses an "exp" icon numbered by the count of score entries.
            if (record.idx == 998 || record.idx == 999) {
                icon = "exp" + gameState.scores.size();
            }
            builder.append("<tr><td>" + (icon != null
                    ? NetImageUtil.buildImageTag(activity, "images/" + icon + ".png",
                    (int) (MJ16Activity.scale * 24.0F), (int) (MJ16Activity.scale * 24.0F)) : "") + GameUtils.encodeKey(record.name)
                    + "</td><td align='right' nowrap>");
            for (int j = 0; j < stars; j++) {
                builder.append(NetImageUtil.buildImageTag(activity, "images/star_on.png",
                        (int) (MJ16Activity.scale * 16.0F), (int) (MJ16Activity.scale * 16.0F)));
            }
            builder.append("</td></tr>");
        }
        showDialog(builder.append("</table></div></font>").toString(), resultDisplay, true, null, false);
    }

    /**
     * Starts the stats thread once, only for play or tournament flows with a snapshot and ads
     * enabled, and only while neither exiting nor gameOver is set.
     */
    public final void startSaveStats(boolean z, boolean disableContinue) {
        if (!exiting && !gameOver && (gameScreen instanceof PlayFlow || gameScreen instanceof TournamentFlow)
                && gameController.getSnapshot() != null && adsEnabled) {
            // From here on onTouchEvent ignores all input; disableContinue also disables the
            // continue button.
            exiting = true;
            if (disableContinue && continueButton != null) {
                continueButton.setEnabled(false);
            }
            new SaveStatsThread(this, disableContinue, z).start();
        }
    }

    /**
     * Waits for a drawn frame, shows the final standings of all four seats in resultDisplay and
     * returns a record of the viewer's result. Play and tournament flows also record the round
     * count; play flows call saveLocalSave with null and turn adsEnabled off.
     */
    public final SessionRecord showRoundResult(ActionHandler handler) {
        while (PopupPanel.animating || busy) {
            try {
                Thread.sleep(20L);
                continue;
            } catch (InterruptedException e) {}
            break;
        }
        int fontSize = MJ16Activity.tileSize + 1;
        activeDialog = this.resultDisplay;
        ResultDialog display = this.resultDisplay;
        display.attach(activity, self);
        StringBuilder builder = new StringBuilder();
        builder.append(new StringBuilder("<font color='#404040' style='font-size:").append(fontSize)
                .append("px'><table width='100%'><tr><td align='center'>")
                .append(handler instanceof TournamentFlow ? GameUtils.localize("\u672c\u968e\u6bb5\u6210\u7e3e")
                : GameUtils.translate("\u672c\u5c40\u7d50\u675f"))
                .append("</td></tr></table><div style='padding:3px; border-style: dotted;border-width: 3px; border-color: navy;'><table width='100%'>")
                .toString());
        // seats starts as 0, 1, 2, 3 (index 0 keeps its default) and is sorted together with money
        // and names.
        int[] seats = new int[4];
        seats[1] = 1;
        seats[2] = 2;
        seats[3] = 3;
        // Labels relative to the viewer; other seats show their itemName when it is not empty.
        String[] names = new String[4];
        names[BaseSession.currentSeat] = GameUtils.translate("\u4f60");
        names[(BaseSession.currentSeat + 1) % 4] = GameUtils.translate("\u4e0b\u5bb6");
        names[(BaseSession.currentSeat + 2) % 4] = GameUtils.translate("\u5c0d\u5bb6");
        names[(BaseSession.currentSeat + 3) % 4] = GameUtils.translate("\u4e0a\u5bb6");
        double[] money = {gameState.players[0].money, gameState.players[1].money, gameState.players[2].money, gameState.players[3].money};
        SessionRecord record = new SessionRecord();
        record.label = "".equals(gameState.players[BaseSession.currentSeat].itemName)
                ? names[BaseSession.currentSeat] : gameState.players[BaseSession.currentSeat].itemName;
        record.money = (int) money[BaseSession.currentSeat];
        record.rounds = -1;
        if (handler instanceof PlayFlow || handler instanceof TournamentFlow) {
            // the player wins ties in the ranking
            money[BaseSession.currentSeat] += 0.5;
            record.rounds = getRoundNumber();
            if (handler instanceof PlayFlow) {
                // Inside this PlayFlow branch the nested choice always yields 0.
                GameDatabase.saveLocalSave(activity,
                        handler instanceof PlayFlow ? 0 : handler instanceof TournamentFlow ? 4 : 1, null);
                adsEnabled = false;
            }
        }
        // Descending sort by money that swaps seats and names along with it. With the 0.5 bonus, a
        // viewer at 1000 sorts ahead of another seat at 1000.
        for (int i = 0; i < seats.length - 1; i++) {
            for (int j = i + 1; j < seats.length; j++) {
                if (money[i] < money[j]) {
                    double amount = money[j];
                    money[j] = money[i];
                    money[i] = amount;
                    int seat = seats[j];
                    seats[j] = seats[i];
                    seats[i] = seat;
                    String name = names[j];
                    names[j] = names[i];
                    names[i] = name;
                }
            }
        }
        // Rows show money from gameState, so the 0.5 bonus never appears. The viewer's row is red
        // and gives record.ranking.
        for (int i = 0; i < gameState.players.length; i++) {
            if (seats[i] == BaseSession.currentSeat) {
                record.ranking = i + 1;
                builder.append("<tr><td><font color='#800000'>" + names[i] + "</font></td>");
                builder.append("<td align='right'><font color='#800000'>$" + gameState.players[seats[i]].money + "</font></td></tr>");
            } else {
                builder.append(new StringBuilder("<tr><td>")
                        .append("".equals(gameState.players[seats[i]].itemName) ? names[i] : gameState.players[seats[i]].itemName)
                        .append("</td>").toString());
                builder.append("<td align='right'>$" + gameState.players[seats[i]].money + "</td></tr>");
            }
        }
        StringBuilder closed = builder.append("</table></div></font>");
        // Only play flows with a known round count store the score.
        if (record.rounds > 0 && handler instanceof PlayFlow) {
            GameDatabase.saveLocalScore(activity, record);
        }
        display.showHtml(closed.toString(), handler, true);
        display.show(false);
        return record;
    }

    public final void startThread(Thread thread) {
        activeDialog = null;
        if (thread != null) {
            thread.start();
        }
    }

    public final TileAnimView getChatView() {
        return chatView;
    }

    /**
     * Stops the pending ad refresh; after a game over it also flags pendingExit.
     */
    public final void pauseAds() {
        if (gameOver) {
            pendingExit = true;
        }
        adsPaused = true;
        if (adRefreshThread != null && adRefreshThread.isAlive()) {
            adRefreshThread.interrupt();
        }
    }

    /**
     * Acts only after pauseAds, restarting the refresh after computeAdDelay.
     */
    public final void resumeAds() {
        if (adsPaused) {
            adsPaused = false;
            int delay = computeAdDelay();
            if (adRefreshThread != null && adRefreshThread.isAlive()) {
                adRefreshThread.interrupt();
            }
            adRefreshThread = new DelayedMessageThread(this, delay);
            adRefreshThread.start();
        }
    }

    /**
     * Round count of the current flow, or -1 for any other screen. Divided by 4 it gives the
     * circle count, so 16 gives 4.
     */
    public final int getRoundNumber() {
        if (gameScreen instanceof PlayFlow) {
            return ((PlayFlow) gameScreen).getMode();
        }
        if (gameScreen instanceof AltFlow) {
            return ((AltFlow) gameScreen).getMode();
        }
        if (gameScreen instanceof TournamentFlow) {
            return ((TournamentFlow) gameScreen).getMode();
        }
        return -1;
    }

    /**
     * Passes action 8 to the current flow, if any.
     */
    public final void sendEndTurnAction() {
        if (gameScreen != null) {
            gameScreen.onAction(8, null);
        }
    }

    /**
     * Applies changed settings: sound, the tile style (reloaded only if it changed) and, when the
     * language changed, all button labels and badge widths, 140 for languages 1 and 5 and 120
     * otherwise. Ends with a redraw request.
     */
    public final void refreshButtonLabels() {
        int defaultWidth = 120;
        soundPlayer.setEnabled(GameSettings.soundEffect);
        loadTileSet(GameSettings.tileStyle);
        if (cachedDifficulty != GameSettings.language) {
            cachedDifficulty = GameSettings.language;
            drawTileButton.setText(GameUtils.translate("\u6478\u724c"));
            discardButton.setText(GameUtils.translate("\u6253\u724c"));
            pickUpButton.setText(GameUtils.translate("\u653e\u68c4"));
            chowButton.setText(GameUtils.translate("\u4e0a"));
            kongButton.setText(GameUtils.translate("\u69d3"));
            ponButton.setText(GameUtils.translate("\u78b0"));
            selfKongButton.setText(GameUtils.translate("\u81ea\u6478"));
            alertButton.setText("!");
            winButton.setText(GameUtils.translate("\u98df\u7cca"));
            listenButton.setText(GameUtils.translate("\u807d\u724c"));
            continueButton.setText(GameUtils.translate("\u7e7c\u7e8c"));
            detailsButton.setText(GameUtils.translate("\u8a73\u60c5"));
            claimButton.setWidth(GameSettings.language != 1 && GameSettings.language != 5 ? 120 : 140);
            for (int i = 0; i < 4; i++) {
                seatButtons[i].setWidth(GameSettings.language != 1 && GameSettings.language != 5 ? 120 : 140);
            }
            discardPileButton.setText(GameUtils.translate("\u807d\u724c"));
            discardPileButton.setWidth(GameSettings.language == 1 || GameSettings.language == 5 ? 140 : defaultWidth);
        }
        clearHandAndHighlight();
    }

    /**
     * Acts only once a game state exists: the background reloads and the controller is reset.
     */
    public final void reloadGameState() {
        if (gameState != null) {
            loadBackground();
            gameController.reset();
        }
    }

    /**
     * Starts or restarts the board. A running board is stopped first, so the block below runs in
     * both cases. The first start builds every drawing resource and later starts only reload. Then
     * the state is read and a restored game resumes directly; otherwise TileShuffleThread becomes
     * the worker.
     */
    public final void startGameView() {
        if (viewState == 1) {
            stopGameView();
        }
        if (viewState == 0) {
            RelativeLayout parent = (RelativeLayout) getParent();
            if (parent.findViewWithTag(chatView) == null) {
                parent.addView(chatView);
            }
            if (gameState == null) {
                if (gameState == null) {
                    MJ16Activity.resetGameSurface();
                    // Identity order for the discard slots drawGameBoard reads.
                    for (int i = 0; i < tileOrder.length; i++) {
                        tileOrder[i] = i;
                    }
                    // The frame images must be cached before loadTileSet or
                    // setTournamentBackground, since both lead to loadBitmaps.
                    bitmapCache.put("frame", NetImageUtil.loadAssetBitmap(activity, "images/frame.png"));
                    bitmapCache.put("frame_none", NetImageUtil.loadAssetBitmap(activity, "images/frame_none.png"));
                    bitmapCache.put("arrow", NetImageUtil.loadAssetBitmap(activity, "images/arrow.png"));
                    paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(-1);
                    paint.setTextSize(22.0F);
                    // A tournament match at level -1 gets its tournament background, which also
                    // loads the tiles; every other case loads background and tiles directly.
                    if (gameScreen instanceof TournamentFlow
                            && ((TournamentFlow) gameScreen).getTournament().currentMatch().level == -1) {
                        setTournamentBackground(((TournamentFlow) gameScreen).getTournament());
                    } else {
                        loadBackground();
                        loadTileSet(GameSettings.tileStyle);
                    }
                    drawTileButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u6478\u724c"));
                    discardButton = new TextTile(90, 80, Color.RED, Color.BLACK, 160, GameUtils.translate("\u6253\u724c"));
                    pickUpButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u653e\u68c4"));
                    chowButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u4e0a"));
                    kongButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u69d3"));
                    ponButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u78b0"));
                    selfKongButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u81ea\u6478"));
                    alertButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, "!");
                    winButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u98df\u7cca"));
                    listenButton = new TextTile(75, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u807d\u724c"));
                    continueButton = new TextTile(100, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u7e7c\u7e8c"));
                    detailsButton = new TextTile(100, 62, Color.RED, Color.BLACK, 160, GameUtils.translate("\u8a73\u60c5"));
                    menuButton = new TextTile(70, 70, Color.RED, Color.BLACK, 160, "");
                    menuButton.dispose();
                    // Badge widths are 140 for languages 1 and 5 and 120 otherwise, the same rule
                    // refreshButtonLabels applies.
                    claimButton = new TextTile(GameSettings.language != 1 && GameSettings.language != 5 ? 120 : 140, 160, null,
                            Color.rgb(128, 0, 0), arrowPath);
                    for (int i = 0; i < 4; i++) {
                        seatButtons[i] = new TextTile(GameSettings.language != 1 && GameSettings.language != 5 ? 120 : 140, 192,
                                null, Color.rgb(128, 0, 0), arrowPath);
                    }
                    discardPileButton = new TextTile(GameSettings.language != 1 && GameSettings.language != 5 ? 120 : 140, 160,
                            GameUtils.translate("\u807d\u724c"), Color.rgb(128, 0, 0), arrowPath);
                    callPopup = new TextTile(200, 150, -1, Color.DKGRAY, 216, null);
                    // This order fixes hit priority and the right-to-left placement in
                    // drawGameBoard.
                    buttonList.add(menuButton);
                    buttonList.add(drawTileButton);
                    buttonList.add(discardButton);
                    buttonList.add(pickUpButton);
                    buttonList.add(selfKongButton);
                    buttonList.add(alertButton);
                    buttonList.add(winButton);
                    buttonList.add(listenButton);
                    buttonList.add(chowButton);
                    buttonList.add(kongButton);
                    buttonList.add(ponButton);
                    buttonList.add(continueButton);
                    buttonList.add(detailsButton);
                    // Sized from "bc", so the tiles must already be loaded above.
                    handBitmap = Bitmap.createBitmap(400, ((Bitmap) bitmapCache.get("bc")).getHeight() * 3 - 10,
                            Bitmap.Config.ARGB_8888);
                    handCanvas = new Canvas(handBitmap);
                    textPaint = new TextPaint(paint);
                    textPaint.setColor(-1);
                    textPaint.setShadowLayer(3.0F, 1.0F, 1.0F, Color.BLACK);
                    handCanvas.setDrawFilter(MJ16Activity.drawFilter);
                    // The listening badge is centred once on the shared row.
                    discardPileButton.setPosition((handCanvas.getWidth() - discardPileButton.getWidth()) / 2,
                            (handCanvas.getHeight() - discardPileButton.getHeight()) / 2);
                    vibrator = (Vibrator) activity.getSystemService("vibrator");
                }
            } else {
                reloadGameState();
            }
            selectedTile = null;
            // Every button starts unpressed and hidden.
            for (int i = 0; i < buttonList.size(); i++) {
                ((TextTile) buttonList.elementAt(i)).setPressed(false);
                ((TextTile) buttonList.elementAt(i)).setVisible(false, false);
            }
            // Without a snapshot a wait frame is requested and the derived state is built here.
            gameState = gameController.refreshState();
            if (!gameController.hasSnapshot()) {
                sendWaitMessage();
                prepareTurnState();
                prepareClaimState();
            }
            // A restored game goes straight to updateActionButtons without a shuffle; the derived
            // state is rebuilt only when the viewer's seat is active.
            if (gameController.isRestored()) {
                viewState = 1;
                sendWaitMessage();
                if (gameState.players[BaseSession.currentSeat].isActive) {
                    prepareTurnState();
                    prepareClaimState();
                }
                updateActionButtons();
                return;
            }
            // The shuffle thread fills the slot before viewState turns 1 and before it starts.
            workerThread = new TileShuffleThread(this);
            viewState = 1;
            workerThread.start();
        }
    }

    /**
     * Reads the fresh state before TileShuffleThread deals a local hand.
     */
    final void initializePlayers() {
        gameState = gameController.refreshState();
    }

    /**
     * Moves to the next hand without saving stats.
     */
    public final void resumeGame() {
        leaveGame(false);
    }

    /**
     * True only with a known round count, currentCircle equal to the round count / 4 (for example, 4 with
     * 16), the seat after currentDealer equal to startDealer, and a first score entry whose winner is
     * not currentDealer.
     */
    public final boolean isLastDiscardClaimable() {
        int roundCount = getRoundNumber();
        return gameState != null && roundCount != -1
                ? roundCount / 4 == gameState.currentCircle && (gameState.currentDealer + 1) % 4 == gameState.startDealer
                && gameState.scores.size() > 0
                && ((Snapshot) gameState.scores.firstElement()).winner != gameState.currentDealer : false;
    }

    /**
     * Marks the board stopped without stopGameView's cleanup, so the next leaveGame goes through
     * startGameView.
     */
    public final void markHidden() {
        viewState = 0;
    }

    /**
     * Tears down in order: highlight cleared, overlay removed, board marked busy, active dialog
     * dismissed, controller stopped and back buffer blacked out.
     */
    public final void stopGameView() {
        if (viewState == 1) {
            highlightRect = null;
            RelativeLayout parent = (RelativeLayout) getParent();
            if (parent.findViewWithTag(chatView) != null) {
                chatView.finish();
                parent.removeView(chatView);
            }
            // Waiters now hold until a frame has been drawn.
            busy = true;
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
            gameController.stopGame();
            MJ16Activity.gameCanvas.drawColor(Color.BLACK);
            invalidate();
            viewState = 0;
        }
    }

    /**
     * Paints one full frame into MJ16Activity.gameCanvas: background, opponent rows, info line,
     * discards, current-tile frame, the viewer's hand and melds, buttons, badges, the panel and
     * the active dialog. It also lays out the hand, places buttons and badges and sets
     * highlightRect, so those positions depend on it running.
     */
    public final synchronized void drawGameBoard() {
        Rect src = new Rect();
        Rect dst = new Rect();
        if (bitmapCache.get("bkgnd") != null) {
            dst.left = 0;
            dst.top = 0;
            dst.bottom = MJ16Activity.gameHeight;
            dst.right = MJ16Activity.gameWidth;
            int screenWidth = MJ16Activity.gameWidth;
            int screenHeight = MJ16Activity.gameHeight;
            // The background is cropped about its centre: an 854 by 854 image on an 800 by 480
            // board is read from x 27, y 187.
            src.top = (((Bitmap) bitmapCache.get("bkgnd")).getHeight() - MJ16Activity.gameHeight) / 2;
            src.left = (((Bitmap) bitmapCache.get("bkgnd")).getWidth() - MJ16Activity.gameWidth) / 2;
            src.bottom = src.top + MJ16Activity.gameHeight;
            src.right = src.left + MJ16Activity.gameWidth;
            MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get("bkgnd"), src, dst, paint);
        } else {
            MJ16Activity.gameCanvas.drawColor(Color.BLACK);
        }
        if (viewState != 0) {
            // The rotated rows are rebuilt here only when one is missing; otherwise
            // refreshAndDisplay rebuilds them.
            if (leftHandBitmap == null || rightHandBitmap == null || topHandBitmap == null) {
                drawRotatedHands();
            }
            synchronized (gameState) {
                // The info line sits at 135 pixels, moved down by the ad strip when it is at the
                // top.
                int infoY = (layoutMode == 0 ? getAdHeight() : 0) + 135;
                if (leftHandBitmap != null) {
                    // Side rows are centred vertically 15 pixels low, and on portrait boards with
                    // the ad strip at the bottom they move up by its height.
                    int y = (MJ16Activity.gameBitmap.getHeight() - leftHandBitmap.getHeight()) / 2 + 15
                            - (MJ16Activity.gameHeight > MJ16Activity.gameWidth ? layoutMode == 1 ? getAdHeight() : 0 : 0);
                    MJ16Activity.gameCanvas.drawBitmap(leftHandBitmap, 0.0F, y, paint);
                }
                if (rightHandBitmap != null) {
                    int y = (MJ16Activity.gameBitmap.getHeight() - rightHandBitmap.getHeight()) / 2 + 15
                            - (MJ16Activity.gameHeight > MJ16Activity.gameWidth ? layoutMode == 1 ? getAdHeight() : 0 : 0);
                    MJ16Activity.gameCanvas.drawBitmap(rightHandBitmap,
                            MJ16Activity.gameBitmap.getWidth() - rightHandBitmap.getWidth(), y, paint);
                }
                if (topHandBitmap != null) {
                    int x = (MJ16Activity.gameBitmap.getWidth() - topHandBitmap.getWidth()) / 2;
                    MJ16Activity.gameCanvas.drawBitmap(topHandBitmap, x, layoutMode == 0 ? getAdHeight() : 0, paint);
                }
                int seatOffset;
                // Counts seats forward from startDealer to currentDealer, giving 0 to 3. The loop ends only
                // when currentDealer is between 0 and 3.
                for (seatOffset = 0; (gameState.startDealer + seatOffset) % 4 != gameState.currentDealer; seatOffset++) {}
                StringBuilder roundBuilder = new StringBuilder(String.valueOf(GameUtils.directionName((gameState.currentCircle - 1) % 4)))
                        .append(GameUtils.translate("\u5708"));
                Object seatName;
                if (GameSettings.language == 4) {
                    // Language 4 shows the seat offset as a number from 1 rather than a direction
                    // name, so offset 2 shows 3.
                    seatOffset++;
                    seatName = seatOffset;
                } else {
                    seatName = GameUtils.directionName(seatOffset);
                }
                String roundLabel = roundBuilder.append(seatName).toString();
                int roundCount = getRoundNumber();
                // For example, currentCircle 3 with a round count of 16 shows "(3/4)". This part is
                // omitted in playMode 2.
                String progress = playMode != 2
                        ? new StringBuilder(String.valueOf("")).append("(").append(gameState.currentCircle).append("/").append(roundCount / 4)
                        .append(")").toString() : "";
                String wallLabel = new StringBuilder(String.valueOf(GameUtils.translate("\u724c\u7246"))).append(": ")
                        .append(gameState.remainingCardCount).toString();
                int screenHeight = MJ16Activity.gameHeight;
                int screenWidth = MJ16Activity.gameWidth;
                textPaint.setTextAlign(Paint.Align.CENTER);
                drawLabel(MJ16Activity.gameCanvas, "[" + roundLabel + progress + "] " + wallLabel,
                        MJ16Activity.gameCanvas.getWidth() / 2, infoY - 10);
                textPaint.setTextAlign(Paint.Align.LEFT);
                PlayerState player = gameState.players[gameState.viewerSeat];
                // The viewer's label sits just above the hand area, 10 pixels higher except on
                // portrait boards with 16 or more tiles, and moves with the ad strip.
                int handLabelY = MJ16Activity.gameCanvas.getHeight() - (infoY + 2)
                        - (MJ16Activity.gameWidth <= MJ16Activity.gameHeight && player.handTiles.size() >= 16 ? 0 : 10)
                        - (layoutMode == 1 ? getAdHeight() : -getAdHeight());
                Canvas gameCanvas = MJ16Activity.gameCanvas;
                // Local games omit the name; playMode 2 adds " / totalFans" and playMode 4 adds
                // the tournament round name, which needs a TournamentFlow screen.
                String moneyLabel = new StringBuilder(String.valueOf(gameController instanceof LocalSession ? ""
                        : new StringBuilder(String.valueOf(player.itemName)).append(" ").toString())).append("$:").append(player.money)
                        .append(playMode == 2 ? " / " + player.totalFans : "")
                        .append(playMode == 4 ? " (" + ((TournamentFlow) gameScreen).getTournament().currentRoundName() + ")" : "")
                        .toString();
                int labelX;
                // The label starts at x 180 in landscape and 110 in portrait.
                if (MJ16Activity.gameWidth > MJ16Activity.gameHeight) {
                    labelX = 70;
                } else {
                    labelX = 0;
                }
                labelX += 110;
                drawLabel(gameCanvas, moneyLabel, labelX, handLabelY);
                int color = paint.getColor();
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.STROKE);
                int rowHeight = ((Bitmap) bitmapCache.get("bc")).getHeight() - 8;
                // Discards per row: board width minus 220, over the overlapped tile step. 800 wide
                // with 30-pixel backs gives 580 / 29 = 20.
                int perRow = (MJ16Activity.gameBitmap.getWidth() - 220) / (((Bitmap) bitmapCache.get("bc")).getWidth() - 1);
                int rows;
                // Rows are counted only in landscape with the ad strip showing; otherwise rows
                // stays 0 and every discard is drawn.
                if (MJ16Activity.gameWidth > MJ16Activity.gameHeight && getAdHeight() > 0) {
                    rows = (int) Math.ceil((float) gameState.playedCards.size() / perRow);
                    menuButton.setVisible(rows > maxDiscardRows, false);
                } else {
                    menuButton.setVisible(false, false);
                    rows = 0;
                }
                menuButton.setVisible(true, false);
                int cellWidth = ((Bitmap) bitmapCache.get("tiles_hd")).getWidth() / 9;
                int cellHeight = ((Bitmap) bitmapCache.get("tiles_hd")).getHeight() / 5;
                Point lastDiscardEnd = new Point(0, 0);
                Bitmap portrait = (gameState.viewerSeat + 1) % 4 == gameState.activeCardOwner ? (Bitmap) bitmapCache.get(activeTileSetNames[0])
                        : (gameState.viewerSeat + 2) % 4 == gameState.activeCardOwner ? (Bitmap) bitmapCache.get(activeTileSetNames[1])
                        : (gameState.viewerSeat + 3) % 4 == gameState.activeCardOwner ? (Bitmap) bitmapCache.get(activeTileSetNames[2]) : null;
                if (gameState.playedCards.size() > 0) {
                    int skipped;
                    int[] order;
                    // only the most recent rows of discards fit on screen
                    if (rows > maxDiscardRows) {
                        // With 4 rows and the limit of 2, the oldest 40 discards (2 rows of 20)
                        // are skipped.
                        skipped = (rows - maxDiscardRows) * perRow;
                        order = new int[gameState.playedCards.size() - skipped];
                    } else {
                        order = new int[gameState.playedCards.size()];
                        skipped = 0;
                    }
                    // The discards screen receives the current state on every frame that has
                    // discards.
                    DiscardedTilesActivity.sendDiscards(gameState);
                    // indices maps each drawing slot to its discard, counted after the skipped
                    // ones.
                    int[] indices = new int[order.length];
                    for (int i = 0; i < order.length; i++) {
                        order[i] = tileOrder[i];
                        indices[i] = i;
                    }
                    // Position of the newest slot, taken before sorting; it places the
                    // current-tile frame and gives lastDiscardEnd.
                    Point lastPosition = GameUtils.tilePosition(order[order.length - 1], perRow,
                            ((Bitmap) bitmapCache.get("bc")).getWidth() - 1, rowHeight, infoY);
                    GameUtils.sortParallelArrays(order, indices);
                    for (int i = 0; i < order.length; i++) {
                        Point position = GameUtils.tilePosition(order[i], perRow, ((Bitmap) bitmapCache.get("bc")).getWidth() - 1,
                                rowHeight, infoY);
                        String key = (String) gameState.playedCards.elementAt(indices[i] + skipped);
                        // The newest discard is left out here when it is the current tile at lastAction
                        // 0 or 7; it is drawn enlarged below instead.
                        if (gameState.lastAction != 0 && gameState.lastAction != 7 || !key.equals(gameState.lastActiveCard)
                                || indices[i] != indices.length - 1) {
                            MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get(key), position.x, position.y, paint);
                        }
                    }
                    int lastX = lastPosition.x;
                    lastDiscardEnd.x = ((Bitmap) bitmapCache.get("bc")).getWidth() + lastX;
                    int lastY = lastPosition.y;
                    lastDiscardEnd.y = ((Bitmap) bitmapCache.get("bc")).getHeight() + lastY;
                    String lastKey = (String) gameState.playedCards.lastElement();
                    // The newest discard is shown enlarged when it is the current tile at
                    // lastAction 0 or 7. For another seat's discard that seat's row, listening
                    // badge and rotated drawing come first.
                    if ((gameState.lastAction == 0 || gameState.lastAction == 7) && lastKey.equals(gameState.lastActiveCard)) {
                        if (gameState.viewerSeat != gameState.activeCardOwner) {
                            paint.setColor(-1);
                            drawPlayerRow(gameState.activeCardOwner);
                            if (!gameState.isGameOver && gameState.players[gameState.activeCardOwner].isListening) {
                                discardPileButton.draw(handCanvas);
                            }
                            TileDrawer.drawRotatedTile(MJ16Activity.gameCanvas, handCanvas, handBitmap, portrait,
                                    gameState.viewerSeat, gameState.activeCardOwner, paint);
                        }
                        // The enlarged frame becomes the highlight unless the game is over.
                        dst = drawSelectedTileFrame(MJ16Activity.gameCanvas, lastKey, lastPosition.x, lastPosition.y);
                        if (!gameState.isGameOver) {
                            highlightRect = new Rect(dst);
                        }
                        // The discard sound plays through playIfChanged with the state.
                        soundPlayer.playIfChanged(soundPlayer.discardSound, gameState);
                    }
                }
                if (rightSideBitmap != null) {
                    if (layoutMode == 0) {
                        getAdHeight();
                    }
                    MJ16Activity.gameBitmap.getHeight();
                    getAdHeight();
                    rightSideBitmap.getHeight();
                    int y = (layoutMode == 0 ? getAdHeight() : 0) + topHandBitmap.getHeight();
                    MJ16Activity.gameCanvas.drawBitmap(rightSideBitmap, leftHandBitmap.getWidth() - 30 + 10, y, paint);
                }
                if (leftSideBitmap != null) {
                    int offset = layoutMode == 0 ? getAdHeight() : 0;
                    int y = topHandBitmap.getHeight() + offset - ((Bitmap) bitmapCache.get("bc")).getWidth() / 2;
                    MJ16Activity.gameCanvas.drawBitmap(leftSideBitmap,
                            MJ16Activity.gameBitmap.getWidth() - rightHandBitmap.getWidth() - leftSideBitmap.getWidth() + 30, y,
                            paint);
                }
                if (this.topSideBitmap != null) {
                    int x = (MJ16Activity.gameBitmap.getWidth() - this.topSideBitmap.getWidth()) / 2;
                    MJ16Activity.gameCanvas.drawBitmap(sideArrowBitmap, x + 10, handLabelY - this.topSideBitmap.getHeight() + 2, paint);
                    int y = (layoutMode == 0 ? getAdHeight() : 0) + topHandBitmap.getHeight();
                    Canvas targetCanvas = MJ16Activity.gameCanvas;
                    Bitmap topSideBitmap = this.topSideBitmap;
                    x += 10;
                    targetCanvas.drawBitmap(topSideBitmap, x, y, paint);
                }
                // With more than one score no highlight is kept.
                if (gameState.scores.size() != 0 && gameState.scores.size() > 1) {
                    highlightRect = null;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                paint.setAlpha(255);
                // handLeft centres 17 overlapped backs: 800 wide with 30-pixel backs gives (800 −
                // 29·17)/2 = 153.
                int handLeft = (MJ16Activity.gameBitmap.getWidth() - (((Bitmap) bitmapCache.get("bc")).getWidth() - 1) * 17) / 2;
                Snapshot myWin = findMeldForSeat(gameState.viewerSeat);
                // The hand must be laid out before the claim badge, whose position comes from the
                // first hand tile.
                layoutHandTiles();
                claimButton.setText(null);
                if (handTileViews.size() > 0) {
                    int y = ((LabeledDrawItem) handTileViews.elementAt(0)).bounds.top - claimButton.getHeight() - 10;
                    // In landscape the badge drops one badge height plus 10 when the opposite seat
                    // has a win record.
                    int claimY = findMeldForSeat((gameState.viewerSeat + 2) % 4) != null && MJ16Activity.gameWidth > MJ16Activity.gameHeight
                            ? y + (claimButton.getHeight() + 10) : y;
                    int claimX = (MJ16Activity.gameBitmap.getWidth() - claimButton.getWidth()) / 2;
                    claimButton.setPosition(claimX, claimY);
                    if (gameState.activeCardOwner == gameState.viewerSeat) {
                        // On the player's turn, a current tile found among flowers sets the
                        // replacement label on the badge.
                        for (int i = 0; i < player.flowers.size(); i++) {
                            if (((String) player.flowers.elementAt(i)).equals(gameState.lastActiveCard)) {
                                soundPlayer.playIfChanged(soundPlayer.flowerSound, gameState);
                                claimButton.setText(GameUtils.translate("\u88dc\u82b1"));
                                break;
                            }
                        }
                    }
                    // The badge is filled only when lastAction is outside 0 and 2 to 6, the viewer
                    // is listening, a flower label was just set, or the viewer has won.
                    if (gameState.lastAction != 0 && gameState.lastAction != 6 && gameState.lastAction != 5 && gameState.lastAction != 4
                            && gameState.lastAction != 3 && gameState.lastAction != 2 || player.isListening
                            || claimButton.getText() != null || myWin != null) {
                        // Win labels in order: a 3n+1 hand, then robbedKong, then loser other than
                        // -1 against a self-draw. The badge is highlighted only when there is a
                        // single win.
                        if (myWin != null) {
                            if (player.handTiles.size() % 3 == 1) {
                                claimButton.setText(GameUtils.translate("\u82b1\u7ccaexp"));
                            } else if (myWin.robbedKong) {
                                claimButton.setText(GameUtils.translate("\u6436\u69d3"));
                            } else if (myWin.loser != -1) {
                                claimButton.setText(GameUtils.translate("\u98df\u7ccaexp"));
                            } else {
                                claimButton.setText(GameUtils.translate("\u81ea\u6478exp"));
                            }
                            if (gameState.scores.size() > 1) {
                                highlightRect = null;
                            } else {
                                highlightRect = claimButton.getBounds();
                            }
                        } else if (gameState.activeCardOwner == gameState.viewerSeat) {
                            // On the viewer's own turn lastAction 2 to 4 gives kongButton's label,
                            // 5 ponButton's and 6 chowButton's.
                            switch (gameState.lastAction) {
                                case 2:
                                case 3:
                                case 4:
                                    claimButton.setText(GameUtils.translate("\u69d3"));
                                    break;
                                case 5:
                                    claimButton.setText(GameUtils.translate("\u78b0"));
                                    break;
                                case 6:
                                    claimButton.setText(GameUtils.translate("\u4e0a"));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Falls back to the same label as listenButton when isListening is set,
                        // nothing else has set the badge, and there are no scores.
                        if ((player.isListening || gameState.activeCardOwner == gameState.viewerSeat || myWin != null) && player.isListening
                                && claimButton.getText() == null && gameState.scores.size() <= 0) {
                            claimButton.setText(GameUtils.translate("\u807d\u724c"));
                        }
                    }
                }
                // Face source box: the 21 by 27 tile area at (1,2), the same box loadBitmaps uses.
                src.top = 2;
                src.left = 1;
                src.right = 22;
                src.bottom = 29;
                Rect frameSrc = new Rect();
                frameSrc.left = 0;
                frameSrc.top = 0;
                frameSrc.right = ((Bitmap) bitmapCache.get("bc")).getWidth();
                frameSrc.bottom = ((Bitmap) bitmapCache.get("bc")).getHeight();
                if (handTileViews.size() > 0) {
                    for (int i = 0; i < player.handTiles.size(); i++) {
                        LabeledDrawItem item = (LabeledDrawItem) handTileViews.elementAt(i);
                        if (this.selectedTile == item) {
                            // The selected tile is skipped here and drawn enlarged below. Without
                            // scores, a player with isListening set keeps the selection only on the
                            // last tile; any other selection, and every selection once scores
                            // exist, is cleared.
                            if (gameState.scores.size() == 0 && (!player.isListening || i == player.handTiles.size() - 1)) {
                                continue;
                            }
                            this.selectedTile = null;
                        }
                        // Upright tiles get the frame, then the face scaled to the tile. A game
                        // over, a win record, or a "-" label uses the flipped drawing below.
                        if (!"-".equals(item.label) && !gameState.isGameOver && myWin == null) {
                            MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get("bc"), frameSrc, item.bounds, paint);
                            dst.left = item.bounds.left + src.left + 1;
                            dst.top = item.bounds.top + src.top + 11;
                            // Face scale: 1.1 on portrait boards with 16 or more tiles, otherwise
                            // 1.4 plus 0.13 or 0.05 on boards 800 wide or more and −0.18 or 0.05
                            // below. A 480-wide landscape board with 17 tiles gives 1.22, so the
                            // face becomes 25 by 32.
                            if (MJ16Activity.gameWidth <= MJ16Activity.gameHeight && player.handTiles.size() >= 16) {
                                dst.top -= 3;
                                dst.right = dst.left + (int) ((src.right - src.left) * 1.1);
                                dst.bottom = dst.top + (int) ((src.bottom - src.top) * 1.1);
                                dst.bottom++;
                            } else {
                                float extra = 0.0F;
                                if (MJ16Activity.gameWidth >= 800) {
                                    if (player.handTiles.size() < 16) {
                                        extra = 0.13F;
                                    } else {
                                        extra = 0.05F;
                                    }
                                } else if (MJ16Activity.gameWidth < 800) {
                                    if (player.handTiles.size() >= 16) {
                                        extra = -0.18F;
                                    } else {
                                        extra = 0.05F;
                                    }
                                }
                                dst.right = dst.left + (int) ((src.right - src.left) * (1.4 + extra));
                                int top = dst.top;
                                dst.bottom = (int) ((src.bottom - src.top) * (1.4 + extra)) + top;
                            }
                            // The face is taken from the sheet cell for the label, trimmed by one
                            // pixel at top and bottom.
                            Point cell = GameUtils.getPoint(item.label);
                            Rect cellRect = new Rect();
                            cellRect.top = cell.y * cellHeight + 1;
                            cellRect.left = cell.x * cellWidth;
                            cellRect.right = cellRect.left + cellWidth;
                            cellRect.bottom = cellRect.top + cellHeight - 1;
                            paint.setDither(true);
                            paint.setFilterBitmap(true);
                            MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get("tiles_hd"), cellRect, dst, paint);
                            paint.setDither(false);
                            paint.setFilterBitmap(false);
                            // With isListening set and a 17-tile hand, every tile except the newest is
                            // greyed; otherwise hint keys get a light red wash.
                            if (player.isListening && handTileViews.lastElement() != item && player.handTiles.size() == 17) {
                                int overlayColor = paint.getColor();
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(Color.DKGRAY);
                                paint.setAlpha(80);
                                MJ16Activity.gameCanvas.drawRect(item.bounds, paint);
                                paint.setColor(overlayColor);
                            } else if (handHelper.cards.contains(item.label)) {
                                int overlayColor = paint.getColor();
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(Color.RED);
                                paint.setAlpha(48);
                                MJ16Activity.gameCanvas.drawRect(item.bounds, paint);
                                paint.setColor(overlayColor);
                            }
                        } else {
                            // Flipped drawing: the last tile of a winning hand is dimmed when
                            // several scores exist, and a "-" label draws the item's own bitmap.
                            if (i == player.handTiles.size() - 1 && myWin != null && gameState.scores.size() > 1) {
                                paint.setAlpha(160);
                            }
                            if (!"-".equals(item.label)) {
                                MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get("BC_INV"), frameSrc, item.bounds, paint);
                                Point cell = GameUtils.getPoint(item.label);
                                Rect cellRect = new Rect();
                                cellRect.top = cell.y * cellHeight + 1;
                                cellRect.left = cell.x * cellWidth;
                                cellRect.right = cellRect.left + cellWidth;
                                cellRect.bottom = cellRect.top + cellHeight - 1;
                                Rect face = new Rect(item.bounds);
                                face.top += 2;
                                face.left += 2;
                                face.right -= 3;
                                face.bottom -= 14;
                                paint.setDither(true);
                                paint.setFilterBitmap(true);
                                MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get("tiles_hd"), cellRect, face, paint);
                                paint.setDither(false);
                                paint.setFilterBitmap(false);
                            } else {
                                MJ16Activity.gameCanvas.drawBitmap(item.bitmap, frameSrc, item.bounds, paint);
                            }
                        }
                    }
                }
                paint.setAlpha(255);
                Rect callsRect = null;
                if (this.selectedTile != null) {
                    MJ16Activity.gameCanvas.setDrawFilter(null);
                    LabeledDrawItem selectedTile = this.selectedTile;
                    // enlarged copy of the selected tile above the hand
                    dst.left = selectedTile.bounds.left - 20;
                    dst.right = selectedTile.bounds.right + 20;
                    dst.top = selectedTile.bounds.top - 85;
                    dst.bottom = selectedTile.bounds.bottom - 45;
                    // The enlarged tile sits 85 pixels above the hand tile and 20 pixels wider on
                    // each side, 15 more up in landscape or with fewer than 16 tiles.
                    if (MJ16Activity.gameWidth > MJ16Activity.gameHeight || player.handTiles.size() < 16) {
                        dst.top -= 15;
                        dst.bottom -= 15;
                    }
                    // Clamped to the board: a left edge at −10 widens the box by 10 and starts it
                    // at 2; a right overflow shifts the box left to end 2 pixels inside.
                    if (dst.left < 0) {
                        dst.right += Math.abs(dst.left);
                        dst.left = 2;
                    }
                    if (dst.right > MJ16Activity.gameWidth) {
                        int overflow = dst.right - MJ16Activity.gameWidth + 2;
                        dst.left -= overflow;
                        dst.right -= overflow;
                    }
                    MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get("bc"), frameSrc, dst, paint);
                    int buttonX = dst.left - (discardButton.getWidth() - dst.width()) / 2;
                    if (player.exposedTiles.size() == 0) {
                        if (this.selectedTile == handTileViews.elementAt(0)) {
                            buttonX = dst.left;
                        } else if (this.selectedTile == handTileViews.elementAt(player.handTiles.size() - 1)) {
                            buttonX = dst.left - (discardButton.getWidth() - dst.width()) - 1;
                        }
                    }
                    if (Math.max(buttonX, 2) + discardButton.getWidth() > MJ16Activity.gameWidth) {
                        int widthLimit = MJ16Activity.gameWidth;
                        discardButton.getWidth();
                    }
                    // discardButton takes the enlarged tile's box, so tapping the enlarged tile is
                    // a discard click; the button row below leaves it out.
                    discardButton.setBounds(dst);
                    discardButton.dispose();
                    Rect face = new Rect();
                    face.left = dst.left + 10;
                    face.top = dst.top + 22;
                    face.right = dst.right - 10;
                    face.bottom = dst.bottom - 7;
                    Point cell = GameUtils.getPoint(selectedTile.label);
                    Rect cellRect = new Rect();
                    cellRect.top = cell.y * cellHeight + 1;
                    cellRect.left = cell.x * cellWidth;
                    cellRect.right = cellRect.left + cellWidth;
                    cellRect.bottom = cellRect.top + cellHeight - 1;
                    paint.setDither(true);
                    paint.setFilterBitmap(true);
                    MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get("tiles_hd"), cellRect, face, paint);
                    paint.setDither(false);
                    paint.setFilterBitmap(false);
                    soundPlayer.playIfChanged(soundPlayer.getSound, gameState);
                    // The prohibited-tile label replaces the text only for this draw, and the
                    // original text is put back.
                    String text = discardButton.getText();
                    if (gameState.prohibitedTiles.contains(selectedTile.label)) {
                        discardButton.setText(GameUtils.translate("\u904e\u6c34"));
                    }
                    discardButton.draw(MJ16Activity.gameCanvas);
                    discardButton.setText(text);
                    MJ16Activity.gameCanvas.setDrawFilter(MJ16Activity.drawFilter);
                    if (handHelper.cards.contains(selectedTile.label)) {
                        int overlayColor = paint.getColor();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.RED);
                        paint.setAlpha(48);
                        MJ16Activity.gameCanvas.drawRect(dst, paint);
                        paint.setColor(overlayColor);
                        // The panel list is recomputed only when the selected tile changes:
                        // HandEvaluator.removeTileFromKeys is given the hand and that tile, and
                        // each result becomes a key through withPrefix("").
                        if (!selectedTile.label.equals(handHelper.label)) {
                            handHelper.label = selectedTile.label;
                            handHelper.discards.clear();
                            Vector remaining = HandEvaluator.removeTileFromKeys(gameState.players[gameState.viewerSeat].handTiles,
                                    selectedTile.label);
                            for (int i = 0; i < remaining.size(); i++) {
                                handHelper.discards.addElement(((Tile) remaining.elementAt(i)).withPrefix(""));
                            }
                        }
                        // The panel is drawn later, and only when the list has entries.
                        if (handHelper.discards.size() > 0) {
                            callsRect = dst;
                        }
                    }
                }
                // Finds the group index of the first four-tile group, counting separators, to set
                // the meld row height.
                int meldRun = 0;
                int kongGroup = -1;
                int groupCount = 0;
                for (int i = 0; i < player.exposedTiles.size(); i++) {
                    if (((String) player.exposedTiles.elementAt(i)).length() == 1) {
                        meldRun = 0;
                        groupCount++;
                    } else if (kongGroup == -1) {
                        meldRun++;
                        kongGroup = meldRun == 4 ? groupCount : kongGroup;
                    }
                }
                // raised holds for a four-tile group in group 0 or 1, or group 2 when there are 5
                // separators. The meld row then sits 4 pixels lower, at 37 instead of 33 below
                // three back heights from the bottom.
                boolean raised = kongGroup >= 0 && (groupCount == 5 && kongGroup < 3 || kongGroup < 2);
                int meldY = MJ16Activity.gameBitmap.getHeight() - ((Bitmap) bitmapCache.get("bc")).getHeight() * 3 + (raised ? 37 : 33)
                        - (layoutMode == 1 ? getAdHeight() : 0);
                int flowerX = handLeft;
                for (int i = 0; i < player.flowers.size(); i++) {
                    MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get(player.flowers.elementAt(i)), flowerX, meldY, paint);
                    if (((String) player.flowers.elementAt(i)).equals(gameState.lastActiveCard)) {
                        int outlineColor = paint.getColor();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.RED);
                        dst.top = meldY;
                        dst.left = flowerX;
                        int left = dst.left;
                        dst.right = ((Bitmap) bitmapCache.get("bc")).getWidth() + left - 2;
                        int top = dst.top;
                        dst.bottom = ((Bitmap) bitmapCache.get("bc")).getHeight() + top - 8;
                        MJ16Activity.gameCanvas.drawRect(dst, paint);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(outlineColor);
                    }
                    flowerX += ((Bitmap) bitmapCache.get("bc")).getWidth() - 1;
                }
                int meldX = player.flowers.size() > 0 ? flowerX + 3 : flowerX;
                int groupIndex = 0;
                int groupTotal = 0;
                boolean wrapped = false;
                // Counts separators to decide where the meld row wraps.
                for (int i = 0; i < player.exposedTiles.size(); i++) {
                    groupTotal = ((String) player.exposedTiles.elementAt(i)).length() == 1 ? groupTotal + 1 : groupTotal;
                }
                int tileInGroup = 0;
                int sidewaysMark = 0;
                int rowY = meldY;
                for (int i = 0; i < player.exposedTiles.size(); i++) {
                    String key = (String) player.exposedTiles.elementAt(i);
                    boolean sideways;
                    if (key.length() == 3) {
                        key = key.substring(0, 2);
                        // sidewaysMark is the position of the sideways tile in its group; when it
                        // is the second, the group's fourth tile is rotated as well.
                        sidewaysMark = tileInGroup + 1;
                        sideways = true;
                    } else {
                        sideways = false;
                    }
                    if (key.length() == 1) {
                        meldX += 3;
                        // melds wrap to a second row once the first is full
                        if (++groupIndex == 2 && groupTotal < 5 || groupIndex == 3 && groupTotal == 5) {
                            // With fewer than 5 separators the row wraps at the second one, with 5
                            // at the third. The new row starts back at handLeft, one back height
                            // minus 5 lower.
                            rowY = ((Bitmap) bitmapCache.get("bc")).getHeight() - 5 + rowY;
                            wrapped = true;
                            meldX = handLeft;
                            tileInGroup = 0;
                            sidewaysMark = 0;
                        } else {
                            sidewaysMark = 0;
                            tileInGroup = 0;
                        }
                    } else {
                        tileInGroup++;
                        Bitmap tile = (Bitmap) bitmapCache.get(key);
                        Bitmap drawn;
                        int y;
                        // A tile is rotated when it is sideways itself, or when it is a fourth
                        // tile whose group's sideways tile was the second.
                        if (!sideways && (sidewaysMark != 2 || tileInGroup != 4)) {
                            drawn = tile;
                            y = rowY;
                        } else {
                            drawn = rotateTileBitmap(tile, 90);
                            y = tile.getHeight() - drawn.getHeight() + rowY;
                        }
                        int x;
                        // A fourth tile is drawn 8 pixels up over the group's second tile, and the
                        // cursor does not advance.
                        if (tileInGroup == 4) {
                            y -= 8;
                            x = meldX - (((Bitmap) bitmapCache.get("bc")).getWidth() - 1) * 2;
                        } else {
                            int next = ((Bitmap) bitmapCache.get("bc")).getWidth() - 1 + meldX;
                            x = meldX;
                            meldX = next;
                        }
                        MJ16Activity.gameCanvas.drawBitmap(drawn, x, y, paint);
                        // A hidden tile shows its real key from player.unmaskedExposedTiles at the same index,
                        // at alpha 96. unmaskedExposedTiles must therefore run parallel to exposedTiles.
                        if (key.equals("BK")) {
                            String hiddenKey = (String) player.unmaskedExposedTiles.elementAt(i);
                            int alpha = paint.getAlpha();
                            paint.setAlpha(96);
                            MJ16Activity.gameCanvas.drawBitmap((Bitmap) bitmapCache.get(hiddenKey), x, y, paint);
                            paint.setAlpha(alpha);
                        }
                    }
                }
                int cursor = gameState.startDealer;
                int mySeat = gameState.viewerSeat;
                String dealerLabel;
                // The viewer's dealer label ends with "] " and a space.
                if (gameState.currentDealer == gameState.viewerSeat) {
                    String withDealer = "[" + GameUtils.translate("\u838a");
                    String withCombo = gameState.combo > 0 ? new StringBuilder(String.valueOf(withDealer)).append(gameState.combo).toString()
                            : withDealer;
                    dealerLabel = new StringBuilder(String.valueOf(withCombo)).append("] ").toString();
                } else {
                    dealerLabel = "";
                }
                Canvas labelCanvas = MJ16Activity.gameCanvas;
                int labelTop = meldY - 14;
                // Placed after the last meld when the melds wrapped, otherwise at handLeft.
                drawLabel(labelCanvas, dealerLabel, wrapped ? meldX : handLeft, ((Bitmap) bitmapCache.get("bc")).getHeight() * 2 + labelTop);
                // Counts visible buttons other than discard and menu.
                int visibleCount = 0;
                for (int i = 0; i < buttonList.size(); i++) {
                    TextTile button = (TextTile) buttonList.elementAt(i);
                    visibleCount = button != discardButton && button != menuButton && button.isVisible() ? visibleCount + 1 : visibleCount;
                }
                // Buttons narrower than 100 pixels become 90 wide when fewer than 5 show and 85
                // otherwise, so continue and details keep their width.
                int buttonWidth = visibleCount < 5 ? 90 : 85;
                for (int i = 0; i < buttonList.size(); i++) {
                    TextTile button = (TextTile) buttonList.elementAt(i);
                    if (button != discardButton && button != menuButton && button.isVisible() && button.getWidth() < 100) {
                        Rect bounds = button.getBounds();
                        bounds.right = bounds.left + buttonWidth;
                    }
                }
                int placed = 0;
                for (int i = 0; i < buttonList.size(); i++) {
                    TextTile button = (TextTile) buttonList.elementAt(i);
                    if (button != discardButton && button.isVisible()) {
                        if (button != menuButton) {
                            // Fewer than 5 buttons are right-aligned, handLeft from the right edge
                            // and 5 pixels apart: on an 800-wide board with handLeft 153, 90-wide
                            // buttons start at 557, 462 and 367. Five or more are centred as a
                            // group.
                            if (visibleCount < 5) {
                                button.setPosition(MJ16Activity.gameBitmap.getWidth() - ((button.getWidth() + 5) * placed + handLeft) - button.getWidth(),
                                        MJ16Activity.gameBitmap.getHeight() - button.getHeight() - 21 - (layoutMode == 1 ? getAdHeight() : 0));
                            } else {
                                int margin = (MJ16Activity.gameBitmap.getWidth() - (button.getWidth() + 5) * visibleCount) / 2;
                                button.setPosition(MJ16Activity.gameBitmap.getWidth() - margin - (button.getWidth() + 5) * (placed + 1),
                                        MJ16Activity.gameBitmap.getHeight() - button.getHeight() - 21 - (layoutMode == 1 ? getAdHeight() : 0));
                            }
                            placed++;
                        }
                        // The menu button is drawn here but placed only at the end of the method.
                        button.draw(MJ16Activity.gameCanvas);
                    }
                }
                // A 40 ms vibration when displayMode is not PHASE_IDLE and the viewer can win, or
                // when it is PHASE_DONE and any claim or listen option is open.
                if (!vibrated) {
                    if (GameSettings.displayMode != PhaseCodes.PHASE_IDLE
                            && (gameState.canWin || GameSettings.displayMode == PhaseCodes.PHASE_DONE && (gameState.canPong
                            || gameState.chowType != 0 || gameState.kongTiles.size() > 0 || gameState.canListen))) {
                        vibrator.vibrate(40L);
                    }
                    vibrated = true;
                }
                for (int seat = 0; seat < seatButtons.length; seat++) {
                    boolean hasWin;
                    if (findMeldForSeat(seat) != null) {
                        hasWin = true;
                    } else {
                        hasWin = false;
                    }
                    // Each opponent with a win record gets its rotated drawing while drawTiles is
                    // on.
                    if (gameState.viewerSeat != seat && hasWin && drawTiles) {
                        chatView.drawRotated(seat, MJ16Activity.gameCanvas, gameState, activeTileSetNames);
                    }
                    if (seatButtons[seat].isVisible()) {
                        int height;
                        // A badge still tagged "S" by updateSeatButton makes room for a back
                        // height when hideCharaAnimation is set; any other badge uses −5.
                        if ("S".equals(seatButtons[seat].tooltip)) {
                            height = ((Bitmap) bitmapCache.get("bc")).getHeight();
                        } else {
                            height = -5;
                        }
                        boolean portraitMode;
                        if (MJ16Activity.gameHeight > MJ16Activity.gameWidth) {
                            portraitMode = true;
                        } else {
                            portraitMode = false;
                        }
                        if (seat == (gameState.viewerSeat + 1) % 4) {
                            seatButtons[seat].setPosition(MJ16Activity.gameBitmap.getWidth() - handCanvas.getHeight()
                                    - (GameSettings.hideCharaAnimation ? height + 5 : 0) - seatButtons[seat].getWidth(),
                                    (MJ16Activity.gameBitmap.getHeight() - seatButtons[seat].getHeight()) / 2
                                    - (portraitMode ? seatButtons[seat].getHeight() / 2 : 0));
                        } else if (seat == (gameState.viewerSeat + 2) % 4) {
                            TextTile button = seatButtons[seat];
                            int x = (MJ16Activity.gameBitmap.getWidth() - seatButtons[seat].getWidth()) / 2;
                            int y = handCanvas.getHeight() + (GameSettings.hideCharaAnimation ? height + 10 : 0);
                            button.setPosition(x, (layoutMode == 1 ? 0 : getAdHeight()) + y);
                        } else if (seat == (gameState.viewerSeat + 3) % 4) {
                            TextTile button = seatButtons[seat];
                            int x = handCanvas.getHeight() + (GameSettings.hideCharaAnimation ? height + 5 : 0);
                            int y = (MJ16Activity.gameBitmap.getHeight() - seatButtons[seat].getHeight()) / 2;
                            button.setPosition(x, (portraitMode ? seatButtons[seat].getHeight() / 2 : 0) + y);
                        } else if (seat == gameState.viewerSeat) {
                            int x = (MJ16Activity.gameWidth - seatButtons[seat].getWidth()) / 2;
                            int y = ((LabeledDrawItem) handTileViews.elementAt(0)).bounds.top - seatButtons[seat].getHeight() - 10;
                            seatButtons[seat].setPosition(x, y);
                            // The viewer's own seat badge is placed and then hidden; the claim
                            // badge serves that seat.
                            seatButtons[seat].setVisible(false, false);
                        }
                        if (drawTiles) {
                            seatButtons[seat].draw(MJ16Activity.gameCanvas);
                        }
                        if (hasWin) {
                            highlightRect = new Rect(seatButtons[seat].getBounds());
                        }
                    }
                }
                if (gameState.scores.size() > 1) {
                    highlightRect = null;
                }
                // The claim badge takes the dealt-in label when the viewer is the loser of the
                // state or of any score entry.
                if (gameState.loser == gameState.viewerSeat || hasKongForSeat(gameState.viewerSeat)) {
                    claimButton.setText(GameUtils.translate("\u51fa\u6c96"));
                }
                if (drawTiles && claimButton.getText() != null) {
                    claimButton.draw(MJ16Activity.gameCanvas);
                }
                // The discard panel is drawn after the badges, with only the dialog coming later.
                if (callsRect != null) {
                    drawDiscardPanel(MJ16Activity.gameCanvas, callsRect);
                }
                // The menu button's box covers the discard area, from the row inset down to the
                // bottom of the newest discard.
                Rect bounds = menuButton.getBounds();
                bounds.right = MJ16Activity.gameCanvas.getWidth() - handBitmap.getHeight();
                bounds.bottom = lastDiscardEnd.y;
                menuButton.setPosition(handBitmap.getHeight(), handBitmap.getHeight());
                if (activeDialog != null) {
                    activeDialog.layout(MJ16Activity.gameCanvas);
                }
                return;
            }
        }
        if (activeDialog != null) {
            activeDialog.layout(MJ16Activity.gameCanvas);
        }
    }

    /**
     * Returns gameState.bonus.
     */
    public final int getTurnIndex() {
        return gameState.bonus;
    }

    @Override
    public final void onSelect(int seat, int action) {
        if (!chatView.running && action != 0 && action != 7 && action != 4 && action != 3) {
            chatView.animatePulse(seat, true, gameState, activeTileSetNames);
            if (action == 1) {
                // A 100 ms pause between the pulse and the win sound.
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {}
                soundPlayer.playSound(soundPlayer.wonSound);
                chatView.animateSlide(seat, gameState, activeTileSetNames);
                // A local game that is over is recorded and ranked once the win has been shown.
                if (gameController instanceof LocalSession && gameState.isGameOver) {
                    GameDatabase.updateFanHistory(activity, gameState);
                    resultList = GameDatabase.getFanHistoryForHand(activity, gameState);
                    resultInfo = GameDatabase.getFanGrade(activity, gameState);
                    startSaveStats(false, true);
                }
            } else {
                switch (action) {
                    case 2:
                        seatButtons[seat].setText(GameUtils.translate("\u69d3"));
                        soundPlayer.playSound(soundPlayer.kungSound);
                        break;
                    case 5:
                        seatButtons[seat].setText(GameUtils.translate("\u78b0"));
                        soundPlayer.playSound(soundPlayer.pungSound);
                        break;
                    case 6:
                        seatButtons[seat].setText(GameUtils.translate("\u4e0a"));
                        soundPlayer.playSound(soundPlayer.chowSound);
                        break;
                    default:
                        break;
                }
                chatView.animatePopupIn(seat, gameState, activeTileSetNames, seatButtons[seat]);
            }
            // Blocks until the animation finishes; an interrupt ends the wait.
            while (chatView.running) {
                try {
                    Thread.sleep(20L);
                    continue;
                } catch (InterruptedException e) {}
                break;
            }
            pressedButtonIndex = seat;
        }
    }

    /**
     * Posts a click under what code 5; onTouchEvent and onSwipe use it, and busy is left
     * unchanged.
     */
    public final synchronized void sendObjectMessage(Object obj) {
        Message message = new Message();
        message.what = 5;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    /**
     * Marks messageDialog as the active dialog and returns it.
     */
    public final MessageDialog getResultDialog() {
        activeDialog = messageDialog;
        return messageDialog;
    }

    /**
     * Every sender like this sets busy before posting, so code polling busy waits for the frame
     * that follows: 6 here, 8 for requests, 0 for redraws, 3 for dismissal and 4 for showing.
     */
    public final synchronized void sendWaitMessage() {
        busy = true;
        Message message = new Message();
        message.what = 6;
        mHandler.sendMessage(message);
    }

    public final synchronized void sendRequestMessage() {
        busy = true;
        Message message = new Message();
        message.what = 8;
        mHandler.sendMessage(message);
    }

    /**
     * The redraw request most paths use; unlike sendRedrawMessage it sets busy.
     */
    public final synchronized void clearHandAndHighlight() {
        busy = true;
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    public final synchronized void sendDismissMessage() {
        busy = true;
        Message message = new Message();
        message.what = 3;
        mHandler.sendMessage(message);
    }

    public final synchronized void sendShowMessage() {
        busy = true;
        Message message = new Message();
        message.what = 4;
        mHandler.sendMessage(message);
    }

    public final BaseSession getGameController() {
        return gameController;
    }

    public final void onBackPressedHandler() {
        // Requests a restart unless the game is over while a dialog is open.
        if (gameState != null && !gameState.isGameOver || activeDialog == null) {
            activity.requestRestart();
        }
    }

    public final TextTile getContinueButton() {
        return continueButton;
    }

    public final void hideButtonsAndRefresh() {
        hideAllButtons();
    }

    /**
     * Full refresh in dependency order: state, hints, selection, opponent rows, buttons.
     */
    public final void refreshAndDisplay() {
        gameState = gameController.refreshState();
        prepareTurnState();
        prepareClaimState();
        drawRotatedHands();
        updateActionButtons();
    }

    @Override
    public final boolean onSwipe() {
        // With the swipe setting on, no dialog and a game in progress, a swipe acts as a discard
        // click; with no tile selected the click sends nothing. It always returns false.
        if (GameSettings.wipeDiscard && activeDialog == null && gameState != null && !gameState.isGameOver) {
            sendObjectMessage(discardButton);
        }
        return false;
    }

    @Override
    public final void onDeselect(int seat, int action) {
        if (!chatView.running) {
            // A dirty state only records the sound tag and goes straight to updateActionButtons.
            if (gameState.dirty) {
                soundPlayer.setLastSoundTag(gameState.encodedInfo);
            } else if (!gameState.dirty) {
                // After a claimed action, the pulse on that seat is reversed and awaited.
                if (action == 0 && pressedButtonIndex != -1) {
                    chatView.animatePulse(pressedButtonIndex, false, gameState, activeTileSetNames);
                    while (chatView.running) {
                        try {
                            Thread.sleep(20L);
                            continue;
                        } catch (InterruptedException e) {}
                        break;
                    }
                    pressedButtonIndex = -1;
                }
                sendWaitMessage();
                // The frame is awaited only while the viewer's seat is not active.
                if (!gameState.players[BaseSession.currentSeat].isActive) {
                    while (busy) {
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                // The draw sound plays when a seat drew at action 0 into a 3n+2 hand and the
                // current tile is not among its flowers.
                if (action == 0 && !gameState.players[seat].flowers.contains(gameState.lastActiveCard)
                        && gameState.players[seat].handTiles.size() % 3 == 2) {
                    soundPlayer.playSound(soundPlayer.getSound);
                }
            }
            updateActionButtons();
        }
    }

    /**
     * Moves to the next hand. A hidden board starts through startGameView; a running one hides
     * continue and details, finishes the turn, may save stats and deals through TileShuffleThread.
     */
    public final void leaveGame(boolean saveStats) {
        if (gameScreen instanceof TournamentFlow) {
            // In a tournament, the snapshot's minimum points come from the current match's minFan
            // before anything else.
            gameController.getSnapshot().setMinimumPoints(((TournamentFlow) gameScreen).getTournament().currentMatch().minFan);
        }
        handHelper.cards.clear();
        drawTiles = true;
        pressedButtonIndex = -1;
        if (viewState == 0) {
            startGameView();
        } else {
            detailsButton.setVisible(false, false);
            continueButton.setVisible(false, false);
            // finishTurn runs unless this is a host session on a claimable last discard and
            // reset() returns true; reset is called as part of that test.
            if (gameController instanceof HostSession && isLastDiscardClaimable() ? !gameController.reset() : true) {
                gameController.finishTurn();
            }
            if (saveStats) {
                startSaveStats(false, false);
            }
            // A new deal starts only with a snapshot, with the shuffle thread taking the slot.
            if (gameController.hasSnapshot()) {
                (workerThread = new TileShuffleThread(this)).start();
            }
        }
    }

    @Override
    public final void k() {
        if (!adsPaused && (adRefreshThread == null || !adRefreshThread.isAlive())) {
            lastAdRequestTime = new Date();
            adRefreshThread = new DelayedMessageThread(this, 63000);
            adRefreshThread.start();
        }
        adContainer.removeAllViews();
        post(new AdAttachThread(this));
    }

    public final void requestAd(boolean z) {
        startSaveStats(z, true);
    }

    @Override
    public final void l() {
        if (!adsPaused && (adRefreshThread == null || !adRefreshThread.isAlive())) {
            adRefreshThread = new DelayedMessageThread(this, 35000);
            adRefreshThread.start();
        }
    }

    @Override
    protected final synchronized void onDraw(Canvas canvas) {
        try {
            // The overlay is attached once, after the dialogs exist.
            if (!chatAttached && messageDialog != null) {
                chatAttached = true;
                RelativeLayout parent = (RelativeLayout) getParent();
                if (parent.findViewWithTag(chatView) == null) {
                    parent.addView(chatView);
                }
            }
            // A adContainerHeight of 0 means the ad container has not been measured yet; its size is
            // captured only once.
            if (MJ16ViewActivity.adContainerHeight == 0) {
                // The ad container size is read once, on the first draw that finds it unmeasured;
                // sessionCount receives the width.
                MJ16ViewActivity.adContainerHeight = adContainer.getHeight();
                MJ16ViewActivity.sessionCount = adContainer.getWidth();
            }
            // only blit the back buffer when it matches the current orientation
            if (MJ16Activity.gameBitmap != null
                    && (MJ16Activity.gameWidth > MJ16Activity.gameHeight) == (getWidth() > getHeight())) {
                // Same size copies directly; any other size scales the whole buffer to the view
                // with the draw filter.
                if (MJ16Activity.gameHeight == getHeight() && MJ16Activity.gameWidth == getWidth()) {
                    canvas.drawBitmap(MJ16Activity.gameBitmap, 0.0F, 0.0F, null);
                } else {
                    Rect src = new Rect();
                    Rect dst = new Rect();
                    int left = dst.left;
                    dst.top = left;
                    src.left = left;
                    src.top = left;
                    src.bottom = MJ16Activity.gameBitmap.getHeight();
                    src.right = MJ16Activity.gameBitmap.getWidth();
                    dst.right = getWidth();
                    dst.bottom = getHeight();
                    canvas.setDrawFilter(MJ16Activity.drawFilter);
                    canvas.drawBitmap(MJ16Activity.gameBitmap, src, dst, null);
                }
            }
        } finally {
            // Runs even if drawing throws, so waiting threads always see busy cleared after a draw
            // attempt.
            busy = false;
            // The new state is on screen: the parked message may go on.
            Thread next = pendingThread;
            pendingThread = null;
            if (next != null) next.start();
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (chowDialog == null) {
            chowDialog = new ChowDialog();
            chowDialog.attach(activity, this);
            resultView = new ResultView();
            resultView.attachActivity(activity, this);
            messageDialog = new MessageDialog();
            messageDialog.attach(activity, this);
            resultDisplay = new ResultDisplay();
            resultDisplay.attach(activity, this);
            if (gameScreen instanceof TournamentFlow) {
                resultDialog = new ResultDialog(Color.rgb(208, 208, 208), Color.DKGRAY, 207, Color.rgb(208, 208, 208), true);
            } else {
                resultDialog = new ResultDialog();
            }
            resultDialog.attach(activity, this);
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Nothing is handled once exiting is set, yet every event is consumed.
        if (!exiting) {
            // Board input is taken only when no worker or animation runs and the controller has
            // nothing pending.
            if (!isBusy() && !chatView.running && !gameController.hasPending()) {
                gestureDetector.onTouchEvent(event);
                int action = event.getAction();
                // Only down, up and move events pass, and a down or move at the previous
                // coordinates is dropped.
                if (((int) event.getX() != lastTouchX || (int) event.getY() != lastTouchY || action == 1)
                        && (action == 0 || action == 1 || action == 2)) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    lastTouchX = x;
                    lastTouchY = y;
                    Object target;
                    // Coordinates are scaled from view to game pixels; an active dialog takes the
                    // hit test instead of the board.
                    if (activeDialog != null) {
                        target = activeDialog.hitTest(GameUtils.scaleValue(lastTouchX, MJ16Activity.gameBitmap.getWidth(), getWidth()),
                                GameUtils.scaleValue(lastTouchY, MJ16Activity.gameBitmap.getHeight(), getHeight()), action, touchedObject);
                    } else {
                        target = findTouchedObject(GameUtils.scaleValue(lastTouchX, MJ16Activity.gameBitmap.getWidth(), getWidth()),
                                GameUtils.scaleValue(lastTouchY, MJ16Activity.gameBitmap.getHeight(), getHeight()), action);
                    }
                    // Down remembers the target, and a later up on the same target is the click.
                    if (action == 0) {
                        touchedObject = target;
                        touchDragActive = false;
                    } else if (action == 1) {
                        // The click is posted and the event ends here.
                        if (target != null) {
                            if (target == touchedObject) {
                                sendObjectMessage(target);
                                return true;
                            }
                        } else if (target == null && touchedObject == null && selectedTile != null && !touchDragActive) {
                            // An empty tap that began on empty space and never dragged a tile
                            // clears the selection.
                            selectedTile = null;
                            clearHandAndHighlight();
                        } else if (target == null && gameState != null && gameState.isGameOver) {
                            // Once the game is over, an empty tap toggles drawTiles, which hides or
                            // shows the seat badges, the claim badge and the rotated seat
                            // drawings.
                            drawTiles = !drawTiles;
                            clearHandAndHighlight();
                            return true;
                        }
                    }
                    // Down or move over a hand tile selects it and marks a drag, and each change
                    // of hovered object requests a redraw.
                    if (target != null && target instanceof LabeledDrawItem && selectedTile != target) {
                        touchDragActive = true;
                        selectedTile = (LabeledDrawItem) target;
                        hoverObject = target;
                        clearHandAndHighlight();
                    } else if (target != hoverObject) {
                        hoverObject = target;
                        clearHandAndHighlight();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // While the board is busy, only a touch-down on the menu button still works; any
                // other touch-down after a game over flags pendingExit.
                if (findTouchedObject(GameUtils.scaleValue((int) event.getX(), MJ16Activity.gameBitmap.getWidth(), getWidth()),
                        GameUtils.scaleValue((int) event.getY(), MJ16Activity.gameBitmap.getHeight(), getHeight()),
                        event.getAction()) == menuButton) {
                    sendObjectMessage(menuButton);
                } else if (gameOver) {
                    pendingExit = true;
                }
            }
        }
        return true;
    }

    @Override
    public final void run() {
        while (busy) {
            try {
                Thread.sleep(20L);
                continue;
            } catch (InterruptedException e) {}
            break;
        }
        if (gameController.advance() == -1) {
            workerThread = null;
        }
    }
}
