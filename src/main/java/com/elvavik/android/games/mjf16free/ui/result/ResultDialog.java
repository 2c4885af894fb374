/*
 * Shows HTML in a WebView laid over a canvas-drawn box, with an OK button and, on request, capture
 * and share buttons. attach must run first; showHtml then loads the content and rebuilds items
 * with OK first and buttonCount trailing buttons. layout centres the box and buttons, and
 * drawOverlay fits the WebView's parent layout inside the box in view pixels. Tapping OK, close
 * and dismiss all take the OK path, which hides the WebView and panel and then runs any thread
 * close stored. Capture and share hide the buttons until onScreenshot restores them and saves the
 * bitmap.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.gameflow.ActionHandler;
import com.elvavik.android.games.mjf16free.ui.TextTile;

import java.util.Vector;

/**
 * Dialog that shows HTML content in a WebView, with an OK button and
 * optional capture and share buttons.
 */
public class ResultDialog extends PopupPanel implements Popup{
	/**
	 * Number of buttons at the end of items; layout places only the items before them.
	 */
	private int buttonCount=1;
	private Vector items=new Vector();//text items in the panel
	private String content="";
	private ActionHandler listener=null;
	private WebView webView;
	/**
	 * Set by close and taken, once, by the OK click.
	 */
	private Thread thread;

	/* Customizable properties*/
	private int backgroundColor, borderColor, alpha, highlight;
	private boolean fullScreen;
	/* Options that are shown in the dialog*/
	private TextTile okButton, captureButton, shareButton;
	private Paint paint;
	public ResultDialog(){		
		// Default look: white fill, dark red border, alpha 200, no highlight and no full-screen
		// highlight on close.
		this(Color.WHITE, Color.rgb(128, 0, 0), 200, Color.WHITE, false);
	}
	/**
	 * Constructs a ResultDialog.
	 * @param backgroundColor fill color of the dialog box
	 * @param borderColor border color of the dialog box
	 * @param alpha Alpha value (transparency) of the background
	 * @param highlight fill color drawn behind the content, or Color.WHITE for none
	 * @param fullScreen whether closing the dialog highlights the whole screen
	 */
	public ResultDialog(int backgroundColor, int borderColor, int alpha, int highlight, boolean fullScreen){
		this.backgroundColor=backgroundColor;
		this.borderColor=borderColor;
		this.alpha=alpha;
		this.highlight=highlight;
		this.fullScreen=fullScreen;
		okButton=new TextTile(100,60,Color.RED,Color.BLACK,160,GameUtils.translate("好"));
		captureButton=new TextTile(100,60,Color.rgb(205, 100, 0),Color.BLACK,160,GameUtils.translate("抓圖"));
		shareButton=new TextTile(100,60,Color.rgb(205, 100, 0),Color.BLACK,160,GameUtils.translate("分享"));
		okButton.setVisible(true,false);
		items.addElement(okButton);
		paint=new Paint();
		paint.setAlpha(255);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(28);
		paint.setColor(Color.BLACK);
	}
	/**
	 * Rebuilt on each layout pass so that bounds restart from the 420 by 350 size; bounds is a
	 * separate Rect, so centring edits it and not the tile.
	 */
	private void initPanel(){
		int panelWidth=420;
		int panelHeight=350;
		box=new TextTile(panelWidth,panelHeight,backgroundColor,borderColor,alpha,null);
		bounds=new Rect(box.getBounds());
	}


	private void setButtonsVisible(boolean flag){
		captureButton.setPressed(false);
		shareButton.setPressed(false);
		okButton.setVisible(flag,false);
		captureButton.setVisible(flag,false);
		shareButton.setVisible(flag,false);
	}
	private void dismissWithResult(boolean share){
		setButtonsVisible(false);
		// The button height is converted to view pixels with scale and truncated, e.g. 60 units at
		// scale 1.5 gives 90; the buttons stay hidden until onScreenshot shows them.
		board.sendButtonLayoutMessage((int)(captureButton.getHeight()*MJ16Activity.scale),share);
	}

