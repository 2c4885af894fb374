/*
 * Builds the settings screen in code each time the activity is created. Each preference is seeded
 * from the static GameSettings values, and most get a listener for changes. When the launching
 * intent has is_playing set, the name, avatar, stretch, wallpaper, tile colour, language, rounds,
 * full-screen and clear-record items are left out, so only the in-game options remain. Many lists
 * pick their entries array from GameSettings.language. Afterwards the orientation is fixed to
 * landscape on small or medium screens and to the saved setting otherwise. Pressing back with
 * IS_RESTART_GAME in the extras returns RESULT_OK to the caller.
 */
package com.elvavik.android.games.mjf16free;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.InputFilter;
import android.view.KeyEvent;

import com.elvavik.android.games.mjf16free.ui.entity.CheckboxListPreference;
import com.elvavik.android.games.mjf16free.ui.entity.IconListPreference;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

/**
 * <code>Activity</code> to handle game preferences.
 */
public class PreferencesActivity extends PreferenceActivity {

    /**
     * Kept as a field so the dismiss listener setup below can reach it; it stays null when the
     * screen opens with is_playing set.
     */
    CheckboxListPreference clearRecordPreference;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys change the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // The hierarchy is built in code; nothing is shown until setPreferenceScreen is called at
        // the end of onCreate.
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
        
        
        //Player name i18n

        EditTextPreference playerNamePref = new EditTextPreference(this);
        
