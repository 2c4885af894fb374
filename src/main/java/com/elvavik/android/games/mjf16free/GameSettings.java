package com.elvavik.android.games.mjf16free;

import android.content.pm.ActivityInfo;

/**
 * Game preference settings.
 */
public final class GameSettings {
	
	public static int displayMode;
	
	/** Integer ID specifying the tile style to use. */
	public static int tileStyle;
	
	/** Tile color */
	public static String tileColor;
	
	/** Language for resources and tiles */
	public static int language;
	
	/** Current screen orientation */
	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	
	/** Controls whether tiles are automatically drawn */
	public static boolean autoGetTile;
	
	/** Controls whether animated character should appear during game */
	public static boolean hideCharaAnimation;
	
	/** Controls whether animation effects are displayed */
	public static boolean ecoEffects;
	
	/** Controls whether user can swipe tiles to discard them */
	public static boolean wipeDiscard;

	/** Enables or disables sound effects */
	public static boolean soundEffect;
	
	/** Allows the game to be played for a given number of rounds */
	public static int gameRounds;
	
	public static int gameCount;
	
	/** Controls whether notification bar is displayed during game */
	public static boolean hideNotificationBar;

	/** Controls whether winning tile hints are displayed. */
	public static boolean displayTileHint;
	
	/**
	 * Offered in preferences only when the longer screen side exceeds 854 pixels.
	 */
	public static boolean stretchImage;
	
	/**
	 * Edited in preferences with a 16-character limit.
	 */
	public static String playerName;
	
	/**
	 * Asset name, loaded as images/<playerPic>.png.
	 */
	public static String playerPic;
	
	/**
	 * Asset name, loaded as images/<WALLPAPER>.png.
	 */
	public static String WALLPAPER;
	
}
