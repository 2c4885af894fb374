/*
 * Hosts one mahjong game on a MahjongBoardView and routes its setup, menus and exit. onCreate
 * reads the intent extras to decide how a game starts. Local and story games start a LocalSession
 * directly, or first ask TournamentActivity for a tournament type. Network games open a connection
 * activity, and its result creates a HostSession. setupGameView picks the game flow from the same
 * extras and wires it to the board. Dialogs, toasts, restarts and finish are posted to mHandler,
 * so finish only takes effect when the handler calls finishActivity. Static state is shared with
 * MJ16Activity (gameBitmap, backgroundKey, ticketCount) and with MahjongBoardView's tile-set
 * arrays and bitmap cache.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvavik.android.games.mjf16free.state.GameException;
import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.MenuOption;
import com.elvavik.android.games.mjf16free.gameflow.AltFlow;
import com.elvavik.android.games.mjf16free.gameflow.BaseFlow;
import com.elvavik.android.games.mjf16free.gameflow.PlayFlow;
import com.elvavik.android.games.mjf16free.gameflow.StageFlow;
import com.elvavik.android.games.mjf16free.gameflow.TournamentFlow;
import com.elvavik.android.games.mjf16free.network.BTConnectionActivity;
import com.elvavik.android.games.mjf16free.network.Peer;
import com.elvavik.android.games.mjf16free.network.TCPLocalHostConnectionActivity;
import com.elvavik.android.games.mjf16free.network.TCPServerConnectionActivity;
import com.elvavik.android.games.mjf16free.session.BaseSession;
import com.elvavik.android.games.mjf16free.session.HostSession;
import com.elvavik.android.games.mjf16free.session.LocalSession;
import com.elvavik.android.games.mjf16free.tournament.Match;
import com.elvavik.android.games.mjf16free.tournament.Tournament;
import com.elvavik.android.games.mjf16free.tournament.TournamentActivity;
import com.elvavik.android.games.mjf16free.ui.entity.IconAdapter;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;
import app.seat.Seat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class MJ16ViewActivity extends Activity {

	public static int adContainerHeight;
	private LinearLayout bannerLayout;
	private String localCharaName;
	/**
	 * Reassigned on every saveScreenshot call: first to the folder, then to the target file, so
	 * afterwards it names the last file that call aimed at.
	 */
	File screenshotFile;
	AlertDialog alertDialog;
	public static int sessionCount;
	/**
	 * Holds Peer objects for a hosted network game. On a successful connection result the whole
	 * list goes to HostSession; on a cancelled one each peer is closed and the field set to null.
	 */
	public static Vector connectionList;
	/**
	 * Built in onCreate. optionValue is a colour matched to the chosen background and optionId is
	 * the tile colour. getBoardStyle hands it out.
	 */
	private MenuOption menuOption;
	/**
	 * Stays null when no game flag is set or a story script_id is outside 1 to 3, and in that case
	 * setScreen receives null.
	 */
	private BaseFlow gameFlow;
	private int pendingState = 0;
	MahjongBoardView gameView =  null;
	
    // Message types handled by mHandler
    public static final int MESSAGE_SHOW_DIALOG = 0;
    public static final int MESSAGE_TOAST = 1;
    public static final int MESSAGE_RESTART = 2;
    public static final int MESSAGE_FINISH = 3;
    
    // Intent request codes
    private static final int REQUEST_HOST_NAME = 2;
    private static final int REQUEST_BT_DEVICE = 3;
    private static final int REQUEST_TOURNAMENT_TYPE = 4;
    private static final int REQUEST_SHOW_PREFS = 5;

    
    /**
     * Every message posted here carries one of the MESSAGE_* codes in what; DialogHandler gets
     * this activity to act on them.
     */
    private Handler mHandler = new DialogHandler(this);
    
    /**
     * Puts the text under "msg" and a long duration under "msg_length", then leaves showing the
     * toast to mHandler.
     */
    private synchronized void sendToastMessage(String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("msg", msg);
		bundle.putInt("msg_length", Toast.LENGTH_LONG);
		Message sendMsg = new Message();
		sendMsg.what = MESSAGE_TOAST;
		sendMsg.setData(bundle);
		mHandler.sendMessage(sendMsg);
	}
    
    /**
     * The builder itself travels in msg.obj; mHandler is left to build and show the dialog.
     */
    private synchronized void showDialog(AlertDialog.Builder builder) {
		Message sendMsg = new Message();
		sendMsg.what = MESSAGE_SHOW_DIALOG;
		sendMsg.obj = builder;
		mHandler.sendMessage(sendMsg);
	}

	/**
	 * finish() is overridden to only post MESSAGE_FINISH, so the handler needs this static path to
	 * reach the real Activity.finish through superFinish.
	 */
	static void finishActivity(MJ16ViewActivity activity) {
		activity.superFinish();
	}

	/**
	 * Chooses the flow from the launch extras. A network game uses AltFlow. A local game of type 4
	 * resumes the tournament stored under "tournament_detail" in the session snapshot, or else
	 * starts a new TournamentFlow from the "tournament_type" extra, which onActivityResult writes.
	 * Other local types use PlayFlow, and story scripts 1 to 3 use StageFlow. The view is built,
	 * attached and returned to the caller.
	 */
	public final MahjongBoardView setupGameView(BaseSession controller, int i) {
		RelativeLayout relativelayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.mj16_activity, null);
		bannerLayout = (LinearLayout)relativelayout.findViewById(R.id.banner_layout);
		gameView = new MahjongBoardView(this, controller, bannerLayout);
		// Cleared first so a flow from an earlier call is never reused when no branch matches.
		gameFlow = null;
		Bundle bundle = this.getIntent().getExtras();
		if(bundle.getBoolean("is_network_game")) {
			gameFlow = new AltFlow(this, gameView, i);
		} else if(bundle.getBoolean("is_local_game")) {
			if(bundle.getInt("type") == 4) {
				Tournament tournament = (Tournament) controller.getSnapshot().namedCards.get("tournament_detail");
				if(tournament != null) {
					gameFlow = new TournamentFlow(this, gameView, tournament);
					// The flow is attached before startSaveStats so the save already sees the
					// tournament flow.
					gameView.setScreen(gameFlow);
					// Incremented before startSaveStats so the stats saved there already count the
					// resumed tournament's new placing.
					tournament.placing++;
					gameView.startSaveStats(false, false);
				} else {
					gameFlow = new TournamentFlow(this, gameView, bundle.getInt("tournament_type"));
				}
			} else {
				gameFlow = new PlayFlow(this, gameView, i);
			}
		} else if(bundle.getBoolean("is_story_game")) {
			switch(bundle.getInt("script_id")) {
			case 1:
			case 2:
			case 3:
				gameFlow = new StageFlow(this, gameView, bundle.getInt("script_id"));
				break;
			}
		}
		gameView.setScreen(gameFlow);
		relativelayout.addView(gameView);
		// The board is added after the banner layout, so without this the board would be drawn
		// over the banner.
		bannerLayout.bringToFront();
		setContentView(relativelayout);
		WebView WV = (WebView) findViewById(R.id.ResultView);
		// setLayerType only exists from API 11 (Honeycomb), hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			WV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Blanks the shared game bitmap so the new board does not start with the previous game's
		// image.
		MJ16Activity.gameBitmap.eraseColor(android.graphics.Color.BLACK);
		return gameView;
	}
	
	/**
	 * Writes the bitmap as a JPEG at quality 75 under Screen_Shot on external storage. A normal
	 * save takes the first free name from screen_1.jpg to screen_2000.jpg and toasts the path. A
	 * share reuses tmp_shareZZZ.jpg and then offers every app that accepts an image/jpeg
	 * ACTION_SEND. The bitmap is recycled in finally on every path, so callers must not use it
	 * afterwards.
	 */
	public final synchronized void saveScreenshot(boolean share, Bitmap screenshot) {
		FileOutputStream fileoutputstream = null;
		// Points first at the folder alone so it can be created before any file name is tried.
		screenshotFile = new File(Environment.getExternalStorageDirectory() + "/Mahjong_and_Friends/Screen_Shot", "");
		if (!screenshotFile.exists())
		    screenshotFile.mkdirs();
		if(!share) {
			// If screen_1.jpg to screen_2000.jpg all exist, the loop ends still holding
			// screen_2000.jpg, which exists, so the check below reports too many files.
			for(int i = 1; i <= 2000; i++) {
				screenshotFile = new File(Environment.getExternalStorageDirectory() + "/Mahjong_and_Friends/Screen_Shot", "screen_" + i + ".jpg" );
				if(!screenshotFile.exists())
					break;
			}
		} else {
			screenshotFile = new File(Environment.getExternalStorageDirectory() + "/Mahjong_and_Friends/Screen_Shot", "tmp_shareZZZ.jpg" );
			// Deleted first so that the existence check below does not refuse the fixed share
			// file.
			if(screenshotFile.exists()) {
				screenshotFile.delete();
			}
		}
		try {
			if (screenshotFile.exists()) {
				Toast.makeText(this, new StringBuilder(GameUtils.translate("截圖失敗")).append(": ").append(GameUtils.translate("太多檔案")).toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			
			fileoutputstream = new FileOutputStream(screenshotFile);
			boolean success = screenshot.compress(Bitmap.CompressFormat.JPEG, 75, fileoutputstream);
			// A failed compress is turned into an exception so the catch block shows the failure
			// toast.
			if (!success)
				throw(new Exception());
			if (!share) {
				// For language 4 the translated message is a template whose XX is replaced by the
				// path; other languages get the path appended after ": ".
				if(GameSettings.language == 4)
					sendToastMessage(GameUtils.translate("截圖已儲存至")
						.replace("XX", screenshotFile.getAbsolutePath()));
				else
					sendToastMessage(new StringBuilder(GameUtils.translate("截圖已儲存至")).append(": ").append(screenshotFile.getAbsolutePath()).toString());
			}
			// Flushed and closed before the share intent is built, so the receiving app reads a
			// complete file.
			try {
				fileoutputstream.flush();
			} catch (IOException ioException) {}
			try {
				fileoutputstream.close();
			} catch (IOException ioException) {}
			if (success && share) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/jpeg");
				sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(screenshotFile));
				// The three vectors stay index-aligned: entry i of names, titles and drawables all
				// describe list.get(i).
				Vector<ComponentName> names = new Vector<ComponentName>();
				Vector<StringBuilder> titles = new Vector<StringBuilder>();
				Vector<Drawable> drawables = new Vector<Drawable>();
				PackageManager packmanager = getPackageManager();
				List<ResolveInfo> list = packmanager.queryIntentActivities(sharingIntent, 0);
				for (int i = 0; i < list.size(); i++) {
					ResolveInfo resolveinfo = (ResolveInfo) list.get(i);
					ActivityInfo activityinfo = resolveinfo.activityInfo;
					ComponentName componentname = new ComponentName(
							activityinfo.applicationInfo.packageName, activityinfo.name);
					names.addElement(componentname);
					titles.add(new StringBuilder(resolveinfo.loadLabel(packmanager)));
					drawables.add(resolveinfo.loadIcon(packmanager));
				}
				ListView listview = new ListView(this);
				listview.setCacheColorHint(0);
				IconAdapter iconadapter = new IconAdapter(this, titles, drawables, names);
				listview.setAdapter(iconadapter);
				listview.setOnItemClickListener(new ShareTargetClickListener(this));
				CharSequence list3[] = new CharSequence[titles.size()];
				for(int i = 0; i < list3.length; i ++)
					list3[i] = (CharSequence) titles.elementAt(i);
				AlertDialog.Builder alertdialog$builder = new AlertDialog.Builder(this);
				alertdialog$builder.setTitle(GameUtils.translate("分享截圖"));
				alertdialog$builder.setView(listview);
				// Posted through mHandler rather than shown here.
				showDialog(alertdialog$builder);
			}
		} catch (Exception exception) {
			Toast.makeText(this, GameUtils.translate("截圖失敗"), Toast.LENGTH_SHORT).show();
		} finally {
			if (fileoutputstream != null)
				try {
					fileoutputstream.close();
				} catch (IOException ioException) {}
			if (screenshot != null)
				screenshot.recycle();
		}
	}

	public final MenuOption getBoardStyle() {
		return menuOption;
	}

	/**
	 * Only posts MESSAGE_RESTART; what a restart does is left to DialogHandler.
	 */
	public final synchronized void requestRestart() {
		Message sendMsg = new Message();
		sendMsg.what = MESSAGE_RESTART;
		mHandler.sendMessage(sendMsg);
	}
	
	// Closing is deferred to mHandler, which ends the activity through finishActivity().
	@Override
	public void finish() {
		Message sendMsg = new Message();
		sendMsg.what = MESSAGE_FINISH;
		mHandler.sendMessage(sendMsg);		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case REQUEST_TOURNAMENT_TYPE:
			if (resultCode == RESULT_OK) {
				getIntent().putExtra("tournament_type", intent.getIntExtra("tournament_type", 0));
				try {
					new LocalSession(this, 4, intent.getExtras());
				} catch (GameException exception) {
					exception.printStackTrace();
					finish();
				}
			} else {
				finish();
			}
			break;
		case REQUEST_SHOW_PREFS:
			MJ16Activity.loadPreferences(this);
			if(resultCode == RESULT_OK) {
				if(intent.getBooleanExtra("IS_RESTART", false)) {
					intent.removeExtra("IS_RESTART");
					this.startActivityForResult(intent, requestCode);
					break;
				}
			}
			gameView.refreshButtonLabels();
			break;
		case REQUEST_HOST_NAME:
		case REQUEST_BT_DEVICE:
			if (resultCode == RESULT_OK) {
				new HostSession(connectionList, this, localCharaName, intent != null && intent.getBooleanExtra("is_restore_game", false));
			} else {
				// A cancelled connection closes every peer gathered so far before the activity
				// finishes.
				if (connectionList != null) {
					for (int i = 0; i < connectionList.size(); i++)
						((Peer) connectionList.elementAt(i)).close();
					connectionList = null;
				}
				finish();
			}
		} 
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		if (MJ16Activity.updateGameBitmap() && gameView != null) {
			gameView.noOp();
			gameView.clearHandAndHighlight();
		}
		super.onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (GameSettings.hideNotificationBar) {
			// Both must be set before any setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		MahjongBoardView.resetTouchState();
		if (MJ16Activity.gameBitmap == null) {
			finish();
			return;
		}
		if (MJ16Activity.isSmallScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			setRequestedOrientation(GameSettings.screenOrientation);
		}
		Bundle bundle1 = getIntent().getExtras();
		if (bundle1.getBoolean("is_local_game") || bundle1.getBoolean("is_story_game")) {
			// Shuffles the shared static tileSetNames in place, then copies its first entries into
			// activeTileSetNames, which must be no longer than tileSetNames.
			for(int i = 0; i < MahjongBoardView.tileSetNames.length; i ++) {
				String temp = MahjongBoardView.tileSetNames[i];
				int r = (int)(Math.random() * MahjongBoardView.tileSetNames.length);
				MahjongBoardView.tileSetNames[i] = MahjongBoardView.tileSetNames[r];
				MahjongBoardView.tileSetNames[r] = temp;
			}
			for(int i = 0; i < MahjongBoardView.activeTileSetNames.length; i ++) {
				MahjongBoardView.activeTileSetNames[i] = MahjongBoardView.tileSetNames[i];
			}
			int type = bundle1.getInt("type");
			boolean isRestore = bundle1.getBoolean("is_restore");
			// A new tournament (type 4 without is_restore) first needs a type from
			// TournamentActivity. Every other case builds the LocalSession now, and if that
			// throws, is_restore is set false in bundle1 and a tournament type is asked for
			// instead.
			if (type != 4 || isRestore) {
				try {
					new LocalSession(this, type, bundle1);
				} catch (GameException exception) {
					bundle1.putBoolean("is_restore", false);
					startActivityForResult(new Intent(this,	TournamentActivity.class), REQUEST_TOURNAMENT_TYPE);
				}
			} else {
				startActivityForResult(new Intent(this,	TournamentActivity.class), REQUEST_TOURNAMENT_TYPE);
			}
		} else {
			// Kept for the HostSession built once the connection activity returns; each network
			// flag opens its own connection screen.
			localCharaName = bundle1.getString("local_chara");
			if (bundle1.getBoolean("is_tcp_game")) {
				startActivityForResult(new Intent(this, TCPServerConnectionActivity.class), REQUEST_HOST_NAME);
			} else if (bundle1.getBoolean("is_tcp_localhost_game")) {
				startActivityForResult(new Intent(this, TCPLocalHostConnectionActivity.class), REQUEST_HOST_NAME);
			}  else if (bundle1.getBoolean("is_bt_game")) {
				startActivityForResult(new Intent(this,	BTConnectionActivity.class), REQUEST_BT_DEVICE);
			}
		}
		if(GameSettings.WALLPAPER.equals("random_bg_s")) {
			String s [] = this.getResources().getStringArray(R.array.wallpaper_values);
			// The index runs from 0 to length minus 2. With 6 values, Math.random() * 5 truncates
			// to 0 through 4.
			MJ16Activity.backgroundKey = s[(int)(Math.random() * (s.length - 1))];
		} else MJ16Activity.backgroundKey= GameSettings.WALLPAPER;
		menuOption = new MenuOption();
		// Keys ext_bg1_s to ext_bg3_s get their own colours, ext_bg4_s and ext_bg5_s get white,
		// and any other key falls back to rgb(20, 120, 0).
		if(MJ16Activity.backgroundKey.equals("ext_bg1_s")) menuOption.optionValue = Color.rgb(65, 14, 7);
		else if(MJ16Activity.backgroundKey.equals("ext_bg2_s")) menuOption.optionValue = Color.rgb(163, 86, 12);
		else if(MJ16Activity.backgroundKey.equals("ext_bg3_s")) menuOption.optionValue = Color.rgb(12, 18, 65);
		else if(MJ16Activity.backgroundKey.equals("ext_bg4_s")) menuOption.optionValue = Color.WHITE;
		else if(MJ16Activity.backgroundKey.equals("ext_bg5_s")) menuOption.optionValue = Color.WHITE;
		else menuOption.optionValue = Color.rgb(20, 120, 0);
		// A setting of "0" picks a random tile colour the same way; any other value is parsed with
		// Integer.valueOf and must be numeric.
		if(GameSettings.tileColor.equals("0")) {
			String s [] = this.getResources().getStringArray(R.array.tile_color_values);
			menuOption.optionId = Integer.valueOf(s[(int)(Math.random() * (s.length - 1))]);
		} else menuOption.optionId = Integer.valueOf(GameSettings.tileColor);
		menuOption.optionLabel = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are added without titles; onPrepareOptionsMenu sets titles and visibility each
		// time the menu opens.
		menu.add(0, 11, 0, null).setIcon(android.R.drawable.ic_menu_rotate);
		menu.add(0, 9, 0, null).setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 10, 0, null).setIcon(android.R.drawable.ic_menu_search);
		menu.add(0, 5, 0, null).setIcon(android.R.drawable.ic_menu_manage);
		menu.add(0, 0, 0, null).setIcon(android.R.drawable.ic_menu_help);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gameView != null) {
			gameView.pauseAds();
		}
		// Empties the static MahjongBoardView.bitmapCache and recycles each bitmap, so later users
		// of the cache must load their bitmaps again.
		Enumeration enumeration = MahjongBoardView.bitmapCache.keys();
		while (enumeration.hasMoreElements()) {
			Bitmap bitmap = (Bitmap) MahjongBoardView.bitmapCache.remove(enumeration.nextElement());
			bitmap.recycle();
		}
		if (gameView != null) {
			if (gameView.getGameController() instanceof HostSession) {
				HostSession hostsession = (HostSession) this.gameView.getGameController();
				// The field is cleared before the host session is told its connection closed with
				// a null peer.
				gameView = null;
				hostsession.onConnectionClosed((Peer) null);
				hostsession.getSnapshot();
			} else if ((gameView.getGameController() instanceof LocalSession) && getIntent().getExtras().getBoolean("is_local_game")) {
				gameView.requestAd(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		boolean flag = true;
		if (i != KeyEvent.KEYCODE_BACK) {
			if(i != KeyEvent.KEYCODE_SEARCH) {
				flag = super.onKeyDown(i, keyevent);
			}
		} else {
			if (!gameView.exiting && !MahjongBoardView.isGameOver() && !MahjongBoardView.isBusy()) {
				AlertDialog.Builder alertdialog$builder = new AlertDialog.Builder(this);
				alertdialog$builder.setTitle(new StringBuilder(
							GameUtils.translate("雀友麻雀")).append(" ").append("Free").toString());
				alertdialog$builder.setMessage(new StringBuilder(
						GameUtils.translate("返回主畫面")).append("?").toString());
				alertdialog$builder.setPositiveButton(GameUtils.translate("是"), 
						new FinishClickListener(this));
				alertdialog$builder.setNegativeButton(GameUtils.translate("否"),
						new NoopClickListener(this));
				alertdialog$builder.create().show();
			}
		}
		return flag;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		boolean flag = true;
		// Item ids match those added in onCreateOptionsMenu. 5 opens preferences with is_playing
		// set, 0 opens instructions, 11 asks to retry for two tickets and shows ticketCount, and
		// 10 sends the game state to DiscardedTilesActivity.
		switch (menuitem.getItemId()) {
		case 5:
			Intent intent = new Intent(this, PreferencesActivity.class);
			intent.putExtra("is_playing", true);
			startActivityForResult(intent, REQUEST_SHOW_PREFS);
			break;

		case 0:
			startActivity(new Intent(this, InstructionActivity.class));
			break;
		case 11:
			AlertDialog.Builder alertdialog$builder = new AlertDialog.Builder(this);
			alertdialog$builder.setMessage(new StringBuilder(GameUtils.localize("用2張遊戲劵重新挑戰此階段")).append('?').append("\n")
			.append(GameUtils.localize("剩餘遊戲劵")).append(": ").append(MJ16Activity.ticketCount).toString());
			alertdialog$builder.setPositiveButton(GameUtils.translate("是"), new DeductTwoClickListener(this));
			alertdialog$builder.setNegativeButton(GameUtils.translate("否"), new NoopDismissListener(this));
			alertdialog$builder.show();
			break;
		case 10: 
			GameState gi = gameView.getGameController().refreshState();
			Intent gameinfo = new Intent(this, DiscardedTilesActivity.class);
			// The game state goes to the discarded-tiles screen as a serialized byte[] extra.
			gameinfo.putExtra("gi", NetImageUtil.serialize(gi));
			startActivity(gameinfo);
			break;
		// The info message has two possible parts. In a tournament it shows the type name and
		// round, plus the current match level when a next match exists. It adds the minimum fan
		// line, for example a value of 3, only when minFans is above 0. If neither applies the
		// message is empty.
		case 9:
			AlertDialog.Builder alertdialog$builder1 = new AlertDialog.Builder(this);
			String s2 = "";
			if(gameFlow instanceof TournamentFlow) {
				Tournament tournament = ((TournamentFlow)gameFlow).getTournament();
				Match currentMatch = tournament.currentMatch();
				String s3 = new StringBuilder(s2).append(tournament.typeName()).append(" - ").append(tournament.currentRoundName()).append("\n").toString();
				Match nextMatch = tournament.nextMatch();
				s2 = new StringBuilder(s3)
						.append(nextMatch == null ? "" :
				        	(new StringBuilder(GameUtils.localize("最低晉級排名")).append(": ").append(currentMatch.level).append("\n")).toString())
						.toString();
			}
			GameState gameinfo1 = gameView.getGameController().refreshState();
			if(gameinfo1 != null) {
				// The minimum fan count line appears only when minFans is above 0.
				if (gameinfo1.minFans > 0) {
					s2 = new StringBuilder(s2)
							.append(GameUtils.localize("起胡番數")).append(": ").append(gameinfo1.minFans)
							.toString();
				}
			}
			alertdialog$builder1.setMessage(s2);
			alertdialog$builder1.setPositiveButton(GameUtils.translate("好"), new NoopDialogListener(this));
			alertdialog$builder1.show();
			break;
		case 8 :
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Title");
			alert.setMessage("Message");
			final EditText input = new EditText(this);
			// Shows the current seat's drawCount in an editable field; EndlessValueListener
			// receives both the field and the seat.
			Seat s1= (gameView.getGameController().getSnapshot().getSeats()[gameView.getGameController().currentSeat]);
			input.setText(String.valueOf(s1.drawCount));
			alert.setView(input);
			alert.setPositiveButton("Ok", new EndlessValueListener(this, input, s1));
			alert.setNegativeButton("Cancel", new DismissClickListener(this));
			alert.show();
		default:
			flag = super.onOptionsItemSelected(menuitem);
			break;
		}
		return flag;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gameView != null) {
			gameView.pauseAds();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem menuitem = menu.getItem(i);
			switch (menuitem.getItemId()) {
			case  0:
				menuitem.setTitle(GameUtils.translate("遊戲規則"));
				break;
			case 5:
				menuitem.setTitle(GameUtils.translate("設定"));
				break;
			case 9:
				// Game info appears only in mode 4 and when viewState is not 0.
				if (gameView != null && gameView.getGameController().getMode() == 4
						&& gameView.viewState != 0) {
					menuitem.setTitle(GameUtils.translate("遊戲資訊"));
					menuitem.setVisible(true);
				} else {
					menuitem.setVisible(false);
				}
				break;
			case 10:
				// The discarded tiles item stays hidden until playedCards holds at least one
				// entry.
				if ((gameView == null) || gameView.getGameController().refreshState() == null || gameView.getGameController().refreshState().playedCards.size() <= 0
						|| gameView.viewState == 0) {
					menuitem.setVisible(false);
				} else {
					menuitem.setTitle(GameUtils.translate("已打出的牌"));
					menuitem.setVisible(true);
				}
				break;
			case 11:
				// Retry requires mode 4, a nonzero viewState, and neither the board nor the
				// refreshed state being over or busy. After that it needs a next match, at least 2
				// tickets and a tournament type other than 5. The cast expects gameFlow to be a
				// TournamentFlow whenever mode is 4.
				if ((gameView == null) || gameView.getGameController().getMode() != 4
						|| gameView.viewState == 0
						|| MahjongBoardView.isGameOver()
						|| MahjongBoardView.isBusy()
						|| gameView.getGameController().refreshState().isGameOver) {
					menuitem.setVisible(false);
				} else {
					Tournament td = ((TournamentFlow)gameFlow).getTournament();
					Match nextMatch = td.nextMatch();
					if(nextMatch == null || MJ16Activity.ticketCount < 2 || td.type == 5) {
						menuitem.setVisible(false);
					} else {
						menuitem.setTitle(new StringBuilder(GameUtils.localize("重新挑戰")).append("...").toString());
						menuitem.setVisible(true);
					}
				}
				break;
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gameView != null) {
			gameView.resumeAds();
		}
	}

	/**
	 * The real Activity.finish, reached only through finishActivity.
	 */
	private void superFinish() {
		super.finish();
	}

}
