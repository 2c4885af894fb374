/*
 * Shows statistics for locally played games: onCreate builds three HTML pages once from
 * GameDatabase (hand-type records with star ranks, fan-range counts, and top scores grouped by
 * round count), and showItems can swap the page for a grid of item tiles. showHtml replaces the
 * current WebView with a fresh one that reuses the layout params and fading edge captured from the
 * inflated view. Because of that, container, webLayoutParams and fadingEdgeLength must be set
 * before any page is shown. When hasLocalData is set, counts are capped at the first threshold of
 * each rank row.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.rank.RankTable;
import com.elvavik.android.games.mjf16free.state.GridBounds;
import com.elvavik.android.games.mjf16free.state.ScoreRecord;
import com.elvavik.android.games.mjf16free.state.SessionRecord;
import com.elvavik.android.games.mjf16free.ui.TileCache;
import com.elvavik.android.games.mjf16free.ui.entity.EntryAdapter;
import com.elvavik.android.games.mjf16free.ui.entity.GridItem;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class LocalFanHistoryActivity extends Activity {

  WebView webView;
  ToggleButton typeButton;
  ToggleButton fanButton;
  ToggleButton allTimeButton;
  ToggleButton itemButton;
  /**
   * typeHtml, fanHtml and allTimeHtml first hold the tab labels, then are replaced by the full
   * HTML pages at the end of onCreate.
   */
  String typeHtml;
  String fanHtml;
  String allTimeHtml;
  /**
   * Holds GridItem entries for item ids 1 to 60, filled once by showItems; itemsGrid stays null
   * until then.
   */
  Vector items = new Vector();
  GridView itemsGrid;
  EntryAdapter itemAdapter;
  RelativeLayout container;
  /**
   * Captured from the inflated WebView so that each replacement WebView in showHtml gets the same
   * placement and fading edge.
   */
  private RelativeLayout.LayoutParams webLayoutParams;
  
  private int fadingEdgeLength;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    MJ16Activity.resetGameSurface();
    LinearLayout historyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.local_fan_history_activity, null);
    webView = (WebView) historyView.findViewById(R.id.web_view);
    webLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
    fadingEdgeLength = webView.getVerticalFadingEdgeLength();
    // The parent layout that showHtml and showItems add WebViews to and remove them from.
    container = (RelativeLayout) webView.getParent();
    ((ImageView) historyView.findViewById(R.id.bg)).setImageBitmap(TileCache.getBackground(this));
    setContentView(historyView);
    typeButton = (ToggleButton) findViewById(R.id.btn_type_history);
    typeHtml = GameUtils.translate("牌型紀錄");
    typeButton.setText(typeHtml);
    typeButton.setTextOn(typeHtml);
    typeButton.setTextOff(typeHtml);
    // The type button starts checked because typeHtml is the page shown first, at the end of
    // onCreate.
    typeButton.setChecked(true);
    typeButton.setOnClickListener(new LocalFanHistoryFirstOptionListener(this));

    fanButton = (ToggleButton) findViewById(R.id.btn_fan_history);
    fanHtml = GameUtils.translate("番數統計");
    fanButton.setText(fanHtml);
    fanButton.setTextOn(fanHtml);
    fanButton.setTextOff(fanHtml);
    fanButton.setOnClickListener(new LocalFanHistorySecondOptionListener(this));

    allTimeButton = (ToggleButton) findViewById(R.id.btn_all_time);
    allTimeHtml = GameUtils.translate("績分榜");
    allTimeButton.setText(allTimeHtml);
    allTimeButton.setTextOn(allTimeHtml);
    allTimeButton.setTextOff(allTimeHtml);
    allTimeButton.setOnClickListener(new LocalFanHistoryThirdOptionListener(this));

    itemButton = (ToggleButton) findViewById(R.id.btn_item);
    // This label goes through localize rather than translate and is not kept in a field.
    String itemHtml = GameUtils.localize("物品");
    itemButton.setText(itemHtml);
    itemButton.setTextOn(itemHtml);
    itemButton.setTextOff(itemHtml);
    itemButton.setOnClickListener(new LocalFanHistoryFourthOptionListener(this));

    if (MJ16Activity.isSmallScreen) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(GameSettings.screenOrientation);
    }
    
    Vector data = GameDatabase.getFanHistory(this);
    StringBuilder sb = new StringBuilder();
    // sx counts only the cells actually emitted, since entries with gradeId 0 are skipped without
    // advancing it; a row break follows every third cell, so cells 3 and 6 each end a row.
    for (int ix = 0, sx = 1; ix < data.size(); ix++) {
      ScoreRecord score = (ScoreRecord) data.elementAt(ix);
      if (score.gradeId == 0) continue;
      // Free-data mode caps the count at the first threshold of the grade's rank row, and the cap
      // is written back into the record, so rankOf and the display below both see the capped
      // value.
      if (MJ16Activity.hasLocalData) {
        int maxYRank =  RankTable.rankTableA[score.gradeId][0];
        if (score.count > maxYRank) score.count = maxYRank;
      }
      int rank = RankTable.rankOf(score.gradeId, score.count);
      int value = score.fans;
      String name = score.name;
      int fontSize = MJ16Activity.tileSize;
      String nameKey = GameUtils.encodeKey(score.name);
      int bracket = GameUtils.toBracket(value);
      String iconPath = null;
      // Entries with idx 999 and 998 take a localized hand name, a fixed icon and bracket 9, which
      // passes the bracket test below.
      if (score.idx == 999) {
        nameKey = GameUtils.localizeHandName(name);
        iconPath = "images/" + "exp3";
        bracket = 9;
      } else if (score.idx == 998) {
        nameKey = GameUtils.localizeHandName(name);
        iconPath = "images/" + "exp2";
        bracket = 9;
      } else {
        String iconKey = GameUtils.fanEffectKey(name, bracket);
        // A null icon key means no icon; an empty path suppresses the image tag.
        if (iconKey == null) {
          iconPath = "";
        } else {
          iconPath = "images/" + iconKey;
        }
      }
      // A hand with zero count gets no icon and bracket 0, so it takes neither highlighted branch
      // below and its cell border uses the dark red colour.
      if (score.count == 0) {
        iconPath = "";
        bracket = 0;
      }
      String icon = "";
      if (!iconPath.equals("")) {
        icon = NetImageUtil.buildImageTag(this, iconPath + ".png", (int)(24*MJ16Activity.scale), (int)(24*MJ16Activity.scale));
      }
      // The icon and first character share a nowrap span so the icon stays on the same line as the
      // name; nameKey must be non-empty or substring throws.
      String nameFirst = nameKey.substring(0, 1);
      String nameLast = nameKey.substring(1);
      String goodNotice;
      // Brackets above 2 get dark red text at tileSize pixels, the three named hands with a
      // positive count get dark red at the default size, and everything else is plain.
      if (bracket > 2 && !score.name.equals("門清自摸")) {
        goodNotice = "<font color='#800000' style='font-size:" + fontSize + "px'>"
            + "<span style='white-space:nowrap'>" + icon + nameFirst + "</span>" + nameLast + "</font>";
      } else if (score.count > 0 && (score.name.equals("自摸") || 
          score.name.equals("門清自摸") || score.name.equals("不求人"))) {
        goodNotice = "<font color='#800000'>"
            + "<span style='white-space:nowrap'>" + icon + nameFirst + "</span>" + nameLast + "</font>";
      } else {
        goodNotice = "<span style='white-space:nowrap'>"
            + icon + nameFirst + "</span>" + nameLast;
      }
      sb.append("<td width='32%' style='text-align:center; padding:3px; border-style:dotted; border-width:3px; font-size:90%; border-color: " + 
          (score.count == 0 ? "rgb(100,0,0)" : "teal") + ";'>" + goodNotice + "<br>");
      // Inside the row, the cell shows count over the threshold at index rank (index 0 in
      // free-data mode); past the end of the row it shows the last threshold over itself, so a row
      // of length 3 with rank 3 prints row[2]/row[2].
      if (rank < RankTable.rankTableA[score.gradeId].length) {
        sb.append("<span style='font-size:85%;" + (score.count > 0 ? "color:rgb(10,60,10);" : "") + "'>" +
            score.count + "/" + RankTable.rankTableA[score.gradeId][MJ16Activity.hasLocalData ? 0 : rank] + "</span>");
      } else {
        sb.append("<span style='font-size:85%;" + (score.count > 0 ? "color:rgb(10,60,10);" : "") + "'>" +
            RankTable.rankTableA[score.gradeId][rank - 1] + "/" + RankTable.rankTableA[score.gradeId][rank - 1] + "</span>");
      }
      // One star image is added per rank level.
      if (rank > 0) {
        sb.append("<br><span style='width:100%; align=center;'>");
        for (int ix0 = 0; ix0 < rank; ix0++) {
          sb.append(NetImageUtil.buildImageTag(this, "images/star_on.png", (int)(16*MJ16Activity.scale), (int)(16*MJ16Activity.scale)));
        }
        sb.append("</span>");
      }
      sb.append("</td>");
      if (sx++ % 3 == 0) {
        sb.append("</tr><tr>");
      }
    }

    // The cells are wrapped in a table with a header row and a footer row whose text appears only
    // in free-data mode.
    typeHtml = 
      "<font color='#404040' style='font-size:" + (MJ16Activity.tileSize+2) + "px'><table width='100%' " +
          "style='text-align:center; padding:3px; border-style: dotted;" +
          "border-width: 3px; border-color: teal;'>" + 
          "<tr><td colspan='3' align='center'>" + GameUtils.translate("小統計只限本機遊戲") + "</td></tr>" + 
          "<tr>" + sb + "</tr>" + 
          "<tr><td colspan='3' align='center'>" + 
          (MJ16Activity.hasLocalData ? GameUtils.translate("Free版只記錄至一星級") : "")+ "</td></tr>" + 
          "</table></font>";
    fanHtml = 
        buildFanHtml();
    allTimeHtml = buildAllTimeHtml();
    showHtml(typeHtml);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  public void onDestroy() {
    TileCache.clearCache();
    super.onDestroy();
  }

  // Replaces the web view with the item grid, filling the grid on first use.
  static void showItems(LocalFanHistoryActivity activity) {
    // The web view is destroyed and dropped here, so a later showHtml call creates a new one.
    if (activity.webView != null) {
      activity.webView.clearView();
      activity.webView.destroy();
      activity.container.removeView(activity.webView);
      activity.webView = null;
    }
    if (activity.itemsGrid == null) {
      activity.itemsGrid = (GridView) activity.container.findViewById(R.id.items_grid);
      Hashtable counts = GameDatabase.getItemCounts(activity);
      // Ids 1 to 60 each produce one item: owned items show their tile with " x N" when N exceeds
      // 1 and a blank label for exactly one, while missing or zero counts use tile 99999 with a
      // blank label.
      for (int ix = 1; ix <= 60; ix++) {
        if (counts.containsKey(ix) && ((Integer) counts.get(ix)).intValue() > 0) {
          activity.items.add(new GridItem(TileCache.getTile(activity, ix),
              ((Integer) counts.get(Integer.valueOf(ix))).intValue() > 1
              ? " x " + counts.get(Integer.valueOf(ix)) : " ", "", ix));
        } else {
          activity.items.add(new GridItem(TileCache.getTile(activity, 99999), " ", "", ix));
        }
      }
      activity.itemAdapter = new EntryAdapter(activity, activity.items);
      activity.itemsGrid.setAdapter(activity.itemAdapter);
    }
    activity.itemsGrid.setVisibility(View.VISIBLE);
  }
  
  /**
   * Hides the item grid if it exists and builds a transparent WebView with JavaScript enabled,
   * software-layered on API 11 and later. It then swaps this view in for the current one and loads
   * the fragment wrapped in an XHTML document with a UTF-8 meta tag and base URL "/".
   */
  final void showHtml(String html) {
    if (itemsGrid != null) itemsGrid.setVisibility(View.GONE);
    WebView newWebView = new WebView(this);
    newWebView.setLayoutParams(webLayoutParams);
    newWebView.setFadingEdgeLength(fadingEdgeLength);
    newWebView.setVerticalFadingEdgeEnabled(true);
    newWebView.setBackgroundColor(Color.TRANSPARENT);
    if(Build.VERSION.SDK_INT >= 11)
    {
        newWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    newWebView.setInitialScale(100);
    newWebView.getSettings().setJavaScriptEnabled(true);
    newWebView.setWebViewClient(new LocalFanHistoryWebViewClient(this));
    // The old view is destroyed only after the new one is configured, and it is removed from the
    // container before the new one is added.
    if (webView != null) {
      webView.clearView();
      webView.destroy();
      container.removeView(webView);
    }
    webView = newWebView;
    container.addView(webView);
    webView.loadDataWithBaseURL("/", 
        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"DTD/xhtml1-transitional.dtd\">" + 
        "<html><head>" +
        "<META HTTP-EQUIV=\"content-type\" CONTENT=\"text/html; charset=UTF-8\" />" + 
        "</head><body marginwidth=\"1\" marginheight=\"1\" leftmargin=\"1\" topmargin=\"1\">" + 
        html + "</body></html>", "text/html", "UTF-8", "/");
  }

  private String buildFanHtml() {
    StringBuilder sb = new StringBuilder();
    sb.append("<font color='#404040' style='font-size:" + (MJ16Activity.tileSize+2) + "px'><table width='100%' " +
        "style='text-align:center; padding:3px; border-style: dotted;" +
        "border-width: 3px; border-color: teal;'>");
    // Each GridBounds entry describes one fan range: top selects the rank row, left is the count,
    // and right and bottom are the range ends, with bottom 9999 printed as right followed by "+".
    Vector data = GameDatabase.getFanStats(this);
    sb.append("<tr><td colspan='3' align='center'>" + GameUtils.translate("小統計只限本機遊戲") + "</td></tr>");
    sb.append("<tr>");
    for (int ix = 0; ix < data.size(); ix++) {
      GridBounds bounds = (GridBounds) data.elementAt(ix);
      // This is the same free-data cap as on the type page, also written back into the entry.
      if (MJ16Activity.hasLocalData) {
        int maxYRank = RankTable.rankTableB[bounds.top][0];
        if (bounds.left > maxYRank) bounds.left = maxYRank;
      }
      int rank = RankTable.rankOfAlt(bounds.top, bounds.left);
      sb.append("<td width='32%' style='text-align:center; padding:3px; border-style:dotted; border-width:3px; font-size:90%; border-color:" + 
          (bounds.left == 0 ? "rgb(100,0,0)" : "teal") + ";'>" + 
          bounds.right + 
          (bounds.bottom == 9999 ? "+" : "-" + bounds.bottom) + 
          GameUtils.translate("番") + "<br>");
      
      sb.append("<span style='font-size:85%;" + (bounds.left > 0 ? "color:rgb(10,60,10);" : "") + "'>");
      if (rank < RankTable.rankTableB[bounds.top].length) {
        sb.append(bounds.left);
        sb.append("/");
        sb.append(RankTable.rankTableB[bounds.top][MJ16Activity.hasLocalData ? 0 : rank]);
      } else {
        sb.append(RankTable.rankTableB[bounds.top][rank - 1] + "/" + RankTable.rankTableB[bounds.top][rank - 1]);
      }
      sb.append("</span>");
      if (rank > 0) {
        sb.append("<br><span style='width:100%; align=center;'>");
        for (int ix0 = 0; ix0 < rank; ix0++) {
          sb.append(NetImageUtil.buildImageTag(this, "images/star_on.png", (int)(16*MJ16Activity.scale), (int)(16*MJ16Activity.scale)));
        }
        sb.append("</span>");
      }
      sb.append("</td>");
      // Unlike the type page, every entry is emitted here, so ix + 1 decides the row break
      // directly.
      if ((ix + 1) % 3 == 0) {
        sb.append("</tr><tr>");
      }
    }
    sb.append("</tr>");
    sb.append("<tr><td colspan='3' align='center'>" + 
        (MJ16Activity.hasLocalData ? GameUtils.translate("Free版只記錄至一星級") : "")+ "</td></tr>");
    sb.append("</table></font>");
    return sb.toString();
  }

  private String buildAllTimeHtml() {
    StringBuilder sb = new StringBuilder();
    Vector data = GameDatabase.getRoundCounts(this);
    sb.append("<font color='#404040' style='font-size:" + (MJ16Activity.tileSize+2) + "px'><table width='100%' " +
        "style='text-align:center; padding:3px; border-style: dotted;border-width: 3px; border-color: teal;'>");
    // With no round counts the page has a single no-records row and no header.
    if (data.size() == 0) {
      sb.append("<tr><td colspan='3' align='center'>");
      sb.append(GameUtils.translate("沒有紀錄"));
      sb.append("</td></tr>");
    } else {
      sb.append("<tr><td colspan='3' align='center'>" + GameUtils.translate("小統計只限本機遊戲") + "</td></tr>");
      for (int ix = 0; ix < data.size(); ix++) {
        // Each round count gets a heading row followed by its top sessions, numbered from 1.
        Vector topScores = GameDatabase.getTopScores(this, (Integer) data.elementAt(ix));
        sb.append("<tr><td colspan='3' align='center'>");
        sb.append(" (" + data.elementAt(ix) + " " + GameUtils.translate("盤") + ")");
        sb.append("</td></tr>");
        for (int ix0 = 0; ix0 < topScores.size(); ix0++) {
          SessionRecord record = (SessionRecord) topScores.elementAt(ix0);
          Calendar cal = Calendar.getInstance();
          cal.setTime(record.startedAt);
          // Calendar months are zero-based, hence the +1; day and month are not zero-padded.
          sb.append("<tr><td>" + (ix0 + 1) + ".</td><td>" + 
            cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" +
            cal.get(Calendar.DAY_OF_MONTH) + ": #" + record.ranking + "</td>");
          sb.append("<td align='right'>$" + record.money + "</td></tr>");
        }
      }
    }
    sb.append("</table></font>");
    return sb.toString();
  }
}
