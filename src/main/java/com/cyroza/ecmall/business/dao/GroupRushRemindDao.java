/*
 * Stores and reads reminder rows in the group_rush_remind SQLite table, keyed by userId together
 * with an itemId and/or activityId. Each method gets its own database from the DBOpenHelper, runs
 * its statements, and passes cursor and database to ReleaseUtils.a in a finally block. Apart from
 * mDataCount, no state is shared between calls. SQL errors are logged and swallowed rather than
 * thrown. Inserting first queries for a matching row and skips the write when one exists.
 */
package com.cyroza.ecmall.business.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyroza.ecmall.business.dao.bean.GroupRushRemindBean;
import com.cyroza.ecmall.core.dao.DBOpenHelper;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.frame.common.ReleaseUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupRushRemindDao {
    public static final String TAG = "GroupRushRemindDao";
    private DBOpenHelper helper;
    /**
     * Total row count for a user, written only by the paged queryRemind when isFirst is true;
     * otherwise it keeps its previous value.
     */
    private int mDataCount;

    public GroupRushRemindDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * Returns false only when both itemId and activityId are empty; otherwise it returns true
     * whether a row was inserted, a duplicate was found or an SQLException was caught.
     */
    public boolean insertRemind(GroupRushRemindBean data) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        boolean hasRecord = false;
        try {
            database = helper.getWritableDatabase();
            String selection = "";
            String[] selectArgs = null;
            // The filter is built from whichever ids are present: only itemId gives one
            // itemId/userId pair with two args.
            if (!TextUtils.isEmpty(data.itemId)) {
                selection = " where itemId =?  and userId =? ";
                selectArgs = new String[]{data.itemId, data.userId};
            }
            if (!TextUtils.isEmpty(data.activityId)) {
                if (TextUtils.isEmpty(selection)) {
                    selection += " where activityId=?  and userId =? ";
                    selectArgs = new String[]{data.activityId, data.userId};
                } else {
                    // With both ids the clause reads "itemId=? and userId=? or activityId=? and
                    // userId=?". AND binds tighter than OR, so a row matching either pair counts
                    // as a duplicate, and the four args follow that order.
                    selection += " or activityId=?  and userId =? ";
                    selectArgs = new String[]{data.itemId, data.userId, data.activityId, data.userId};
                }
            }
            // Neither id is set, so there is nothing to match duplicates on; the database opened
            // above is still handed to ReleaseUtils.a by the finally block.
            if (selectArgs == null) {
                BDebug.b(TAG, "insert data error!");
                return false;
            }
            String sql = "SELECT * FROM group_rush_remind" + selection;
            BDebug.b(TAG, "sql:" + sql);
            cursor = database.rawQuery(sql, selectArgs);
            if (database.isOpen()) {
                // One row is enough to mark a duplicate; the cursor is not read further.
                if (cursor.moveToNext()) {
                    hasRecord = true;
                }
            }

            // 已有相同记录时不再插入
            if (!hasRecord) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("userId", data.userId);
                contentValues.put("activityId", data.activityId);
                contentValues.put("startDate", data.startDate);
                contentValues.put("endDate", data.endDate);
                contentValues.put("itemId", data.itemId);
                contentValues.put("keyprom", data.keyprom);
                contentValues.put("jsonstr", data.jsonstr);
                contentValues.put("ext", data.ext);
                database.insert("group_rush_remind", null, contentValues);
            }
        } catch (SQLException e) {
            BDebug.a(TAG, "insertRemind() ERROR:" + e.getMessage());
        } finally {
            ReleaseUtils.a(cursor);
            ReleaseUtils.a(database);
            BDebug.b(TAG, "ExistRecord:" + hasRecord);
        }
        return true;
    }

    /**
     * 根据ActivityId取消提醒
     */
    public boolean delRemindByActivityId(String activityId, String userId) {
        // An empty activityId returns false without opening the database; userId is not checked
        // and is bound as given.
        if (TextUtils.isEmpty(activityId)) {
            return false;
        }
        SQLiteDatabase database = null;
        int result = 0;
        try {
            database = helper.getWritableDatabase();
            result = database.delete("group_rush_remind", "activityId = ?  and userId = ? ", new String[]{activityId, userId});
        } catch (SQLException e) {
            BDebug.a(TAG, "deleteRemind: ERROR:" + e.getMessage());
            return false;
        } finally {
            ReleaseUtils.a(database);
        }
        // True only when at least one row was deleted; no match and a caught SQLException both
        // give false.
        return result > 0 ? true : false;
    }

    /**
     * 清除过期的提醒
     */
    public boolean delRemindExpire(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        SQLiteDatabase database = null;
        int result = 0;
        try {
            database = helper.getWritableDatabase();
            // endDate is compared with the current epoch milliseconds inlined into the SQL, e.g.
            // endDate 1000 with now 2000 is deleted, and endDate 3000 is kept.
            result = database.delete("group_rush_remind", "userId = ?  and endDate <= "
                    + System.currentTimeMillis(), new String[]{userId});
        } catch (SQLException e) {
            BDebug.a(TAG, "deleteRemind: ERROR:" + e.getMessage());
            return false;
        } finally {
            ReleaseUtils.a(database);
        }
        return result > 0 ? true : false;
    }

    /**
     * 根据itemId取消提醒
     */
    public boolean delRemindByItemId(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return false;
        }
        SQLiteDatabase database = null;
        int result = 0;
        try {
            database = helper.getWritableDatabase();
            // Matches on itemId alone, so rows for that item are removed for every user.
            result = database.delete("group_rush_remind", "itemId = ? ", new String[]{itemId});
        } catch (SQLException e) {
            BDebug.a(TAG, "deleteRemind: ERROR:" + e.getMessage());
            return false;
        } finally {
            ReleaseUtils.a(database);
        }
        return result > 0 ? true : false;
    }

    /**
     * 获取提醒列表
     */
    public List<GroupRushRemindBean> queryRemind(String userId) {
        // The list is never null: on an SQLException it holds whatever rows were read before the
        // failure, possibly none.
        List<GroupRushRemindBean> result = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM group_rush_remind where userId = ?";
            BDebug.b(TAG, "sql:" + sql);
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, new String[]{userId});
            BDebug.b(TAG, "cursor size=" + cursor.getCount());
            // Column indexes are looked up once before the loop instead of once per row.
            int userId_index = cursor.getColumnIndex("userId");
            int activityId_index = cursor.getColumnIndex("activityId");
            int itemId_index = cursor.getColumnIndex("itemId");
            int keyprom_index = cursor.getColumnIndex("keyprom");
            int startDate_index = cursor.getColumnIndex("startDate");
            int endDate_index = cursor.getColumnIndex("endDate");
            int jsonstr_index = cursor.getColumnIndex("jsonstr");
            int ext_index = cursor.getColumnIndex("ext");
            while (cursor.moveToNext()) {
                GroupRushRemindBean businessItem = new GroupRushRemindBean();
                businessItem.userId = cursor.getString(userId_index);
                businessItem.activityId = cursor.getString(activityId_index);
                businessItem.itemId = cursor.getString(itemId_index);
                businessItem.keyprom = cursor.getString(keyprom_index);
                // Dates are read with getLong, matching the numeric endDate comparison in
                // delRemindExpire.
                businessItem.startDate = cursor.getLong(startDate_index);
                businessItem.endDate = cursor.getLong(endDate_index);
                businessItem.jsonstr = cursor.getString(jsonstr_index);
                businessItem.ext = cursor.getString(ext_index);
                result.add(businessItem);
            }
        } catch (SQLException e) {
            BDebug.a(TAG, "getSearchHistoryList() ERROR:" + e.getMessage());
        } finally {
            ReleaseUtils.a(cursor, database);
        }
        return result;
    }

    /**
     * 分页查询提醒列表
     *
     * @param isFirst 是否同时统计记录总数
     */
    public List<GroupRushRemindBean> queryRemind(String userId, int pageSize, int selectedPage, boolean isFirst) {
        List<GroupRushRemindBean> result = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        String sql2 = "SELECT * FROM group_rush_remind where userId = ?";
        // String.valueOf turns a null userId into the text "null", which is then bound as a
        // literal value.
        String[] args = new String[]{String.valueOf(userId)};
        try {
            // Pages are zero-based: pageSize 10 and selectedPage 2 give limit 10 offset 20, i.e.
            // rows 21 to 30.
            String sql = "SELECT * FROM group_rush_remind where userId = ? limit " + pageSize + " offset "
                    + (selectedPage * pageSize);
            BDebug.b(TAG, "sql:" + sql);
            database = helper.getReadableDatabase();

            if (isFirst) {
                // The count query reads the whole unpaged result set just to take getCount.
                cursor = database.rawQuery(sql2, args);
                mDataCount = cursor.getCount();
                // The count cursor is released here because the variable is reassigned next, and
                // the finally block only sees the last cursor.
                ReleaseUtils.a(cursor);
            }
            cursor = database.rawQuery(sql, args);
            BDebug.b(TAG, "cursor size=" + cursor.getCount());
            int userId_index = cursor.getColumnIndex("userId");
            int activityId_index = cursor.getColumnIndex("activityId");
            int itemId_index = cursor.getColumnIndex("itemId");
            int keyprom_index = cursor.getColumnIndex("keyprom");
            int startDate_index = cursor.getColumnIndex("startDate");
            int endDate_index = cursor.getColumnIndex("endDate");
            int jsonstr_index = cursor.getColumnIndex("jsonstr");
            int ext_index = cursor.getColumnIndex("ext");
            while (cursor.moveToNext()) {
                GroupRushRemindBean businessItem = new GroupRushRemindBean();
                businessItem.userId = cursor.getString(userId_index);
                businessItem.activityId = cursor.getString(activityId_index);
                businessItem.itemId = cursor.getString(itemId_index);
                businessItem.keyprom = cursor.getString(keyprom_index);
                businessItem.startDate = cursor.getLong(startDate_index);
                businessItem.endDate = cursor.getLong(endDate_index);
                businessItem.jsonstr = cursor.getString(jsonstr_index);
                businessItem.ext = cursor.getString(ext_index);
                result.add(businessItem);
            }
        } catch (SQLException e) {
            BDebug.a(TAG, "getSearchHistoryList() ERROR:" + e.getMessage());
        } finally {
            ReleaseUtils.a(cursor, database);
        }
        return result;
    }


    /**
     * 验证记录是否存在
     */
    public boolean queryRemindByActivityId(String userId, String activityId) {
        boolean hasRecord = false;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // Both ids are bound parameters, so a match needs the same userId and the same
            // activityId.
            String sql = "SELECT * FROM group_rush_remind where userId = ? and activityId = ?";
            BDebug.b(TAG, "sql:" + sql);
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, new String[]{userId, activityId});
            if (cursor.getCount() > 0) {
                hasRecord = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ReleaseUtils.a(cursor, database);
        }
        return hasRecord;
    }
}
