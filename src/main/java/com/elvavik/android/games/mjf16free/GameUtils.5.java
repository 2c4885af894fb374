package com.elvavik.android.games.mjf16free;

/**
 * Stateless holder for static helpers; it keeps no fields of its own and reads only the shared
 * GameSettings.language value.
 */
public final class GameUtils {
	
	/**
	 * Turns a hand name given in traditional Chinese into the name for the current
	 * GameSettings.language. Only 1, 3, 4 and 5 have a branch; any other value returns the
	 * argument as it came in, with nothing appended. A null argument is also returned as-is for
	 * those other values, but throws NullPointerException under 1, 3, 4 or 5, because each of
	 * those branches calls equals on it.
	 */
	public static String localizeHandName(String hand) {
		// GameSettings.language is read again by each else-if test below, so exactly one branch
		// runs per call, chosen by the value at that moment.
		if (GameSettings.language == 1) {
			// English
			if (hand.equals("四風會")) {
				hand = "Big Four Winds";
			} else if (hand.equals("大三元")) {
				hand = "Big Three Dragons";
			} else if (hand.equals("綠一色")) {
				hand = "All Greens";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Nine Gates";
			} else if (hand.equals("四槓")) {
				hand = "Four Kongs";
			} else if (hand.equals("連七對")) {
				hand = "Seven Shifted Pairs";
			} else if (hand.equals("十三么")) {
				hand = "Thirteen Orphans";
			} else if (hand.equals("清么九")) {
				hand = "All Terminals";
			} else if (hand.equals("小四風會")) {
				hand = "Little Four Winds";
			} else if (hand.equals("小三元")) {
				hand = "Little Three Dragons";
			} else if (hand.equals("字一色")) {
				hand = "All Honor";
			} else if (hand.equals("四暗刻")) {
				hand = "Four Concealed Pungs";
			} else if (hand.equals("一色雙龍會")) {
				hand = "Pure Terminal Chows";
			} else if (hand.equals("一色四同順")) {
				hand = "Quadruple Chow";
			} else if (hand.equals("一色四節高")) {
				hand = "Four Pure Shifted Pungs";
			} else if (hand.equals("一色四步高")) {
				hand = "Four Pure Shifted Chows";
			} else if (hand.equals("三槓")) {
				hand = "Three Kongs";
			} else if (hand.equals("混么九")) {
				hand = "All Terminals and Honors";
			} else if (hand.equals("七對")) {
				hand = "Seven Pairs";
			} else if (hand.equals("七星不靠")) {
				hand = "Greater Honors and Knitted Tiles";
			} else if (hand.equals("全雙刻")) {
				hand = "All Even Pungs";
			} else if (hand.equals("清一色")) {
				hand = "Full Flush";
			} else if (hand.equals("一色三同順")) {
				hand = "Pure Triple Chow";
			} else if (hand.equals("一色三節高")) {
				hand = "Pure Shifted Pungs";
			} else if (hand.equals("全大")) {
				hand = "Upper Tiles";
			} else if (hand.equals("全中")) {
				hand = "Middle Tiles";
			} else if (hand.equals("全小")) {
				hand = "Lower Tiles";
			} else if (hand.equals("清龍")) {
				hand = "Pure Straight";
			} else if (hand.equals("三色雙龍會")) {
				hand = "Three-Suited Terminal Chows";
			} else if (hand.equals("一色三步高")) {
				hand = "Pure Shifted Chows";
			} else if (hand.equals("全帶五")) {
				hand = "All Fives";
			} else if (hand.equals("三同刻")) {
				hand = "Triple Pung";
			} else if (hand.equals("三暗刻")) {
				hand = "Three Concealed Pungs";
			} else if (hand.equals("全不靠")) {
				hand = "Lesser Honors and Knitted Tiles";
			} else if (hand.equals("組合龍")) {
				hand = "Knitted Straight";
			} else if (hand.equals("大於五")) {
				hand = "Upper Five";
			} else if (hand.equals("小於五")) {
				hand = "Lower Five";
			} else if (hand.equals("三風刻")) {
				hand = "Big Three Winds";
			} else if (hand.equals("花龍")) {
				hand = "Mixed Straight";
			} else if (hand.equals("推不倒")) {
				hand = "Reversible Tiles";
			} else if (hand.equals("三色三同順")) {
				hand = "Mixed Triple Chow";
			} else if (hand.equals("三色三節高")) {
				hand = "Mixed Shifted Pungs";
			} else if (hand.equals("無番和")) {
				hand = "Chicken Hand";
			} else if (hand.equals("妙手回春")) {
				hand = "Last Tile Draw";
			} else if (hand.equals("海底撈月")) {
				hand = "Last Tile Claim";
			} else if (hand.equals("槓上開花")) {
				hand = "Out with Replacement Tile";
			} else if (hand.equals("搶槓")) {
				hand = "Robbing The Kong";
			} else if (hand.equals("雙暗槓")) {
				hand = "Two Concealed Kongs";
			} else if (hand.equals("碰碰和")) {
				hand = "All Pungs";
			} else if (hand.equals("混一色")) {
				hand = "Half Flush";
			} else if (hand.equals("三色三步高")) {
				hand = "Mixed Shifted Chows";
			} else if (hand.equals("五門齊")) {
				hand = "All Types";
			} else if (hand.equals("全求人")) {
				hand = "Melded Hand";
			} else if (hand.equals("雙箭刻")) {
				hand = "Two Dragons Pungs";
			} else if (hand.equals("全帶么")) {
				hand = "Outside Hand";
			} else if (hand.equals("不求人")) {
				hand = "Fully Concealed Hand";
			} else if (hand.equals("雙槓")) {
				hand = "Two Melded Kongs";
			} else if (hand.equals("和絕張")) {
				hand = "Last Tile";
			} else if (hand.equals("箭刻")) {
				hand = "Dragon Pung";
			} else if (hand.equals("圈風刻")) {
				hand = "Prevalent Wind";
			} else if (hand.equals("門風刻")) {
				hand = "Seat Wind";
			} else if (hand.equals("門前清")) {
				hand = "Concealed Hand";
			} else if (hand.equals("平和")) {
				hand = "All Chows";
			} else if (hand.equals("四歸一")) {
				hand = "Tile Hog";
			} else if (hand.equals("雙同刻")) {
				hand = "Double Pung";
			} else if (hand.equals("雙暗刻")) {
				hand = "Two Concealed Pungs";
			} else if (hand.equals("暗槓")) {
				hand = "Concealed Kong";
			} else if (hand.equals("斷么")) {
				hand = "All Simples";
			} else if (hand.equals("一般高")) {
				hand = "Pure Double Chow";
			} else if (hand.equals("喜雙逢")) {
				hand = "Mixed Double Chow";
			} else if (hand.equals("連六")) {
				hand = "Short Straight";
			} else if (hand.equals("老少副")) {
				hand = "Two Terminal Chows";
			} else if (hand.equals("么九刻")) {
				hand = "Pung of Terminals or Honors";
			} else if (hand.equals("明槓")) {
				hand = "Melded Kong";
			} else if (hand.equals("缺一門")) {
				hand = "One Voided Suit";
			} else if (hand.equals("無字")) {
				hand = "No Honors";
			} else if (hand.equals("邊張")) {
				hand = "Edge Wait";
			} else if (hand.equals("坎張")) {
				hand = "Closed Wait";
			} else if (hand.equals("單調將")) {
				hand = "Single Waiting";
			} else if (hand.equals("自摸")) {
				hand = "Self-Drawn";
			} else if (hand.equals("花牌")) {
				hand = "Flower Tile";
			} else if (hand.equals("一炮雙響")) {
				hand = "Double-winner";
			} else if (hand.equals("一炮三響")) {
				hand = "Triple-winner";
			}
			// The space is appended to every result in this branch, including names that matched
			// no key and pass through untranslated. For example, "四風會" returns "Big Four Winds "
			// with one trailing space. A result fed back into this method matches no key, so a
			// second call only adds another space.
			hand = hand + " ";
		} else if (GameSettings.language == 3) {
			// simplified chinese
			if (hand.equals("四風會")) {
				hand = "四风会";
			} else if (hand.equals("大三元")) {
				hand = "大三元";
			} else if (hand.equals("綠一色")) {
				hand = "绿一色";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "九莲宝灯";
			} else if (hand.equals("四槓")) {
				hand = "四杠";
			} else if (hand.equals("連七對")) {
				hand = "连七对";
			} else if (hand.equals("十三么")) {
				hand = "十三么";
			} else if (hand.equals("清么九")) {
				hand = "清么九";
			} else if (hand.equals("小四風會")) {
				hand = "小四风会";
			} else if (hand.equals("小三元")) {
				hand = "小三元";
			} else if (hand.equals("字一色")) {
				hand = "字一色";
			} else if (hand.equals("四暗刻")) {
				hand = "四暗刻";
			} else if (hand.equals("一色雙龍會")) {
				hand = "一色双龙会";
			} else if (hand.equals("一色四同順")) {
				hand = "一色四同顺";
			} else if (hand.equals("一色四節高")) {
				hand = "一色四节高";
			} else if (hand.equals("一色四步高")) {
				hand = "一色四步高";
			} else if (hand.equals("三槓")) {
				hand = "三杠";
			} else if (hand.equals("混么九")) {
				hand = "混么九";
			} else if (hand.equals("七對")) {
				hand = "七对";
			} else if (hand.equals("七星不靠")) {
				hand = "七星不靠";
			} else if (hand.equals("全雙刻")) {
				hand = "全双刻";
			} else if (hand.equals("清一色")) {
				hand = "清一色";
			} else if (hand.equals("一色三同順")) {
				hand = "一色三同顺";
			} else if (hand.equals("一色三節高")) {
				hand = "一色三节高";
			} else if (hand.equals("全大")) {
				hand = "全大";
			} else if (hand.equals("全中")) {
				hand = "全中";
			} else if (hand.equals("全小")) {
				hand = "全小";
			} else if (hand.equals("清龍")) {
				hand = "清龙";
			} else if (hand.equals("三色雙龍會")) {
				hand = "三色双龙会";
			} else if (hand.equals("一色三步高")) {
				hand = "一色三步高";
			} else if (hand.equals("全帶五")) {
				hand = "全带五";
			} else if (hand.equals("三同刻")) {
				hand = "三同刻";
			} else if (hand.equals("三暗刻")) {
				hand = "三暗刻";
			} else if (hand.equals("全不靠")) {
				hand = "全不靠";
			} else if (hand.equals("組合龍")) {
				hand = "组合龙";
			} else if (hand.equals("大於五")) {
				hand = "大於五";
			} else if (hand.equals("小於五")) {
				hand = "小於五";
			} else if (hand.equals("三風刻")) {
				hand = "三风刻";
			} else if (hand.equals("花龍")) {
				hand = "花龙";
			} else if (hand.equals("推不倒")) {
				hand = "推不倒";
			} else if (hand.equals("三色三同順")) {
				hand = "三色三同顺";
			} else if (hand.equals("三色三節高")) {
				hand = "三色三节高";
			} else if (hand.equals("無番和")) {
				hand = "无番和";
			} else if (hand.equals("妙手回春")) {
				hand = "妙手回春";
			} else if (hand.equals("海底撈月")) {
				hand = "海底捞月";
			} else if (hand.equals("槓上開花")) {
				hand = "杠上开花";
			} else if (hand.equals("搶槓")) {
				hand = "抢杠";
			} else if (hand.equals("雙暗槓")) {
				hand = "双暗杠";
			} else if (hand.equals("碰碰和")) {
				hand = "碰碰和";
			} else if (hand.equals("混一色")) {
				hand = "混一色";
			} else if (hand.equals("三色三步高")) {
				hand = "三色三步高";
			} else if (hand.equals("五門齊")) {
				hand = "五门齐";
			} else if (hand.equals("全求人")) {
				hand = "全求人";
			} else if (hand.equals("雙箭刻")) {
				hand = "双箭刻";
			} else if (hand.equals("全帶么")) {
				hand = "全带么";
			} else if (hand.equals("不求人")) {
				hand = "不求人";
			} else if (hand.equals("雙槓")) {
				hand = "双杠";
			} else if (hand.equals("和絕張")) {
				hand = "和绝张";
			} else if (hand.equals("箭刻")) {
				hand = "箭刻";
			} else if (hand.equals("圈風刻")) {
				hand = "圈风刻";
			} else if (hand.equals("門風刻")) {
				hand = "门风刻";
			} else if (hand.equals("門前清")) {
				hand = "门前清";
			} else if (hand.equals("平和")) {
				hand = "平和";
			} else if (hand.equals("四歸一")) {
				hand = "四归一";
			} else if (hand.equals("雙同刻")) {
				hand = "双同刻";
			} else if (hand.equals("雙暗刻")) {
				hand = "双暗刻";
			} else if (hand.equals("暗槓")) {
				hand = "暗杠";
			} else if (hand.equals("斷么")) {
				hand = "断么";
			} else if (hand.equals("一般高")) {
				hand = "一般高";
			} else if (hand.equals("喜雙逢")) {
				hand = "喜双逢";
			} else if (hand.equals("連六")) {
				hand = "连六";
			} else if (hand.equals("老少副")) {
				hand = "老少副";
			} else if (hand.equals("么九刻")) {
				hand = "么九刻";
			} else if (hand.equals("明槓")) {
				hand = "明杠";
			} else if (hand.equals("缺一門")) {
				hand = "缺一门";
			} else if (hand.equals("無字")) {
				hand = "无字";
			} else if (hand.equals("邊張")) {
				hand = "边张";
			} else if (hand.equals("坎張")) {
				hand = "坎张";
			} else if (hand.equals("單調將")) {
				hand = "单调将";
			} else if (hand.equals("自摸")) {
				hand = "自摸";
			} else if (hand.equals("花牌")) {
				hand = "花牌";
			} else if (hand.equals("一炮雙響")) {
				hand = "一炮双响";
			} else if (hand.equals("一炮三響")) {
				hand = "一炮三响";
			}
			// Same rule as the English branch: every result in this branch, matched or not, ends
			// with one extra space.
			hand = hand + " ";
		} else if (GameSettings.language == 4) {
			// japanese
			if (hand.equals("四風會")) {
				hand = "大四喜";
			} else if (hand.equals("大三元")) {
				hand = "大三元";
			} else if (hand.equals("綠一色")) {
				hand = "緑一色";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "九蓮宝燈";
			} else if (hand.equals("四槓")) {
				hand = "四槓子";
			} else if (hand.equals("連七對")) {
				hand = "連七対子";
			} else if (hand.equals("十三么")) {
				hand = "国士無双";
			} else if (hand.equals("清么九")) {
				hand = "清老頭";
			} else if (hand.equals("小四風會")) {
				hand = "小四喜";
			} else if (hand.equals("小三元")) {
				hand = "小三元";
			} else if (hand.equals("字一色")) {
				hand = "字一色";
			} else if (hand.equals("四暗刻")) {
				hand = "四暗刻";
			} else if (hand.equals("一色雙龍會")) {
				hand = "一色双龍會";
			} else if (hand.equals("一色四同順")) {
				hand = "一色四同順";
			} else if (hand.equals("一色四節高")) {
				hand = "四連刻";
			} else if (hand.equals("一色四步高")) {
				hand = "一色四步高";
			} else if (hand.equals("三槓")) {
				hand = "三槓子";
			} else if (hand.equals("混么九")) {
				hand = "混老頭";
			} else if (hand.equals("七對")) {
				hand = "七対子";
			} else if (hand.equals("七星不靠")) {
				hand = "七星不靠";
			} else if (hand.equals("全雙刻")) {
				hand = "全双刻";
			} else if (hand.equals("清一色")) {
				hand = "清一色";
			} else if (hand.equals("一色三同順")) {
				hand = "一色三同順";
			} else if (hand.equals("一色三節高")) {
				hand = "三連刻";
			} else if (hand.equals("全大")) {
				hand = "全大";
			} else if (hand.equals("全中")) {
				hand = "全中";
			} else if (hand.equals("全小")) {
				hand = "全小";
			} else if (hand.equals("清龍")) {
				hand = "一気通貫";
			} else if (hand.equals("三色雙龍會")) {
				hand = "三色双龍會";
			} else if (hand.equals("一色三步高")) {
				hand = "一色三步高";
			} else if (hand.equals("全帶五")) {
				hand = "全帯五";
			} else if (hand.equals("三同刻")) {
				hand = "三色同刻";
			} else if (hand.equals("三暗刻")) {
				hand = "三暗刻";
			} else if (hand.equals("全不靠")) {
				hand = "全不靠";
			} else if (hand.equals("組合龍")) {
				hand = "組合龍";
			} else if (hand.equals("大於五")) {
				hand = "大於五";
			} else if (hand.equals("小於五")) {
				hand = "小於五";
			} else if (hand.equals("三風刻")) {
				hand = "三風刻";
			} else if (hand.equals("花龍")) {
				hand = "花龍";
			} else if (hand.equals("推不倒")) {
				hand = "推不倒";
			} else if (hand.equals("三色三同順")) {
				hand = "三色同順";
			} else if (hand.equals("三色三節高")) {
				hand = "三色三節高";
			} else if (hand.equals("無番和")) {
				hand = "無飜和";
			} else if (hand.equals("妙手回春")) {
				// The Japanese names are not character-for-character conversions. "妙手回春" yields
				// "海底摸月", and the key "海底撈月" yields "河底撈魚". Each call does only one lookup on the
				// input, so an output that looks like another key is never translated again in the
				// same call.
				hand = "海底摸月";
			} else if (hand.equals("海底撈月")) {
				hand = "河底撈魚";
			} else if (hand.equals("槓上開花")) {
				hand = "嶺上開花";
			} else if (hand.equals("搶槓")) {
				hand = "槍槓";
			} else if (hand.equals("雙暗槓")) {
				hand = "双暗槓";
			} else if (hand.equals("碰碰和")) {
				hand = "対々和";
			} else if (hand.equals("混一色")) {
				hand = "混一色";
			} else if (hand.equals("三色三步高")) {
				hand = "三色三步高";
			} else if (hand.equals("五門齊")) {
				hand = "五門齊";
			} else if (hand.equals("全求人")) {
				hand = "全求人";
			} else if (hand.equals("雙箭刻")) {
				hand = "双箭刻";
			} else if (hand.equals("全帶么")) {
				hand = "全帯么九";
			} else if (hand.equals("不求人")) {
				// One key may become a longer compound term here. "不求人" returns "門前清自摸和", which is
				// longer than the key "門前清" elsewhere in this chain, so display width can differ
				// noticeably from the source name.
				hand = "門前清自摸和";
			} else if (hand.equals("雙槓")) {
				hand = "双槓子";
			} else if (hand.equals("和絕張")) {
				hand = "和絕張";
			} else if (hand.equals("箭刻")) {
				hand = "箭刻";
			} else if (hand.equals("圈風刻")) {
				hand = "圈風刻";
			} else if (hand.equals("門風刻")) {
				hand = "門風刻";
			} else if (hand.equals("門前清")) {
				hand = "門前清";
			} else if (hand.equals("平和")) {
				hand = "平和";
			} else if (hand.equals("四歸一")) {
				hand = "四歸一";
			} else if (hand.equals("雙同刻")) {
				hand = "双同刻";
			} else if (hand.equals("雙暗刻")) {
				hand = "双暗刻";
			} else if (hand.equals("暗槓")) {
				hand = "暗槓";
			} else if (hand.equals("斷么")) {
				hand = "断么九";
			} else if (hand.equals("一般高")) {
				hand = "一盃口";
			} else if (hand.equals("喜雙逢")) {
				hand = "喜双逢";
			} else if (hand.equals("連六")) {
				hand = "連六";
			} else if (hand.equals("老少副")) {
				hand = "老少副";
			} else if (hand.equals("么九刻")) {
				hand = "么九刻";
			} else if (hand.equals("明槓")) {
				hand = "明槓";
			} else if (hand.equals("缺一門")) {
				hand = "缺一門";
			} else if (hand.equals("無字")) {
				hand = "無字";
			} else if (hand.equals("邊張")) {
				hand = "辺張";
			} else if (hand.equals("坎張")) {
				hand = "嵌張";
			} else if (hand.equals("單調將")) {
				hand = "単騎將";
			} else if (hand.equals("自摸")) {
				hand = "自摸";
			} else if (hand.equals("花牌")) {
				hand = "花牌";
			} else if (hand.equals("一炮雙響")) {
				// The two multiple-winner entries map to count-based terms: "一炮雙響" becomes "二家和"
				// and "一炮三響" becomes "三家和".
				hand = "二家和";
			} else if (hand.equals("一炮三響")) {
				hand = "三家和";
			}
		} else if (GameSettings.language == 5) {
			// french
			if (hand.equals("四風會")) {
				// The French strings contain accented letters and a typographic apostrophe. The
				// CJK keys compared throughout depend on the same thing: the source file must be
				// compiled with the encoding it was saved in, or the literals change and no key
				// matches.
				hand = "Quatre grands vents";
			} else if (hand.equals("大三元")) {
				hand = "Trois grands dragons";
			} else if (hand.equals("綠一色")) {
				hand = "Main verte";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Neuf portes";
			} else if (hand.equals("四槓")) {
				hand = "Quatre kongs";
			} else if (hand.equals("連七對")) {
				hand = "Sept paires pures consécutives";
			} else if (hand.equals("十三么")) {
				hand = "Les treize lanternes merveilleuses";
			} else if (hand.equals("清么九")) {
				hand = "Tout extrémité";
			} else if (hand.equals("小四風會")) {
				hand = "Quatre petits vents";
			} else if (hand.equals("小三元")) {
				hand = "Trois petits dragons";
			} else if (hand.equals("字一色")) {
				hand = "Tout Honneur";
			} else if (hand.equals("四暗刻")) {
				hand = "Quatre pungs cachés";
			} else if (hand.equals("一色雙龍會")) {
				hand = "Deux dragons dans une famille";
			} else if (hand.equals("一色四同順")) {
				hand = "Quadruple chows purs";
			} else if (hand.equals("一色四節高")) {
				hand = "Quatre pungs purs consécutifs";
			} else if (hand.equals("一色四步高")) {
				hand = "Quatre chows purs superposés";
			} else if (hand.equals("三槓")) {
				hand = "Trois kongs";
			} else if (hand.equals("混么九")) {
				hand = "Tout honneur et extrémité";
			} else if (hand.equals("七對")) {
				hand = "Sept paires";
			} else if (hand.equals("七星不靠")) {
				hand = "Grand serpentin";
			} else if (hand.equals("全雙刻")) {
				hand = "Tout paire";
			} else if (hand.equals("清一色")) {
				hand = "Main pure";
			} else if (hand.equals("一色三同順")) {
				hand = "Triple chows purs";
			} else if (hand.equals("一色三節高")) {
				hand = "Trois pungs purs consécutifs";
			} else if (hand.equals("全大")) {
				hand = "Les trois derniers";
			} else if (hand.equals("全中")) {
				hand = "Les trois milieux";
			} else if (hand.equals("全小")) {
				hand = "Les trois premiers";
			} else if (hand.equals("清龍")) {
				hand = "Grande suite pure";
			} else if (hand.equals("三色雙龍會")) {
				hand = "Deux dragons dans trois familles";
			} else if (hand.equals("一色三步高")) {
				hand = "Trois chows purs superposés";
			} else if (hand.equals("全帶五")) {
				hand = "Cinq partout";
			} else if (hand.equals("三同刻")) {
				hand = "Triple pungs";
			} else if (hand.equals("三暗刻")) {
				hand = "Trois pungs cachés";
			} else if (hand.equals("全不靠")) {
				hand = "Petit serpentin";
			} else if (hand.equals("組合龍")) {
				hand = "Suite serpentin";
			} else if (hand.equals("大於五")) {
				hand = "Les quatre derniers";
			} else if (hand.equals("小於五")) {
				hand = "Les quatre premiers";
			} else if (hand.equals("三風刻")) {
				hand = "Trois petits vents";
			} else if (hand.equals("花龍")) {
				hand = "Grande suite";
			} else if (hand.equals("推不倒")) {
				hand = "Symétrie";
			} else if (hand.equals("三色三同順")) {
				hand = "Triple chows";
			} else if (hand.equals("三色三節高")) {
				hand = "Trois pungs consécutifs";
			} else if (hand.equals("無番和")) {
				hand = "Main sans valeur";
			} else if (hand.equals("妙手回春")) {
				hand = "Dernière tuile tirée";
			} else if (hand.equals("海底撈月")) {
				hand = "Dernière tuile jetée";
			} else if (hand.equals("槓上開花")) {
				hand = "Finir sur kong";
			} else if (hand.equals("搶槓")) {
				hand = "Kong volé";
			} else if (hand.equals("雙暗槓")) {
				hand = "Deux kongs cachés";
			} else if (hand.equals("碰碰和")) {
				hand = "Tout pung";
			} else if (hand.equals("混一色")) {
				hand = "Semi pure";
			} else if (hand.equals("三色三步高")) {
				hand = "Trois chows superposés";
			} else if (hand.equals("五門齊")) {
				hand = "Tout type";
			} else if (hand.equals("全求人")) {
				hand = "Tout exposé";
			} else if (hand.equals("雙箭刻")) {
				hand = "Deux dragons";
			} else if (hand.equals("全帶么")) {
				hand = "Extrémité ou honneur partout";
			} else if (hand.equals("不求人")) {
				hand = "Tout caché tiré";
			} else if (hand.equals("雙槓")) {
				hand = "Deux kongs exposés";
			} else if (hand.equals("和絕張")) {
				hand = "Derniere tuile existante";
			} else if (hand.equals("箭刻")) {
				hand = "Pung de dragons";
			} else if (hand.equals("圈風刻")) {
				hand = "Vent dominant";
			} else if (hand.equals("門風刻")) {
				hand = "Vent du joueur";
			} else if (hand.equals("門前清")) {
				hand = "Tout cache donné";
			} else if (hand.equals("平和")) {
				hand = "Tout chow";
			} else if (hand.equals("四歸一")) {
				hand = "Quatre identiques";
			} else if (hand.equals("雙同刻")) {
				hand = "Double pungs";
			} else if (hand.equals("雙暗刻")) {
				hand = "Deux pungs cachés";
			} else if (hand.equals("暗槓")) {
				hand = "Kong caché";
			} else if (hand.equals("斷么")) {
				hand = "Tout ordinaire";
			} else if (hand.equals("一般高")) {
				hand = "Double chows purs";
			} else if (hand.equals("喜雙逢")) {
				hand = "Double chows";
			} else if (hand.equals("連六")) {
				hand = "Petite suite pure";
			} else if (hand.equals("老少副")) {
				hand = "Deux chows purs d'extrémités";
			} else if (hand.equals("么九刻")) {
				hand = "Pung de vents ou d'extrémités";
			} else if (hand.equals("明槓")) {
				hand = "Kong exposé";
			} else if (hand.equals("缺一門")) {
				hand = "Une famille absente";
			} else if (hand.equals("無字")) {
				hand = "Pas d'honneur";
			} else if (hand.equals("邊張")) {
				hand = "Finir d’un côté";
			} else if (hand.equals("坎張")) {
				hand = "Finir au milieu";
			} else if (hand.equals("單調將")) {
				hand = "Finir sur la paire";
			} else if (hand.equals("自摸")) {
				hand = "Tirer soi-même";
			} else if (hand.equals("花牌")) {
				hand = "Fleur ou saison";
			} else if (hand.equals("一炮雙響")) {
				hand = "2 Gagnants";
			} else if (hand.equals("一炮三響")) {
				hand = "3 Gagnants";
			}
			// As in the English and simplified branches, the space is added even when the name
			// matched nothing. For example, an unknown name "X" returns "X ".
			hand = hand + " ";
		}

		// The result is either a translated name, the untouched input for an unknown name or an
		// unhandled language, or either of those with one trailing space for languages 1, 3 and 5.
		return hand;
	}
}
