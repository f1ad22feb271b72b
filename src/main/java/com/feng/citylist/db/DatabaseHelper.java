/*
 * Opens or creates the city database and its single table; when the version rises, onUpgrade drops
 * and recreates the table, so every stored row is lost.
 */
package com.feng.citylist.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper of the city database (one table of city names and their pinyin).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising DB_VERSION makes the next open run onUpgrade, which wipes the table.
     */
    private static final String DB_NAME = "citylist.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS city (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, pinyin TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS city");
        onCreate(db);
    }
}
