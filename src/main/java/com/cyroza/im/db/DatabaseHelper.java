/*
 * Owns the app's single SQLCipher-backed database helper, built on an OrmLite helper base, and
 * defines its schema. The static dbName and isEncrypt fields are shared by getInstance and
 * changeDb: changeDb sets them and rebuilds the instance, while getInstance lazily builds one from
 * whatever they hold. onCreate builds the seven entity tables for a fresh file. onUpgrade walks
 * the versions between the stored one and DB_VERSION and applies each version's column and table
 * additions.
 */
package com.cyroza.im.db;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.im.db.encrypt.OrmLiteSqliteOpenHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XDownLoadInfo;
import com.cyroza.im.model.inner.XReportSeq;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version handed to the superclass; raising it sends an existing file through
     * onUpgrade, so each increase needs a matching i == N branch there.
     */
    private static final int DB_VERSION = 10;
    private static DatabaseHelper instance;
    /**
     * File name of the current database; it stays null until changeDb sets it, in which case
     * getInstance falls back to a temporary default.
     */
    private static String dbName;
    /**
     * Read together with dbName whenever a new helper is built; changing it alone does not affect
     * an instance that already exists.
     */
    private static boolean isEncrypt;//是否对数据库加密  true:加密   false :并不加密


    public static synchronized DatabaseHelper getInstance() {

        // The helper is built lazily on the first call from the current dbName and isEncrypt;
        // after changeDb the instance already exists and this branch is skipped.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // This branch is reached when getInstance runs before any changeDb, so data
                    // goes to a shared default file rather than a per-user one.
                    if (TextUtils.isEmpty(dbName)) {
                        dbName = "user.db";
                        Logger.logError("db not init this is a temp db");
                    }
                    instance = new DatabaseHelper(IMManager.getInstance().getContext(),
                            dbName, isEncrypt, DB_VERSION);
                }
            }
        }
        return instance;
    }


    private DatabaseHelper(Context context, String dbName, boolean isEncrypt, int vs) {
        // isEncrypt only chooses which of two passphrase literals goes to the superclass; how each
        // one is applied is decided there.
        super(context, dbName, isEncrypt ? "password" : "", null, vs);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {

        Logger.logDebug("tag  database onCreate");
        // All tables share one try, so if one createTable throws, the tables after it are not
        // created and the error is only logged.
        try {
            TableUtils.createTable(source, SubConversation.class);
            TableUtils.createTable(source, CommonConversation.class);
            TableUtils.createTable(source, XData.class);
            TableUtils.createTable(source, XReportSeq.class);
            TableUtils.createTable(source, XDownLoadInfo.class);
            TableUtils.createTable(source, XMessage.class);
            TableUtils.createTable(source, CusConversation.class);

        } catch (SQLException e) {
            Logger.logError("onCreate ", e);
            e.printStackTrace();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVs, int newVs) {

        Logger.logDebug("tag database upgrade");
        // A same or lower version returns at once; no downgrade path exists here.
        if (newVs <= oldVs) {
            return;
        }
        // The loop walks from newVs down to oldVs + 1 and runs the branch for each version passed;
        // e.g. oldVs 7, newVs 10 runs the steps for 10, 9 and 8, in that order.
        for (int i = newVs; i > oldVs; i--) {
            // Each branch adds the columns its version introduced, with defaults that existing
            // rows take; execSQL failures are not caught here and propagate out of onUpgrade.
            if (i == 2) {
                //V2 更新
                database.execSQL("alter table x_message add column msgFuncTag integer default 0");
                database.execSQL("alter table x_conversation add column msgFuncTag integer default 0");
                // Clears draftTime on conversations whose msgDraft is the empty string, so only
                // conversations with draft text keep a positive draft time.
                database.execSQL("update x_conversation set draftTime = 0 where draftTime > 0 and msgDraft is ''");
            }

            if (i == 3) {
                database.execSQL("alter table x_message add column pushstatus integer default 0");
                database.execSQL("alter table x_message add column pushDataStr TEXT default ''");
                database.execSQL("alter table x_message add column redEnvelopesMsgStr TEXT default ''");
                database.execSQL("alter table x_message add column redEnvelNoticeMsgStr TEXT default ''");
                database.execSQL("alter table x_message add column msgProperty TEXT default ''");
                database.execSQL("alter table x_message add column msgTempletType TEXT default ''");
                database.execSQL("alter table x_message add column errorMsgCode TEXT default ''");
                database.execSQL("alter table x_message add column altStatus integer default 0");
            }
            if (i == 4) {
                //V4 更新
                database.execSQL("alter table x_conversation add column msgProperty TEXT default ''");
                database.execSQL("alter table x_conversation add column msgTempletType TEXT default ''");
                database.execSQL("alter table x_conversation add column errorMsgCode TEXT default ''");
            }
            if (i == 5) {
                //V5 更新
                database.execSQL("alter table x_message add column attachDescribe TEXT default ''");
            }

            if (i == 6) {

                database.execSQL("alter table x_conversation add column receivedSeqId INTEGER default 0");

                database.execSQL("alter table x_conversation add column groupChatType INTEGER default 0");
                database.execSQL("alter table x_message add column groupChatType INTEGER default 0");
                database.execSQL("alter table x_conversation add column pullType INTEGER default 0 ");

            }

            if (i == 7) {
                database.execSQL("alter table x_read_seq add column groupChatType INTEGER default 0");
                database.execSQL("alter table x_read_seq add column firstExtraSeqId INTEGER default 0");
            }
            if (i == 8) {
                database.execSQL("alter table x_message add column sourceType INTEGER default 0");

                database.execSQL("alter table x_message add column pId INTEGER default 0");
                database.execSQL("alter table x_conversation add column pId INTEGER default 0");
                // The SubConversation table is created at version 8; a failure is logged and the
                // loop goes on to the remaining versions.
                try {
                    TableUtils.createTable(source, SubConversation.class);
                } catch (SQLException e) {
                    Logger.logError("onUpgrade ", e);
                }
            }
            if (i == 9) {
                database.execSQL("alter table x_message add column receiveUids TEXT default ''");
                database.execSQL("alter table x_message add column channelid TEXT default ''");
                database.execSQL("alter table x_message add column platformid TEXT default ''");
                database.execSQL("alter table x_message add column shopid TEXT default ''");
                // The CusConversation table is created at version 9 in the same way, and its
                // failure is handled the same way.
                try {
                    TableUtils.createTable(source, CusConversation.class);
                } catch (SQLException e) {
                    Logger.logError("onUpgrade ", e);
                }
            }
            if (i == 10) {
                database.execSQL("alter table x_message add column whetherNonCount INTEGER default 0");
            }
        }
    }

    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return super.getDao(clazz);
    }

    /**
     * Replaces the shared instance with one for this user's file; userId is used directly as the
     * file name. The previous instance is closed.
     */
    public static synchronized void changeDb(String userId, boolean isEncrypt) {
        // The old helper is closed first; any caller still holding a reference to it is left with
        // a closed helper.
        if (instance != null) {
            instance.close();
        }
        DatabaseHelper.isEncrypt = isEncrypt;
        DatabaseHelper.dbName = userId;
        Logger.logDebug("changeDb isEncrypt ：" + isEncrypt);
        // The new helper is built eagerly with the new settings, so later getInstance calls return
        // this user's database instead of the default file.
        instance = new DatabaseHelper(IMManager.getInstance().getContext(),
                DatabaseHelper.dbName, isEncrypt, DB_VERSION);
    }

}
