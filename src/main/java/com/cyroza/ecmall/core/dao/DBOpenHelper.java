package com.cyroza.ecmall.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The mall's local database: install records (uuid per app version). */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String NAME = "gome_mall.db";
    private static final int VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists instalapp (_id integer primary key autoincrement, uuid text, versionno text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
