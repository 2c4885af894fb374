/*
 * Stores the game's local data in one SQLite database and reads it back: saved games, high scores,
 * per-fan and total-fan statistics, item counts, a key/value lookup table and caches for
 * downloaded text and images. Every public method opens its own connection through openDatabase
 * and closes its cursor, statement and connection in a finally block that swallows close errors,
 * so no connection outlives a call. The three fan methods all pick the first Snapshot in
 * state.scores whose winner equals state.viewerSeat. updateFanHistory writes the counts that
 * getFanGrade and getFanHistoryForHand later compare against the rank tables. The image cache is
 * trimmed lazily: cacheImage counts inserts in insertCount, and getCachedImage runs
 * cleanupImageCache once that count passes 25.
 */
package com.elvavik.android.games.mjf16free.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.state.GridBounds;
import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.Snapshot;
import com.elvavik.android.games.mjf16free.util.AesCipher;
import com.elvavik.android.games.mjf16free.util.Base64Codec;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;
import com.elvavik.android.games.mjf16free.rank.RankTable;
import com.elvavik.android.games.mjf16free.state.ScoreRecord;
import com.elvavik.android.games.mjf16free.state.SessionRecord;
import app.tiles.TileSlot;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

/**
 * All members are static and the class is final, so it is used only through its static methods.
 */
public final class GameDatabase {
    /**
     * Inserts into image_cache since the last cleanup. cacheImage increments it and getCachedImage
     * resets it to 0 after a cleanup. Starting at 999 makes the first getCachedImage call in a
     * process run a cleanup.
     */
    public static int insertCount = 999;

