package com.elvavik.android.games.mjf16free.tournament;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bridge.game.BridgeGame;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.ui.TileCache;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class TournamentActivity extends Activity implements OnClickListener {

	private Hashtable medalCounts;
	private Bitmap lockBitmap;
	private Bitmap medal1Bitmap;
	private Bitmap medal2Bitmap;
	private Bitmap medal3Bitmap;
	private Bitmap trophyBitmap;
	private LayoutInflater inflater;

	LinearLayout tournamentLayout;

	private RelativeLayout createItem(String title, int tType) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.tournament_item, null);
		TextView titleText = (TextView) layout.findViewById(R.id.title);
		ImageView lockImage = (ImageView) layout.findViewById(R.id.lock);
		lockImage.setImageBitmap(lockBitmap);
		titleText.setText(title);
		ImageView typeImage = (ImageView) layout.findViewById(R.id.icon);
		typeImage.setImageBitmap(trophyBitmap);

		boolean locked = false;
		if (tType != 0 && getMedalCount(tType - 1, 1) <= 0) {
			locked = true;
			typeImage.setVisibility(View.GONE);
		}
		else {
			lockImage.setVisibility(View.GONE);
		}

		int medal1Count = getMedalCount(tType, 1);
		int medal2Count = getMedalCount(tType, 2);
		int medal3Count = getMedalCount(tType, 3);

		((ImageView) layout.findViewById(R.id.medal1)).setImageBitmap(medal1Bitmap);
		((TextView) layout.findViewById(R.id.medal1_count)).setText("x " + medal1Count);
		((ImageView) layout.findViewById(R.id.medal2)).setImageBitmap(medal2Bitmap);
		((TextView) layout.findViewById(R.id.medal2_count)).setText("x " + medal2Count);
		((ImageView) layout.findViewById(R.id.medal3)).setImageBitmap(medal3Bitmap);
		((TextView) layout.findViewById(R.id.medal3_count)).setText("x " + medal3Count);

		if (!locked) {
			layout.setBackgroundResource(android.R.drawable.list_selector_background);
			layout.setFocusable(true);
			layout.setClickable(true);
			layout.setOnClickListener(this);
			layout.setTag(Integer.valueOf(tType));
		}
		tournamentLayout.addView(layout);

		return layout;
	}

	private int getMedalCount(int level, int medal) {
		Integer count = null;

		// three consecutive medal item ids per level
		switch (level) {
		case 0:
			count = (Integer) medalCounts.get(100000 + medal);
			break;
		case 1:
			count = (Integer) medalCounts.get(100003 + medal);
			break;
		case 2:
			count = (Integer) medalCounts.get(100006 + medal);
			break;
		case 3:
			count = (Integer) medalCounts.get(100009 + medal);
			break;
		case 4:
			count = (Integer) medalCounts.get(100012 + medal);
			break;
		case 5:
			count = (Integer) medalCounts.get(100015 + medal);
			break;
		}
		return count == null ? 0 : count.intValue();
	}

	public static void updateTickets(Context context) {
		int newTickets = 0;
		long newUpdate = new Date().getTime();

		// 10 tickets after a full day, 5 after half a day
		if (newUpdate > MJ16Activity.lastTicketUpdate + 86400000L) {
			newTickets = 10;
		}
		else if (newUpdate > MJ16Activity.lastTicketUpdate + 43200000L) {
			newTickets = 5;
			newUpdate = MJ16Activity.lastTicketUpdate + 43200000L;
		}

		if (newTickets > 0) {
			if (MJ16Activity.ticketCount + newTickets > 999) {
				newTickets = 999 - MJ16Activity.ticketCount;
			}
			GameDatabase.addItemCount(context, 0, newTickets);
			MJ16Activity.ticketCount += newTickets;
			GameDatabase.putLookup(context, "last_ticket_update", String.valueOf(newUpdate));
			MJ16Activity.lastTicketUpdate = newUpdate;
		}
	}

	public static Bitmap loadBackground(Context context) {
		Bitmap backgroundBitmap = NetImageUtil.loadAssetBitmap(context, "images/tour_back.jpg");

		int height = MJ16Activity.getScreenDisplay().getWidth() > MJ16Activity.getScreenDisplay().getHeight() ?
				MJ16Activity.getScreenDisplay().getWidth() : MJ16Activity.getScreenDisplay().getHeight();
		height = Math.min(height, GameSettings.stretchImage ? 854 : height);
		Bitmap background = backgroundBitmap;
		Canvas canvas;
		if (backgroundBitmap.getWidth() < height) {
			background = Bitmap.createBitmap(height, height, Bitmap.Config.RGB_565);
			canvas = new Canvas(background);
			Rect src = new Rect();
			src.left = 0;
			src.top = 0;
			src.right = backgroundBitmap.getWidth();
			src.bottom = backgroundBitmap.getHeight();
			Rect dest = new Rect();
			dest.left = 0;
			dest.top = 0;
			dest.bottom = height;
			dest.right = height;
			Paint paint = new Paint();
			paint.setDither(true);
			paint.setFilterBitmap(true);
			canvas.drawBitmap(backgroundBitmap, src, dest, paint);
		}
		else {
			background = backgroundBitmap.copy(Bitmap.Config.RGB_565, true);
			canvas = new Canvas(background);
		}

		backgroundBitmap.recycle();

		canvas.drawColor(Color.rgb(65, 14, 7), PorterDuff.Mode.SCREEN);

		return background;
	}

	public void onClick(View target) {
		int t = (Integer) ((RelativeLayout)target).getTag();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if (MJ16Activity.ticketCount >= 2) {
			builder.setMessage(GameUtils.localize("用2張遊戲劵挑戰這比賽") + "?" + (t == 5 ? "\n(" + GameUtils.localize("此比賽不許重新挑戰或續關。") + ")" : ""));
			builder.setPositiveButton(GameUtils.translate("是"), new TournamentChoiceListener(this, t));
			builder.setNegativeButton(GameUtils.translate("否"), new CancelListener(this));
		}
		else {
			builder.setMessage(GameUtils.localize("需要2張遊戲劵"));
			builder.setPositiveButton(GameUtils.translate("好"), new OkListener(this));
		}

		builder.show();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MJ16Activity.resetGameSurface();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		updateTickets(this);

		if (MJ16Activity.isSmallScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			setRequestedOrientation(GameSettings.screenOrientation);
		}
		View tournamentLayout = LayoutInflater.from(this).inflate(R.layout.tournament_activity, null);
		setContentView(tournamentLayout);

		this.tournamentLayout = (LinearLayout) tournamentLayout.findViewById(R.id.tournament_layout);
		inflater = LayoutInflater.from(this);

		lockBitmap = NetImageUtil.loadAssetBitmap(this, "images/lock.png");
		medal1Bitmap = NetImageUtil.loadAssetBitmap(this, "images/medal1.png");
		medal2Bitmap = NetImageUtil.loadAssetBitmap(this, "images/medal2.png");
		medal3Bitmap = NetImageUtil.loadAssetBitmap(this, "images/medal3.png");
		trophyBitmap = NetImageUtil.loadAssetBitmap(this, "images/trophy.png");
		medalCounts = GameDatabase.getItemCounts(this);

		ImageView bg = (ImageView) tournamentLayout.findViewById(R.id.bg);
		if (MahjongBoardView.bitmapCache.contains("bkgnd")) {
			((Bitmap) MahjongBoardView.bitmapCache.get("bkgnd")).recycle();
		}

		Bitmap background = loadBackground(this);
		MahjongBoardView.bitmapCache.put("bkgnd", background);

		bg.setImageBitmap(background);

		ImageView ticketImage = (ImageView) tournamentLayout.findViewById(R.id.tickets);
		ticketImage.setImageBitmap(TileCache.getTile(TournamentActivity.this, 0));

		ImageView infoImage = (ImageView) tournamentLayout.findViewById(R.id.info);
		infoImage.setImageResource(android.R.drawable.ic_dialog_info);
		infoImage.setOnClickListener(new RulesClickListener(this));

		((TextView) tournamentLayout.findViewById(R.id.count)).setText("x " + MJ16Activity.ticketCount);
		
		((TextView) tournamentLayout.findViewById(R.id.title)).setText("~ " + GameUtils.localize("挑戰賽") + " ~");

		Object savedGame = GameDatabase.loadLocalSave(this, 4);

		Button remainder = null;

		LinearLayout tournamentButtons = (LinearLayout) tournamentLayout.findViewById(R.id.tournament_buttons);
		
		if (savedGame instanceof BridgeGame) {
			Tournament tournamentDetail = (Tournament) ((BridgeGame)savedGame).namedCards.get("tournament_detail");
			
			if (tournamentDetail != null) {

				Button continueButton = new Button(this);
				continueButton.setText(GameUtils.translate("繼續遊戲") + ": " + Tournament.levelName(tournamentDetail.type) + " - "
						+ tournamentDetail.currentRoundName());
				continueButton.setOnClickListener(new ContinueClickListener(this));
				tournamentButtons.addView(continueButton);
	
				remainder = new Button(this);
				this.tournamentLayout.addView(remainder);
			}
		}

		Vector layouts = new Vector();

		layouts.add(createItem(Tournament.levelName(0), 0));
		layouts.add(createItem(Tournament.levelName(1), 1));
		layouts.add(createItem(Tournament.levelName(2), 2));
		layouts.add(createItem(Tournament.levelName(3), 3));
		if (getMedalCount(3, 1) > 0) {
			layouts.add(createItem(Tournament.levelName(4), 4));
		}
		layouts.add(createItem(Tournament.levelName(5), 5));

		if (remainder != null) {
			for (int i = 0; i < layouts.size(); i++) {
				((RelativeLayout)layouts.elementAt(i)).setEnabled(false);
				((RelativeLayout)layouts.elementAt(i)).findViewById(R.id.overlay).setVisibility(View.VISIBLE);
				((RelativeLayout)layouts.elementAt(i)).findViewById(R.id.overlay).bringToFront();
			}

			remainder.setText(GameUtils.translate("開始新遊戲"));
			remainder.setOnClickListener(new RestartClickListener(this, layouts));
		}
		else {
			this.tournamentLayout.setBackgroundResource(0);
		}

	}

	@Override
	public void onDestroy() {
		TileCache.clearCache();
		super.onDestroy();
	}

}