	@Override
	public final Object hitTest(int x, int y, int eventType, Object startTile){
		// Each tile is unpressed first; of the visible, enabled tiles whose bounds, edges
		// included, hold the point, the last one in items is pressed and returned.
		TextTile item,checkedItem=null;
		for (int i=0 ; i<items.size() ; i++){
			item=(((TextTile)items.elementAt(i)));
			item.setPressed(false);
			if (item.isVisible() && item.isEnabled()){
				boolean hit=true;
				Rect bounds=item.getBounds();
				if (x<bounds.left || x>bounds.right || y<bounds.top || y>bounds.bottom) hit=false;
				//a non-zero event only hits the tile where the touch started
				if (hit && eventType!=0 && startTile!=item) hit=false;
				if (hit){
					checkedItem=item;
					item.setPressed(true);
				}
			}
		}
		if (checkedItem==null) return null;
		else return checkedItem;
	}
	@Override
	public final void onScreenshot(Bitmap bitmap, boolean share){
		setButtonsVisible(true);
		board.clearHandAndHighlight();
		activity.saveScreenshot(share,bitmap);
	}

	@Override
	public final synchronized void layout(Canvas g){
		// Recomputed only in states 1 and 4 or above, with the same centring as MessageDialog but
		// for a 420 by 350 box.
		if (state==1 || state>=4){
			initPanel();
			int boxWidth=bounds.width();
			int boxHeight=bounds.height();
			bounds.left=(MJ16Activity.gameWidth-boxWidth)/2;
			bounds.top=(MahjongBoardView.layoutMode==1?0:MahjongBoardView.getAdHeight())+(MJ16Activity.gameHeight-MahjongBoardView.getAdHeight()-boxHeight)/2;
			bounds.right=bounds.left+boxWidth;
			bounds.bottom=bounds.top+boxHeight;
			//Set position of ok button
			okButton.setPosition((MJ16Activity.gameWidth-okButton.getWidth())/2,bounds.bottom-okButton.getHeight()-10);
			//Set position of capture and share buttons
			captureButton.setPosition(bounds.left+10,bounds.bottom-captureButton.getHeight()-10);
			shareButton.setPosition(bounds.right-shareButton.getWidth()-10,bounds.bottom-shareButton.getHeight()-10);
			//Set position of items
			int x=bounds.left+10;
			// Non-button items run in a row in portrait and in a column in landscape, 10 units
			// apart, starting 10 units in from the box's top-left corner.
			int y=bounds.top+10;
			for (int i=0 ; i<items.size()-buttonCount ; i++){
				((TextTile)items.elementAt(i)).setPosition(x, y);
				if (MJ16Activity.gameHeight>MJ16Activity.gameWidth)  //portrait
					x+=((TextTile)items.elementAt(i)).getWidth()+10; 
				else
					y+=((TextTile)items.elementAt(i)).getHeight()+10;
			}
		}
		super.layout(g);
	}

	public final void attach(MJ16ViewActivity activity, MahjongBoardView table){
		this.activity=activity;
		this.board = table;
		initPanel();
		webView=(WebView)(activity.findViewById(R.id.ResultView));
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setInitialScale(100);
		webView.setVerticalFadingEdgeEnabled(true);
		webView.loadDataWithBaseURL("/", 
				"<!DOCTYPE html PUBLIC "+
				"\"-//W3C//DTD XHTML 1.0 Transitional//EN\" "+
				"\"DTD/xhtml1-transitional.dtd\">"+
				"<html><head>"+
				"<META HTTP-EQUIV=\"content-type\" CONTENT=\"text/html; charset=UTF-8\" />"+
				"</head><body marginwidth=\"0\" "+
				"marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">"+ 
				"</body></html>",
		"text/html", "UTF-8", "/");
	}

	public final void showHtml(String html, ActionHandler listener, boolean showbuttons){
		// Items are rebuilt so OK comes first and capture and share, when shown, follow it;
		// buttonCount matches this, so layout skips them. A null listener makes onBack fall back
		// to startActionThread.
		items.removeAllElements();
		content=html;
		webView.clearHistory();
		webView.loadDataWithBaseURL("/", 
				"<!DOCTYPE html PUBLIC "+
				"\"-//W3C//DTD XHTML 1.0 Transitional//EN\" "+
				"\"DTD/xhtml1-transitional.dtd\">"+
				"<html><head>"+
				"<META HTTP-EQUIV=\"content-type\" CONTENT=\"text/html; charset=UTF-8\" />"+
				"</head><body marginwidth=\"0\" "+
				"marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">"+
				content+"<br>"+
				"</body></html>",
		"text/html", "UTF-8", "/");
		items.addElement(okButton);
		captureButton.setVisible(showbuttons,false);
		shareButton.setVisible(showbuttons,false);
		if(showbuttons){
			items.add(captureButton);
			items.add(shareButton);
			buttonCount=3;
		}else buttonCount=1;
		this.listener=listener;
	}

