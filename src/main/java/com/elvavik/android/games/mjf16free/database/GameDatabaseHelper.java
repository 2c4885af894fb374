/*
 * Builds and migrates the local SQLite database "mjf16.db" through Android's SQLiteOpenHelper,
 * which calls onCreate when no database file exists and onUpgrade when the stored schema version
 * is below 5. onCreate creates every table in one pass and seeds the fixed rows: two names in
 * local_data_cap, eighteen score ranges in local_total_fan_stat, and a zero-count row for each
 * named fan in local_fan_history. Four private static helpers hold the rows and the item_v2 table
 * that later schema versions added, so onCreate and onUpgrade run the same statements for them.
 * All SQL is built by string concatenation and run with execSQL, which returns no result.
 */
package com.elvavik.android.games.mjf16free.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;
import java.util.UUID;

/**
 * Helper for creating database.
 */

public final class GameDatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    /**
     * The version 5 passed here is what SQLiteOpenHelper compares against the version stored in
     * the file. Any new step added to onUpgrade needs this number raised, or existing installs
     * never reach that step. The null argument selects the default cursor factory.
     */
    public GameDatabaseHelper(final Context context) {
        super(context, "mjf16.db", null, 5);
        this.context = context;
    }

    /**
     * Runs only for a new database, inside the transaction SQLiteOpenHelper opens around it. If
     * any statement throws, every table and row created here is rolled back and the version stays
     * unset, so the next open tries the whole creation again.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // item_id is declared INTEGER PRIMARY KEY, which makes it an alias of SQLite's rowid, so
        // an insert that omits it gets the next row id; the other columns take NUMERIC affinity.
        db.execSQL("CREATE TABLE item (type_id NUMERIC" +
                ", item_group_id NUMERIC" +
                ", category_id NUMERIC" +
                ", to_fan_level NUMERIC" +
                ", item_id INTEGER PRIMARY KEY" +
                ", item_name TEXT" +
                ", from_fan_level NUMERIC)");

        // user_profile has no key, so nothing at the database level stops two rows with the same
        // user_guid.
        db.execSQL("CREATE TABLE user_profile (" +
                "user_guid TEXT" +
                ", displayname TEXT)");

        // local_score and local_save are both keyed by a text guid, so inserting a second row with
        // an existing guid fails with a constraint error unless the statement replaces the row.
        db.execSQL("CREATE TABLE local_score (guid TEXT PRIMARY KEY" +
                ", user_name TEXT" +
                ", score NUMERIC" +
                ", rounds NUMERIC" +
                ", ranking NUMERIC" +
                ", timestamp NUMERIC)");

        db.execSQL("CREATE TABLE local_save (guid TEXT PRIMARY KEY" +
                ", type NUMERIC" +
                ", rounds NUMERIC" +
                ", data TEXT" +
                ", timestamp NUMERIC)");

        // local_data_cap stores names only; the two rows inserted next, fan_history and total_fan,
        // are its whole initial content.
        db.execSQL("CREATE TABLE local_data_cap (data_name TEXT PRIMARY KEY)");

        db.execSQL("INSERT INTO local_data_cap VALUES('fan_history')");

        db.execSQL("INSERT INTO local_data_cap VALUES('total_fan')");

        // Both cache tables are keyed by url, so each url holds at most one cached entry; image
        // data is stored as a BLOB, text data as TEXT.
        db.execSQL("CREATE TABLE image_cache (url TEXT PRIMARY KEY" +
                ", data BLOB" +
                ", ref_width NUMERIC" +
                ", timestamp NUMERIC" +
                ", size NUMERIC)");

        db.execSQL("CREATE TABLE text_cache (url TEXT PRIMARY KEY" +
                ", data TEXT" +
                ", timestamp NUMERIC" +
                ", size NUMERIC)");

        // Each row pairs a fan name with a running count, a fans value, a ranking_fans value, a
        // grade_id and an idx position. Every seed row below starts with count 0 and with fans
        // equal to ranking_fans.
        db.execSQL("CREATE TABLE local_fan_history " +
                "(guid TEXT PRIMARY KEY, fan_name TEXT, count NUMERIC, " +
                "fans NUMERIC, ranking_fans NUMERIC, grade_id NUMERIC, idx NUMERIC)");

        // This table has no key; its rows are told apart only by their fans_from to fans_to
        // ranges.
        db.execSQL("CREATE TABLE local_total_fan_stat (fans_from NUMERIC, " +
                "fans_to NUMERIC, count NUMERIC, grade_id NUMERIC)");

        // lookup must exist before the createItemV2Table call further down, because that helper
        // inserts a row into it. Creating this table after that call would make onCreate throw and
        // roll back.
        db.execSQL("CREATE TABLE lookup (key TEXT PRIMARY KEY, value TEXT)");

        // The ranges are contiguous and do not overlap: ten wide from 1 to 160, twenty wide for
        // 161 to 180, then 181 to 9999, with grade_id falling from 10 to 1 in pairs. A total of
        // 115, for example, matches only the 111 to 120 row, grade_id 5, while 0 or anything above
        // 9999 matches none. Every count starts at 0.
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(1,10,0,10)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(11,20,0,10)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(21,30,0,9)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(31,40,0,9)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(41,50,0,8)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(51,60,0,8)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(61,70,0,7)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(71,80,0,7)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(81,90,0,6)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(91,100,0,6)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(101,110,0,5)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(111,120,0,5)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(121,130,0,4)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(131,140,0,4)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(141,150,0,3)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(151,160,0,3)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(161,180,0,2)");
        db.execSQL("INSERT INTO local_total_fan_stat VALUES(181,9999,0,1)");

        // Each guid comes from a fresh random UUID, so keys differ between rows and between
        // installs. A UUID string holds only hex digits and hyphens, so it goes into the quoted
        // literal unchanged. Through this list the last value, idx, runs from 1 to 86 in step with
        // the row order.
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','天糊',0,120,120,1,1)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','地糊',0,100,100,1,2)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','清十三么',0,130,130,2,3)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','二十二羅漢',0,130,130,2,4)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','混十三么',0,90,90,2,5)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','綠一色',0,90,90,2,6)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','清么',0,90,90,2,7)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','刻刻糊',0,80,80,2,8)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','大四喜',0,80,80,2,9)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','字一色',0,80,80,2,10)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','清一色',0,70,70,2,11)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四連太寶',0,70,70,2,12)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','小四喜',0,70,70,3,13)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四槓',0,70,70,3,14)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','大三元',0,60,60,5,15)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','槓上槓自摸',0,60,60,2,16)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','五暗刻',0,60,60,3,17)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','八仙過海',0,60,60,2,18)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','天聽',0,55,55,2,19)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','五連刻',0,50,50,3,20)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','十六不搭',0,50,50,4,21)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','不搭龍',0,20,20,3,22)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','不搭三相逢',0,15,15,3,23)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','大三風',0,45,45,5,24)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','嚦咕嚦咕',0,45,45,4,25)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四暗刻',0,40,40,5,26)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','五步高',0,35,35,5,27)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','小三元',0,30,30,6,28)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','對對糊',0,30,30,7,29)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','混一色',0,30,30,7,30)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四連刻',0,30,30,6,31)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','花么',0,30,30,5,32)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','小花糊',0,30,30,4,33)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','雞糊',0,30,30,4,34)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','全帶么',0,25,25,7,35)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四歸四',0,25,25,7,36)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三槓',0,25,25,7,37)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','小三風',0,25,25,7,38)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','五隻內糊牌',0,25,25,4,39)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三暗刻',0,20,20,7,40)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四步高',0,20,20,7,41)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','暗花龍',0,20,20,8,42)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','暗清龍',0,20,20,8,43)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','大五門齊',0,15,15,8,44)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','一色三同順',0,15,15,8,45)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','雙一般高',0,15,15,8,46)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三連刻',0,15,15,6,47)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','雙二連刻',0,15,15,9,48)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','明清龍',0,15,15,9,49)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','明花龍',0,15,15,9,50)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三色同刻',0,15,15,8,51)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','全求人',0,15,15,8,52)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','混帶么',0,15,15,8,53)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','十隻內糊牌',0,15,15,8,54)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','無字花平糊',0,15,15,8,55)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','門清自摸',0,10,10,8,56)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','小五門齊',0,10,10,9,57)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','搶槓',0,10,10,3,58)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三步高',0,10,10,9,59)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四歸三',0,10,10,9,60)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','雙二色同刻',0,10,10,9,61)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三相逢',0,10,10,9,62)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','雙老少',0,10,10,9,63)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','妙手回春',0,10,10,3,64)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','無字花',0,8,8,9,65)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','雙兩相逢',0,8,8,9,66)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','半求人',0,8,8,9,67)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','二槓',0,8,8,9,68)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','平糊',0,5,5,10,69)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','聽牌',0,5,5,10,70)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','缺一門',0,5,5,10,71)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','嶺上開花',0,5,5,8,72)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','海底撈月',0,5,5,8,73)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','一般高',0,5,5,10,74)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','二連刻',0,5,5,10,75)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','二暗刻',0,5,5,10,76)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','四歸二',0,5,5,10,77)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','斷么九',0,5,5,10,78)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','二色同刻',0,1,1,10,79)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','老少',0,1,1,10,80)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','兩相逢',0,1,1,10,81)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','門清',0,1,1,10,82)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','自摸',0,1,1,10,83)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','將眼',0,1,1,10,84)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','對碰',0,1,1,10,85)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','獨獨',0,1,1,10,86)");
        // These helpers add rows with fractional idx values such as 47.1, 59.1, 27.1 and 3.1.
        // Under numeric ordering each one lands right after the integer entry with the same whole
        // part, for example 3.1 between 3 and 4. The first three calls only insert into
        // local_fan_history, so their order among themselves does not change the stored data.
        insertSanshokuFans(db);
        insertAllNumberFans(db);
        insertNineGatesFan(db);
        createItemV2Table(db);
        // These two rows carry 0 fans, and their idx values 998 and 999 place them after every
        // other row under numeric idx ordering.
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','一炮雙響',0,0,0,8,998)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','一炮三響',0,0,0,3,999)");
    }

    /**
     * Creates item_v2, seeds item_id 0 with count 20, and records the creation time in lookup.
     * link_id is left out of the insert, so it takes its NULL default. The timestamp is
     * milliseconds since the epoch from Date.getTime, concatenated unquoted; the TEXT affinity of
     * lookup.value stores it as its decimal text. The lookup table must already exist, and CREATE
     * TABLE carries no IF NOT EXISTS, so this must run only once per database or it throws.
     */
    private static void createItemV2Table(final SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE item_v2 " +
                        "(item_id NUMERIC PRIMARY KEY, count NUMERIC, link_id TEXT DEFAULT NULL)");
        db.execSQL("INSERT INTO item_v2 (item_id, count) VALUES(0,20)");
        db.execSQL("INSERT INTO lookup VALUES('last_ticket_update'," + new Date().getTime() + ")");
    }

    /**
     * Adds the single fan row with idx 3.1 and 130 fans. onCreate calls it, and so does onUpgrade
     * for a database at version 1, 2 or 3.
     */
    private static void insertNineGatesFan(final SQLiteDatabase db) {
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','九蓮寶燈',0,130,130,2,3.1)");
    }

    /**
     * Adds five rows: four at 35 fans with grade_id 5 and idx 27.1 to 27.4, which follow entry 27,
     * and one at 15 fans with idx 44.1, which follows entry 44. onCreate calls it, and so does
     * onUpgrade for a database at version 1 or 2.
     */
    private static void insertAllNumberFans(final SQLiteDatabase db) {
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','全大',0,35,35,5,27.1)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','全中',0,35,35,5,27.2)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','全小',0,35,35,5,27.3)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','全雙',0,35,35,5,27.4)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','推不倒',0,15,15,8,44.1)");
    }

    /**
     * Adds two rows whose idx values, 47.1 and 59.1, follow entries 47 and 59. Only onCreate and
     * an upgrade from version 1 call it.
     */
    private static void insertSanshokuFans(final SQLiteDatabase db) {
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三色三連刻',0,15,15,8,47.1)");
        db.execSQL("INSERT INTO local_fan_history VALUES('" + UUID.randomUUID().toString() + "','三色三步高',0,10,10,9,59.1)");
    }

    /**
     * Each test looks at oldVersion only, never newVersion, so the steps are cumulative: a version
     * 1 database runs all four helpers in order, version 3 runs insertNineGatesFan and then
     * createItemV2Table, and version 4 runs only createItemV2Table. SQLiteOpenHelper runs this
     * inside one transaction and sets the version to 5 only afterwards, so a failing step leaves
     * the old version in place for the next open.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Apply every step added after the old schema version.
        if (oldVersion == 1) {
            // Testing equality here gives the same result as the <= tests below, because
            // SQLiteOpenHelper passes a version of 0 to onCreate instead, so onUpgrade never sees
            // an oldVersion below 1.
            insertSanshokuFans(db);
        }

        if (oldVersion <= 2) {
            insertAllNumberFans(db);
        }

        if (oldVersion <= 3) {
            insertNineGatesFan(db);
        }

        if (oldVersion <= 4) {
            // createItemV2Table writes a row into lookup, so this step relies on the old database
            // already having that table.
            createItemV2Table(db);
        }
    }
}
