/*
 * Keeps a list of search keywords with timestamps in the SQLite table search_history, reached
 * through a DBOpenHelper built from the caller's Context. Reads return the newest keywords first,
 * re-adding a keyword only refreshes its timestamp, and rows can be deleted one keyword at a time
 * or all at once. Each method opens its own database handle and hands it to ReleaseUtils.a in a
 * finally block. A SQLException is logged and swallowed, so callers get an empty list, false or 0
 * instead of an exception.
 */
package com.cyroza.ecmall.business.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyroza.ecmall.core.dao.DBOpenHelper;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.frame.common.ReleaseUtils;

import java.util.ArrayList;

public class SearchHistoryDao implements SearchHistoryInterface {
	public static final String TAG = "SearchHistoryDao";

	private DBOpenHelper helper;

	public SearchHistoryDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	@Override
	public ArrayList<String> getSearchHistoryList(int maxNum) {
		ArrayList<String> listKeywords = new ArrayList<String>();
		// "limit 0,N" skips no rows and returns at most N, so maxNum 5 yields the five most recent
		// keywords.
		String sql = "SELECT * FROM search_history order by timestamp desc limit 0,"+maxNum;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try{
			db = helper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] {});
			int nameIndex = cursor.getColumnIndex("keywords");
			while (cursor.moveToNext()) {
				listKeywords.add(cursor.getString(nameIndex));
			}
		}catch(SQLException e){
			BDebug.a(TAG, "getSearchHistoryList() ERROR:"+e.getMessage());
		}finally{
			ReleaseUtils.a(cursor,db);
		}
		return listKeywords;
	}

	@Override
	public void addSearchHistory(String keywords) {
		if (keywords == null || keywords.length() == 0) {
			return;
		}
		SQLiteDatabase db = null;
		try{
			 db = helper.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("timestamp", System.currentTimeMillis());
	        // Updating first keeps one row per keyword and moves a repeated search to the top; a
	        // new row is inserted only when no existing row matched.
	        int result = db.update("search_history", values, "keywords=?", new String[] {String.valueOf(keywords)});
	        if(result <=0){
	            ContentValues newValues = new ContentValues(2);
	            newValues.put("keywords", keywords);
	            newValues.put("timestamp", System.currentTimeMillis());
	            db.insert("search_history", null, newValues);
	        }
		}catch(SQLException e){
			BDebug.a(TAG, "addSearchHistory: ERROR:"+e.getMessage());
		}finally{
			ReleaseUtils.a(null,db);
		}
	
	}

	@Override
	public boolean removeHistoryBykeyWords(String keywords) {
		// Null or empty keywords return false without opening the database.
		if (TextUtils.isEmpty(keywords)) {
			return false;
		}
		SQLiteDatabase db = null;
		int result = 0;
		try{
			db = helper.getWritableDatabase();
			result = db.delete("search_history", "keywords = ? ",new String[] { keywords });
		} catch (SQLException e) {
			BDebug.a(TAG, "deleteSearchHistory: ERROR:" + e.getMessage());
		}finally {
			ReleaseUtils.a(db);
		}
		// The result stays 0 after a SQLException, so a failed delete also reports false.
		if(result>0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public int removeAllHistory() {
		int rows = 0;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// A null where clause deletes every row, and the deleted count is returned, or 0 on
			// error.
			rows = db.delete("search_history", null, new String[] {});
		} catch (SQLException e) {
			BDebug.a(TAG, "removeAllHistory():" + e.getMessage());
		}finally {
			ReleaseUtils.a(db);
		}
		return rows;
	}

}
