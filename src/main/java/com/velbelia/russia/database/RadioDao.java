/*
 * Stores Channel rows in the table_radio table of the database that SongDatabaseHelper provides.
 * Each public method opens the writable database, runs its statement and closes the helper again,
 * so no connection is held between calls. save works as an upsert keyed on item_id: it looks up
 * the existing row with findByItemId, then updates that row by its id or inserts a new one.
 * cursorToRadio maps columns back to Channel fields for both read methods.
 */
package com.velbelia.russia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velbelia.russia.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class RadioDao {
    /**
     * Reassigned by openDatabase on every call; if opening fails, it keeps the previous handle.
     */
    public SQLiteDatabase database;
    Context context;
    SongDatabaseHelper dbHelper;
    private static RadioDao instance;

    private RadioDao(Context context) {
        this.context = context;
        dbHelper = SongDatabaseHelper.getInstance(context);
    }

    /**
     * Lazily creates the shared instance; only the first caller's context is kept, and later
     * contexts are ignored.
     */
    public static RadioDao getInstance(Context context) {
        if (instance == null)
            instance = new RadioDao(context);
        return instance;
    }

    /**
     * Columns are read by name, so their order in the table does not matter; a missing column
     * makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private Channel cursorToRadio(Cursor cursor) {
        Channel item = new Channel();
        item.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        item.thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
        item.favourite = cursor.getInt(cursor.getColumnIndexOrThrow("favourite"));
        item.url = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        item.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));

        item.itemId = cursor.getString(cursor.getColumnIndexOrThrow("item_id"));
        item.likeCount = cursor.getInt(cursor.getColumnIndexOrThrow("count_like"));
        return item;
    }

    /**
     * Any exception is swallowed here, so the following query runs on whatever handle database
     * already holds.
     */
    private void openDatabase() {

        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception ignored) {

        }
    }

    private void closeDatabase() {
        dbHelper.close();
    }

    public List<Channel> getAll() {
        List<Channel> items = new ArrayList<Channel>();
        openDatabase();
        StringBuilder sb = new StringBuilder();
        // "WHERE 1 = 1" matches every row, and there is no ORDER BY, so every channel comes back
        // in unspecified order.
        sb.append("SELECT * FROM ").append("table_radio").append(" WHERE 1 = 1");

        try {
            Cursor cursor = database.rawQuery(sb.toString(), null);
            // moveToFirst returns false on an empty table, which yields an empty list rather than
            // null.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Channel item = cursorToRadio(cursor);
                    items.add(item);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } finally {
            // The finally block closes the helper even when the query throws.
            closeDatabase();
        }

        return items;
    }

    public void save(Channel item) {
        // The lookup runs before openDatabase because findByItemId opens and closes the database
        // itself; opening afterwards gives save a fresh handle.
        Channel currentItem = this.findByItemId(item.itemId);
        ContentValues values = new ContentValues();
        openDatabase();

        if (currentItem != null) {
            values.put("title", item.title);
            values.put("thumb", item.thumbnailUrl);
            values.put("favourite", item.favourite);
            values.put("path", item.url);
            values.put("description", item.description);
            values.put("count_like", item.likeCount);
            values.put("item_id", item.itemId);
            // Updates by the stored row id, so the autoincrement key stays the same. Example: the
            // row with id 7 and item_id "x" receives the new values and keeps id 7.
            database.update("table_radio", values, "id=" + currentItem.id, null);

        } else {
            values.put("title", item.title);
            values.put("thumb", item.thumbnailUrl);
            values.put("favourite", item.favourite);
            values.put("path", item.url);
            values.put("description", item.description);
            values.put("count_like", item.likeCount);
            values.put("item_id", item.itemId);
            // This branch runs only when no row has this item_id, which the UNIQUE column
            // requires. insert returns -1 rather than throwing if a constraint such as the NOT
            // NULL title fails.
            database.insert("table_radio", null, values);
        }
        this.closeDatabase();
    }


    public void deleteByItemId(String id) {
        this.openDatabase();
        // The id is bound as an argument rather than concatenated into the SQL; an unknown id
        // deletes nothing.
        database.execSQL("DELETE FROM table_radio WHERE item_id = ?", new Object[]{id});
        this.closeDatabase();
    }

    public Channel findByItemId(String id) {
        this.openDatabase();
        Channel item = null;
        // Because item_id is UNIQUE, at most one row can match; the method returns null when none
        // does.
        Cursor cursor = database.rawQuery("SELECT * FROM table_radio WHERE item_id = ?", new String[]{id});
        if (cursor.moveToFirst()) {
            item = cursorToRadio(cursor);
        }
        cursor.close();
        this.closeDatabase();
        return item;
    }

}