    /**
     * Returns true when sqlite_master lists exactly one table with the given name. String.valueOf
     * turns a null name into the text "null" rather than binding null.
     */
    public static boolean tableExists(Context context, String table) {
        Cursor c = null;
        SQLiteDatabase db = openDatabase(context);

        try {
            c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { String.valueOf(table) });
            return c.getCount() == 1;
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * True when local_save holds at least one row of the given type; LIMIT 1 caps the count at 1.
     */
    public static boolean hasLocalSave(Context context, int type) {
        Cursor c = null;
        SQLiteDatabase db = openDatabase(context);

        try {
            // type is an int, so joining it into the SQL text only ever adds digits.
            c = db.rawQuery("SELECT 1 FROM local_save WHERE type=" + type + " LIMIT 1", null);
            return c.getCount() == 1;
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Returns the deserialized save of the given type, or null when there is no row or when
     * decoding fails.
     */
    public static Object loadLocalSave(Context context, int type) {
        Cursor c = null;
        SQLiteDatabase db = openDatabase(context);

        try {
            c = db.rawQuery("SELECT data FROM local_save WHERE type=" + type + " LIMIT 1", null);
            while (c.moveToNext()) {
                try {
                    // Undoes saveLocalSave in reverse order: decrypt the stored text,
                    // Base64-decode it to bytes, then deserialize the object.
                    return NetImageUtil.deserialize(Base64Codec.decode(AesCipher.decrypt(c.getString(0))));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A row that fails to decode gives null, the same as having no save. The stack
                    // trace is printed and nothing is rethrown.
                    break;
                }
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return null;
    }

    /**
     * Replaces the save of the given type, keeping at most one row per type. Returns false only
     * when encoding the state throws.
     */
    public static boolean saveLocalSave(Context context, int type, Object state) {
        SQLiteDatabase db = openDatabase(context);
        SQLiteStatement s = null;

        try {
            // The old row is deleted before the new one is encoded. A failed encoding therefore
            // still removes the existing save, and a null state just clears it and returns true.
            db.execSQL("DELETE FROM local_save WHERE type=" + type);

            if (state != null) {
                s = db.compileStatement("INSERT INTO local_save (guid, type, rounds, data, timestamp) VALUES (?,?,0,?,?)");
                s.bindString(1, UUID.randomUUID().toString());
                s.bindLong(2, type);
                try {
                    // Serialize, Base64-encode, then encrypt. loadLocalSave must apply the inverse
                    // steps in the opposite order.
                    s.bindString(3, AesCipher.encrypt(Base64Codec.encode(NetImageUtil.serialize(state))));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                s.bindLong(4, new Date().getTime());
                s.execute();
            }
        }
        finally {
            try {
                if (s != null) {
                    s.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return true;
    }

    /**
     * Finds the total-fan bucket holding the viewer's winning hand. Returns it only when that
     * bucket's count equals an entry of RankTable.rankTableB for its grade; otherwise returns
     * null.
     */
    public static GridBounds getFanGrade(Context context, GameState state) {
        Snapshot snapshot = null;
        Cursor c = null;

        // Only the first snapshot whose winner equals viewerSeat is used. The same selection
        // is repeated in updateFanHistory and getFanHistoryForHand.
        for (int i = 0; i < state.scores.size(); i++) {
            if (((Snapshot)state.scores.elementAt(i)).winner == state.viewerSeat) {
                snapshot = (Snapshot)state.scores.elementAt(i);
                break;
            }
        }

        // The viewer did not win any hand recorded in this state, so there is no total fan to
        // grade.
        if (snapshot == null) return null;

        SQLiteDatabase db = openDatabase(context);

        try {
            // Buckets are inclusive ranges: a totalFan of 8 matches a row with fans_from 8, or
            // with fans_to 8, or any range that spans 8. Only the first matching row is read.
            c = db.rawQuery("SELECT fans_from, fans_to, count, grade_id FROM local_total_fan_stat WHERE ? BETWEEN fans_from AND fans_to", new String[] { String.valueOf(snapshot.totalFan) });
            if (c.moveToNext()) {
                // The column-to-field mapping is fans_from to right, fans_to to bottom, count to
                // left and grade_id to top. getFanStats uses the same mapping.
                GridBounds gb = new GridBounds();
                gb.right = c.getInt(0);
                gb.bottom = c.getInt(1);
                gb.left = c.getInt(2);
                gb.top = c.getInt(3);

                // grade_id is used as a row index into rankTableB, so only grades 1 to 10 are
                // checked. Any other grade returns null.
                if (gb.top > 0 && gb.top <= 10) {
                    for (int i = 0; i < RankTable.rankTableB[gb.top].length; i++) {
                        if (gb.left == RankTable.rankTableB[gb.top][i]) {
                            // With MJ16Activity.hasLocalData set, only a match at index 0 of the
                            // grade's row counts. A count equal to the entry at index 1 or later
                            // returns null instead of the bucket.
                            if (MJ16Activity.hasLocalData && i > 0) {
                                return null;
                            }
                            return gb;
                        }
                    }
                }
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return null;
    }

    /**
     * Adds quantity to an item's count, creating the row with that count when the item is new.
     */
    public static void addItemCount(Context context, int itemId, int quantity) {
        SQLiteDatabase db = openDatabase(context);
        SQLiteStatement s = db.compileStatement("INSERT INTO item_v2 (item_id, count) VALUES(?,?)");

        try {
            s.bindLong(1, itemId);
            s.bindLong(2, quantity);

            // The insert is tried first. A constraint violation is taken to mean the item_id row
            // already exists, so the code falls through to the additive update. For example, with
            // count 3 stored, adding 2 gives 5.
            try {
                s.executeInsert();
                return;
            }
            catch (SQLiteConstraintException e) { }

            // The insert statement is closed before s is reassigned, because the finally block can
            // close only the statement s holds at that point.
            s.close();
            s = db.compileStatement("UPDATE item_v2 SET count=count+? WHERE item_id = ?");
            s.bindLong(1, quantity);
            s.bindLong(2, itemId);
            s.execute();
        }
        finally {
            try {
                if (s != null) {
                    s.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Column mapping: score is taken from record.money, rounds from record.rounds and ranking from
     * record.ranking. getTopScores reads the same columns back into money and ranking.
     */
    public static void saveLocalScore(Context context, SessionRecord record) {
        SQLiteDatabase db = openDatabase(context);
        SQLiteStatement s = db.compileStatement("INSERT INTO local_score (guid, user_name, score, rounds, ranking, timestamp) VALUES (?,?,?,?,?,?)");

        try {
            s.bindString(1, UUID.randomUUID().toString());
            s.bindString(2, record.label);
            s.bindLong(3, record.money);
            s.bindLong(4, record.rounds);
            s.bindLong(5, record.ranking);
            s.bindLong(6, new Date().getTime());
            s.execute();
            s.close();

            // Keeps the 30 highest scores for this round count and deletes every other row with
            // the same rounds. Rows for other round counts are not touched. With 31 rows, the
            // lowest-scoring one goes.
            s = db.compileStatement("DELETE FROM local_score WHERE rounds=? AND guid NOT IN (SELECT guid FROM local_score WHERE rounds=? ORDER BY score DESC LIMIT 30)");
            s.bindLong(1, record.rounds);
            s.bindLong(2, record.rounds);
            s.execute();
        }
        finally {
            try {
                if (s != null) {
                    s.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Each flag clears one group independently. The fan statistics are set to zero rather than
     * deleted, so their rows, grade_id and idx survive for updateFanHistory to increment later.
     */
    public static synchronized void clearStats(
            Context context,
            boolean fanStats,
            boolean totalFanStats,
            boolean localScores,
            boolean savedGames
            ) {
        SQLiteDatabase db = openDatabase(context);

        try {
            if (fanStats) {
                db.execSQL("UPDATE local_fan_history SET count=0");
            }

            if (totalFanStats) {
                db.execSQL("UPDATE local_total_fan_stat SET count=0");
            }

            if (localScores) {
                db.execSQL("DELETE FROM local_score");
            }

            // Saved games means the endless-mode lookup keys plus the local_save rows of type 2.
            // Saves of other types are kept.
            if (savedGames) {
                db.execSQL("DELETE FROM lookup WHERE key='endless_money'");
                db.execSQL("DELETE FROM lookup WHERE key='endless_points'");
                db.execSQL("DELETE FROM local_save WHERE type=2");
            }
        }
        finally {
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Records one finished hand. It adds one to the total-fan bucket that contains
     * snapshot.totalFan, then adds each fan's count to its history row. Fan names that have no
     * history row yet are skipped and never inserted.
     */
    public static void updateFanHistory(Context context, GameState state) {
        Snapshot snapshot = null;
        Cursor c = null;

        for (int i = 0; i < state.scores.size(); i++) {
            if (((Snapshot)state.scores.elementAt(i)).winner == state.viewerSeat) {
                snapshot = (Snapshot)state.scores.elementAt(i);
                break;
            }
        }

        if (snapshot != null) {
            SQLiteDatabase db = openDatabase(context);
            // One bucket is incremented per call. A totalFan that lies in no bucket changes
            // nothing, and one lying in overlapping buckets increments each of them.
            SQLiteStatement s = db.compileStatement("UPDATE local_total_fan_stat SET count=count+1 WHERE ? BETWEEN fans_from AND fans_to");

            try {
                s.bindLong(1, snapshot.totalFan);
                s.execute();
                s.close();

                s = db.compileStatement("INSERT INTO local_fan_history (guid, fan_name, count, fans, ranking_fans, grade_id, idx) VALUES (?,?,?,?,?,?,?)");

                // A copy is taken so that adding the multi-win label does not change
                // snapshot.winningFans. The copy is shallow, so the TileSlot objects themselves are
                // shared with the snapshot.
                Vector clone = (Vector)snapshot.winningFans.clone();
                // Extra history entries for a multi-winner hand are chosen by how many snapshots
                // the state holds: three gets one label, two gets another, and any other number
                // gets none.
                if (state.scores.size() == 3) {
                    clone.add(new TileSlot("一炮三響"));
                }
                else if (state.scores.size() == 2) {
                    clone.add(new TileSlot("一炮雙響"));
                }

                for (int i = 0; i < clone.size(); i++) {
                    TileSlot slot = (TileSlot)clone.elementAt(i);

                    // Slots whose flag is set are not counted in the history.
                    if (slot.flag) {
                        continue;
                    }
                    // Only existing rows are updated; a label with no row leaves c empty and the
                    // slot is skipped.
                    c = db.rawQuery("SELECT count, grade_id, idx FROM local_fan_history WHERE fan_name = ?", new String[] { slot.getLabel() });
                    if (c.moveToNext()) {
                        long cnt = c.getLong(0);
                        long grade = c.getLong(1);
                        double idx = c.getDouble(2);
                        // The delete and re-insert run in one transaction, so a failure between
                        // them does not lose the fan's row. A new guid is generated on every
                        // update.
                        db.beginTransaction();

                        try {
                            db.execSQL("DELETE FROM local_fan_history WHERE fan_name=?", new Object[] { slot.getLabel() });
                            s.bindString(1, UUID.randomUUID().toString());
                            s.bindString(2, slot.getLabel());
                            // grade_id and idx are copied from the old row, and count accumulates.
                            // For example, a stored count of 4 plus a slot.count of 2 gives 6.
                            s.bindLong(3, cnt + slot.count);
                            // Integer division: a slot.row of 24 with a slot.count of 3 stores
                            // fans as 8. The previous fans and ranking_fans are overwritten, not
                            // accumulated.
                            s.bindLong(4, slot.row / slot.count);
                            s.bindLong(5, slot.column);
                            s.bindLong(6, grade);
                            s.bindDouble(7, idx);
                            s.executeInsert();
                            db.setTransactionSuccessful();
                        }
                        finally {
                            db.endTransaction();
                        }
                    }
                    c.close();
                }
            }
            finally {
                try {
                    if (c != null) {
                        c.close();
                    }
                }
                catch (Exception e2) {
                }
                try {
                    if (s != null) {
                        s.close();
                    }
                }
                catch (Exception e2) {
                }
                try {
                    if (db != null) {
                        db.close();
                    }
                }
                catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Upserts one key by deleting the old row and then inserting. Returns true unless the insert
     * reports row id -1.
     */
    public static synchronized boolean putLookup(Context context, String key, String value) {
        SQLiteDatabase db = openDatabase(context);
        SQLiteStatement s = null;

        try {
            // Both steps run outside a transaction, so an insert that fails after the delete
            // leaves the key absent.
            db.execSQL("DELETE FROM lookup WHERE key=?", new Object[] { key });

            s = db.compileStatement("INSERT INTO lookup (key, value) VALUES (?,?)");
            s.bindString(1, key);
            s.bindString(2, value);
            return s.executeInsert() != -1;
        }
        finally {
            try {
                if (s != null) {
                    s.close();
                }
            }
            catch (Exception e2) {
            }

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Returns the first stored value for key, or defaultValue when there is none. A stored value
     * is returned as is, even when it is null.
     */
    public static synchronized String getLookup(Context context, String key, String defaultValue) {
        SQLiteDatabase db = openDatabase(context);
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT value FROM lookup WHERE key=?", new String[] { key });
            while (c.moveToNext()) {
                return c.getString(0);
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return defaultValue;
    }

    /**
     * Returns cached text for url, or null once it has expired or was never stored.
     */
    public static synchronized String getCachedText(Context context, String url) {
        SQLiteDatabase db = openDatabase(context);
        Cursor c = null;

        try {
            // timestamp holds an expiry time, as written by cacheText. Each read first deletes
            // every expired entry, for all URLs, not only the one requested.
            db.execSQL("DELETE FROM text_cache WHERE timestamp<" + Calendar.getInstance().getTimeInMillis());

            c = db.rawQuery("SELECT data FROM text_cache WHERE url=?", new String[] { String.valueOf(url) });
            while (c.moveToNext()) {
                return c.getString(0);
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return null;
    }

    /**
     * Compresses and stores a bitmap under url, replacing any earlier entry. Returns false when
     * the compressed data exceeds 20 KiB or the insert fails.
     */
    public static synchronized boolean cacheImage(Context context, String url, Bitmap b, int refWidth) {
        SQLiteDatabase db = openDatabase(context);
        SQLiteStatement s = null;

        try {
            // The old entry is deleted before the size check, so an oversized replacement leaves
            // the url with no cached image at all.
            db.execSQL("DELETE FROM image_cache WHERE url=?", new Object[] { url });

            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // The format is chosen by the URL suffix only: .jpg or .jpeg use JPEG at quality 75,
            // and everything else uses PNG.
            if (url.endsWith(".jpg") || url.endsWith(".jpeg")) {
                b.compress(Bitmap.CompressFormat.JPEG, 75, output);
            }
            else {
                b.compress(Bitmap.CompressFormat.PNG, 100, output);
            }

            // The limit is 20480 bytes of compressed data, not of the decoded bitmap.
            if (output.size() > 1024 * 20) {
                Log.e(">>>>>", "image too large: (" + output.size() + ")" + url);
                return false;
            }

            Log.e("store image >>>", "(" + output.size() + ") " + url);

            s = db.compileStatement("INSERT INTO image_cache (url, data, ref_width, timestamp, size) VALUES (?,?,?,?,?)");
            s.bindString(1, url);
            s.bindBlob(2, output.toByteArray());
            // ref_width is the width that getCachedImage compares against its minRefWidth. It is
            // the caller's refWidth when positive, or the bitmap's own width.
            s.bindLong(3, refWidth > 0 ? refWidth : b.getWidth());
            s.bindLong(4, Calendar.getInstance().getTime().getTime());
            s.bindLong(5, output.size());

            // Counted before the insert runs, so a failed insert still moves the next cleanup
            // closer.
            insertCount++;

            return s.executeInsert() != -1;
        }
        finally {
            try {
                if (s != null) {
                    s.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Stores text under url with an expiry of now plus ttl milliseconds. Text over 20 KiB is
     * rejected after the old entry has been removed.
     */
    public static synchronized boolean cacheText(Context context, String url, String data, long ttl) {
        SQLiteDatabase db = openDatabase(context);
        SQLiteStatement s = null;

        try {
            db.execSQL("DELETE FROM text_cache WHERE url=?", new Object[] { url });

            // The size is measured in bytes of the platform default charset, so non-ASCII text
            // reaches the limit with fewer characters.
            byte[] ba = data.getBytes();

            if (ba.length > 1024 * 20) {
                return false;
            }

            s = db.compileStatement("INSERT INTO text_cache (url, data, timestamp, size) VALUES (?,?,?,?)");
            s.bindString(1, url);
            s.bindString(2, data);
            // Stores the expiry, not the insert time. A ttl of 60000 makes getCachedText drop the
            // entry one minute later.
            s.bindLong(3, Calendar.getInstance().getTime().getTime() + ttl);
            s.bindLong(4, ba.length);
            return s.executeInsert() != -1;
        }
        finally {
            try {
                if (s != null) {
                    s.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Returns up to 10 scores for one round count, highest first, as SessionRecord objects. Their
     * rounds field is not filled in.
     */
    public static Vector getTopScores(Context context, int rounds) {
        Vector vector;

        SQLiteDatabase db = openDatabase(context);

        Cursor c = null;
        vector = new Vector();

        try {
            c = db.rawQuery("SELECT user_name, score, ranking, timestamp FROM local_score WHERE rounds=" + rounds + " ORDER BY score DESC LIMIT 10", null);
            while (c.moveToNext()) {
                SessionRecord record = new SessionRecord();
                record.label = c.getString(0);
                record.money = c.getInt(1);
                record.ranking = c.getInt(2);
                // timestamp is the save time in epoch milliseconds from saveLocalScore, exposed
                // here as startedAt.
                record.startedAt = new Date(c.getLong(3));
                vector.add(record);
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return vector;
    }

    /**
     * Lists each round count that has scores, largest first. getTopScores takes one of these
     * values to list the scores for it.
     */
    public static Vector getRoundCounts(Context context) {
        Vector vector;

        SQLiteDatabase db = openDatabase(context);

        Cursor c = null;
        vector = new Vector();

        try {
            c = db.rawQuery("SELECT DISTINCT rounds FROM local_score ORDER BY rounds DESC", null);
            while (c.moveToNext()) {
                vector.add(new Integer(c.getInt(0)));
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return vector;
    }

    /**
     * Returns the history rows for the viewer's winning fans, including the multi-winner label.
     * Only rows whose count matches an entry of RankTable.rankTableA for their grade are kept; the
     * list is empty when the viewer did not win.
     */
    public static Vector getFanHistoryForHand(Context context, GameState state) {
        Vector vector;

        Snapshot snapshot = null;
        Cursor c = null;

        for (int i = 0; i < state.scores.size(); i++) {
            if (((Snapshot)state.scores.elementAt(i)).winner == state.viewerSeat) {
                snapshot = (Snapshot)state.scores.elementAt(i);
                break;
            }
        }

        vector = new Vector();

        if (snapshot != null) {
            // Built as a quoted, comma-separated SQL list. With two snapshots and fans A and B it
            // reads: the two-winner label, then 'A','B'.
            String flags = "";

            if (state.scores.size() == 3) {
                flags = "'一炮三響'";
            }
            else if (state.scores.size() == 2) {
                flags = "'一炮雙響'";
            }

            // Unlike updateFanHistory, flagged slots are included here, so their rows can be
            // returned even though they are never counted.
            for (int i = 0; i < snapshot.winningFans.size(); i++) {
                if (!flags.equals("")) {
                    flags += ",";
                }
                flags += "'" + ((TileSlot)snapshot.winningFans.elementAt(i)).getLabel() + "'";
            }

            SQLiteDatabase db = openDatabase(context);

            try {
                // Ordered by the stored fans value, highest first. Labels with no history row
                // simply produce no result.
                c = db.rawQuery("SELECT fan_name, count, fans, ranking_fans, grade_id, idx FROM local_fan_history WHERE fan_name IN (" + flags + ") ORDER BY fans DESC", null);
                while (c.moveToNext()) {
                    ScoreRecord record = new ScoreRecord();
                    record.name = c.getString(0);
                    record.count = c.getInt(1);
                    record.fans = c.getInt(2);
                    record.rankingFans = c.getInt(3);
                    record.gradeId = c.getInt(4);
                    record.idx = c.getInt(5);

                    // gradeId indexes rankTableA, so rows outside grades 1 to 10 are skipped.
                    if (record.gradeId <= 0 || record.gradeId > 10) {
                        continue;
                    }
                    // A record is added once for each table entry its count equals, so a count
                    // that appears twice in a row is returned twice. With hasLocalData set, only
                    // index 0 counts.
                    for (int i = 0; i < RankTable.rankTableA[record.gradeId].length; i++) {
                        if (record.count == RankTable.rankTableA[record.gradeId][i]
                                && (!MJ16Activity.hasLocalData || i <= 0)) {
                            vector.add(record);
                        }
                    }
                }
            }
            finally {
                try {
                    if (c != null) {
                        c.close();
                    }
                }
                catch (Exception e2) {
                }
                try {
                    if (db != null) {
                        db.close();
                    }
                }
                catch (Exception e2) {
                }
            }
        }

        return vector;
    }

    /**
     * Returns the item's stored count, or -1 when the item has no row. -1 tells an unknown item
     * apart from a count of 0.
     */
    public static Integer getItemCount(Context context, int itemId) {
        SQLiteDatabase db = openDatabase(context);
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT count FROM item_v2 WHERE item_id=?", new String[] { String.valueOf(itemId) });
            while (c.moveToNext()) {
                return c.getInt(0);
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return -1;
    }

    /**
     * Maps each item_id to its count, with both values autoboxed to Integer. Items without a row
     * are absent rather than mapped to 0.
     */
    public static Hashtable getItemCounts(Context context) {
        SQLiteDatabase db = openDatabase(context);
        Cursor c = null;
        Hashtable ht = new Hashtable();

        try {
            c = db.rawQuery("SELECT item_id, count FROM item_v2 ORDER BY item_id", null);
            while (c.moveToNext()) {
                ht.put(c.getInt(0), c.getInt(1));
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();

                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return ht;
    }

    /**
     * Returns every total-fan bucket, highest fans_from first, using the same GridBounds field
     * mapping as getFanGrade.
     */
    public static Vector getFanStats(Context context) {
        SQLiteDatabase db = openDatabase(context);
        Cursor c = null;
        Vector vector = new Vector();

        try {
            c = db.rawQuery("SELECT fans_from, fans_to, count, grade_id FROM local_total_fan_stat ORDER BY fans_from DESC", null);
            while (c.moveToNext()) {
                GridBounds gb = new GridBounds();
                gb.right = c.getInt(0);
                gb.bottom = c.getInt(1);
                gb.left = c.getInt(2);
                gb.top = c.getInt(3);
                vector.add(gb);
            }

            return vector;
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Returns all history rows in idx order, each column in the field of its name.
     */
    public static Vector getFanHistory(Context context) {
        SQLiteDatabase db = openDatabase(context);
        Cursor c = null;
        Vector vector = new Vector();

        try {
            c = db.rawQuery("SELECT fan_name, count, fans, ranking_fans, grade_id, idx FROM local_fan_history ORDER BY idx ASC", null);
            while (c.moveToNext()) {
                ScoreRecord record = new ScoreRecord();
                record.name = c.getString(0);
                record.count = c.getInt(1);
                record.fans = c.getInt(2);
                record.rankingFans = c.getInt(3);
                record.gradeId = c.getInt(4);
                // idx is read as an int here, while updateFanHistory reads and rewrites it as a
                // double, so any fractional part is dropped in the returned records.
                record.idx = c.getInt(5);
                vector.add(record);
            }

            return vector;
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Shrinks image_cache once it holds more than 250 rows and returns how many rows were deleted,
     * or 0.
     */
    private static int cleanupImageCache(Context context) {
        int affected = 0;
        SQLiteDatabase db = openDatabase(context);
        Cursor c1 = null;

        try {
            c1 = db.rawQuery("SELECT COUNT(*) FROM image_cache", null);
            while (c1.moveToNext()) {
                int cacheSize = c1.getInt(0);
                Log.e(">>>", "cache size before cleanupimage_cache: " + cacheSize);
                // For example, 260 rows are 10 over the limit. The next step raises that to 135,
                // and the oldest 135 timestamps are read.
                int exceededBy = cacheSize - 250;
                if (exceededBy > 0) {
                    // drop the oldest entries: the overflow plus another 125
                    exceededBy += 125;
                    c1.close();
                    c1 = db.rawQuery("SELECT timestamp FROM image_cache ORDER BY timestamp ASC LIMIT " + exceededBy, null);
                    // moveToLast reaches the newest of the selected timestamps. Deleting rows
                    // strictly older than it removes at most 134 rows, fewer when several rows
                    // share timestamps.
                    while (c1.moveToLast()) {
                        long dt = c1.getLong(0);
                        c1.close();
                        affected = db.delete("image_cache", "timestamp<?", new String[]{String.valueOf(dt)});
                        return affected;
                    }
                }
                break;
            }
        }
        finally {
            try {
                if (c1 != null) {
                    c1.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return affected;
    }

    /**
     * A new helper and connection are created on every call. Callers must close the returned
     * database, which each method here does in its finally block.
     */
    private static SQLiteDatabase openDatabase(Context context) {
        return new GameDatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Returns the cached bitmap for url when its stored ref_width is at least minRefWidth, scaled
     * down to minRefWidth if wider; otherwise returns null.
     */
    public static synchronized Bitmap getCachedImage(Context context, String url, int minRefWidth) {
        // Cleanup runs here rather than on insert, after more than 25 cacheImage calls. Resetting
        // the counter to 0 starts the next round of counting.
        if (insertCount > 25) {
            Log.e(">>>>>", "entries removed: " + cleanupImageCache(context));
            insertCount = 0;
        }

        SQLiteDatabase db = openDatabase(context);
        Cursor c = null;
        Bitmap b = null;

        try {
            // A minRefWidth of 0 or less accepts any stored width.
            c = db.rawQuery("SELECT data FROM image_cache WHERE url=? AND ref_width>=" + minRefWidth, new String[] { String.valueOf(url) });
            while (c.moveToNext()) {
                byte[] ba = c.getBlob(0);
                Log.e(">>>>>", "image from cache: " + url);
                b = BitmapFactory.decodeByteArray(ba,0,ba.length);
                // Only shrinking is done. A 300-pixel image requested with minRefWidth 200 is
                // scaled to 200, while one that is 200 pixels or narrower is returned unchanged.
                if (minRefWidth > 0 && b.getWidth() > minRefWidth) {
                    b = NetImageUtil.scaleBitmap(b, minRefWidth);
                }
                break;
            }
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e2) {
            }
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (Exception e2) {
            }
        }

        return b;
    }
}