        // A missing extra counts as false, so the full list is built unless the caller sets
        // is_playing.
        if (!this.getIntent().getBooleanExtra("is_playing", false)) {

	        // The key is the name the preference framework stores the value under.
	        playerNamePref.setKey("text_user_name_preference");
	        playerNamePref.setTitle(GameUtils.translate("玩家名字") + " (" +GameUtils.translate("網路模式")+")");
	        playerNamePref.setDialogTitle(playerNamePref.getTitle());
	        playerNamePref.setText(GameSettings.playerName);
	        playerNamePref.getEditText().setSingleLine();
	        // Keeps the name to one line of at most 16 characters.
	        playerNamePref.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
	        playerNamePref.setOnPreferenceChangeListener(
	        		new StringPreferenceListener(this));
	        playerNamePref.setSummary(GameSettings.playerName);
	        root.addPreference(playerNamePref);
	        
	        
	        //Player image i18n
	        
	        ListPreference iconPref = new IconListPreference(this);
	        
	        // Language 2 uses player_pic, 3 uses player_pic_gb, 4 uses player_pic_jp, 5 uses
	        // player_pic_fr, and any other value uses player_pic_en; for example, language 1 gets
	        // player_pic_en.
	        iconPref.setEntries(GameSettings.language == 2 ? R.array.player_pic :
	        					GameSettings.language == 3 ? R.array.player_pic_gb :
	        					GameSettings.language == 4 ? R.array.player_pic_jp :
	        					GameSettings.language == 5 ? R.array.player_pic_fr :
	        											R.array.player_pic_en);
	        
	        iconPref.setEntryValues(R.array.player_pic_values);
	        iconPref.setKey("text_player_pic_preference");
	        iconPref.setTitle(GameUtils.translate("頭像") + " (" + GameUtils.translate("網路模式")+")");
	        iconPref.setSummary(null);
	        // A default only applies while nothing is stored yet under the key.
	        iconPref.setDefaultValue(GameSettings.playerPic);
	        ((IconListPreference)iconPref).setIconBitmapWithColor(
	        			NetImageUtil.loadAssetBitmap(this, "images/"+
	        			GameSettings.playerPic+".png"), Color.WHITE);
	        iconPref.setOnPreferenceChangeListener(
	        		new ImagePreferenceListener(this));
	        root.addPreference(iconPref);
	        
	        
	        // Stretch game image preference
	        
	        int screenHeight = Math.max(
	        		MJ16Activity.getScreenDisplay().getHeight(),
	        		MJ16Activity.getScreenDisplay().getWidth());
	        
	        // The longer display side is used, so rotation does not matter: 1280 by 720 gives 1280
	        // and shows the option, while 854 by 480 gives 854 and hides it.
	        if (screenHeight > 854) {
	        
		        CheckBoxPreference displayStretch = new CheckBoxPreference(this);
		        displayStretch.setKey("is_stretch_key");
		        displayStretch.setTitle(GameUtils.translate("放大圖像"));
		        displayStretch.setSummary(GameUtils.translate("以支持高清裝置"));
		        displayStretch.setDefaultValue(GameSettings.stretchImage);
		        root.addPreference(displayStretch);
	        }
	        
	        // Wallpaper preference
	        
	        if (MJ16Activity.isWallpaperUnlocked) {
				// Offered only once MJ16Activity.isWallpaperUnlocked is true, and it uses the same
				// language-to-array mapping as the avatar list.
				ListPreference bkPref = new IconListPreference(this);
				
				bkPref.setEntries(GameSettings.language == 2 ? R.array.wallpaper :
	        					GameSettings.language == 3 ? R.array.wallpaper_gb :
	            					GameSettings.language == 4 ? R.array.wallpaper_jp :
	            					GameSettings.language == 5 ? R.array.wallpaper_fr :
	            											R.array.wallpaper_en);
	            
	            bkPref.setEntryValues(R.array.wallpaper_values);
	            bkPref.setKey("text_wallpaper_preference");
				bkPref.setTitle(GameUtils.translate("背景"));
				bkPref.setSummary(null);
				bkPref.setDefaultValue(GameSettings.WALLPAPER);
				((IconListPreference)bkPref).setIconBitmapWithColor(
						NetImageUtil.loadAssetBitmap(this, "images/"+
						GameSettings.WALLPAPER+".png"), Color.WHITE);
				bkPref.setOnPreferenceChangeListener(
						new BoardImagePreferenceListener(this));
				root.addPreference(bkPref);
	        }

			
			// Tile color preference
	        
	        ListPreference colorPref = new IconListPreference(this, GameSettings.tileColor);
	        
	        // Every branch returns R.array.tile_color, so the language has no effect on these
	        // entries.
	        colorPref.setEntries(GameSettings.language == 2 ? R.array.tile_color :
	        					GameSettings.language == 3 ? R.array.tile_color :
	        					GameSettings.language == 4 ? R.array.tile_color :
						        					R.array.tile_color);
	        
	        colorPref.setEntryValues(R.array.tile_color_values);
	        colorPref.setKey("list_tile_color_preference");
	        colorPref.setTitle(GameUtils.translate("麻雀牌顏色"));
	        colorPref.setSummary(null);
	        // The icon is built from bk.png with a transparent tint, with frame_none.png laid over
	        // it.
	        colorPref.setDefaultValue(GameSettings.tileColor);
	        ((IconListPreference)colorPref).setOverlayBitmap(
					NetImageUtil.loadAssetBitmap(this, "images/frame_none.png"));
	        ((IconListPreference)colorPref).setIconBitmapWithColor(
					NetImageUtil.loadAssetBitmap(this, "images/bk.png"),
					Color.TRANSPARENT);
	        colorPref.setOnPreferenceChangeListener(
	        		new IconSummaryPreferenceListener(this));
	        root.addPreference(colorPref);
	        
	        
	        //Language preference option
	        
			ListPreference langPref = new ListPreference(this);
			
			langPref.setEntries(R.array.langauge);
			langPref.setEntryValues(R.array.language_values);
			langPref.setKey("list_langauge_preference");
			langPref.setTitle(GameUtils.translate("語言"));
			// List values are strings, so the numeric language is stored as its decimal text.
			langPref.setDefaultValue(String.valueOf(GameSettings.language));
			// Entries are indexed from language minus 1, which assumes language codes start at 1
			// and do not go past the array; language 1 shows the first entry.
			langPref.setSummary(langPref.getEntries()[
					GameSettings.language-1]);
			langPref.setOnPreferenceChangeListener(
					new RestartPreferenceListener(this));
			root.addPreference(langPref);
	        
	        
	        // Game rounds preference
	        
			ListPreference roundsPref = new ListPreference(this);
			
			roundsPref.setEntryValues(R.array.game_rounds_values);
			roundsPref.setKey("list_game_rounds_preference");
			roundsPref.setEntries(R.array.game_circles);
			roundsPref.setTitle(GameUtils.translate("圈數"));
			// The default is the raw round count, while the summary below shows it divided by 4.
			roundsPref.setDefaultValue(String.valueOf(GameSettings.gameRounds));
			// Integer division: gameRounds 8 shows "2" and gameRounds 6 shows "1".
			roundsPref.setSummary(String.valueOf(GameSettings.gameRounds/4));
			roundsPref.setOnPreferenceChangeListener(
					new DividedSummaryPreferenceListener(this));
			root.addPreference(roundsPref);
	
			
			// Hide notification preference
			
			if (!MJ16Activity.isActive) {
				// The full-screen toggle is offered only when MJ16Activity.isActive is false.
				CheckBoxPreference displayPref = new CheckBoxPreference(this);
				displayPref.setKey("toggle_hide_notification_bar_preference");
				displayPref.setTitle(GameUtils.translate("以全屏幕進行游戲"));
				displayPref.setDefaultValue(GameSettings.hideNotificationBar);
				displayPref.setOnPreferenceChangeListener(
					new RestartGamePreferenceListener(this));
				root.addPreference(displayPref);
			}
        }
        
