/*
 * Keeps one random UUID per app version number in the instalapp table of the DBOpenHelper
 * database. getOrCreateUuid reads the version from MobileDeviceUtil and looks for a stored uuid
 * with getUuidByVersionNo. When none is found it generates one and stores it with
 * saveInstallRecord, so each new version string gets a new UUID.
 */
package com.cyroza.ecmall.core.util.crush;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyroza.ecmall.core.dao.DBOpenHelper;
import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.ecmall.frame.common.ReleaseUtils;

import java.util.UUID;

@Deprecated
public class InstallNumDao {
	private DBOpenHelper dbHelper;
	private Context context;

	public InstallNumDao(Context context) {
		this.dbHelper = new DBOpenHelper(context);
		this.context = context;
	}

	public void saveInstallRecord(String id, String versionno) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.execSQL("insert into instalapp (uuid,versionno) values(?,?)",
							new Object[]{id, versionno});
		} catch (Exception e) {
			// Errors are only printed, and the caller is not told that the row was not stored.
			e.printStackTrace();
		} finally {
			ReleaseUtils.releaseDatabase(db);
		}
	}

	public String getUuidByVersionNo(String versionno) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String result = "";
		try {
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("select * from instalapp where versionno = ? ", new String[]{versionno});
			// Each matching row overwrites result, so with duplicate rows the last one read wins;
			// with no rows or on an exception the empty string is returned.
			while (cursor.moveToNext()) {
				result = cursor.getString(cursor.getColumnIndex("uuid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ReleaseUtils.releaseCursorAndDatabase(cursor, db);
		}
		return result;
	}

	// 按版本号查找uuid，不存在则生成新的uuid并保存
	public String getOrCreateUuid() {
		String versionno = MobileDeviceUtil.getInstance(context).getVersionNo();
		String uuid = getUuidByVersionNo(versionno);
		if(TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			// If this insert fails the new UUID is still returned but not kept, so the next call
			// generates a different one.
			saveInstallRecord(uuid, versionno);
		}
		return uuid;
	}

}
