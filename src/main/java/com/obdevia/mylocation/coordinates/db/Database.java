/*
 * Wraps one SQLite table of saved coordinates. The helper creates the table the first time the
 * file is opened. open must run before addLatitude or getAllLatitudes, because both use the handle
 * that open sets; otherwise they throw NullPointerException.
 */
package com.obdevia.mylocation.coordinates.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdevia.mylocation.coordinates.Model.Latitude;

import java.util.ArrayList;

/**
 * The saved locations, one row each in a single SQLite table.
 */
public class Database {

    private static final String DATABASE_NAME = "locations.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_LATITUDES = "latitudes";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_LATITUDE = "latitude";
    private static final String COLUMN_LONGITUDE = "longitude";

    private final DatabaseHelper dbHelper;
    /**
     * Null until open is called.
     */
    private SQLiteDatabase database;

    public Database(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void open() {
        // Creates the database file and runs the helper's onCreate on first use.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void addLatitude(double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LATITUDE, latitude);
        values.put(COLUMN_LONGITUDE, longitude);
        // SQLite assigns _id; the return value is not checked, so a failed insert passes silently.
        database.insert(TABLE_LATITUDES, null, values);
    }

    /**
     * Every saved location, oldest first.
     */
    public ArrayList<Latitude> getAllLatitudes() {
        ArrayList<Latitude> latitudes = new ArrayList<Latitude>();
        // AUTOINCREMENT ids only increase, so ordering by _id gives insertion order: a row saved
        // first comes out first.
        Cursor cursor = database.query(TABLE_LATITUDES, null, null, null, null, null, COLUMN_ID);
        while (cursor.moveToNext()) {
            latitudes.add(new Latitude(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                    cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LATITUDE)),
                    cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LONGITUDE))));
        }
        // The cursor is closed before returning; the list holds copies of the values.
        cursor.close();
        return latitudes;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both coordinate columns are NOT NULL REAL, so every row carries a full pair.
            db.execSQL("CREATE TABLE " + TABLE_LATITUDES + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_LATITUDE + " REAL NOT NULL, " + COLUMN_LONGITUDE + " REAL NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