		// Auto get tile preference
        
		CheckBoxPreference autoPref = new CheckBoxPreference(this);
		// This and the checkboxes below are built even when is_playing is set.
		autoPref.setKey("toggle_autoget_preference");
		autoPref.setTitle(GameUtils.translate("自動摸牌"));
		autoPref.setDefaultValue(GameSettings.autoGetTile);
		root.addPreference(autoPref);
        
		
		// Display tile hint preference
        
		CheckBoxPreference tilePref = new CheckBoxPreference(this);
		tilePref.setKey("toggle_display_tile_hint_preference");
		tilePref.setTitle(GameUtils.translate("胡牌提示"));
		tilePref.setDefaultValue(GameSettings.displayTileHint);
		root.addPreference(tilePref);
        
		
		// Hide character animation preference
        
		CheckBoxPreference aniPref = new CheckBoxPreference(this);
		aniPref.setKey("toggle_display_chara_preference");
		aniPref.setTitle(GameUtils.translate("不要顯示動畫角色"));
		// Stored as the negation of hideCharaAnimation, so a checked box means the animation is
		// shown.
		aniPref.setDefaultValue(! GameSettings.hideCharaAnimation);
		root.addPreference(aniPref);
        
		
		// Animation effect preference
        
		CheckBoxPreference ecoPref = new CheckBoxPreference(this);
		ecoPref.setKey("toggle_eco_preference");
		ecoPref.setTitle(GameUtils.translate("動畫效果"));
		// Also inverted: the default is the opposite of GameSettings.ecoEffects.
		ecoPref.setDefaultValue(! GameSettings.ecoEffects);
		root.addPreference(ecoPref);
		
		
		// Wipe discard tiles preference
        
        CheckBoxPreference wipePref = new CheckBoxPreference(this);
        wipePref.setKey("toggle_wipe_discard_preference");
        wipePref.setTitle(GameUtils.translate("輕掃出牌"));
        wipePref.setDefaultValue(GameSettings.wipeDiscard);
		root.addPreference(wipePref);
		
		
		// Sound effect preference
        
        CheckBoxPreference soundPref = new CheckBoxPreference(this);
        soundPref.setKey("toggle_sound_effect_preference");
        soundPref.setTitle(GameUtils.translate("音效"));
        soundPref.setDefaultValue(GameSettings.soundEffect);
		root.addPreference(soundPref);
        
        
        //Tile style i18n

        ListPreference tileStylePref = new IconListPreference(this);
        