	@Override
	public final void drawOverlay(Canvas g){
		//Draw background of dialog
		g.drawARGB(64,0,0,0);
		//Show dialog box
		box.draw(g);
		Rect boxBounds=box.getBounds();
		int margin=20;

		//draw items
		for (int i=0 ; i<items.size() ; i++) if (((TextTile)items.elementAt(i)).isVisible()) ((TextTile)items.elementAt(i)).draw(g);
		//position the webView inside the dialog and show it
		int W=MJ16Activity.viewWidth;
		int H=MJ16Activity.viewHeight;
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)((LinearLayout)(webView.getParent())).getLayoutParams();
		double webScaleH=(double)W/MJ16Activity.gameHeight;
		double webScaleV=(double)H/MJ16Activity.gameWidth;
		params.bottomMargin=(highlight==Color.WHITE?4:15)+(MJ16Activity.gameHeight-okButton.getBounds().top);
		params.bottomMargin=(int)((double)params.bottomMargin*webScaleH);
		params.leftMargin=(int)((double)(boxBounds.left+margin+3)*webScaleV);
		params.rightMargin=params.leftMargin;
		params.topMargin=boxBounds.top+margin;
		params.topMargin=(int)((double)params.topMargin*webScaleH);
		((LinearLayout)(webView.getParent())).setLayoutParams(params);
		webView.setVisibility(View.VISIBLE);
		((LinearLayout)(webView.getParent())).bringToFront();
		webView.scrollTo(0, 0);

		// With a highlight, the box is drawn again in that colour over the WebView area, turned
		// back into game units and enlarged by 8 on each side and 5 at top and bottom. For
		// example, leftMargin 106 at webScaleV 2 gives left 53-8=45. The bounds and fill are then
		// restored, so the normal box is unchanged.
		if (highlight!=Color.WHITE){
			Rect original=box.getBounds();
			int originalFillColor=box.getFillColor();
			box.setFillColor(highlight);
			int left=(int)(params.leftMargin/webScaleV)-8;
			int right=(int)(params.rightMargin/webScaleV)-8;
			int top=(int)(params.topMargin/webScaleH)-5;
			int bottom=(int)(params.bottomMargin/webScaleH)-5;
			Rect b=new Rect(left, top, MJ16Activity.gameWidth-right, MJ16Activity.gameHeight-bottom);
			box.setBounds(b);
			box.draw(g);
			box.setBounds(original);
			box.setFillColor(originalFillColor);
		}
	}

	@Override
	public final void onClick(Object startTile){
		// super.onClick records OK as the selection before the WebView is hidden; with fullScreen,
		// the board's highlightRect covers the whole game area.
		if (startTile==okButton){
			okButton.setPressed(false);
			super.onClick(startTile);
			webView.setVisibility(View.GONE);
			if(fullScreen){
				Rect b=new Rect();
				b.left=b.top=0;
				b.bottom=MJ16Activity.gameHeight;
				b.right=MJ16Activity.gameWidth;
				board.highlightRect=b;
			}
			// thread holds what the pending close call stored. It is cleared here so it runs only
			// once.
			Thread t=thread;
			thread=null;
			super.hideThenRun(t);
		}else if (startTile==captureButton) dismissWithResult(false);
		else if (startTile==shareButton) dismissWithResult(true);
	}
	@Override
	public final  void dismiss(){
		close(null);
	}

	@Override
	public final void onBack(){
		// Back does something only once finished is set: the listener gets code 5, and without a
		// listener the board starts an action thread with -1.
		if(finished){
			okButton.setPressed(false);
			if (listener!=null) listener.onAction(5,this);
			else board.startActionThread(this,-1,null);
		}
	}
	@Override
	public final void close(Thread t){
		// Storing t before taking the OK path makes close and dismiss behave like an OK tap that
		// runs t after hiding.
		thread=t;
		onClick(okButton);
	}

}
