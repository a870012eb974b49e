/*
 * Creates and versions the song.db SQLite file that holds table_radio. getInstance hands out one
 * helper built on the application context. onUpgrade drops the table and recreates it, so all
 * stored rows are lost whenever the version number passed to the constructor is raised.
 */
package com.velbelia.russia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SongDatabaseHelper extends SQLiteOpenHelper {
    private static SongDatabaseHelper instance;
    public SongDatabaseHelper(Context context){
        super(context,"song.db",null,1);
    }
    public static synchronized SongDatabaseHelper getInstance(Context context){
        if (instance==null){
            // Using the application context keeps the helper from holding on to the calling
            // activity.
            instance=new SongDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb=new StringBuilder();
        sb.append("create table table_radio(");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("title text NOT NULL, ");
        sb.append("thumb text , ");
        sb.append("favourite INTEGER , ");
        sb.append("path text , ");
        // The UNIQUE constraint on item_id backs RadioDao's one-row-per-item lookup and upsert.
        sb.append("item_id text NOT NULL UNIQUE, ");
        sb.append("count_like INTEGER , ");
        sb.append("description text ");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_radio");
        onCreate(db);
    }
}
