package com.elvavik.android.games.mjf16free;

import app.tiles.CardKeys;
import app.tiles.Tile;
import app.tiles.TileRegistry;

import android.graphics.Point;

import java.util.Vector;

/**
 * Static helpers for seat direction names, value brackets, tile lookups and localized tournament
 * text. It holds no instance state.
 */
public final class GameUtils {

	/**
	 * Only ids 0 to 3 have a name; any other id returns an empty string without calling translate.
	 */
	public static String directionName(int id) {
		String dn = "";
		switch (id)
		{
			case 0:
				dn = translate("東");
				break;
			case 1:
				dn = translate("南");
				break;
			case 2:
				dn = translate("西");
				break;
			case 3:
				dn = translate("北");
				break;
			default: dn = "";
		}
		return dn;
	}

	// Maps a value onto a bracket index from 0 to 11.
	public static int toBracket(int value) {
		int bracket = 0;
		if (value >= 2 && value < 5) {
			bracket = 1;
		}
		else if (value >= 5 && value < 10) {
			bracket = 2;
		}
		else if (value >= 10 && value < 15) {
			bracket = 3;
		}
		else if (value >= 15 && value < 20) {
			bracket = 4;
		}
		else if (value >= 20 && value < 30) {
			bracket = 5;
		}
		else if (value >= 30 && value < 40) {
			bracket = 6;
		}
		else if (value >= 40 && value < 60) {
			bracket = 7;
		}
		else if (value >= 60 && value < 70) {
			bracket = 8;
		}
		else if (value >= 70 && value < 80) {
			bracket = 9;
		}
		else if (value >= 80 && value < 100) {
			bracket = 10;
		}
		else if (value >= 100) {
			bracket = 11;
		}
		
		return bracket;
	}
    
	/**
	 * Raw, synchronized Vector; lookupIndex only reads it.
	 */
	private static final Vector fieldNames = new Vector<>();

    // Returns the name's position in fieldNames as text, or the name itself when it is absent.
    private static String lookupIndex(String fieldName)
    {
        // A name that is itself a number cannot be told apart from a found index in the returned
        // text.
        int index = fieldNames.indexOf(fieldName);
        return index == -1 ? fieldName : String.valueOf(index);
    }
    
    public static int findTileIndex(String fieldName)
    {
        // "BK" and "-" share index 0 with whatever CardKeys.keys[0] is. A null name throws here
        // before the table is searched.
        if (fieldName.equals("BK") || fieldName.equals("-"))
            return 0;
        // On duplicate keys the first match wins. The method returns -1 when nothing matches, so
        // callers must check before indexing with the result.
        for (int i = 0; i < CardKeys.keys.length; i++)
            if (CardKeys.keys[i].equals(fieldName))
                return i;
        return -1;
    }
    
    // Row is the tile's group (capped at 4), column its number relative to the first tile of that row.
    public static Point getPoint(String tileName) {
    	Tile t = (Tile) TileRegistry.tilesByName.get(tileName);
    	int group = t.getGroup();
    	// Every group above 4 lands on row 4 and uses that row's offset.
    	int row = group > 4 ? 4 : group;
    	int col = 0;
    	// The offsets 1, 10, 19 and 28 make rows 0 to 2 blocks of nine numbers and row 3 a block
    	// of seven before 35. For example, a tile numbered 12 in group 1 gives column 2, row 1. A
    	// negative group matches no case, so its column stays 0 and its row stays negative.
    	switch (row)
    	{
    		case 0:
    			col = t.getNumber() - 1;
    			break;
    		case 1:
    			col = t.getNumber() - 10;
    			break;
    		case 2:
    			col = t.getNumber() - 19;
    			break;
    		case 3:
    			col = t.getNumber() - 28;
    			break;
    		case 4:
    			col = t.getNumber() - 35;
    			break;
    	}
    	Point p = new Point();
    	p.x = col;
    	p.y = row;
    	
    	return p;
    }

