package com.cyroza.im.db.dao;

import com.cyroza.im.db.DatabaseHelper;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

/**
 * Queries of the x_message table that the conversation storage needs.
 */
class XMessageBaseDao {

    static Dao<XMessage, String> dao() throws SQLException {
        return DatabaseHelper.getInstance().getDao(XMessage.class);
    }

    /** The conversation's messages that are not deleted. */
    static Where<XMessage, String> ofConversation(QueryBuilder<XMessage, String> qb, String groupId, int groupChatType) throws SQLException {
        return qb.where().eq("groupId", groupId).and().eq("groupChatType", groupChatType).and().eq("isDelete", false);
    }

    /** The newest message of the conversation that is neither deleted nor hidden, or null. */
    static XMessage getLastUsefulMessage(String groupId, int groupChatType) {
        try {
            QueryBuilder<XMessage, String> qb = dao().queryBuilder();
            ofConversation(qb, groupId, groupChatType).and().ne("whetherHide", 1);
            return qb.orderBy("msgSeqId", false).orderBy("sendTime", false).queryForFirst();
        } catch (SQLException e) {
            Logger.logError("getLastUsefulMessage", e);
            return null;
        }
    }
}
