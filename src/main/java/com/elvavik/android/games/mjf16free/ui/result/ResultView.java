/*
 * Shows the end-of-round result as a popup: a framed box drawn on the board canvas with the
 * winner's tiles, plus a WebView inside the box that shows an HTML list of fans and payments.
 * attachActivity must run first to bind the activity, board and WebView. setRound then rebuilds
 * the button list, picks a score snapshot and loads its HTML. layout and drawOverlay place the
 * buttons, draw the tiles and fit the WebView's margins to the box. When several players won,
 * selector buttons switch between their snapshots through onClick; close hands any pending thread
 * to hideThenRun.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.Snapshot;
import com.elvavik.android.games.mjf16free.ui.TextTile;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import app.tiles.TileSlot;

import java.util.Hashtable;
import java.util.Vector;

public final class ResultView extends PopupPanel implements Popup
{
	Handler mHandler = new ScrollResetHandler(this);
	
	/**
	 * Round being shown; set by setRound and read by buildScoreHtml, drawOverlay and the selector
	 * branch of onClick.
	 */
	private GameState round;
	/**
	 * Order matters: winner selectors come first (only when there is more than one score), then
	 * close, screenshot and share as the last three. Loops bounded by size()-3 touch only
	 * selectors, and size() > 3 means selectors exist.
	 */
	private Vector buttons = new Vector();
	/**
	 * HTML fragment placed inside the page body by loadHtmlBody; it stays empty until setRound
	 * runs.
	 */
	private String htmlBody = "";
	
	/**
	 * Total fan of the selected snapshot, or -1 for a drawn game; drawOverlay draws tiles only
	 * when this is above zero.
	 */
	private int fanCount;
	private Paint textPaint;
	/**
	 * Thread given to close; onClick reads it once and clears it before handing it to hideThenRun.
	 */
	private Thread pendingThread = null;
	
	WebView resultWebView;
	private TextTile closeButton = new TextTile(100, 60, Color.RED, Color.BLACK, 160, GameUtils.translate("關閉"));
	private TextTile screenshotButton = new TextTile(100, 60, Color.rgb(205, 100, 0), Color.BLACK, 160, GameUtils.translate("抓圖")),  
			shareButton = new TextTile(100, 60, Color.rgb(205, 100, 0), Color.BLACK, 160, GameUtils.translate("分享"));
	
	/**
	 * The fixed buttons start hidden but are already in the list, so hitTest, layout and
	 * positionDialog have elements to work with before setRound.
	 */
	public ResultView()
	{
		closeButton.setVisible(false, false);
		screenshotButton.setVisible(false, false);
		shareButton.setVisible(false, false);
		
		buttons.addElement(closeButton);
		buttons.addElement(screenshotButton);
		buttons.addElement(shareButton);
		
		textPaint = new Paint();
		textPaint.setAlpha(255);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		
		// Languages 1 and 5 get smaller text; the same two languages also get a plural "s" after
		// fan counts elsewhere in this class.
		textPaint.setTextSize(GameSettings.language == 1 || GameSettings.language == 5 ? 25 : 28);
		textPaint.setColor(Color.BLACK);
	}
	
	/**
	 * Builds the score HTML: an optional multi-winner prefix, a comma-separated list of fans with
	 * icons, then a dotted teal settlement box listing every non-zero payment.
	 */
	private String buildScoreHtml(Snapshot snapshot)
	{
		String result = "";
		//Several winners on one discard: show the matching exp image
		if (round.scores.size() > 1)
		{
			// The icon name comes from the winner count, so two scores load images/exp2.png at 24
			// scaled pixels square.
			String expTag = NetImageUtil.buildImageTag(activity, "images/exp"+round.scores.size()+".png", (int)(MJ16Activity.scale*24), (int)(MJ16Activity.scale*24));
			// Exactly two scores get the 一炮雙響 label; any higher count gets 一炮三響.
			result = expTag + (round.scores.size() == 2 ? "<font color='#008000'>"+GameUtils.localizeHandName("一炮雙響").trim()+"</font>"+", " : 
						"<font color='#008000'>"+GameUtils.localizeHandName("一炮三響").trim()+"</font>"+", "); 
		}
		
		for (int i=0; i<snapshot.winningFans.size(); i++)
		{
			int leaves = ((TileSlot)snapshot.winningFans.elementAt(i)).row;
			((TileSlot)snapshot.winningFans.elementAt(i)).getLabel();
			String idx = (leaves > 0 ? leaves+GameUtils.translate("番") + (GameSettings.language == 1 || GameSettings.language == 5 ? (leaves > 1 ? "s" : "") : "") : "");
			int tSize = MJ16Activity.tileSize;
			
			// Appends the count only when it is positive; e.g. 3 fan in language 1 gives fanText +
			// "3" + translated 番 + "s", while 0 fan adds nothing.
			String desc = GameUtils.fanText((TileSlot)snapshot.winningFans.elementAt(i)) + (leaves > 0 ? leaves+GameUtils.translate("番") + (GameSettings.language == 1 || GameSettings.language == 5 ? (leaves > 1 ? "s" : "") : "") : "");
			// Brackets the fan per unit of count with integer division; e.g. row 8 and count 2
			// gives toBracket(4).
			int fc = GameUtils.toBracket(leaves/((TileSlot)snapshot.winningFans.elementAt(i)).count);
			
			// Brackets 4 to 7 enlarge the font by one pixel and 8 to 11 by two; every other
			// bracket keeps tileSize.
			if (fc >= 4 && fc < 8)
				tSize = MJ16Activity.tileSize + 1;
			else if (fc >= 8 && fc < 12)
				tSize = MJ16Activity.tileSize + 2;
			
			// Every entry except the first is preceded by a comma separator.
			if (i > 0) result += ", ";
			
			// Entries with flag set stay as plain text with no icon.
			if (!((TileSlot)snapshot.winningFans.elementAt(i)).flag)
			{
				// A null key means no icon exists for this fan, so the text is left unstyled.
				String hType = GameUtils.fanEffectKey(((TileSlot)snapshot.winningFans.elementAt(i)).getLabel(), fc);
				
				if (hType != null)
				{
					String imgTag = NetImageUtil.buildImageTag(activity, "images/"+hType+".png", (int)(MJ16Activity.scale*24), (int)(MJ16Activity.scale*24));
					
					// The icon and the first character go inside a nowrap span, so a line break
					// cannot fall between them.
					String s1 = desc.substring(0, 1);
					String s2 = desc.substring(1);
					// Three styles: bracket above 2 (except 門清自摸) gets dark red at tSize, 自摸, 門清自摸
					// and 不求人 get dark red at the default size, and all others stay plain. 門清自摸
					// with a high bracket therefore lands in the second case.
					desc = 	fc > 2 && !((TileSlot)snapshot.winningFans.elementAt(i)).getLabel().equals("門清自摸") ?
							"<font color='#800000' style='font-size:"+tSize+"px'><span style='white-space:nowrap'>"+imgTag+s1+"</span>"+s2+"</font>" :
							((TileSlot)snapshot.winningFans.elementAt(i)).getLabel().equals("自摸") || 
							((TileSlot)snapshot.winningFans.elementAt(i)).getLabel().equals("門清自摸") || 
							((TileSlot)snapshot.winningFans.elementAt(i)).getLabel().equals("不求人") ? "<font color='#800000'><span style='white-space:nowrap'>"+imgTag+s1+"</span>"+s2+"</font>" : 
							"<span style='white-space:nowrap'>"+imgTag+s1+"</span>"+s2;
				}
			}
			
			result += desc;
		}
	
		// Opens the settlement box: the 結算 label sits in the left cell and a nested payment table
		// sits in the right cell.
		result += "<br><div style='padding-top:8px;'><div style='padding:3px; border-style: dotted;border-width: 3px; border-color: teal;'><table width='100%' border='0' cellpadding='0' cellspacing='0'><tr><td valign='middle' nowrap><font color='#000080'>&nbsp;"+GameUtils.translate("結算")+"</font></td><td align='right'><table border='0' cellpadding='0' cellspacing='0'><tr>";
		int ctr = 0;
		int[] money = snapshot.money;
		for (int i=0; i<money.length; i++)
		{
			// Seats with a zero payment are left out of the table.
			if (money[i] == 0)
				continue;
			// Starts from the stored item name; the branches below override or fill it in.
			String tmpStr = round.players[i].itemName;
			// Seats are named relative to round.viewerSeat modulo 4: one on is 下家, two on is 對家,
			// three on is 上家. A stored non-empty name takes precedence for the others.
			if (i == round.viewerSeat)
				tmpStr = GameUtils.translate("你");
			else if ((round.viewerSeat+1)%4 == i)
			{
				if (tmpStr.equals(""))
					tmpStr = GameUtils.translate("下家");
			}
			else if ((round.viewerSeat+2)%4 == i)
			{
				if (tmpStr.equals(""))
					tmpStr = GameUtils.translate("對家");
			}
			else if ((round.viewerSeat+3)%4 == i)
			{
				if (tmpStr.equals(""))
					tmpStr = GameUtils.translate("上家");
			}
			else
				tmpStr = "";
			
			//display payments
			int payment = money[i];
			// Positive amounts are shown in green with a leading plus sign; negative amounts are
			// shown in dark red.
			result += "<td align='right' style=''>"+tmpStr+":</td><td align='right' nowrap>"+
					(payment > 0 ? "<font color='#008000'>+"+payment+"&nbsp;</font>" : "<font color='#800000'>"+payment+"&nbsp;</font></td>");
			// ctr counts shown entries, and the row break is added only once, after the second
			// one; e.g. four payments give rows of two and two.
			if (ctr++ == 1)
				result += "</tr><tr>";
		}
		result += "</tr></table></td><tr></table></div>";
		// Wraps everything in grey text at tileSize pixels.
		return "<font color='#404040' style='font-size:"+MJ16Activity.tileSize+"px'>" + result + "</font>";
	}
	
	/**
	 * Sizes and centres the dialog box. Without selectors it shrinks by one button plus 10: in
	 * portrait 580-70=510 tall for a 60-pixel button, in landscape by button width.
	 */
	private void positionDialog()
	{
		boolean scrollButtons = buttons.size() > 3;
		if (MJ16Activity.gameHeight > MJ16Activity.gameWidth)
		{
			box = new TextTile(420, 580-(scrollButtons ? 0 : (((TextTile)buttons.firstElement()).getHeight() + 10)), Color.WHITE, Color.rgb(128, 0, 0), 200, null);
			Rect bounds = box.getBounds();
			// The top edge is pushed down by the ad height. The box is then centred and shifted
			// half the ad height up when layoutMode is 1, or down otherwise.
			bounds.top += MahjongBoardView.getAdHeight();
			box.setBounds(bounds);
			
			box.setPosition((MJ16Activity.gameWidth - box.getWidth())/2, 
					(int)((MJ16Activity.gameHeight - box.getHeight())/2 - (MahjongBoardView.layoutMode == 1 ? 1 : -1)*MahjongBoardView.getAdHeight()/2));
			// A copy is kept in bounds so layout can anchor the buttons to the box edges.
			this.bounds = new Rect(box.getBounds());
		}
		else
		{
			box = new TextTile(600-(scrollButtons ? 0 : (((TextTile)buttons.firstElement()).getWidth() + 10)), 420, Color.WHITE, Color.rgb(128, 0, 0), 200, null);
			Rect bounds = box.getBounds();
			bounds.top += MahjongBoardView.getAdHeight();
			box.setBounds(bounds);
			
			box.setPosition((MJ16Activity.gameWidth - box.getWidth())/2,
					(int)((MJ16Activity.gameHeight - box.getHeight())/2 -(MahjongBoardView.layoutMode == 1 ? 1 : -1)*MahjongBoardView.getAdHeight()/2));
			this.bounds = new Rect(box.getBounds());
		}
	}
	
	private void loadHtmlBody()
	{
		// History is cleared so the WebView keeps no back entries from earlier results.
		resultWebView.clearHistory();
		resultWebView.loadDataWithBaseURL("/", "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"DTD/xhtml1-transitional.dtd\"><html><head><META HTTP-EQUIV=\"content-type\" CONTENT=\"text/html; charset=UTF-8\" /></head><body marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">"+
				htmlBody+"<br></body></html>", "text/html", "UTF-8", "/");
	}
	
	private void setButtonsVisible(boolean visible)
	{
		// Only the screenshot and share buttons lose their pressed state here; the close button
		// and the selectors are untouched.
		screenshotButton.setPressed(false);
		shareButton.setPressed(false);

		closeButton.setVisible(visible, false);
		screenshotButton.setVisible(visible, false);
		shareButton.setVisible(visible, false);
	}
	
	/**
	 * Clears every pressed flag, then presses each visible, enabled button under the point. A
	 * touch counts on ACTION_DOWN or when that button was the previous target, so a drag that
	 * started on it keeps it pressed. Returns the last match in list order, or null.
	 */
	@Override
	public final Object hitTest(int x, int y, int action, Object last)
	{
		TextTile target = null;
		for (int i=0; i<buttons.size(); i++)
		{
			((TextTile)buttons.elementAt(i)).setPressed(false);
			if (!((TextTile)buttons.elementAt(i)).isVisible() || !((TextTile)buttons.elementAt(i)).isEnabled())
				continue;
			Rect r = ((TextTile)buttons.elementAt(i)).getBounds();
			if ((x >=r.left && x <= r.right && y >= r.top && y <= r.bottom) &&
					((action == MotionEvent.ACTION_DOWN) || (last == buttons.elementAt(i))))
			{
				((TextTile)buttons.elementAt(i)).setPressed(true);
				target = (TextTile)buttons.elementAt(i);
			}
		}
		return target;
	}
	
	//Shows the buttons again once the screenshot has been taken
	@Override
	public final void onScreenshot(Bitmap bm, boolean uploadImage)
	{
		setButtonsVisible(true);
		// Clears the board's hand and highlight before the bitmap is handed to the activity along
		// with the upload flag.
		board.clearHandAndHighlight();
		
		activity.saveScreenshot(uploadImage, bm);
	}
	
	/**
	 * Buttons are hidden first so they stay out of the image; they remain hidden until
	 * onScreenshot shows them again.
	 */
	private void takeScreenshot(boolean upload)
	{
		setButtonsVisible(false);
		board.sendButtonLayoutMessage((int)(screenshotButton.getHeight()*MJ16Activity.scale), upload);
	}
	
	@Override
	public final synchronized void layout(Canvas c)
	{
		// Positions are recomputed only in state 1 or in states from 4 upward; otherwise the
		// previous positions are kept.
		if (state == 1 || state >= 4)
		{
			positionDialog();
			// Close is centred horizontally, screenshot sits bottom-left and share bottom-right,
			// each 10 pixels inside the box.
			closeButton.setPosition((MJ16Activity.gameWidth - closeButton.getWidth())/2, bounds.bottom - closeButton.getHeight() - 10);
			screenshotButton.setPosition(bounds.left + 10, bounds.bottom - screenshotButton.getHeight() - 10);
			shareButton.setPosition(bounds.right - shareButton.getWidth() - 10, bounds.bottom - shareButton.getHeight() - 10);
			
			int x = bounds.left + 10, y = bounds.top + 10;
			// Selectors start at the box's top-left corner; they run across in portrait and down
			// in landscape, with 10-pixel gaps.
			for (int i=0; i<buttons.size()-3; i++)
			{
				((TextTile)buttons.elementAt(i)).setPosition(x, y);
				if (MJ16Activity.gameHeight > MJ16Activity.gameWidth)
					x += ((TextTile)buttons.elementAt(i)).getWidth() + 10;
				else
					y += ((TextTile)buttons.elementAt(i)).getHeight() + 10;
			}
		}
		
		super.layout(c);
	}
	
	/**
	 * Must run before setRound and drawOverlay, which use board and resultWebView.
	 */
	public final void attachActivity(MJ16ViewActivity activity, MahjongBoardView table)
	{
		this.activity = activity;
		this.board = table;
		
		positionDialog();
		resultWebView = (WebView)(this.activity.findViewById(R.id.ResultView));
		resultWebView.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from API level 11, hence the version check.
		if(Build.VERSION.SDK_INT >= 11)
			resultWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		resultWebView.setInitialScale(100);
		resultWebView.setVerticalFadingEdgeEnabled(true);
		// Loads an empty page so the WebView has content before the first result arrives.
		resultWebView.loadDataWithBaseURL("/", "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"DTD/xhtml1-transitional.dtd\"><html><head><META HTTP-EQUIV=\"content-type\" CONTENT=\"text/html; charset=UTF-8\" /></head><body marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"></body></html>", 
				"text/html", "UTF-8", "/");
	}
	
	@Override
	public final void drawOverlay(Canvas c)
	{
		// Dims the whole canvas with a translucent black layer before drawing the box and the
		// visible buttons.
		c.drawARGB(64, 0, 0, 0);
		box.draw(c);
		
		int y = box.getBounds().top;
		
		for (int i=0; i<buttons.size(); i++)
			if (((TextTile)buttons.elementAt(i)).isVisible())
				((TextTile)buttons.elementAt(i)).draw(c);
		
		// This flag is true when height exceeds width, the same case in which positionDialog lays
		// the selectors out in a row across the top. Text then starts 110 below the box top
		// instead of 50.
		boolean landscape = (MJ16Activity.gameHeight > MJ16Activity.gameWidth);
		boolean scrollButtons = buttons.size() > 3;
		if (scrollButtons && landscape)
			y += 110;
		else
			y += 50;
		
		// Tile bitmaps are looked up by name; "bc" serves as the reference tile size and "BK" as
		// the back overlay.
		Hashtable b = MahjongBoardView.bitmapCache;
		
		if (fanCount > 0)	//game is scored instead of drawn
		{
			final int pad = 5,
					base = ((Bitmap)b.get("bc")).getHeight();
			
			Snapshot snapshot = (Snapshot)round.scores.firstElement();
			int winner = round.activeCardOwner;
			// The checked selector picks which winner's snapshot and tiles are drawn. Without one
			// the first score and round.activeCardOwner are used.
			for (int i=0; i<buttons.size()-3; i++)
				if (((TextTile)buttons.elementAt(i)).isChecked())
				{
					// A selector's tooltip holds the index of its score in round.scores, as a
					// string.
					snapshot = (Snapshot)round.scores.elementAt(Integer.valueOf(((TextTile)buttons.elementAt(i)).tooltip));
					winner = snapshot.winner;	//real player id
				}
				
			Vector hand = round.players[winner].handTiles;
			// A loser of -1 picks the self-drawn headline; otherwise the discard-win headline is
			// used.
			String buffer = round.loser == -1 ? GameUtils.translate("自摸long") : GameUtils.translate("食糊long");
			// A 17-tile hand starts 5 pixels further left and others 5 further right; e.g. box
			// left 30 gives 40 or 50.
			int x = box.getBounds().left + 15 + (hand.size() == 17 ? -5 : 5);
			// In landscape width with selectors, the tiles move right past the selector column.
			if (scrollButtons && !landscape)
				x += ((TextTile)buttons.firstElement()).getWidth() + 10;
			String suffix = "";
			switch (round.scores.size())
			{
			case 2:
				suffix = " (" + GameUtils.localizeHandName("一炮雙響").trim()+")";
				break;
			case 3:
				suffix = " (" + GameUtils.localizeHandName("一炮三響").trim()+")";
				break;
			default:
				break;
			}
			
			// The headline is drawn 6 pixels above y, followed by the fan count and the
			// multi-winner suffix.
			c.drawText(buffer + fanCount + GameUtils.translate("番") + (GameSettings.language == 1 || GameSettings.language == 5 ? (fanCount > 1 ? "s" : "") : "") + suffix, x, y-6, textPaint);
			
			y += pad;
			// Flowers and melds go on a second row one tile height plus 2 lower; the concealed
			// hand normally goes back up to the first row.
			if (round.players[winner].flowers.size() != 0 || round.players[winner].exposedTiles.size() != 0)
				y += base + 2;
			
			int px = x;
			for (int i=0; i<round.players[winner].flowers.size(); i++)
			{
				c.drawBitmap((Bitmap)b.get((String)round.players[winner].flowers.elementAt(i)), px, y, textPaint);
				// Tiles advance by one pixel less than their width, so neighbouring tiles overlap
				// by a pixel.
				px += ((Bitmap)b.get("bc")).getWidth() - 1;
			}
			
			if (round.players[winner].flowers.size() > 0)
				px += 5;
			
			int meldCount = 0, cKongCount = 0, i;
			boolean nl = false;
			for (i=0; i<round.players[winner].exposedTiles.size(); i++)
			{
				String meld = (String)round.players[winner].exposedTiles.elementAt(i);
				// One-character entries separate melds: each resets meldCount and adds a 5-pixel
				// gap. The second separator moves drawing up a row and back to x, so the later
				// melds and the hand share the upper row.
				if (meld.length() == 1)
				{
					meldCount = 0;
					px += 5;
					cKongCount++;
					if (cKongCount == 2)
					{
						nl = true;
						y -= base+2;
						px = x;
					}
					continue;
				}
				
				meldCount++;
				// meldCount counts tiles since the last separator, so 4 marks the fourth tile of a
				// meld that is listed in privateGongTiles.
				boolean ckOk = (meldCount == 4 && round.players[winner].privateGongTiles.indexOf(meld) >= 0);
				if (ckOk)	//concealed kong: draw the previous tile under a half-transparent back
					meld = (String)round.players[winner].exposedTiles.elementAt(i-1);
				
				c.drawBitmap((Bitmap)b.get(meld), px, y, textPaint);
				
				if (ckOk)
				{
					// textPaint is shared by all drawing here, so the alpha goes back to 255 right
					// after the overlay.
					textPaint.setAlpha(128);
					c.drawBitmap((Bitmap)b.get("BK"), px, y, textPaint);
					textPaint.setAlpha(255);
				}
				
				px += ((Bitmap)b.get("bc")).getWidth() - 1;
			}
			
			// Without a wrap, y returns to the upper row and the hand starts at the original x;
			// otherwise the hand continues after the last meld.
			if (!nl && (round.players[winner].flowers.size() != 0 || round.players[winner].exposedTiles.size() != 0))
				y -= base + 2;
			else
				x = px;
			
			//get prescored list if available
			hand = snapshot != null && snapshot.winningHand.size() > 0 ? snapshot.winningHand : hand;
			
			for (i=0; i<hand.size(); i++)
			{
				// When the count leaves remainder 2 modulo 3 (e.g. 14 or 17), the last tile is set
				// 10 pixels apart and outlined in red.
				if (i == hand.size() - 1 && hand.size() % 3 == 2)
				{
					c.drawBitmap((Bitmap)b.get(hand.elementAt(i)), x + 10, y, textPaint);
					Rect r = new Rect();
					r.left = x + 10;
					r.top = y;
					r.right = r.left + ((Bitmap)b.get("bc")).getWidth();
					r.bottom = r.top + ((Bitmap)b.get("bc")).getHeight();
					// Despite its name, alpha saves the whole colour; the style and colour are
					// restored after the outline is drawn.
					int alpha = textPaint.getColor();
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setColor(Color.RED);
					c.drawRect(r, textPaint);
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(alpha);
					
					x += 10;
				}
				else
					c.drawBitmap((Bitmap)b.get(hand.elementAt(i)), x, y, textPaint);
				
				x += ((Bitmap)b.get("bc")).getWidth() - 1;
			}
			
			// Moves y back down to the lower row so the WebView starts below both tile rows.
			if (round.players[winner].flowers.size() != 0 || round.players[winner].exposedTiles.size() != 0)
				y += base + 2;
		}
		
		// Margins are worked out in game units and then scaled: vertical ones by
		// viewWidth/gameHeight, horizontal ones by viewHeight/gameWidth.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)((LinearLayout)resultWebView.getParent()).getLayoutParams();
		// The bottom margin ends 4 units above the close button, so the buttons are not covered.
		rlp.bottomMargin = (MJ16Activity.gameHeight-closeButton.getBounds().top) + 4;
		rlp.bottomMargin = rlp.bottomMargin*MJ16Activity.viewWidth/MJ16Activity.gameHeight;
		rlp.leftMargin = (box.getBounds().left + 23)*MJ16Activity.viewHeight/MJ16Activity.gameWidth;
		rlp.rightMargin = rlp.leftMargin;
		// The top margin sits 3 units below the tile row that starts at y.
		rlp.topMargin = (y + ((Bitmap)b.get("bc")).getHeight() + 3);
		rlp.topMargin = rlp.topMargin*MJ16Activity.viewWidth/MJ16Activity.gameHeight;
		if (scrollButtons && !landscape)
			rlp.leftMargin += ((TextTile)buttons.firstElement()).getWidth()*MJ16Activity.viewHeight/MJ16Activity.gameWidth;
		
		((LinearLayout)resultWebView.getParent()).setLayoutParams(rlp);
		
		resultWebView.setVisibility(WebView.VISIBLE);
		((LinearLayout)resultWebView.getParent()).bringToFront();
        
		// A new DelayedScrollThread is started on every overlay draw.
		new DelayedScrollThread(this).start();
	}
	
	public final void setRound(GameState round)
	{
		this.round = round;
		// Clears the list, including the fixed buttons, so it can be rebuilt with the selectors
		// first.
		buttons.removeAllElements();
		
		Snapshot cSnapshot = null;
		// Each selector is labelled by the winner's seat relative to the viewer; the viewer's own
		// button starts checked.
		if (round.scores.size() > 1)	//several winners; one selector button per winner
		{
			String suffix = "";
			int selfId = -1;
			for (int i=0; i<round.scores.size(); i++)
			{
				int winner = ((Snapshot)round.scores.elementAt(i)).winner;	//real player id
				if (winner == round.viewerSeat)
				{
					suffix = GameUtils.translate("你");
					selfId = round.viewerSeat;
				}
				else if ((round.viewerSeat+1)%4 == winner)
					suffix = GameUtils.translate("下家");
				else if ((round.viewerSeat+2)%4 == winner)
					suffix = GameUtils.translate("對家");
				else if ((round.viewerSeat+3)%4 == winner)
					suffix = GameUtils.translate("上家");
				
				TextTile t = new TextTile(120, 60, Color.rgb(0, 128, 0), Color.BLACK, 160, suffix);
				t.tooltip = String.valueOf(i);
				t.setVisible(true, false);
				buttons.addElement(t);
				if (winner == round.viewerSeat)
				{
					t.setChecked(true);
					cSnapshot = (Snapshot)round.scores.elementAt(i);
				}
			}
			
			// When the viewer is not among the winners, the first selector is checked and its
			// score is used.
			if (selfId == -1)
			{
				((TextTile)buttons.firstElement()).setChecked(true);
				cSnapshot = (Snapshot)round.scores.elementAt(Integer.valueOf(((TextTile)buttons.firstElement()).tooltip));
			}
		}
		else if (round.scores.size() == 1)
			cSnapshot = (Snapshot)round.scores.firstElement();
		
		// No score at all means a drawn game, which shows the 荒牌 text instead of a score list.
		if (cSnapshot != null)
		{
			fanCount = cSnapshot.totalFan;
			htmlBody = buildScoreHtml(cSnapshot);
		}
		else
		{
			fanCount = -1;	//game was drawn
			htmlBody = "<div style='text-align:center; font-size:"+(MJ16Activity.tileSize+5)+"px'>"+GameUtils.translate("荒牌")+"</div>";
			board.highlightRect = null;	//clear highlights
		}
		
		loadHtmlBody();
		
		// The fixed buttons are appended after the selectors, keeping them as the last three in
		// the list.
		closeButton.setVisible(true, false);
		screenshotButton.setVisible(true, false);
		shareButton.setVisible(true, false);

		buttons.addElement(closeButton);
		buttons.addElement(screenshotButton);
		buttons.addElement(shareButton);
	}
	
	@Override
	public final void onClick(Object target)
	{
		if (target == closeButton)
		{
			closeButton.setPressed(false);
			super.onClick(target);
			// The WebView is a separate Android view, so it must be hidden explicitly when the
			// popup closes.
			resultWebView.setVisibility(WebView.GONE);
			// The field is cleared before hideThenRun runs, so a stored thread is handed over only
			// once.
			Thread toRun = pendingThread;
			pendingThread = null;
			super.hideThenRun(toRun);
		}
		else if (target == screenshotButton)
			takeScreenshot(false);
		else if (target == shareButton)
			takeScreenshot(true);
		else
		{
			// Any other target is a selector: all selectors are unchecked, this one is checked,
			// and its score rebuilds the fan count and the HTML.
			TextTile tTarget = (TextTile)target;
			
			for (int i=0; i<buttons.size()-3; i++)
				((TextTile)buttons.elementAt(i)).setChecked(false);

			tTarget.setPressed(false);
			tTarget.setChecked(true);
			
			Snapshot cSnapshot = (Snapshot)round.scores.elementAt(Integer.valueOf(tTarget.tooltip));
			fanCount = cSnapshot.totalFan;
			htmlBody = buildScoreHtml(cSnapshot);
			loadHtmlBody();
			board.clearHandAndHighlight();
		}
	}
	
	@Override
	public final void dismiss() {close(null);}

	@Override
	public final void onBack()
	{
		// The back key does not close the popup directly; it starts a board action thread with
		// this popup and -1.
		closeButton.setPressed(false);
		board.startActionThread(this, -1, null);
	}

	@Override
	public final void close(Thread pendingThread)
	{
		// Stores the thread and then goes through the close-button path, which hides the popup and
		// passes the thread to hideThenRun.
		this.pendingThread = pendingThread;
		onClick(closeButton);
	}
}
