/*
 * Shows a message over the board in an Android layout placed inside a canvas-drawn box, with skip
 * and next buttons whose labels and click actions follow setMode. attach must run first, because
 * showText and drawOverlay use the views it looks up. showText starts a TypewriterThread that
 * posts the text in chunks to mHandler. When the last chunk is posted, the handler enables both
 * buttons, which setMode and every click disable. Clicks become ActionHandler codes for the
 * listener, and the first drawOverlay after the layout is hidden reports code 6.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.gameflow.ActionHandler;
import com.elvavik.android.games.mjf16free.ui.TextTile;

import java.util.Vector;

public final class MessageDialog extends PopupPanel{	
	TextTile skipButton,nextButton;
	TextView messageText;
	private ImageView iconView;
	private LinearLayout messageLayout;
	ScrollView scrollView;
	private Vector items=new Vector();
	private ActionHandler listener=null;
	private int mode2 = 0;//button mode, see setMode
	Vector history=new Vector(), queue=new Vector();
	int index = 0;
	private TypewriterThread typewriter;
	/**
	 * Handler() binds to the looper of the thread that constructs the dialog, so
	 * TypewriterThread's messages update the views on that thread.
	 */
	Handler mHandler=new MessageHandler(this);
	public MessageDialog(){
		// The box has a fixed 420 by 250 size; bounds is a separate copy of its rectangle, which
		// layout moves to centre the dialog.
		box=new TextTile(420,250,Color.WHITE,Color.DKGRAY,208,null);
		bounds=new Rect(box.getBounds());
		skipButton=new TextTile(100,60,Color.RED,Color.BLACK,160,GameUtils.translate("略過"));
		nextButton=new TextTile(100,60,Color.RED,Color.BLACK,160,">");
		items.addElement(skipButton);
		items.addElement(nextButton);
	}

	//mode 0: next button only, 1: skip and next, 2: yes and no, 3: ok only
	public final void setMode(int i){
		// Both buttons are first made visible and disabled, then the mode hides or relabels them;
		// an unknown mode keeps both visible with their old labels, and onClick then sends
		// nothing.
		skipButton.setVisible(true,false);nextButton.setVisible(true,false);
		skipButton.setEnabled(false);
		nextButton.setEnabled(false);
		this.mode2=i;
		switch(i){
		case 0:
			skipButton.setVisible(false,false);
			nextButton.setText(">");break;
		case 1:
			skipButton.setText(GameUtils.translate("略過"));
			nextButton.setText(">");break;
		case 2:
			skipButton.setText(GameUtils.translate("是"));
			nextButton.setText(GameUtils.translate("否"));break;
		case 3:
			this.skipButton.setVisible(false,false);
			this.nextButton.setText(GameUtils.translate("好"));break;
		default:
			break;
		}
	}
	public final void showText(String text){	
		typewriter=new TypewriterThread(this, text);
		typewriter.start();
	}	
	@Override
	public final Object hitTest(int x, int y, int eventType, Object startTile){
		TextTile item,checkedItem=null;
		// Every tile loses its pressed state first; edges count as inside, and only a visible,
		// enabled tile can be hit, so the buttons ignore touches while text is still typing.
		for (int i=0 ; i<items.size() ; i++){
			item=(((TextTile)items.elementAt(i)));
			item.setPressed(false);
			if (item.isVisible() && item.isEnabled()){
				boolean xy=true;
				Rect bounds=item.getBounds();
				if (x<bounds.left || x>bounds.right || y<bounds.top || y>bounds.bottom) xy=false;
				//a non-zero event only hits the tile where the touch started
				if (xy && eventType!=0 && startTile!=item) xy=false;
				if (xy){
					checkedItem=item;
					item.setPressed(true);
				}
			}
		}
		return checkedItem;
	}
	@Override
	public final void onScreenshot(Bitmap bitmap, boolean share){
	}

	@Override
	public final void layout(Canvas g){
		if (state==1 || state>=4){
			int boxWidth=bounds.width();
			int boxHeight=bounds.height();
			bounds.left=(MJ16Activity.gameWidth-boxWidth)/2;
			// The box is centred horizontally, and vertically in the height left below the ad;
			// with layoutMode 1 that space starts at 0. Example: gameHeight 800, ad height 50 and
			// box height 250 give top 50+(800-50-250)/2=300, or 250 with layoutMode 1.
			bounds.top=(MahjongBoardView.layoutMode==1?0:MahjongBoardView.getAdHeight())+(MJ16Activity.gameHeight-MahjongBoardView.getAdHeight()-boxHeight)/2;
			bounds.right=bounds.left+boxWidth;
			bounds.bottom=bounds.top+boxHeight;

			// Mode 2 puts the buttons side by side with a 20-unit gap around midX, e.g. midX 240
			// and 100-wide buttons give x 130 and 250; modes 0 and 1 use the bottom corners, and
			// mode 3 centres next alone.
			int midX=bounds.left+bounds.width()/2;
			//Set position of next and skip button
			if (mode2 == 2) {
				skipButton.setPosition(midX-skipButton.getWidth()-10,bounds.bottom-skipButton.getHeight()-10);
				nextButton.setPosition(midX+10,bounds.bottom-nextButton.getHeight()-10);
			} else if (mode2 == 1 || mode2 == 0){
				skipButton.setPosition(bounds.left+10,bounds.bottom-skipButton.getHeight()-10);
				nextButton.setPosition(bounds.right-nextButton.getWidth()-10,bounds.bottom-nextButton.getHeight()-10);
			}else if (mode2 == 3) {
				nextButton.setPosition(midX-nextButton.getWidth()/2,bounds.bottom-nextButton.getHeight()-10);
			}
		}
		super.layout(g);
	}

	public final void attach(MJ16ViewActivity activity, MahjongBoardView table){
		this.activity=activity;
		this.board = table;
		messageLayout=(LinearLayout)activity.findViewById(R.id.MessageLayout);
		scrollView=(ScrollView) messageLayout.findViewById(R.id.MessageScroll);
		messageText=(TextView) messageLayout.findViewById(R.id.text);
		iconView=(ImageView)messageLayout.findViewById(R.id.icon);
		messageText.setText("");
	}
	public final void setListener(ActionHandler listener){
		this.listener=listener;
	}
	@Override
	public final void drawOverlay(Canvas g){
		//Draw background of dialog
		g.drawARGB(64,0,0,0);
		//Show dialog box
		box.draw(g);
		Rect boxBounds=box.getBounds();
		int margin=5;

		for (int i=0 ; i<items.size() ; i++) if (((TextTile)items.elementAt(i)).isVisible()) ((TextTile)items.elementAt(i)).draw(g);

		// The text layout is fitted between the box top and 4 units above the skip button's top.
		// Values are multiplied before dividing so integer division loses little, with vertical
		// margins scaled by viewWidth/gameHeight and horizontal ones by viewHeight/gameWidth.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)messageLayout.getLayoutParams();
		params.bottomMargin=(MJ16Activity.gameHeight-skipButton.getBounds().top)+4;
		params.bottomMargin=params.bottomMargin*MJ16Activity.viewWidth/MJ16Activity.gameHeight;
		params.leftMargin=(margin+boxBounds.left)*MJ16Activity.viewHeight/MJ16Activity.gameWidth;
		params.rightMargin=params.leftMargin;
		params.topMargin=3+boxBounds.top;
		params.topMargin=params.topMargin*MJ16Activity.viewWidth/MJ16Activity.gameHeight;
		messageLayout.setLayoutParams(params);
		// GONE, as close leaves it, makes this block run once per showing: it clears the board's
		// hand and highlight, raises the layout and sends code 6 to the listener.
		if (messageLayout.getVisibility()==View.GONE){
			board.clearHandAndHighlight();
			messageLayout.setVisibility(View.VISIBLE);										
			messageLayout.bringToFront();
			if (listener!=null) listener.onAction(6,this);
		}
	}
	public final void setIcon(Bitmap iconBitmap){
		if (iconBitmap==null) this.iconView.setVisibility(View.GONE);
		else {
			this.iconView.setImageBitmap(iconBitmap);
			this.iconView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public final void onClick(Object startTile){
		// Disabling both buttons first makes a second tap do nothing until MessageHandler enables
		// them when a new text finishes typing.
		nextButton.setEnabled(false);
		skipButton.setEnabled(false);
		// Codes: in mode 2 skip sends 3 and next sends 4; in mode 1 skip sends 1; next sends 2 in
		// modes 0 and 1, and 5 in mode 3.
		if (startTile==skipButton) {
			skipButton.setPressed(false);
			if (listener!=null) {
				if (mode2 == 2) listener.onAction(3,this);
				else if (mode2 == 1) listener.onAction(1,this);
			}
		}
		else if (startTile==nextButton) {
			nextButton.setPressed(false);
			if (listener!=null){
				if (mode2 == 2) listener.onAction(4,this);
				else if (mode2 == 1 ||mode2 == 0) listener.onAction(2,this);
				else if (mode2 == 3) listener.onAction(5,this);
			}
		}else {
			TextTile tile=(TextTile)startTile;
			for (int i=0 ; i<items.size()-1 ; i++) ((TextTile)items.elementAt(i)).setChecked(false);
			tile.setPressed(false);
		}
	}
	@Override
	public final  void dismiss(){
		close(null);
	}
	@Override
	public final void onBack(){
		// Interrupting the typewriter ends it at its next sleep without posting message 1, so the
		// buttons stay disabled.
		typewriter.interrupt();
		skipButton.setPressed(false);
		nextButton.setPressed(false);
	}
	public final void hideMessage(){
		board.highlightRect=null;
		super.show(false);
	}
	@Override
	public final void close(Thread t){
		// A selection, as ResultDialog.close gives, so that the hidden dialog is not shown again.
		super.onClick(nextButton);
		// Hiding the layout makes the next drawOverlay show it again and send code 6.
		this.messageLayout.setVisibility(View.GONE);				
		super.hideThenRun(t);
	}

}
