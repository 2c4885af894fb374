/*
 * Runs the game's main-menu activity and keeps, in static fields, the screen metrics, off-screen
 * drawing surface and settings that other classes read. onCreate derives a hashed device id,
 * measures the display, loads preferences into GameSettings, shows a BoardView and reads ticket
 * data. Once that view has a real size, recomputeLayout derives base sizes for both orientations
 * plus tileSize and scale, updateGameBitmap sizes the bitmap, and a new MainMenuView replaces the
 * measuring view. Preference results (request code 5) and configuration changes both rerun that
 * path. handleMenuAction maps negative codes to dialogs and other activities.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.rank.RankTable;
import com.elvavik.android.games.mjf16free.tournament.TournamentActivity;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

public class MJ16Activity extends Activity {

    public static boolean isActive = true;
    public static boolean hasLocalData = false;
    private static Display screenDisplay;
    public static Bitmap gameBitmap;
    public static Canvas gameCanvas;
    static MainMenuView gameSurface;
    public static int ticketCount;
    public static long lastTicketUpdate;
    public static String deviceId;
    private static int shortSide, longSide, portraitWidth, landscapeWidth;
    public static int viewWidth, viewHeight;
    private static int baseWidth, baseHeight;
    private static int portraitBaseWidth, portraitBaseHeight;
    private static int landscapeBaseWidth, landscapeBaseHeight;
    /**
     * Both start at 0 because the portrait base fields still hold their defaults during class
     * initialization; setDefaultBaseSizes and updateGameBitmap assign real values.
     */
    public static int gameWidth = portraitBaseWidth, gameHeight = portraitBaseHeight;
    public static int tileSize = 23;
    public static float scale = 1.0f;
	public static boolean isSmallScreen;
	public static boolean isMediumScreen;
	public static boolean isWallpaperUnlocked;
	/**
	 * Clears no flags and sets FILTER_BITMAP_FLAG, so every draw on gameCanvas gets bitmap
	 * filtering once updateGameBitmap attaches this filter.
	 */
	public static PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 
				Paint.FILTER_BITMAP_FLAG);
	public static String backgroundKey;
	
	/**
	 * Added first as the only content view; its measured width and height drive recomputeLayout,
	 * which then removes it from rootLayout.
	 */
	BoardView boardView;	
	RelativeLayout rootLayout;
	
	/**
	 * Holds the game-mode chooser so menu code -5 can skip opening a second one while it is still
	 * showing.
	 */
	AlertDialog activeDialog = null;
	
	/** Starts a local game of the given type, asking first whether to resume a saved one. */
	static void startLocalGame(MJ16Activity activity, int type) {
		// The same intent goes to whichever dialog listener runs, so is_local_game and type are
		// set before the save check.
		Intent intent = new Intent(activity, MJ16ViewActivity.class);
		intent.putExtra("is_local_game", true);
		intent.putExtra("type", type);
		if (GameDatabase.hasLocalSave(activity, type)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(GameUtils.translate("雀友麻雀"));
			builder.setMessage(GameUtils.translate("繼續遊戲") + "?");
			builder.setPositiveButton(GameUtils.translate("是"), new MJ16RestoreListener(activity, intent));
			builder.setNeutralButton(GameUtils.translate("否"), new MJ16ContinueListener(activity, intent));
			builder.setNegativeButton(GameUtils.translate("取消"), new MJ16CancelListener(activity));
			builder.setCancelable(true);
			builder.create().show();
		} else {
			// Without a save there is nothing to resume, so is_restore is fixed to false and the
			// game starts without asking.
			intent.putExtra("is_restore", false);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Reads GameSettings.hideNotificationBar, so loadPreferences must run first; a hidden bar
	 * gives 38 extra rows in each orientation (640 vs 602, 480 vs 442).
	 */
	private static void setDefaultBaseSizes() {
		portraitBaseWidth = 480;
		portraitBaseHeight = GameSettings.hideNotificationBar ? 640 : 602;
		landscapeBaseWidth = 640;
		landscapeBaseHeight = GameSettings.hideNotificationBar ? 480 : 442;
    	gameWidth = portraitBaseWidth;
    	gameHeight = portraitBaseHeight;
	}
	
	public static Display getScreenDisplay() {
		return screenDisplay;
	}
	
	/**
	 * Must run after onCreate has set screenDisplay. It picks an orientation by comparing display
	 * width and height and copies that orientation's base and view sizes. It returns false and
	 * keeps the current bitmap when it already matches gameWidth by gameHeight; otherwise it
	 * recycles any old bitmap and returns true.
	 */
	public static boolean updateGameBitmap() {
		if (screenDisplay.getWidth() > screenDisplay.getHeight()) {
			gameWidth = landscapeBaseWidth;
			gameHeight = landscapeBaseHeight;
			viewWidth = landscapeWidth;
			viewHeight = longSide;
		} else {
			gameWidth = portraitBaseWidth;
			gameHeight = portraitBaseHeight;
			viewWidth = portraitWidth;
			viewHeight = shortSide;
		}
		if (gameBitmap != null) {
			if (gameBitmap.getWidth() != gameWidth || gameBitmap.getHeight() != gameHeight)
				gameBitmap.recycle();
			else
				return false;
		}
		// RGB_565 holds no alpha channel; the new canvas replaces gameCanvas, so code that draws
		// through the static field picks up the new bitmap.
		gameBitmap = Bitmap.createBitmap(gameWidth, gameHeight, Bitmap.Config.RGB_565);
		gameCanvas = new Canvas(gameBitmap);
		gameCanvas.setDrawFilter(drawFilter);
		return true;
	}
	
	public static void resetGameSurface() {
		gameSurface.recycleBitmaps();
	}
	
	/**
	 * Codes -8 to -1 each select one action; any other value does nothing, and a null Integer
	 * throws when the switch unboxes it.
	 */
	public final void handleMenuAction(Integer item) {
    	String[] options;
    	AlertDialog.Builder builder;
    	switch (item) {
    	case -8:
    		AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this);
			rateBuilder.setTitle(GameUtils.translate("雀友麻雀"));
			rateBuilder.setMessage(GameUtils.translate("發表評分，送你多個新背景！現在就為雀友麻雀評分嗎？"));
			rateBuilder.setPositiveButton(GameUtils.translate("是"), new MJ16RateListener(this));
			rateBuilder.setNegativeButton(GameUtils.translate("否"), new MJ16NeutralListener(this));
			AlertDialog ask = rateBuilder.create();
			ask.show();
			break;
    	case -7:
    		AlertDialog.Builder likeBuilder = new AlertDialog.Builder(this);
			likeBuilder.setTitle(GameUtils.translate("雀友麻雀"));
			likeBuilder.setMessage(GameUtils.translate("給我們一個 Facebook\"讚\"？\n(網頁開啟後請按一下頁上的\"讚\"按鈕方為完成)"));
			likeBuilder.setPositiveButton(GameUtils.translate("是"), new LikeFacebookListener(this));
			likeBuilder.setNegativeButton(GameUtils.translate("否"), new MJ16CloseListener(this));
			AlertDialog ask2 = likeBuilder.create();
			ask2.show();
			break;
    	case -6:
    		// ActivityNotFoundException is swallowed so that a device with no handler for the
    		// store link keeps the menu open instead of crashing.
    		try {
    			startActivity(new Intent(Intent.ACTION_VIEW,
    					Uri.parse("market://details?id=com.elvavik.android.games.mjfgb")));
    		} catch (ActivityNotFoundException e) {
    			// No app handles the market link.
    		}
    		break;
    	case -5:
    		if (activeDialog != null && activeDialog.isShowing()) {
    			break;
    		}
    		options = new String[] {GameUtils.translate("本機遊戲"),
    			GameUtils.translate("本機遊戲") + ": " + GameUtils.translate("積分模式"),
        		GameUtils.translate("本機遊戲") + ": " + GameUtils.localize("挑戰賽"),
        		GameUtils.translate("連線: 藍牙"),
    			GameUtils.translate("連線: 網路"), 
    			GameUtils.translate("連線: 伺服器")};
        	builder = new AlertDialog.Builder(this);
        	builder.setTitle(GameUtils.translate("遊戲模式"));
    		builder.setItems(options, new MJ16NetworkMenuListener(this));
    		activeDialog = builder.create();
    		activeDialog.show();
    		break;
    	case -4:
    		startActivity(new Intent(this, LocalFanHistoryActivity.class));
    		break;
    	case -3:
			// Request code 5 is the one onActivityResult handles, which reloads preferences and
			// relayouts on return.
			startActivityForResult(new Intent(this, PreferencesActivity.class), 5);
    		break;
    	case -2:
    		startActivity(new Intent(this, InstructionActivity.class));
    		break;
    	case -1:
    		options = new String[] {"Play", "Play(Endless)", "Story 1", "Story 2", "Story 3", "MAP", "Network(Server)", 
    				"Network(Local)", "Bluetooth", "Bump", "Capture", "Admin", "Challenge"};
        	builder = new AlertDialog.Builder(this);
        	builder.setTitle("Action");
        	builder.setItems(options, new MJ16MenuListener(this));
        	builder.create().show();
        	break;
    	}
	}
	
	/**
	 * Sets the activity's requested orientation as a side effect. On small screens it must run
	 * after isSmallScreen is set, because that flag changes the default tile style.
	 */
	public static void loadPreferences(Activity c) {
		int currentLangauge = 1;
		String localeName = Locale.getDefault().toString();
		// The CN suffix is checked before the zh prefix, so zh_CN gives 3 while zh_TW gives 2; any
		// locale not matched keeps 1.
		if (localeName.endsWith("CN")) {
			currentLangauge = 3;
		} else if (localeName.startsWith("zh")) {
			currentLangauge = 2;
		} else if (localeName.startsWith("ja")) {
			currentLangauge = 4;
		} else if (localeName.startsWith("fr")) {
			currentLangauge = 5;
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
    	GameSettings.screenOrientation = Integer.parseInt(preferences
    		.getString("list_orientation_preference", 
    			String.valueOf(GameSettings.screenOrientation)));
    	GameSettings.autoGetTile = preferences.getBoolean("toggle_autoget_preference", true);
    	// The stored checkbox is inverted: a checked box (the default) leaves ecoEffects false.
    	GameSettings.ecoEffects = !preferences.getBoolean("toggle_eco_preference", true);
    	GameSettings.displayMode = Integer.parseInt(preferences
        		.getString("list_vibration_preference", "0"));
    	GameSettings.tileStyle = Integer.parseInt(preferences
        		.getString("list_tile_style_preference", 
        			String.valueOf((currentLangauge == 3 || currentLangauge == 2 
        				|| currentLangauge == 4 || isSmallScreen) ? 
        					InputTypes.TEXT : InputTypes.NUMERIC)));
    	GameSettings.soundEffect = preferences
        		.getBoolean("toggle_sound_effect_preference", false);
    	GameSettings.playerName = preferences
    		.getString("text_user_name_preference", android.os.Build.DEVICE);
    	GameSettings.language = Integer.parseInt(preferences
        		.getString("list_langauge_preference", String.valueOf(currentLangauge)));
    	GameSettings.playerPic = preferences
    		.getString("text_player_pic_preference", "qboy2_h");
    	GameSettings.tileColor = preferences
    		.getString("list_tile_color_preference", String.valueOf(Color.rgb(52, 98, 172)));
    	// Also inverted: the default unchecked box makes hideCharaAnimation true.
    	GameSettings.hideCharaAnimation = !preferences
    	    .getBoolean("toggle_display_chara_preference", false);
    	GameSettings.wipeDiscard = preferences
    	    .getBoolean("toggle_wipe_discard_preference", true);
    	GameSettings.gameRounds = Integer.parseInt(preferences
    		.getString("list_game_rounds_preference", String.valueOf(16)));
    	GameSettings.gameCount = Integer.parseInt(preferences
    		.getString("list_min_fans_preference", String.valueOf(6)));
		GameSettings.hideNotificationBar = preferences
			.getBoolean("toggle_hide_notification_bar_preference", false);
		// Small and medium screens are always forced to landscape and ignore the stored
		// orientation preference.
		if (isSmallScreen || isMediumScreen) {
			c.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			c.setRequestedOrientation(GameSettings.screenOrientation);
		}
		GameSettings.WALLPAPER = preferences
				.getString("text_wallpaper_preference", "bg_s");
		GameSettings.displayTileHint = preferences
				.getBoolean("toggle_display_tile_hint_preference", true);
		GameSettings.stretchImage = preferences
				.getBoolean("is_stretch_key", true);
	}
	
	/**
	 * Must run after boardView has a non-zero size. It resets defaults, then sizes the current
	 * orientation from the view and the other orientation from the screen sides minus the same
	 * decoration gap. Example, landscape 600x400 with stretch on and the bar shown: the base stays
	 * 640x442, which differs from 600x400, so temp is ceil(600/400*442)=663 >= 640, giving a base
	 * of 663x442, tileSize 600*23/663=20 and scale about 0.905.
	 */
	public final void recomputeLayout() {
		final int MAX_BASE_WIDTH = 854;
		int temp, temp1, aspectHeight, aspectWidth, calcWidth;
		int ww, wh;
		setDefaultBaseSizes();
		wh = boardView.getHeight();
		ww = boardView.getWidth();
		if (ww > wh) {
			// The gap between the screen's short side and the view's height is what window
			// decoration takes; the portrait sizes below subtract it from longSide.
			aspectHeight = shortSide - wh;
			temp = GameSettings.stretchImage ? MAX_BASE_WIDTH : ww;
			temp1 = Math.min(temp, ww);
			calcWidth = temp1;
			temp = temp1 / ww;
			temp1 = (int)(temp * wh);
			if (ww > landscapeBaseWidth)
				landscapeBaseWidth = calcWidth;
			if (wh > landscapeBaseHeight)
				landscapeBaseHeight = temp1;
			// Runs only when the base does not already equal the view size. It keeps the standard
			// base height and widens the base to the view's aspect ratio, taking the other result
			// whenever the widened width falls below 640.
			if (ww != landscapeBaseWidth || wh != landscapeBaseHeight) {
				baseWidth = 640;
				baseHeight = GameSettings.hideNotificationBar ? 480 : 442;
				temp = (int)Math.ceil((float)ww / wh * baseHeight);
				temp1 = (int)Math.ceil((float)ww / wh * baseWidth);
				if (temp >= baseWidth) {
					landscapeBaseWidth = temp;
					landscapeBaseHeight = baseHeight;
				} else {
					landscapeBaseWidth = temp1;
					landscapeBaseHeight = baseWidth;
				}
			}

			// tileSize scales the 23-pixel base tile by the ratio of view width to base width, in
			// integer arithmetic, so the result rounds down.
			tileSize = ww * 23 / landscapeBaseWidth;
			scale = (float)ww / landscapeBaseWidth;
			// portraitWidth and landscapeWidth become viewWidth in updateGameBitmap, so they must
			// be set before the call at the end of this method.
			portraitWidth = ww - aspectHeight;
			landscapeWidth = wh;
			wh = shortSide;
			temp1 = longSide - aspectHeight;
			temp = GameSettings.stretchImage ? MAX_BASE_WIDTH : wh;
			temp = Math.min(temp, wh);
			calcWidth = temp;
			temp = temp / wh * temp1;
			if (wh > portraitBaseWidth)
				portraitBaseWidth = calcWidth;
			if (temp1 > portraitBaseHeight)
				portraitBaseHeight = temp;
			// Mirrors the landscape fallback with a 602 by 480 base, swapping width and height
			// depending on which candidate reaches 602.
			if (wh != portraitBaseWidth || temp1 != portraitBaseHeight) {
				baseWidth = 602;
				baseHeight = 480;
				temp = (int)Math.ceil((float)temp1 / wh * baseHeight);
				temp1 = (int)Math.ceil((float)temp1 / wh * baseWidth);
				if (temp >= baseWidth) {
					portraitBaseHeight = temp;
					portraitBaseWidth = baseHeight;
				} else {
					portraitBaseHeight = temp1;
					portraitBaseWidth = baseWidth;
				}
			}
		} else {
			// Portrait mirror of the branch above: the decoration gap here is measured against
			// longSide, and the landscape sizes are then derived from the screen sides.
			aspectWidth = longSide - wh;
			temp = GameSettings.stretchImage ? MAX_BASE_WIDTH : wh;
			temp = Math.min(temp, wh);
			temp1 = temp / wh * ww;
			if (ww > portraitBaseWidth)
				portraitBaseWidth = temp1;
			if (wh > portraitBaseHeight)
				portraitBaseHeight = temp;
			if (ww != portraitBaseWidth || wh != portraitBaseHeight) {
				baseWidth = 602;
				baseHeight = 480;
				temp = (int)Math.ceil((float)wh / ww * baseHeight);
				temp1 = (int)Math.ceil((float)wh / ww * baseWidth);
				if (temp >= baseWidth) {
					portraitBaseHeight = temp;
					portraitBaseWidth = baseHeight;
				} else {
					portraitBaseHeight = temp1;
					portraitBaseWidth = baseWidth;
				}
			}

			// Same scaling as the landscape case, measured against portraitBaseWidth.
			tileSize = ww * 23 / portraitBaseWidth;
			scale = (float)ww / portraitBaseWidth;
			portraitWidth = wh;
			landscapeWidth = ww - aspectWidth;
			wh = longSide;
			temp1 = shortSide - aspectWidth;
			temp = GameSettings.stretchImage ? MAX_BASE_WIDTH : wh;
			temp = Math.min(temp, wh);
			calcWidth = temp;
			temp = temp / wh * temp1;
			if (wh > landscapeBaseWidth)
				landscapeBaseWidth = calcWidth;
			if (temp1 > landscapeBaseHeight)
				landscapeBaseHeight = temp;
			if (wh != landscapeBaseWidth || temp1 != landscapeBaseHeight) {
				baseWidth = 640;
				baseHeight = GameSettings.hideNotificationBar ? 480 : 442;
				temp = (int)Math.ceil((float)wh / temp1 * baseHeight);
				temp1 = (int)Math.ceil((float)wh / temp1 * baseWidth);
				if (temp >= baseWidth) {
					landscapeBaseHeight = baseHeight;
					landscapeBaseWidth = temp;
				} else {
					landscapeBaseHeight = baseWidth;
					landscapeBaseWidth = temp1;
				}
			}
		}
		// The measuring view is dropped from the layout before the bitmap is resized, and any
		// previous MainMenuView has its bitmaps recycled before being replaced, so only one
		// surface stays attached.
		rootLayout.removeView(boardView);
		updateGameBitmap();
		if (gameSurface != null) {
			rootLayout.removeView(gameSurface);
			gameSurface.recycleBitmaps();
		}
		// A fresh MainMenuView is built after updateGameBitmap so that it is created with the new
		// gameWidth, gameHeight and tileSize already set.
		gameSurface = new MainMenuView(MJ16Activity.this);
		rootLayout.addView(gameSurface);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 5: // preferences
			loadPreferences(this);
			// Falls back to resizing only the bitmap when boardView has not been laid out yet,
			// because its zero size would otherwise reach the divisions in recomputeLayout.
			if (boardView != null && boardView.getWidth() > 0
					&& boardView.getHeight() > 0) {
				recomputeLayout();
			} else
				updateGameBitmap();
			if (resultCode == RESULT_OK) {
				// IS_RESTART relaunches the returned intent with the same request code after
				// removing the flag, so the reopened screen does not restart again when it
				// returns.
				if (data.getBooleanExtra("IS_RESTART", false)) {
					gameSurface.recycleBitmaps();
					gameSurface.invalidate();
					data.removeExtra("IS_RESTART");
					startActivityForResult(data, requestCode);
				} else if (data.getBooleanExtra(
						"IS_RESTART_GAME", false)) {
					// CLEAR_TOP brings this activity back to the top of the task and closes any
					// activities stacked above it.
					Intent restart = new Intent(getBaseContext(), 
							MJ16Activity.class);
					restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(restart);
				}
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Same guard as the preference path: without a measured boardView only the bitmap is
	    // matched to the new display orientation.
	    if (boardView != null && boardView.getWidth() > 0 
	    			&& boardView.getHeight() > 0) {
	    	recomputeLayout();
	    } else
	    	updateGameBitmap();
		super.onConfigurationChanged(newConfig);
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // When the local_data_cap table exists, rows 1 to 10 of both rank tables are replaced with
        // five-value rows before any screen that reads them is shown.
        hasLocalData = GameDatabase.tableExists(this, "local_data_cap");
        
        if (hasLocalData) {
	        RankTable.rankTableA[1] = new int[] { 1, 2, 3, 5, 8 };
	        RankTable.rankTableA[2] = new int[] { 1, 3, 5, 8, 12 };
	        RankTable.rankTableA[3] = new int[] { 2, 4, 6, 9, 15 };
	        RankTable.rankTableA[4] = new int[] { 2, 6, 9, 12, 20 };
	        RankTable.rankTableA[5] = new int[] { 2, 6, 10, 15, 22 };
	        RankTable.rankTableA[6] = new int[] { 2, 7, 12, 20, 30 };
	        RankTable.rankTableA[7] = new int[] { 2, 10, 20, 32, 50 };
	        RankTable.rankTableA[8] = new int[] { 3, 15, 25, 40, 60 };
	        RankTable.rankTableA[9] = new int[] { 5, 15, 30, 50, 80 };
	        RankTable.rankTableA[10] = new int[] { 8, 20, 40, 70, 100 };
	       
	        RankTable.rankTableB[1] = new int[] { 1, 2, 3, 5, 8 };
	        RankTable.rankTableB[2] = new int[] { 1, 3, 5, 8, 12 };
	    	RankTable.rankTableB[3] = new int[] { 1, 4, 6, 9, 15 };
	        RankTable.rankTableB[4] = new int[] { 1, 6, 9, 12, 20 };
	        RankTable.rankTableB[5] = new int[] { 2, 6, 10, 15, 22 };
	        RankTable.rankTableB[6] = new int[] { 2, 7, 12, 20, 30 };
	        RankTable.rankTableB[7] = new int[] { 3, 10, 20, 32, 50 };
	        RankTable.rankTableB[8] = new int[] { 3, 15, 30, 50, 80 };
	        RankTable.rankTableB[9] = new int[] { 5, 15, 25, 40, 60 };
	        RankTable.rankTableB[10] = new int[] { 8, 20, 40, 70, 100 };
        }
		
        MJ16Activity mainActivity = this;
    	
        screenDisplay = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).
    			getDefaultDisplay();
    	// If the telephony service returns no device id, the secure ANDROID_ID setting is used
    	// instead.
    	deviceId = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE))
    			.getDeviceId();
    	if (deviceId == null) {
    		deviceId = android.provider.Settings.Secure.getString(
			    getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    	}
        try {
			// The id is passed through md5Hex; if that reports an unsupported encoding, a
			// name-based UUID from the raw id's bytes is stored instead.
			deviceId = NetImageUtil.md5Hex(deviceId);
		} catch (UnsupportedEncodingException e2) {
			deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
		}
        
		int width = screenDisplay.getWidth();
		int height = screenDisplay.getHeight();
		if (width > height) {
			longSide = width;
			shortSide = height;
		} else {
			longSide = height;
			shortSide = width;
		}
        
		// Must precede loadPreferences, which reads isSmallScreen for the default tile style and
		// uses both size flags to lock orientation. On a small screen isMediumScreen is not
		// assigned and keeps its previous value, false on first launch.
		isSmallScreen = longSide <= 320;
		if (!isSmallScreen) {
			isMediumScreen = longSide <= 480;
		}
		loadPreferences(this);
		isWallpaperUnlocked = "Y".equals(GameDatabase.getLookup(this, 
				"is_wallpaper_unlocked", "N"));
		// requestWindowFeature has to be called before setContentView, so the stored full-screen
		// choice is applied here, ahead of building the layout.
		if (GameSettings.hideNotificationBar) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);  
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        
        // Uses the hideNotificationBar value loaded just above to pick the base heights.
        setDefaultBaseSizes();
        
        rootLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.main, null);

        boardView = new BoardView(this, mainActivity);
        
        rootLayout.addView(boardView);
        
        setContentView(rootLayout);
        
        ticketCount = GameDatabase.getItemCount(this, 0);
        String ticketUpdate = GameDatabase.getLookup(this, 
        		"last_ticket_update", "0");
        // Long.valueOf throws NumberFormatException if the stored value is not a whole number; the
        // default "0" parses as zero.
        lastTicketUpdate = Long.valueOf(ticketUpdate);
        TournamentActivity.updateTickets(this);
        
        // Restores the default base sizes and resets gameWidth and gameHeight to the portrait base
        // after the ticket update.
        setDefaultBaseSizes();
    }
    
    @Override     
    public boolean onCreateOptionsMenu(Menu menu) {     	   	
    	// Titles start null and are filled with translated text in onPrepareOptionsMenu each time
    	// the menu opens.
    	menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, null).setIcon(
    			android.R.drawable.ic_menu_info_details);  
        menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, null).setIcon(
        		android.R.drawable.ic_menu_revert);     	
        return super.onCreateOptionsMenu(menu);     
    }     
    
    @Override   
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Back is always consumed and shows a yes/no exit dialog; search is consumed with no
        // action; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {     
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);     
    		builder.setTitle(GameUtils.translate("雀友麻雀"));     
    		builder.setMessage(GameUtils.translate("離開遊戲") + "?");     
    		builder.setPositiveButton(GameUtils.translate("是"), new MJ16ExitListener(this)); 
    		builder.setNegativeButton(GameUtils.translate("否"), new MJ16DismissListener(this));
    		AlertDialog ask = builder.create();     
    		ask.show();
    	} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {            
            // the search key is consumed
        } else {     	
    		return super.onKeyDown(keyCode, event);     
        }
        return true;     
    } 
    
    @Override     
    public boolean onOptionsItemSelected(MenuItem item) {     
        switch (item.getItemId()) {     
        case MENU_INSTRUCTION:     
        	startActivity(new Intent(this, InstructionActivity.class));
            return true;     
        case MENU_EXIT:
        	// Ends the whole process at once rather than finishing only this activity.
        	System.exit(0);
            return true;     
        case MENU_PREFERENCE:
        	startActivityForResult(new Intent(this, PreferencesActivity.class), 5);
        	return true;
        case MENU_ABOUT:  	
        	startActivity(new Intent(this, AboutActivity.class));
        }   
        return false;     
    }     
    
    @Override     
    public boolean onPrepareOptionsMenu(Menu menu) {     
        // Titles are set on every preparation, so a language change made in preferences shows up
        // the next time the menu opens.
        for (int i = 0; i < menu.size(); i++) {     
            MenuItem item = menu.getItem(i);     
            switch (item.getItemId()) {     
            case MENU_INSTRUCTION:     
            	break;     
            case MENU_EXIT:
            	item.setTitle(GameUtils.translate("離開"));     
            	break;     
            case MENU_ABOUT:     
            	item.setTitle(GameUtils.translate("關於"));     
            	break;  
            }     
        }     
        return super.onPrepareOptionsMenu(menu);     
    }     

    /**
     * MENU_INSTRUCTION is Menu.NONE (0); the other ids are offsets from it, and only MENU_EXIT and
     * MENU_ABOUT are added by onCreateOptionsMenu.
     */
    private static final int MENU_INSTRUCTION = Menu.NONE;
    private static final int MENU_EXIT = Menu.NONE + 1;
    private static final int MENU_PREFERENCE = Menu.NONE + 5;
    private static final int MENU_ABOUT = Menu.NONE + 7;
   
    
}
