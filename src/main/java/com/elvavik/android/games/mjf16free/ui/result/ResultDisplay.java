/*
 * Builds an HTML report for a winning hand that falls short of the required count, then shows it
 * through the inherited showHtml. Each TileSlot adds its row value to the total and contributes a
 * fan text. For slots whose flag is false, that text may gain a small icon chosen from its label
 * prefix or bracket level, plus dark red colouring and a larger font. The joined texts are boxed
 * in a dotted border below a heading that states the minimum and the total. Language 4 substitutes
 * the counts into an XX placeholder; other languages append them.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;
import app.tiles.TileSlot;

import java.util.Vector;

public final class ResultDisplay extends ResultDialog implements Popup {
  public final void showResults(Vector roundTiles, int requiredXiaolun) {
    int totalXiaolun = 0;    
    String summary = "";
    for (int i = 0; i < roundTiles.size(); i++) {
      // The slot's row field serves as its count. A count of zero leaves the count suffix off both
      // texts.
      int xiaolun = ((TileSlot) roundTiles.elementAt(i)).row;
      // In languages 1 and 5, a count above one gets a plural "s": a count of 3 gives "3", the
      // translated unit, then "s", while a count of 1 gets none.
      String label = ((TileSlot) roundTiles.elementAt(i)).getLabel() + (xiaolun > 0 ? ("" + xiaolun + GameUtils.translate("番") + (((GameSettings.language == 1) || (GameSettings.language == 5)) && (xiaolun > 1) ? "s" : "")) : "");
      if (label.startsWith("花牌")) {
      }
      totalXiaolun += xiaolun; 
      int fontSize = MJ16Activity.tileSize;
      String fanText = GameUtils.fanText(((TileSlot) roundTiles.elementAt(i))) + (xiaolun > 0 ? ("" + xiaolun + GameUtils.translate("番") + (((GameSettings.language == 1) || (GameSettings.language == 5)) && (xiaolun > 1) ? "s" : "")) : "");
      String starName = "";
      // The bracket sets the font step: brackets 4 to 7 add 1 px to tileSize, 8 to 11 add 2 px,
      // and any other bracket keeps tileSize.
      int xiaolunLevel = GameUtils.toBracket(xiaolun); 
      if ((xiaolunLevel >= 4) && (xiaolunLevel < 8)) {
        fontSize = MJ16Activity.tileSize + 1;
      } else if ((xiaolunLevel >= 8) && (xiaolunLevel < 12)) {
        fontSize = MJ16Activity.tileSize + 2;
      }
      // A separator goes before each later item, but only once the accumulated text is non-empty.
      if ((i > 0) && (!summary.equals(""))) {
        summary += ", ";
      }
      // Flagged slots keep their plain fan text, with no icon or colouring.
      if (!((TileSlot) roundTiles.elementAt(i)).flag) {
        // The prefix tests run in order, and the first one that matches chooses the icon name.
        if ((label.startsWith("自摸")) || (label.startsWith("門清自摸")) || (label.startsWith("不求人"))) {
          starName += "chimo";
        } else if (label.startsWith("槓上槓自摸")) {
          starName += "chimo2";
        } else if ((label.startsWith("二十二羅漢")) || (label.startsWith("四槓")) || (label.startsWith("十八羅漢")) || (label.startsWith("一色四同順"))) {
          starName += "sp1";
        } else if (((TileSlot) roundTiles.elementAt(i)).getLabel().equals("搶槓")) {
          starName += "sp2";
        } else if (label.startsWith("海底撈月") || label.startsWith("妙手回春")) {
          starName += "sp3";
        } else if ((label.startsWith("嶺上開花")) || (label.startsWith("槓上開花"))) {
          starName += "sp4";
        } else if ((label.startsWith("小花糊")) || (label.startsWith("七隻花糊"))) {
          starName += "sp5";
        } else if ((label.startsWith("八仙過海")) || (label.startsWith("八隻花糊"))) {
          starName += "sp6";
        } else if ((label.startsWith("雞糊")) || (label.startsWith("無番和"))) {
          starName += "sp7";
        } else if ((label.startsWith("天糊")) || (label.startsWith("地糊"))) {
          starName += "sp8";
        } else {
          // With no special prefix, the icon is "level" plus the bracket, so bracket 5 gives
          // images/level5.png. A bracket of 0 or less gives no icon.
          if (xiaolunLevel > 0) {
            starName += "level" + xiaolunLevel;
          } else {
            starName = null;
          }
        }   
        if (starName != null) {
          // The icon is 24 units scaled by MJ16Activity.scale, so a scale of 1.5 gives a 36 by 36
          // image.
          String imageTag = NetImageUtil.buildImageTag(activity, "images/" + starName + ".png", (int) (24 * MJ16Activity.scale), (int) (24 * MJ16Activity.scale));
          // The nowrap span ties the icon to the first character so a line break cannot separate
          // them. This requires fanText to be non-empty, or substring throws.
          String firstChar = fanText.substring(0, 1);
          String otherChars = fanText.substring(1);
          // Brackets up to 2, and the exact 門清自摸 label, keep the normal size. On this path only
          // the three exact self-draw labels are turned dark red.
          if ((xiaolunLevel <= 2) || (((TileSlot) roundTiles.elementAt(i)).getLabel().equals("門清自摸"))) {
            fanText = "<span style='white-space:nowrap'>" + imageTag + firstChar + "</span>" + otherChars;
            if ((((TileSlot) roundTiles.elementAt(i)).getLabel().equals("自摸")) || (((TileSlot) roundTiles.elementAt(i)).getLabel().equals("門清自摸")) || (((TileSlot) roundTiles.elementAt(i)).getLabel().equals("不求人"))) {
              fanText = "<font color='#800000'>" + fanText + "</font>";
            }
          } else {
            // Higher brackets colour the whole text dark red at the size chosen from the bracket.
            fanText = "<font color='#800000' style='font-size:" + fontSize + "px'>" + "<span style='white-space:nowrap'>" + imageTag + firstChar + "</span>" + otherChars + "</font>";
          }
        } 
      }
      summary += fanText;
    }    
    String fullSummary;
    // The translated sentences for language 4 carry an XX placeholder, which is replaced by the
    // count and unit instead of having them appended.
    if (GameSettings.language == 4) {
      fullSummary = GameUtils.translate("雖然糊牌成立，可惜只有").replace("XX", totalXiaolun + GameUtils.translate("番")) + ((((GameSettings.language == 1) || (GameSettings.language == 5)) && (totalXiaolun > 1)) ? "s" : "") + "<br>";
      summary = "<div style='padding:3px; border-style: dotted;border-width: 3px; border-color: navy;'>" + summary + "</div>";
      summary = "<font color='#800000' style='font-size:" + MJ16Activity.tileSize + "px'>" + GameUtils.translate("不能食糊。糊牌最低要求為").replace("XX", requiredXiaolun + GameUtils.translate("番")) + ((((GameSettings.language == 1) || (GameSettings.language == 5)) && (requiredXiaolun > 1)) ? "s" : "") + "</font><br><font color='#404040' style='font-size:" + MJ16Activity.tileSize + "px'>" + fullSummary + summary + "</font>";
    } else {
      fullSummary = GameUtils.translate("雖然糊牌成立，可惜只有") + totalXiaolun + GameUtils.translate("番") + ((((GameSettings.language == 1) || (GameSettings.language == 5)) && (totalXiaolun > 1)) ? "s" : "") + ":<br>";
      summary = "<div style='padding:3px; border-style: dotted;border-width: 3px; border-color: navy;'>" + summary + "</div>";
      summary = "<font color='#800000' style='font-size:" + MJ16Activity.tileSize + "px'>" + GameUtils.translate("不能食糊。糊牌最低要求為") + requiredXiaolun + GameUtils.translate("番") + ((((GameSettings.language == 1) || (GameSettings.language == 5)) && (requiredXiaolun > 1)) ? "s" : "") + "</font><br><font color='#404040' style='font-size:" + MJ16Activity.tileSize + "px'>" + fullSummary + summary + "</font>";
    }
    showHtml(summary, null, false);
  }
}
