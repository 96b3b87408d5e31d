package com.cyroza.ecmall.frame.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Closes cursors and databases, ignoring nulls. */
public class ReleaseUtils {

    public static void releaseDatabase(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public static void releaseCursorAndDatabase(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        releaseDatabase(db);
    }

    public static void release(SQLiteDatabase db) {
        releaseDatabase(db);
    }

    public static void release(Cursor cursor, SQLiteDatabase db) {
        releaseCursorAndDatabase(cursor, db);
    }
}
