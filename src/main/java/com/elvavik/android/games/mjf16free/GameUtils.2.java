package com.elvavik.android.games.mjf16free;

/**
 * Holds static helpers only, and is declared final so it cannot be subclassed.
 */
public final class GameUtils {

	// Translates a traditional Chinese hand name into the current language, prefixed with the count when above one.
	private static String localizeHandName(String hand, int points) {
		// Only language codes 1, 3 and 5 translate. Any other code skips every table, returns the
		// name unchanged and adds no trailing space, so its spacing differs from the translated
		// languages. In the translating branches a null hand throws NullPointerException at the
		// first equals call.
		if (Game.language == 1) {
			// Lookup uses exact string equality, so a name must match character for character,
			// including the full-width slash in this first entry. An unmatched name falls through
			// unchanged.
			if (hand.equals("花牌／字刻")) {
				hand = "Flowers/Pung of Honors";
			} else if (hand.equals("無花")) {
				hand = "No Flowers";
			} else if (hand.equals("無字")) {
				hand = "No Honors";
			} else if (hand.equals("無字花")) {
				hand = "No Flowers or Honors";
			} else if (hand.equals("平糊")) {
				hand = "All Chows";
			} else if (hand.equals("無字花平糊")) {
				hand = "All Chows and No Flowers or Honors";
			} else if (hand.equals("自摸")) {
				hand = "Self-Drawn";
			} else if (hand.equals("門清")) {
				hand = "Concealed Hand";
			} else if (hand.equals("門清自摸")) {
				hand = "Fully Concealed Hand";
			} else if (hand.equals("天糊")) {
				hand = "Heavenly Hand";
			} else if (hand.equals("地糊")) {
				hand = "Earthly Hand";
			} else if (hand.equals("清十三么")) {
				hand = "Pure Thirteen Orphans";
			} else if (hand.equals("混十三么")) {
				hand = "Thirteen Orphans";
			} else if (hand.equals("對對糊")) {
				hand = "All Pungs";
			} else if (hand.equals("清么")) {
				hand = "All Terminals";
			} else if (hand.equals("花么")) {
				hand = "All Terminals and Honors";
			} else if (hand.equals("清一色")) {
				hand = "Full Flush";
			} else if (hand.equals("混一色")) {
				hand = "Half Flush";
			} else if (hand.equals("字一色")) {
				hand = "All Honors";
			} else if (hand.equals("綠一色")) {
				hand = "All Greens";
			} else if (hand.equals("大三元")) {
				hand = "Big Three Dragons";
			} else if (hand.equals("小三元")) {
				hand = "Little Three Dragons";
			} else if (hand.equals("大四喜")) {
				hand = "Big Four Winds";
			} else if (hand.equals("小四喜")) {
				hand = "Little Four Winds";
			} else if (hand.equals("大三風")) {
				hand = "Big Three Winds";
			} else if (hand.equals("小三風")) {
				hand = "Little Three Winds";
			} else if (hand.equals("十六不搭")) {
				hand = "Seven Honors and Disconnected Tiles";
			} else if (hand.equals("不搭龍")) {
				hand = "Seven Honors with Knitted Straight";
			} else if (hand.equals("不搭三相逢")) {
				hand = "Seven Honors with Mixed Triplets";
			} else if (hand.equals("嚦咕嚦咕")) {
				hand = "Seven Pairs and a Pung";
			} else if (hand.equals("聽牌")) {
				hand = "Ready Hand";
			} else if (hand.equals("天聽")) {
				hand = "Heavenly Ready";
			} else if (hand.equals("獨獨")) {
				hand = "Single Waiting";
			} else if (hand.equals("大五門齊")) {
				hand = "Big All Types";
			} else if (hand.equals("小五門齊")) {
				hand = "All Types";
			} else if (hand.equals("缺一門")) {
				hand = "One Voided Suit";
			} else if (hand.equals("嶺上開花")) {
				hand = "Out with Replacement Tile";
			} else if (hand.equals("妙手回春")) {
				hand = "Last Tile Draw";
			} else if (hand.equals("海底撈月")) {
				hand = "Last Tile Claim";
			} else if (hand.equals("搶槓")) {
				hand = "Robbing The Kong";
			} else if (hand.equals("槓上槓自摸")) {
				hand = "Out with Double Replacement Tile";
			} else if (hand.equals("小花糊")) {
				hand = "Flower Hand";
			} else if (hand.equals("八仙過海")) {
				hand = "Eight Immortals";
			} else if (hand.equals("四連太寶")) {
				hand = "Quadruple Chow";
			} else if (hand.equals("一色三同順")) {
				hand = "Pure Triple Chow";
			} else if (hand.equals("一般高")) {
				hand = "Pure Double Chow";
			} else if (hand.equals("雙一般高")) {
				hand = "Pure Double Chow Duo";
			} else if (hand.equals("五連刻")) {
				hand = "Five Pure Shifted Pungs";
			} else if (hand.equals("四連刻")) {
				hand = "Four Pure Shifted Pungs";
			} else if (hand.equals("三連刻")) {
				hand = "Three Pure Shifted Pungs";
			} else if (hand.equals("二連刻")) {
				hand = "Two Pure Shifted Pungs";
			} else if (hand.equals("雙二連刻")) {
				hand = "Two Pure Shifted Pungs Duo";
			} else if (hand.equals("五步高")) {
				hand = "Five Pure Shifted Chows";
			} else if (hand.equals("四步高")) {
				hand = "Four Pure Shifted Chows";
			} else if (hand.equals("三步高")) {
				hand = "Three Pure Shifted Chows";
			} else if (hand.equals("明清龍")) {
				hand = "Pure Straight";
			} else if (hand.equals("暗清龍")) {
				hand = "Concealed Pure Straight";
			} else if (hand.equals("明花龍")) {
				hand = "Mixed Straight";
			} else if (hand.equals("暗花龍")) {
				hand = "Concealed Mixed Straight";
			} else if (hand.equals("四歸二")) {
				hand = "Tile Hog Two";
			} else if (hand.equals("四歸三")) {
				hand = "Tile Hog Three";
			} else if (hand.equals("四歸四")) {
				hand = "Tile Hog Four";
			} else if (hand.equals("三色同刻")) {
				hand = "Triple Pung";
			} else if (hand.equals("二色同刻")) {
				hand = "Double Pung";
			} else if (hand.equals("雙二色同刻")) {
				hand = "Double Pung Duo";
			} else if (hand.equals("三相逢")) {
				hand = "Mixed Triple Chow";
			} else if (hand.equals("兩相逢")) {
				hand = "Mixed Double Chow";
			} else if (hand.equals("雙兩相逢")) {
				hand = "Mixed Double Chow Duo";
			} else if (hand.equals("將眼")) {
				hand = "Pair of Two/Five/Eight";
			} else if (hand.equals("全求人")) {
				hand = "Melded Hand";
			} else if (hand.equals("半求人")) {
				hand = "Self-Drawn Melded Hand";
			} else if (hand.equals("對碰")) {
				hand = "Out with Pung";
			} else if (hand.equals("斷么九")) {
				hand = "All Simples";
			} else if (hand.equals("全帶么")) {
				hand = "Outside Hand";
			} else if (hand.equals("混帶么")) {
				hand = "Outside Hand and Honors";
			} else if (hand.equals("老少")) {
				hand = "Two Terminals";
			} else if (hand.equals("雙老少")) {
				hand = "Two Terminals Duo";
			} else if (hand.equals("二十二羅漢")) {
				hand = "Five Kongs";
			} else if (hand.equals("四槓")) {
				hand = "Four Kongs";
			} else if (hand.equals("三槓")) {
				hand = "Three Kongs";
			} else if (hand.equals("二槓")) {
				hand = "Two Kongs";
			} else if (hand.equals("刻刻糊")) {
				hand = "Concealed Pungs Hand";
			} else if (hand.equals("五暗刻")) {
				hand = "Five Concealed Pungs";
			} else if (hand.equals("四暗刻")) {
				hand = "Four Concealed Pungs";
			} else if (hand.equals("三暗刻")) {
				hand = "Three Concealed Pungs";
			} else if (hand.equals("二暗刻")) {
				hand = "Two Concealed Pungs";
			} else if (hand.equals("五隻內糊牌")) {
				hand = "Out on First Five Discards";
			} else if (hand.equals("十隻內糊牌")) {
				hand = "Out on First Ten Discards";
			} else if (hand.equals("雞糊")) {
				hand = "Chicken Hand";
			} else if (hand.equals("三色三步高")) {
				hand = "Mixed Shifted Chows";
			} else if (hand.equals("三色三連刻")) {
				hand = "Mixed Shifted Pungs";
			} else if (hand.startsWith("(莊另加)") || hand.equals("莊") || hand.startsWith("莊連(")) {
				// The replacements must run longest pattern first. If "莊" were replaced first,
				// "莊連(2)" would become "Dealer連(2)" and "(莊另加)" would no longer match. In this
				// order "莊連(2)" becomes "Dealer(2)", and "(莊另加)" becomes "(@Dealer) " with its own
				// space.
				hand = hand.replace("(莊另加)", "(@Dealer) ").replace("莊連", "Dealer").replace("莊", "Dealer");
			} else if (hand.equals("莊/連莊")) {
				hand = "Dealer/Consecutive Dealer";
			} else if (hand.equals("花")) {
				hand = "Flower";
			} else if (hand.equals("正花")) {
				hand = "Bonus Flower";
			} else if (hand.equals("字")) {
				hand = "Honor Pung";
			} else if (hand.equals("正風牌")) {
				hand = "Bonus Wind Pung";
			} else if (hand.equals("三元牌")) {
				hand = "Dragon Pung";
			} else if (hand.equals("一炮雙響")) {
				hand = "Double-winner";
			} else if (hand.equals("一炮三響")) {
				hand = "Triple-winner";
			} else if (hand.equals("全大")) {
				hand = "Upper Tiles";
			} else if (hand.equals("全中")) {
				hand = "Middle Tiles";
			} else if (hand.equals("全小")) {
				hand = "Lower Tiles";
			} else if (hand.equals("全雙")) {
				hand = "All Even Pungs";
			} else if (hand.equals("推不倒")) {
				hand = "Reversible Tiles";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Nine Gates";
			}
			// This space is added even when no entry matched, so an untranslated name also ends
			// with one space in this language.
			hand += " ";
		} else if (Game.language == 3) {
			if (hand.equals("花牌／字刻")) {
				hand = "花牌／字刻";
			} else if (hand.equals("無花")) {
				hand = "无花";
			} else if (hand.equals("無字")) {
				hand = "无字";
			} else if (hand.equals("無字花")) {
				hand = "无字花";
			} else if (hand.equals("平糊")) {
				hand = "平糊";
			} else if (hand.equals("無字花平糊")) {
				hand = "无字花平糊";
			} else if (hand.equals("自摸")) {
				hand = "自摸";
			} else if (hand.equals("門清")) {
				hand = "门清";
			} else if (hand.equals("門清自摸")) {
				hand = "门清自摸";
			} else if (hand.equals("天糊")) {
				hand = "天糊";
			} else if (hand.equals("地糊")) {
				hand = "地糊";
			} else if (hand.equals("清十三么")) {
				hand = "清十三么";
			} else if (hand.equals("混十三么")) {
				hand = "混十三么";
			} else if (hand.equals("對對糊")) {
				hand = "对对糊";
			} else if (hand.equals("清么")) {
				hand = "清么";
			} else if (hand.equals("花么")) {
				hand = "花么";
			} else if (hand.equals("清一色")) {
				hand = "清一色";
			} else if (hand.equals("混一色")) {
				hand = "混一色";
			} else if (hand.equals("字一色")) {
				hand = "字一色";
			} else if (hand.equals("綠一色")) {
				hand = "绿一色";
			} else if (hand.equals("大三元")) {
				hand = "大三元";
			} else if (hand.equals("小三元")) {
				hand = "小三元";
			} else if (hand.equals("大四喜")) {
				hand = "大四喜";
			} else if (hand.equals("小四喜")) {
				hand = "小四喜";
			} else if (hand.equals("大三風")) {
				hand = "大三风";
			} else if (hand.equals("小三風")) {
				hand = "小三风";
			} else if (hand.equals("十六不搭")) {
				hand = "十六不搭";
			} else if (hand.equals("不搭龍")) {
				hand = "不搭龙";
			} else if (hand.equals("不搭三相逢")) {
				hand = "不搭三相逢";
			} else if (hand.equals("嚦咕嚦咕")) {
				hand = "呖咕呖咕";
			} else if (hand.equals("聽牌")) {
				hand = "听牌";
			} else if (hand.equals("天聽")) {
				hand = "天听";
			} else if (hand.equals("獨獨")) {
				hand = "独独";
			} else if (hand.equals("大五門齊")) {
				hand = "大五门齐";
			} else if (hand.equals("小五門齊")) {
				hand = "小五门齐";
			} else if (hand.equals("缺一門")) {
				hand = "缺一门";
			} else if (hand.equals("嶺上開花")) {
				hand = "岭上开花";
			} else if (hand.equals("妙手回春")) {
				hand = "妙手回春";
			} else if (hand.equals("海底撈月")) {
				hand = "海底捞月";
			} else if (hand.equals("搶槓")) {
				hand = "抢杠";
			} else if (hand.equals("槓上槓自摸")) {
				hand = "杠上杠自摸";
			} else if (hand.equals("小花糊")) {
				hand = "小花糊";
			} else if (hand.equals("八仙過海")) {
				hand = "八仙过海";
			} else if (hand.equals("四連太寶")) {
				hand = "四连太宝";
			} else if (hand.equals("一色三同順")) {
				hand = "一色三同顺";
			} else if (hand.equals("一般高")) {
				hand = "一般高";
			} else if (hand.equals("雙一般高")) {
				hand = "双一般高";
			} else if (hand.equals("五連刻")) {
				hand = "五连刻";
			} else if (hand.equals("四連刻")) {
				hand = "四连刻";
			} else if (hand.equals("三連刻")) {
				hand = "三连刻";
			} else if (hand.equals("二連刻")) {
				hand = "二连刻";
			} else if (hand.equals("雙二連刻")) {
				hand = "双二连刻";
			} else if (hand.equals("五步高")) {
				hand = "五步高";
			} else if (hand.equals("四步高")) {
				hand = "四步高";
			} else if (hand.equals("三步高")) {
				hand = "三步高";
			} else if (hand.equals("明清龍")) {
				hand = "明清龙";
			} else if (hand.equals("暗清龍")) {
				hand = "暗清龙";
			} else if (hand.equals("明花龍")) {
				hand = "明花龙";
			} else if (hand.equals("暗花龍")) {
				hand = "暗花龙";
			} else if (hand.equals("四歸二")) {
				hand = "四归二";
			} else if (hand.equals("四歸三")) {
				hand = "四归三";
			} else if (hand.equals("四歸四")) {
				hand = "四归四";
			} else if (hand.equals("三色同刻")) {
				hand = "三色同刻";
			} else if (hand.equals("二色同刻")) {
				hand = "二色同刻";
			} else if (hand.equals("雙二色同刻")) {
				hand = "双二色同刻";
			} else if (hand.equals("三相逢")) {
				hand = "三相逢";
			} else if (hand.equals("兩相逢")) {
				hand = "两相逢";
			} else if (hand.equals("雙兩相逢")) {
				hand = "双两相逢";
			} else if (hand.equals("將眼")) {
				hand = "将眼";
			} else if (hand.equals("全求人")) {
				hand = "全求人";
			} else if (hand.equals("半求人")) {
				hand = "半求人";
			} else if (hand.equals("對碰")) {
				hand = "对碰";
			} else if (hand.equals("斷么九")) {
				hand = "断么九";
			} else if (hand.equals("全帶么")) {
				hand = "全带么";
			} else if (hand.equals("混帶么")) {
				hand = "混带么";
			} else if (hand.equals("老少")) {
				hand = "老少";
			} else if (hand.equals("雙老少")) {
				hand = "双老少";
			} else if (hand.equals("二十二羅漢")) {
				hand = "二十二罗汉";
			} else if (hand.equals("四槓")) {
				hand = "四杠";
			} else if (hand.equals("三槓")) {
				hand = "三杠";
			} else if (hand.equals("二槓")) {
				hand = "二杠";
			} else if (hand.equals("刻刻糊")) {
				hand = "刻刻糊";
			} else if (hand.equals("五暗刻")) {
				hand = "五暗刻";
			} else if (hand.equals("四暗刻")) {
				hand = "四暗刻";
			} else if (hand.equals("三暗刻")) {
				hand = "三暗刻";
			} else if (hand.equals("二暗刻")) {
				hand = "二暗刻";
			} else if (hand.equals("五隻內糊牌")) {
				hand = "五只内糊牌";
			} else if (hand.equals("十隻內糊牌")) {
				hand = "十只内糊牌";
			} else if (hand.equals("雞糊")) {
				hand = "鸡糊";
			} else if (hand.equals("三色三步高")) {
				hand = "三色三步高";
			} else if (hand.equals("三色三連刻")) {
				hand = "三色三连刻";
			} else if (hand.startsWith("(莊另加)") || hand.equals("莊") || hand.startsWith("莊連(")) {
				// Uses the same longest-first order as the English branch. The last replace
				// catches any "莊" left over, so "莊" on its own becomes "庄".
				hand = hand.replace("(莊另加)", "(庄另加)").replace("莊連", "庄连").replace("莊", "庄");
			} else if (hand.equals("莊/連莊")) {
				hand = "庄/连庄";
			} else if (hand.equals("花")) {
				hand = "花";
			} else if (hand.equals("正花")) {
				hand = "正花";
			} else if (hand.equals("字")) {
				hand = "字";
			} else if (hand.equals("正風牌")) {
				hand = "正风牌";
			} else if (hand.equals("三元牌")) {
				hand = "三元牌";
			} else if (hand.equals("一炮雙響")) {
				hand = "一炮双响";
			} else if (hand.equals("一炮三響")) {
				hand = "一炮三响";
			} else if (hand.equals("全大")) {
				hand = "全大";
			} else if (hand.equals("全中")) {
				hand = "全中";
			} else if (hand.equals("全小")) {
				hand = "全小";
			} else if (hand.equals("全雙")) {
				hand = "全双";
			} else if (hand.equals("推不倒")) {
				hand = "推不倒";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "九莲宝灯";
			}
			// As in the other branches, the space is added whether or not an entry matched.
			hand += " ";
		} else if (Game.language != 4 && Game.language == 5) {
			if (hand.equals("花牌／字刻")) {
				hand = "Flowers/Pung of Honors";
			} else if (hand.equals("無花")) {
				hand = "No Flowers";
			} else if (hand.equals("無字")) {
				hand = "No Honors";
			} else if (hand.equals("無字花")) {
				hand = "No Flowers or Honors";
			} else if (hand.equals("平糊")) {
				hand = "All Chows";
			} else if (hand.equals("無字花平糊")) {
				hand = "All Chows and No Flowers or Honors";
			} else if (hand.equals("自摸")) {
				hand = "Self-Drawn";
			} else if (hand.equals("門清")) {
				hand = "Concealed Hand";
			} else if (hand.equals("門清自摸")) {
				hand = "Fully Concealed Hand";
			} else if (hand.equals("天糊")) {
				hand = "Heavenly Hand";
			} else if (hand.equals("地糊")) {
				hand = "Earthly Hand";
			} else if (hand.equals("清十三么")) {
				hand = "Pure Thirteen Orphans";
			} else if (hand.equals("混十三么")) {
				hand = "Thirteen Orphans";
			} else if (hand.equals("對對糊")) {
				hand = "All Pungs";
			} else if (hand.equals("清么")) {
				hand = "All Terminals";
			} else if (hand.equals("花么")) {
				hand = "All Terminals and Honors";
			} else if (hand.equals("清一色")) {
				hand = "Full Flush";
			} else if (hand.equals("混一色")) {
				hand = "Half Flush";
			} else if (hand.equals("字一色")) {
				hand = "All Honors";
			} else if (hand.equals("綠一色")) {
				hand = "All Greens";
			} else if (hand.equals("大三元")) {
				hand = "Big Three Dragons";
			} else if (hand.equals("小三元")) {
				hand = "Little Three Dragons";
			} else if (hand.equals("大四喜")) {
				hand = "Big Four Winds";
			} else if (hand.equals("小四喜")) {
				hand = "Little Four Winds";
			} else if (hand.equals("大三風")) {
				hand = "Big Three Winds";
			} else if (hand.equals("小三風")) {
				hand = "Little Three Winds";
			} else if (hand.equals("十六不搭")) {
				hand = "Seven Honors and Disconnected Tiles";
			} else if (hand.equals("不搭龍")) {
				hand = "Seven Honors with Knitted Straight";
			} else if (hand.equals("不搭三相逢")) {
				hand = "Seven Honors with Mixed Triplets";
			} else if (hand.equals("嚦咕嚦咕")) {
				hand = "Seven Pairs and a Pung";
			} else if (hand.equals("聽牌")) {
				hand = "Ready Hand";
			} else if (hand.equals("天聽")) {
				hand = "Heavenly Ready";
			} else if (hand.equals("獨獨")) {
				hand = "Single Waiting";
			} else if (hand.equals("大五門齊")) {
				hand = "Big All Types";
			} else if (hand.equals("小五門齊")) {
				hand = "All Types";
			} else if (hand.equals("缺一門")) {
				hand = "One Voided Suit";
			} else if (hand.equals("嶺上開花")) {
				hand = "Out with Replacement Tile";
			} else if (hand.equals("妙手回春")) {
				hand = "Last Tile Draw";
			} else if (hand.equals("海底撈月")) {
				hand = "Last Tile Claim";
			} else if (hand.equals("搶槓")) {
				hand = "Robbing The Kong";
			} else if (hand.equals("槓上槓自摸")) {
				hand = "Out with Double Replacement Tile";
			} else if (hand.equals("小花糊")) {
				hand = "Flower Hand";
			} else if (hand.equals("八仙過海")) {
				hand = "Eight Immortals";
			} else if (hand.equals("四連太寶")) {
				hand = "Quadruple Chow";
			} else if (hand.equals("一色三同順")) {
				hand = "Pure Triple Chow";
			} else if (hand.equals("一般高")) {
				hand = "Pure Double Chow";
			} else if (hand.equals("雙一般高")) {
				hand = "Pure Double Chow Duo";
			} else if (hand.equals("五連刻")) {
				hand = "Five Pure Shifted Pungs";
			} else if (hand.equals("四連刻")) {
				hand = "Four Pure Shifted Pungs";
			} else if (hand.equals("三連刻")) {
				hand = "Three Pure Shifted Pungs";
			} else if (hand.equals("二連刻")) {
				hand = "Two Pure Shifted Pungs";
			} else if (hand.equals("雙二連刻")) {
				hand = "Two Pure Shifted Pungs Duo";
			} else if (hand.equals("五步高")) {
				hand = "Five Pure Shifted Chows";
			} else if (hand.equals("四步高")) {
				hand = "Four Pure Shifted Chows";
			} else if (hand.equals("三步高")) {
				hand = "Three Pure Shifted Chows";
			} else if (hand.equals("明清龍")) {
				hand = "Pure Straight";
			} else if (hand.equals("暗清龍")) {
				hand = "Concealed Pure Straight";
			} else if (hand.equals("明花龍")) {
				hand = "Mixed Straight";
			} else if (hand.equals("暗花龍")) {
				hand = "Concealed Mixed Straight";
			} else if (hand.equals("四歸二")) {
				hand = "Tile Hog Two";
			} else if (hand.equals("四歸三")) {
				hand = "Tile Hog Three";
			} else if (hand.equals("四歸四")) {
				hand = "Tile Hog Four";
			} else if (hand.equals("三色同刻")) {
				hand = "Triple Pung";
			} else if (hand.equals("二色同刻")) {
				hand = "Double Pung";
			} else if (hand.equals("雙二色同刻")) {
				hand = "Double Pung Duo";
			} else if (hand.equals("三相逢")) {
				hand = "Mixed Triple Chow";
			} else if (hand.equals("兩相逢")) {
				hand = "Mixed Double Chow";
			} else if (hand.equals("雙兩相逢")) {
				hand = "Mixed Double Chow Duo";
			} else if (hand.equals("將眼")) {
				hand = "Pair of Two/Five/Eight";
			} else if (hand.equals("全求人")) {
				hand = "Melded Hand";
			} else if (hand.equals("半求人")) {
				hand = "Self-Drawn Melded Hand";
			} else if (hand.equals("對碰")) {
				hand = "Out with Pung";
			} else if (hand.equals("斷么九")) {
				hand = "All Simples";
			} else if (hand.equals("全帶么")) {
				hand = "Outside Hand";
			} else if (hand.equals("混帶么")) {
				hand = "Outside Hand and Honors";
			} else if (hand.equals("老少")) {
				hand = "Two Terminals";
			} else if (hand.equals("雙老少")) {
				hand = "Two Terminals Duo";
			} else if (hand.equals("二十二羅漢")) {
				hand = "Five Kongs";
			} else if (hand.equals("四槓")) {
				hand = "Four Kongs";
			} else if (hand.equals("三槓")) {
				hand = "Three Kongs";
			} else if (hand.equals("二槓")) {
				hand = "Two Kongs";
			} else if (hand.equals("刻刻糊")) {
				hand = "Concealed Pungs Hand";
			} else if (hand.equals("五暗刻")) {
				hand = "Five Concealed Pungs";
			} else if (hand.equals("四暗刻")) {
				hand = "Four Concealed Pungs";
			} else if (hand.equals("三暗刻")) {
				hand = "Three Concealed Pungs";
			} else if (hand.equals("二暗刻")) {
				hand = "Two Concealed Pungs";
			} else if (hand.equals("五隻內糊牌")) {
				hand = "Out on First Five Discards";
			} else if (hand.equals("十隻內糊牌")) {
				hand = "Out on First Ten Discards";
			} else if (hand.equals("雞糊")) {
				hand = "Chicken Hand";
			} else if (hand.equals("三色三步高")) {
				hand = "Mixed Shifted Chows";
			} else if (hand.equals("三色三連刻")) {
				hand = "Mixed Shifted Pungs";
			} else if (hand.startsWith("(莊另加)") || hand.equals("莊") || hand.startsWith("莊連(")) {
				// Must keep the same longest-first replacement order as in the code 1 branch.
				hand = hand.replace("(莊另加)", "(@Dealer) ").replace("莊連", "Dealer").replace("莊", "Dealer");
			} else if (hand.equals("莊/連莊")) {
				hand = "Dealer/Consecutive Dealer";
			} else if (hand.equals("花")) {
				hand = "Flower";
			} else if (hand.equals("正花")) {
				hand = "Bonus Flower";
			} else if (hand.equals("字")) {
				hand = "Honor Pung";
			} else if (hand.equals("正風牌")) {
				hand = "Bonus Wind Pung";
			} else if (hand.equals("三元牌")) {
				hand = "Dragon Pung";
			} else if (hand.equals("一炮雙響")) {
				hand = "Double-winner";
			} else if (hand.equals("一炮三響")) {
				hand = "Triple-winner";
			} else if (hand.equals("全大")) {
				hand = "Upper Tiles";
			} else if (hand.equals("全中")) {
				hand = "Middle Tiles";
			} else if (hand.equals("全小")) {
				hand = "Lower Tiles";
			} else if (hand.equals("全雙")) {
				hand = "All Even Pungs";
			} else if (hand.equals("推不倒")) {
				hand = "Reversible Tiles";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Nine Gates";
			}
			hand += " ";
		}
		// A count of 1 or less gets no prefix, and that includes 0 and negative values.
		if (points > 1) {
			// The count is put before the name, so the trailing space added above stays at the
			// end. For code 1, hand "自摸" with points 3 becomes "3", then translate("個"), then
			// "Self-Drawn ".
			hand = points + translate("個") + hand;
		}
		// Reassigning hand only changes the local reference, so the caller's string is never
		// modified.
		return hand;
	}

}
