/*
 * Shows the game's instructions in three switchable pages inside a WebView, with one toggle button
 * per page. When the activity is created, loadPage builds all three pages: it reads a
 * language-specific HTML asset and wraps it in a shell that adds script variables from the game
 * settings and CSS sized from the screen scale. Only the types page also gets a large script array
 * of entries, each an encoded label followed by tile codes. showPage does not reuse the WebView;
 * it swaps in a fresh one that copies the layout params and fading edge saved in onCreate, so
 * onCreate must run before any page is shown. The types page is shown first, and the tile cache
 * used for the background is cleared when the activity is destroyed.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.elvavik.android.games.mjf16free.ui.TileCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class InstructionActivity extends Activity {

	ToggleButton quickStartButton;
	ToggleButton rulesButton;
	ToggleButton typesButton;
	String quickStartHtml;
	String rulesHtml;
	String typesHtml;
	/**
	 * Holds the WebView on screen now; showPage replaces it on every page change, so other
	 * references to the old view go stale.
	 */
	WebView instructionView;
	/**
	 * Taken from the inflated WebView in onCreate and given to each replacement view so it lands
	 * in the same place within its RelativeLayout parent.
	 */
	private RelativeLayout.LayoutParams viewLayoutParams;
	/**
	 * Saved from the inflated view so replacement WebViews keep the same vertical fade length.
	 */
	private int fadingEdgeLength;
	
	/**
	 * Builds the full HTML for one page from its base asset name, e.g. "MJ16_rules" plus the
	 * language suffix plus ".html", and returns an empty string if the asset cannot be read.
	 */
	private String loadPage(String page) {
        try {
			// The asset name depends on GameUtils.languageSuffix(), so each language needs its own
			// file for every page name passed in.
			BufferedReader br = new BufferedReader(new  InputStreamReader(this.getAssets().open(page+GameUtils.languageSuffix()+".html")));
			StringBuilder contentBuffer = new StringBuilder();
			try {
				// Reads until readLine returns null at end of stream; an empty asset leaves the
				// content empty and the shell is still built.
				while(true) {
					String line = br.readLine();
					if (line == null) break;
					// readLine strips line terminators and nothing is added back, so the asset's
					// lines are joined end to end with no separator between them.
					contentBuffer.append(line);
				}
			} finally {
				// Closing in finally releases the asset stream even if a read throws; that
				// IOException still reaches the outer catch.
				br.close();
			}
			
			// The shell places a script block with settings variables, then CSS, then the asset
			// text inside a single table cell.
			StringBuilder htmlBuffer = new StringBuilder();
			htmlBuffer.append("<html>");
			htmlBuffer.append("<head></head>");
			htmlBuffer.append("<script type='text/javascript'>");
			// Maps the tile style setting to a script string: InputTypes.NUMERIC gives "en" and
			// InputTypes.PASSWORD gives "mix".
			htmlBuffer.append("var tile_style='"+(GameSettings.tileStyle==InputTypes.NUMERIC?"en":(GameSettings.tileStyle==InputTypes.PASSWORD?"mix":""))+"';");
			// Puts GameSettings.gameCount into the page's min_points variable as a bare number;
			// its current value is fixed into the HTML when the page is built.
			htmlBuffer.append("var min_points="+GameSettings.gameCount+";");
			// Only the types page defines imgs; scripts on the other two pages see no such
			// variable.
			if (page.equals("MJ16_types")) {
				htmlBuffer.append("var imgs = [");
				// Each label is escaped by replacing every single quote with a backslash and a
				// quote, because it sits inside a single-quoted script literal; an unescaped quote
				// from encodeKey would end the string early and break the whole script block.
				htmlBuffer.append("['"+ GameUtils.encodeKey("天糊").replace("'","\\'") +"(120)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("地糊").replace("'","\\'") +"(100)']"+",");
				// An entry is a script array whose first element is the encoded label followed by
				// a number in parentheses, with tile codes after it; some lists contain
				// empty-string elements between codes.
				htmlBuffer.append("['"+ GameUtils.encodeKey("清十三么").replace("'","\\'") +"(130)','1T','9T','1S','9S','1M','9M','ET','SH','WS','NR','FT','PK','PK','CN','CN','CN','','CN']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("二十二羅漢").replace("'","\\'") +"(100)','2T','2T','2T','BK','','5T','5T','5T','5T','','1M','1M','1M','BK','','6M','6M','6M','6M','','9M','9M','9M','BK','','WS','WS']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("混十三么").replace("'","\\'") +"(90)','1T','9T','1S','9S','1M','9M','ET','SH','WS','NR','NR','CN','FT','PK','3T','4T','','2T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("綠一色").replace("'","\\'") +"(90)','2S','2S','2S','','3S','3S','3S','','4S','4S','4S','6S','6S','6S','8S','8S','8S','FT','','FT']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("清么").replace("'","\\'") +"(90)','9T','9T','9T','','1S','1S','1S','','9S','9S','9S','1M','1M','1M','9M','9M','9M','1T','','1T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("刻刻糊").replace("'","\\'") +"(80)','2T','2T','2T','4T','4T','4T','7S','7S','7S','1M','1M','1M','7M','7M','7M','FT','','FT']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("大四喜").replace("'","\\'") +"(80)','1T','1T','1T','','ET','ET','ET','','SH','SH','SH','','WS','WS','WS','NR','NR','NR','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("字一色").replace("'","\\'") +"(80)','ET','ET','ET','','SH','SH','SH','WS','WS','WS','CN','CN','FT','FT','PK','PK','PK','','CN']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("清一色").replace("'","\\'") +"(70)','1M','1M','1M','','9M','9M','9M','','2M','3M','4M','2M','3M','4M','6M','6M','6M','8M','','8M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四連太寶").replace("'","\\'") +"(70)','1S','2S','3S','','1S','2S','3S','','1S','2S','3S','1S','2S','3S','9M','9M','9M','1M','','1M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("小四喜").replace("'","\\'") +"(70)','5M','5M','5M','','ET','ET','ET','','SH','SH','SH','WS','WS','WS','NR','NR','6T','6T','','6T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四槓").replace("'","\\'") +"(70)','5T','5T','5T','BK','','6S','6S','6S','6S','','2M','2M','2M','BK','','6M','6M','6M','6M','','8M','8M','ET','ET','','ET']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("大三元").replace("'","\\'") +"(60)','1T','2T','3T','','3T','4T','5T','','CN','CN','CN','','FT','FT','FT','PK','PK','PK','9M','','9M']"+",");
				// Entries like this one hold only the label, with no tile codes after it.
				htmlBuffer.append("['"+ GameUtils.encodeKey("槓上槓自摸").replace("'","\\'") +"(60)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("五暗刻").replace("'","\\'") +"(60)','6T','6T','6T','6T','','8T','8T','8T','BK','','7S','7S','7S','1M','1M','1M','ET','ET','ET','WS','','WS']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("八仙過海").replace("'","\\'") +"(60)','S1','S2','S3','S4','F1','F2','F3','F4']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("天聽").replace("'","\\'") +"(55)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("五連刻").replace("'","\\'") +"(50)','2T','2T','2T','BK','','3T','3T','3T','','6T','6T','6T','','4T','4T','4T','5T','5T','5T','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("十六不搭").replace("'","\\'") +"(50)','1T','5T','8T','2S','6S','9S','1M','7M','ET','SH','WS','NR','CN','FT','FT','PK','','4M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("不搭龍").replace("'","\\'") +"(20)','1T','4T','7T','2S','5S','8S','3M','9M','9M','ET','SH','WS','NR','CN','FT','PK','','6M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("不搭三相逢").replace("'","\\'") +"(15)','1T','5T','9T','1S','5S','9S','1M','5M','9M','ET','SH','WS','NR','CN','FT','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("大三風").replace("'","\\'") +"(45)','1M','2M','3M','','ET','ET','ET','','9M','SH','SH','SH','WS','WS','WS','PK','PK','PK','','9M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("嚦咕嚦咕").replace("'","\\'") +"(45)','1S','1S','4S','4S','6S','6S','8S','8S','2M','2M','5M','5M','SH','FT','FT','FT','','SH']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四暗刻").replace("'","\\'") +"(40)','1S','2S','3S','','3S','3S','3S','4S','4S','4S','7M','7M','7M','9M','9M','9M','CN','','CN']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("五步高").replace("'","\\'") +"(35)','1M','2M','3M','','4M','5M','6M','','2M','3M','4M','3M','4M','5M','5M','6M','7M','WS','','WS']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("小三元").replace("'","\\'") +"(30)','2S','2S','2S','','1T','2T','3T','','CN','CN','CN','','FT','FT','FT','','PK','PK','9M','9M','','9M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("對對糊").replace("'","\\'") +"(30)','1S','1S','1S','','2S','2S','2S','','9T','9T','9T','1M','1M','1M','2M','2M','ET','ET','','2M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("混一色").replace("'","\\'") +"(30)','2M','2M','2M','','1M','2M','3M','6M','6M','6M','ET','ET','ET','SH','SH','SH','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四連刻").replace("'","\\'") +"(30)','WS','WS','WS','WS','','6T','6T','6T','7T','7T','7T','8T','8T','8T','9T','9T','9T','CN','','CN']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("花么").replace("'","\\'") +"(30)','9S','9S','9S','','1T','1T','1T','1M','1M','1M','ET','ET','ET','SH','SH','SH','FT','','FT']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("小花糊").replace("'","\\'") +"(30)','S1','S2','S4','F1','F2','F3','F4']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("雞糊").replace("'","\\'") +"(30)','2T','3T','4T','','3M','4M','5M','','5S','5S','5S','','7M','8M','9M','','CN','CN','4T','5T','','6T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("全帶么").replace("'","\\'") +"(25)','1T','1T','1T','','1T','2T','3T','','7S','8S','9S','9T','9T','9T','7S','8S','9S','1S','','1S']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四歸四").replace("'","\\'") +"(25)','2M','3M','4M','','1M','2M','3M','','2M','3M','4M','3M','4M','5M','ET','ET','ET','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三槓").replace("'","\\'") +"(25)','2T','2T','2T','BK','','4T','4T','4T','4T','','1S','1S','1S','BK','','3T','3T','3T','3M','3M','3M','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("小三風").replace("'","\\'") +"(25)','6M','6M','6M','','1S','1S','1S','','ET','ET','ET','','SH','SH','SH','NR','NR','CN','CN','','CN']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("五隻內糊牌").replace("'","\\'") +"(25)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三暗刻").replace("'","\\'") +"(20)','4S','4S','4S','','1T','2T','3T','','7M','7M','7M','8M','8M','8M','CN','CN','CN','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四步高").replace("'","\\'") +"(20)','1M','2M','3M','','3M','4M','5M','','2M','3M','4M','','4M','5M','6M','WS','WS','WS','NR','','NR']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("暗清龍").replace("'","\\'") +"(20)','2S','2S','2S','','5S','6S','7S','','1M','2M','3M','4M','5M','6M','7M','8M','9M','8T','','8T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("暗花龍").replace("'","\\'") +"(20)','6M','7M','8M','','1S','1S','1S','','1M','2M','3M','4S','5S','6S','7T','8T','9T','ET','','ET']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("大五門齊").replace("'","\\'") +"(15)','1M','1M','1M','','PK','PK','PK','','1S','1S','1S','1T','2T','3T','WS','WS','WS','7S','','7S']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("一色三同順").replace("'","\\'") +"(15)','3T','4T','5T','','3T','4T','5T','3T','4T','5T','7S','7S','7S','ET','ET','ET','3S','','3S']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("雙一般高").replace("'","\\'") +"(15)','2M','3M','4M','','2M','3M','4M','','5S','6S','7S','5S','6S','7S','SH','SH','CN','CN','','CN']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三連刻").replace("'","\\'") +"(15)','4M','4M','4M','','3M','3M','3M','5M','5M','5M','2S','3S','4S','CN','CN','CN','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("雙二連刻").replace("'","\\'") +"(15)','2T','2T','2T','3T','3T','3T','7S','7S','7S','8S','8S','8S','6M','7M','5T','5T','','8M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("明清龍").replace("'","\\'") +"(15)','2S','2S','2S','','1M','2M','3M','','4M','5M','6M','','7M','8M','9M','ET','ET','WS','WS','','WS']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("明花龍").replace("'","\\'") +"(15)','4T','5T','6T','','1S','2S','3S','','7M','8M','9M','2T','2T','2T','WS','WS','WS','','NR','NR']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三色同刻").replace("'","\\'") +"(15)','5T','5T','5T','','1T','1T','1T','','5S','5S','5S','5M','5M','5M','FT','FT','FT','NR','','NR']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("全求人").replace("'","\\'") +"(15)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("混帶么").replace("'","\\'") +"(15)','1T','1T','1T','','1T','2T','3T','','7S','8S','9S','NR','NR','NR','PK','PK','PK','FT','','FT']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("十隻內糊牌").replace("'","\\'") +"(15)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("無字花平糊").replace("'","\\'") +"(15)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("門清自摸").replace("'","\\'") +"(10)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("小五門齊").replace("'","\\'") +"(10)','1M','1M','1M','','PK','PK','PK','','1T','1T','1T','1T','2T','3T','WS','WS','WS','7S','','7S']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("搶槓").replace("'","\\'") +"(10)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三步高").replace("'","\\'") +"(10)','1T','2T','3T','','2T','3T','4T','','3T','4T','5T','9M','9M','9M','SH','SH','PK','PK','','SH']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四歸三").replace("'","\\'") +"(10)','1S','2S','3S','','1S','2S','3S','','6T','6T','6T','2M','3M','4M','1S','1S','FT','FT','','FT']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("雙二色同刻").replace("'","\\'") +"(10)','1T','1T','1T','','1S','1S','1S','','7T','7T','7T','7M','7M','7M','3T','4T','5T','6T','','3T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三相逢").replace("'","\\'") +"(10)','6S','7S','8S','','6T','7T','8T','6M','7M','8M','1M','1M','1M','FT','FT','FT','SH','','SH']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("雙老少").replace("'","\\'") +"(10)','1S','2S','3S','','1M','1M','1M','','7S','8S','9S','9M','9M','FT','FT','2T','3T','4T','','9M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("妙手回春").replace("'","\\'") +"(10)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("無字花").replace("'","\\'") +"(8)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("雙兩相逢").replace("'","\\'") +"(8)','2M','3M','4M','','2S','3S','4S','6T','7T','8T','6M','7M','8M','1T','1T','FT','FT','','1T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("半求人").replace("'","\\'") +"(8)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("二槓").replace("'","\\'") +"(8)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("平糊").replace("'","\\'") +"(5)','4S','5S','6S','','4S','5S','6S','','4M','5M','6M','7M','8M','9M','PK','PK','2T','3T','','1T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("聽牌").replace("'","\\'") +"(5)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("缺一門").replace("'","\\'") +"(5)','5M','5M','5M','','2T','3T','4T','','1M','1M','1M','6M','7M','8M','5T','5T','3M','3M','','3M']"+",");
				// The label is written with Unicode escapes instead of literal characters; it
				// passes through encodeKey and quote escaping in the same way.
				htmlBuffer.append("['"+ GameUtils.encodeKey("\u5dba\u4e0a\u958b\u82b1").replace("'","\\'") +"(5)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("海底撈月").replace("'","\\'") +"(5)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("一般高").replace("'","\\'") +"(5)','2T','3T','4T','','2T','3T','4T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("二連刻").replace("'","\\'") +"(5)','2M','2M','2M','','3M','3M','3M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("二暗刻").replace("'","\\'") +"(5)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("四歸二").replace("'","\\'") +"(5)','1M','1M','1M','','1M','2M','3M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("斷么九").replace("'","\\'") +"(5)','2S','3S','4S','5S','5S','5S','2M','3M','4M','5T','6T','7T','7M','7M','7M','4S','','4S']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("二色同刻").replace("'","\\'") +"(4)','3T','3T','3T','BK','','3M','3M','3M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("老少").replace("'","\\'") +"(4)','1M','2M','3M','','7M','8M','9M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("兩相逢").replace("'","\\'") +"(3)','2S','3S','4S','','2T','3T','4T']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("門清").replace("'","\\'") +"(3)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("自摸").replace("'","\\'") +"(2)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("將眼").replace("'","\\'") +"(2)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("對碰").replace("'","\\'") +"(2)','1M','1M','CN','CN','','1M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("獨獨").replace("'","\\'") +"(2)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("花").replace("'","\\'") +"(1)','S1','S2','S3','S4','F1','F2','F3','F4']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("正花").replace("'","\\'") +"(1)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("字").replace("'","\\'") +"(1)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("無花").replace("'","\\'") +"(1)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("無字").replace("'","\\'") +"(1)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("正風牌").replace("'","\\'") +"(1)']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三元牌").replace("'","\\'") +"(1)']"+",");
				// This is the only entry whose label has no parenthesized number after it.
				htmlBuffer.append("['"+ GameUtils.encodeKey("\u838a/\u9023\u838a").replace("'","\\'") +"']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三色三步高").replace("'","\\'") +"(10)','1T','2T','3T','','2M','3M','4M','','3S','4S','5S','9M','9M','9M','SH','SH','PK','PK','','SH']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("三色三連刻").replace("'","\\'") +"(15)','4M','4M','4M','','3T','3T','3T','5S','5S','5S','2S','3S','4S','CN','CN','CN','PK','','PK']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("全大").replace("'","\\'") +"(35)','7T','8T','9T','','7T','8T','9T','','7S','8S','9S','','9S','9S','9S','','8T','8T','8T','8M','','8M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("全中").replace("'","\\'") +"(35)','4T','4T','4T','','6T','6T','6T','','4S','5S','6S','','5T','5T','5T','4M','5M','6M','6M','','6M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("全小").replace("'","\\'") +"(35)','2S','2S','2S','','3S','3S','3S','1S','1S','1S','1M','2M','3M','2M','2M','2M','3M','','3M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("全雙").replace("'","\\'") +"(35)','2T','2T','2T','BK','','6T','6T','6T','','4S','4S','4S','8T','8T','8T','8S','8S','8S','6M','','6M']"+",");
				htmlBuffer.append("['"+ GameUtils.encodeKey("推不倒").replace("'","\\'") +"(15)','2T','3T','4T','','2T','3T','4T','','5T','5T','5T','','8S','8S','8S','','9T','9T','9T','PK','','PK']"+",");
				// The last entry has no trailing comma, and the next append closes the array and
				// the statement.
				htmlBuffer.append("['"+ GameUtils.encodeKey("九蓮寶燈").replace("'","\\'") +"(130)','1S','1S','1S','2S','2S','2S','3S','3S','3S','4S','5S','6S','7S','8S','8S','8S','','9S']");
				htmlBuffer.append("];");
			}
			htmlBuffer.append("</script>");
			htmlBuffer.append("<style>");
			htmlBuffer.append("#tile_img{");
			// Heights are the base pixel size times MJ16Activity.scale, truncated by the int cast:
			// at scale 1.5, 44 gives 66px and 260 gives 390px; at scale 0.75, 44 gives 33px.
			htmlBuffer.append("height:"+(int)(44*MJ16Activity.scale)+"px;");
			htmlBuffer.append("}");
			htmlBuffer.append("#help_img{");
			htmlBuffer.append("height:"+(int)(260*MJ16Activity.scale)+"px;");
			htmlBuffer.append("}");
			htmlBuffer.append("#myfont{");
			htmlBuffer.append("font-size:"+(MJ16Activity.tileSize+1)+"px;");
			htmlBuffer.append("}");
			htmlBuffer.append("</style>");
			// The header script defines only variables and no init function, so init has to come
			// from the asset text placed in the body.
			htmlBuffer.append("<body onload='init();'>");
			htmlBuffer.append("<table width=\"100%\">");
			htmlBuffer.append("<tr>");
			htmlBuffer.append("<td><font style='font-size:"+(MJ16Activity.tileSize+2)+"px'>");
			// The asset text goes in as is, so any markup or script it holds runs inside this
			// shell and can read the variables defined above.
			htmlBuffer.append(contentBuffer.toString());
			htmlBuffer.append("</font></td>");
			htmlBuffer.append("</tr>");
			htmlBuffer.append("</table>");
			htmlBuffer.append("</body>");
			htmlBuffer.append("</html>");
			return htmlBuffer.toString();
		} catch (IOException e) {
			// A missing or unreadable asset only logs a stack trace here; the page then shows
			// nothing and no error reaches the caller.
			e.printStackTrace();
		}
		return "";			
	}
	
	/**
	 * Builds a new WebView, copies the saved layout settings onto it, puts it in place of the
	 * current one and loads the given HTML into it.
	 */
	final void showPage(final String html) {
		WebView tempView = new WebView(this);
		tempView.setLayoutParams(viewLayoutParams);
		tempView.setFadingEdgeLength(fadingEdgeLength);
		tempView.setVerticalFadingEdgeEnabled(true);
		tempView.setBackgroundColor(0x00000000);
		// setLayerType exists only from API level 11, so the check keeps older devices from
		// calling a method they lack; the view is drawn in software from that level up.
		if (Build.VERSION.SDK_INT >= 11)
			tempView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		// An initial scale of 100 loads the page at 100 percent rather than letting the WebView
		// pick its own zoom.
		tempView.setInitialScale(100);
        // JavaScript must be on for the header variables and the onload init call to run.
        tempView.getSettings().setJavaScriptEnabled(true);
        tempView.setWebViewClient(new InstructionWebViewClient(this));
        
        // The parent has to be read before removeView, since a detached view no longer has one;
        // the cast assumes the layout wraps the WebView in a RelativeLayout, the same assumption
        // the LayoutParams cast in onCreate makes.
        RelativeLayout p = (RelativeLayout)instructionView.getParent();
		instructionView.clearView();
		p.removeView(instructionView);
		// The old view is destroyed only after it has been removed from the layout, and the field
		// is then pointed at the new view so later calls swap that one.
		instructionView.destroy();
		instructionView = tempView;
		// addView with no index puts the view last among the parent's children; its saved
		// RelativeLayout params set where it goes.
		p.addView(instructionView);
		
		// Loads the HTML with the base URL "local", the text/html MIME type, UTF-8 encoding and an
		// empty history URL.
		instructionView.loadDataWithBaseURL("local", html, "text/html", "UTF-8", "");
	}
	
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the hardware volume keys to control the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Small and medium screens are locked to landscape; larger ones use the orientation saved
		// in GameSettings.
		if (MJ16Activity.isSmallScreen || MJ16Activity.isMediumScreen)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			this.setRequestedOrientation(GameSettings.screenOrientation);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Inflated with no parent; the WebView's layout params come from its own container inside
		// this layout.
		LinearLayout layout = (LinearLayout)layoutInflater.inflate(R.layout.instruction_dialog, null);
		instructionView = (WebView)layout.findViewById(R.id.InstructionView);
		// These params and the fade length are saved before any page is shown, because showPage
		// reads both for every new WebView.
		viewLayoutParams = (RelativeLayout.LayoutParams) instructionView.getLayoutParams();
		fadingEdgeLength = instructionView.getVerticalFadingEdgeLength();
		this.setContentView(layout);
		ImageView backgroundView = (ImageView)layout.findViewById(R.id.bg);
		// The background bitmap comes from TileCache, which onDestroy clears.
		backgroundView.setImageBitmap(TileCache.getBackground(this));		
		
		quickStartButton = (ToggleButton)layout.findViewById(R.id.btn_quickstart);
		String quickStartButtonText = GameUtils.translate("快速指南");
		// The same translated text is used for the normal, on and off states, so the label does
		// not change when the button is toggled.
		quickStartButton.setText(quickStartButtonText);
		quickStartButton.setTextOn(quickStartButtonText);
		quickStartButton.setTextOff(quickStartButtonText);
		quickStartButton.setOnClickListener(new InstructionFirstOptionListener(this));
		
		rulesButton = (ToggleButton)layout.findViewById(R.id.btn_rules);
		String rulesButtonText = GameUtils.translate("規則");
		rulesButton.setText(rulesButtonText);
		rulesButton.setTextOn(rulesButtonText);
		rulesButton.setTextOff(rulesButtonText);
		rulesButton.setOnClickListener(new InstructionSecondOptionListener(this));
		
		typesButton = (ToggleButton)layout.findViewById(R.id.btn_types);
		String typesButtonText = GameUtils.translate("牌型");
		typesButton.setText(typesButtonText);
		typesButton.setTextOn(typesButtonText);
		typesButton.setTextOff(typesButtonText);
		typesButton.setOnClickListener(new InstructionThirdOptionListener(this));
		
		// At start, the types button is the selected one and takes no clicks. It is set as checked
		// to match the page shown first.
		typesButton.setClickable(false);
		
		// All three pages are built once here, with the scale, tile size and settings in effect
		// now; later page switches can reuse these strings without reading the assets again.
		typesHtml = loadPage("MJ16_types");
		rulesHtml = loadPage("MJ16_rules");
		quickStartHtml = loadPage("MJ16_quickstart");
		
		// Checking the types button before the first showPage makes it match the page on screen.
		typesButton.setChecked(true);
		showPage(typesHtml);
	}
	
	@Override
	public void onDestroy() {
		// Clears the tile cache that supplied the background before the Activity's own teardown
		// runs.
		TileCache.clearCache();
		super.onDestroy();
	}	
	
}
