package com.cyroza.im.db.dbmanager;

import com.cyroza.im.db.DatabaseHelper;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.inner.XDownLoadInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The progress of attachment downloads (table x_download_info), so that a download goes on where it
 * stopped.
 */
public class DownLoadMsg {

    private Dao<XDownLoadInfo, String> dao() throws SQLException {
        return DatabaseHelper.getInstance().getDao(XDownLoadInfo.class);
    }

    /** The stored progress of the URL, or null. */
    public XDownLoadInfo getInfo(String url) {
        try {
            return dao().queryForId(url);
        } catch (SQLException e) {
            Logger.logError("DownLoadMsg getInfo", e);
            return null;
        }
    }

    public void saveInfo(XDownLoadInfo info) {
        try {
            dao().createOrUpdate(info);
        } catch (SQLException e) {
            Logger.logError("DownLoadMsg saveInfo", e);
        }
    }

    public void delete(String url) {
        try {
            dao().deleteById(url);
        } catch (SQLException e) {
            Logger.logError("DownLoadMsg delete", e);
        }
    }
}