    /**
     * Returns the text for the current GameSettings.language when a mapping exists. Only language
     * codes 4, 1, 5 and 3 are handled. Any other code, and any string not listed, comes back
     * unchanged.
     */
    public static String localize(String str) {
    	
    	// Each language block repeats the same set of source keys. A key added to one block but
    	// not another shows the source text in the languages that lack it. Keys must match
    	// exactly, including full-width punctuation.
    	if (GameSettings.language == 4)
    	{
	    	// With a handled language, a null str throws here; with any other language it is
	    	// returned as null.
	    	if (str.equals("本階段成績"))
	    		str = "ステージの結果";
	    	else if (str.equals("挑戰賽"))
	    		str = "トーナメント";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "Play this for 2 tickets";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "You need 2 tickets to play this";
	    	else if (str.equals("盤數"))
	    		str = "局数";
	    	else if (str.equals("最低晉級排名"))
	    		str = "予選順位";
	    	else if (str.equals("物品"))
	    		str = "アイテム";
	    	else if (str.equals("得到物品"))
	    		str = "アイテムを得た";
	    	else if (str.equals("排名"))
	    		str = "順位";
	    	else if (str.equals("完成"))
	    		str = "完成した";
	    	else if (str.equals("挑戰失敗"))
	    		str = "ゲームオーバー";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "Continue for 1 ticket";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "残りのチケット";
	    	else if (str.equals("下一關"))
	    		str = "次のステージ";
	    	else if (str.equals("成功晉級"))
	    		str = "ステージクリア";
	    	else if (str.equals("賽"))
	    		str = "試合";
	    	else if (str.equals("決賽"))
	    		str = "ファイナル";
	    	else if (str.equals("準決賽"))
	    		str = "準決勝";
	    	else if (str.equals("優閒盃"))
	    		str = "カジュアルカップ";
	    	else if (str.equals("初級盃"))
	    		str = "初級カップ";
	    	else if (str.equals("中級盃"))
	    		str = "中級カップ";
	    	else if (str.equals("高級盃"))
	    		str = "高級カップ";
	    	else if (str.equals("大師盃"))
	    		str = "マスターカップ";
	    	else if (str.equals("雀友盃"))
	    		str = "雀友カップ";
	    	else if (str.equals("起胡番數"))
	    		str = "和了に必要な翻数";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "Unlock next level by getting 1st place in previous level.";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "Ticket continue or restart is not allowed for this competition.";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "10 new tickets given daily.";
	    	else if (str.equals("圈數"))
	    		str = "Rounds";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "Restart current match for 2 tickets";
	    	else if (str.equals("重新挑戰"))
	    		str = "試合を再起動";
    	}
    	else if (GameSettings.language == 1)
    	{
	    	// Language 1 and language 5 map every key to the same text except "物品".
	    	if (str.equals("本階段成績"))
	    		str = "Stage Results";
	    	else if (str.equals("挑戰賽"))
	    		str = "Tournament";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "Play this for 2 tickets";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "You need 2 tickets to play this";
	    	else if (str.equals("盤數"))
	    		str = "Hands";
	    	else if (str.equals("最低晉級排名"))
	    		str = "Qualifying rank";
	    	else if (str.equals("物品"))
	    		str = "Items";
	    	else if (str.equals("得到物品"))
	    		str = "Item obtained";
	    	else if (str.equals("排名"))
	    		str = "Rank";
	    	else if (str.equals("完成"))
	    		str = "Finished";
	    	else if (str.equals("挑戰失敗"))
	    		str = "Game Over";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "Continue for 1 ticket";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "Tickets left";
	    	else if (str.equals("下一關"))
	    		str = "Next stage";
	    	else if (str.equals("成功晉級"))
	    		str = "Stage Cleared";
	    	else if (str.equals("賽"))
	    		str = "Match";
	    	else if (str.equals("決賽"))
	    		str = "Final";
	    	else if (str.equals("準決賽"))
	    		str = "Semi-final";
	    	else if (str.equals("優閒盃"))
	    		str = "Casual Cup";
	    	else if (str.equals("初級盃"))
	    		str = "Elementary Cup";
	    	else if (str.equals("中級盃"))
	    		str = "Intermediate Cup";
	    	else if (str.equals("高級盃"))
	    		str = "Advanced Cup";
	    	else if (str.equals("大師盃"))
	    		str = "Master Cup";
	    	else if (str.equals("雀友盃"))
	    		str = "Friends Cup";
	    	else if (str.equals("起胡番數"))
	    		str = "Minimum points to win";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "Unlock next level by getting 1st place in previous level.";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "Ticket continue or restart is not allowed for this competition.";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "10 new tickets given daily.";
	    	else if (str.equals("圈數"))
	    		str = "Rounds";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "Restart current match for 2 tickets";
	    	else if (str.equals("重新挑戰"))
	    		str = "Restart match";
    	}
    	else if (GameSettings.language == 5)
    	{
	    	if (str.equals("本階段成績"))
	    		str = "Stage Results";
	    	else if (str.equals("挑戰賽"))
	    		str = "Tournament";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "Play this for 2 tickets";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "You need 2 tickets to play this";
	    	else if (str.equals("盤數"))
	    		str = "Hands";
	    	else if (str.equals("最低晉級排名"))
	    		str = "Qualifying rank";
	    	else if (str.equals("物品"))
	    		str = "Item";
	    	else if (str.equals("得到物品"))
	    		str = "Item obtained";
	    	else if (str.equals("排名"))
	    		str = "Rank";
	    	else if (str.equals("完成"))
	    		str = "Finished";
	    	else if (str.equals("挑戰失敗"))
	    		str = "Game Over";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "Continue for 1 ticket";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "Tickets left";
	    	else if (str.equals("下一關"))
	    		str = "Next stage";
	    	else if (str.equals("成功晉級"))
	    		str = "Stage Cleared";
	    	else if (str.equals("賽"))
	    		str = "Match";
	    	else if (str.equals("決賽"))
	    		str = "Final";
	    	else if (str.equals("準決賽"))
	    		str = "Semi-final";
	    	else if (str.equals("優閒盃"))
	    		str = "Casual Cup";
	    	else if (str.equals("初級盃"))
	    		str = "Elementary Cup";
	    	else if (str.equals("中級盃"))
	    		str = "Intermediate Cup";
	    	else if (str.equals("高級盃"))
	    		str = "Advanced Cup";
	    	else if (str.equals("大師盃"))
	    		str = "Master Cup";
	    	else if (str.equals("雀友盃"))
	    		str = "Friends Cup";
	    	else if (str.equals("起胡番數"))
	    		str = "Minimum points to win";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "Unlock next level by getting 1st place in previous level.";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "Ticket continue or restart is not allowed for this competition.";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "10 new tickets given daily.";
	    	else if (str.equals("圈數"))
	    		str = "Rounds";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "Restart current match for 2 tickets";
	    	else if (str.equals("重新挑戰"))
	    		str = "Restart match";
    	}
    	else if (GameSettings.language == 3)
    	{
	    	// These targets are written as Unicode escapes. Editing them needs the escape form
	    	// kept intact, because a digit placed right after an escape, as in the ticket strings,
	    	// is a separate character.
	    	if (str.equals("本階段成績"))
	    		str = "\u672c\u9636\u6bb5\u6210\u79ef";
	    	else if (str.equals("挑戰賽"))
	    		str = "\u6311\u6218\u8d5b";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "\u75282\u5f20\u6e38\u620f\u52b5\u6311\u6218\u8fd9\u6bd4\u8d5b";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "\u9700\u89812\u5f20\u6e38\u620f\u52b5";
	    	else if (str.equals("盤數"))
	    		str = "\u76d8\u6570";
	    	else if (str.equals("最低晉級排名"))
	    		str = "\u6700\u4f4e\u664b\u7ea7\u6392\u540d";
	    	else if (str.equals("物品"))
	    		str = "\u7269\u54c1";
	    	else if (str.equals("得到物品"))
	    		str = "\u5f97\u5230\u7269\u54c1";
	    	else if (str.equals("排名"))
	    		str = "\u6392\u540d";
	    	else if (str.equals("完成"))
	    		str = "\u5b8c\u6210";
	    	else if (str.equals("挑戰失敗"))
	    		str = "\u6311\u6218\u5931\u8d25";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "\u75281\u5f20\u6e38\u620f\u52b5\u518d\u6311\u6218";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "\u5269\u4f59\u6e38\u620f\u52b5";
	    	else if (str.equals("下一關"))
	    		str = "\u4e0b\u4e00\u5173";
	    	else if (str.equals("成功晉級"))
	    		str = "\u6210\u529f\u664b\u7ea7";
	    	else if (str.equals("賽"))
	    		str = "\u8d5b";
	    	else if (str.equals("決賽"))
	    		str = "\u51b3\u8d5b";
	    	else if (str.equals("準決賽"))
	    		str = "\u51c6\u51b3\u8d5b";
	    	else if (str.equals("優閒盃"))
	    		str = "\u4f18\u95f2\u676f";
	    	else if (str.equals("初級盃"))
	    		str = "\u521d\u7ea7\u676f";
	    	else if (str.equals("中級盃"))
	    		str = "\u4e2d\u7ea7\u676f";
	    	else if (str.equals("高級盃"))
	    		str = "\u9ad8\u7ea7\u676f";
	    	else if (str.equals("大師盃"))
	    		str = "\u5927\u5e08\u676f";
	    	else if (str.equals("雀友盃"))
	    		str = "\u96c0\u53cb\u676f";
	    	else if (str.equals("起胡番數"))
	    		str = "\u8d77\u80e1\u756a\u6570";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "\u4ee5\u7b2c\u4e00\u540d\u5b8c\u6210\u8d5b\u4e8b\u540e\u3001\u624d\u53ef\u6311\u6218\u66f4\u9ad8\u6c34\u5e73\u8d5b\u4e8b\u3002";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "\u6b64\u6bd4\u8d5b\u4e0d\u8bb8\u91cd\u65b0\u6311\u6218\u6216\u7eed\u5173\u3002";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "\u6bcf24\u5c0f\u65f6\u81ea\u52a8\u8865\u514510\u5f20\u6e38\u620f\u52b5\u3002";
	    	else if (str.equals("圈數"))
	    		str = "\u5708\u6570";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "\u75282\u5f20\u6e38\u620f\u52b5\u91cd\u65b0\u6311\u6218\u6b64\u9636\u6bb5";
	    	else if (str.equals("重新挑戰"))
	    		str = "\u91cd\u65b0\u6311\u6218";
    	}
    	return str;
    }
        
}