        tileStylePref.setEntries(GameSettings.language == 2 ? R.array.tile_style :
        					GameSettings.language == 3 ? R.array.tile_style_gb :
        					GameSettings.language == 4 ? R.array.tile_style_jp :
        					GameSettings.language == 5 ? R.array.tile_style_fr :
        											R.array.tile_style_en);
        
        tileStylePref.setEntryValues(R.array.tile_style_values);
        tileStylePref.setKey("list_tile_style_preference");
        tileStylePref.setTitle(GameUtils.translate("麻雀牌風格"));
        tileStylePref.setDefaultValue(String.valueOf(GameSettings.tileStyle));
        // Unlike the language list, this index starts at zero, so tileStyle 0 shows the first
        // entry.
        tileStylePref.setSummary(tileStylePref.getEntries()[
        		GameSettings.tileStyle]);
        ((IconListPreference)tileStylePref).setImagePath("tile_style/");
        ((IconListPreference)tileStylePref).setIconBitmap(
        			NetImageUtil.loadAssetBitmap(this, "tile_style/"+
        			GameSettings.tileStyle+".png"));
        tileStylePref.setOnPreferenceChangeListener(
        		new TileStylePreferenceListener(this));
        root.addPreference(tileStylePref);
        
        
        //Screen orientation option
		
        if (!MJ16Activity.isSmallScreen && !MJ16Activity.isMediumScreen) {
			// Offered only on screens not flagged small or medium, because those screens are
			// forced to landscape below.
			ListPreference orientPref = new ListPreference(this);
			
			orientPref.setEntries(GameSettings.language == 2 ?
					R.array.screen_orientation :
					GameSettings.language == 3 ?
					R.array.screen_orientation_gb :
					GameSettings.language == 4 ?
					R.array.screen_orientation_jp :
					GameSettings.language == 5 ?
					R.array.screen_orientation_fr :
											R.array.screen_orientation_en);
			orientPref.setEntryValues(R.array.screen_orientation_values);
			orientPref.setKey("list_orientation_preference");
			orientPref.setTitle(GameUtils.translate("畫面顯示方向"));
			orientPref.setDefaultValue(
					String.valueOf(GameSettings.screenOrientation));
			orientPref.setOnPreferenceChangeListener(
					new OrientationPreferenceListener(this));
			root.addPreference(orientPref);
        }
		
		// Clear game records
		
        if (!this.getIntent().getBooleanExtra("is_playing", false)) {
        	
        	clearRecordPreference = new CheckboxListPreference(this);
        	// Languages 2 and 3 share R.array.clear_record.
        	clearRecordPreference.setEntries(GameSettings.language == 2 ?
					R.array.clear_record :
					GameSettings.language == 3 ?
					R.array.clear_record :
					GameSettings.language == 4 ?
					R.array.clear_record_jp :
					GameSettings.language == 5 ?
					R.array.clear_record_fr :
											R.array.clear_record_en);

        	clearRecordPreference.setTitle(GameUtils.translate("清除游戲記錄"));
        	clearRecordPreference.setOnDismissListener(
        			new ClearRecordsDismissListener(this));
        	root.addPreference(clearRecordPreference);
        }
        
        
        // Installed only after every preference has been added to root.
        setPreferenceScreen(root);
        
        // The same screen-size flags that hide the orientation option fix the orientation to
        // landscape here.
        if (MJ16Activity.isSmallScreen || MJ16Activity.isMediumScreen) {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
        	this.setRequestedOrientation(GameSettings.screenOrientation);
        }
        
    }
    
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Keys other than back go straight to the default handling.
	    if (keyCode != KeyEvent.KEYCODE_BACK) {
	    	// Ignore
	    } else {
	    	Bundle bundle = this.getIntent().getExtras();
	        if (bundle != null) {
	            // The result is set before finish so that the caller receives RESULT_OK with this
	            // same intent.
	            if (bundle.getBoolean("IS_RESTART_GAME")) {
	            	setResult(RESULT_OK, this.getIntent());
	            	finish();
	            }
	        }
	    }
		
	    // The default handling still runs after finish, for back as well as for other keys.
	    return super.onKeyDown(keyCode, event);
	}
}
