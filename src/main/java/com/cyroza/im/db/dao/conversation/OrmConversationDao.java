package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.db.DatabaseHelper;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.Conversation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage that every kind of conversation shares, over its OrmLite table; the subclasses add how
 * their sequence ids are merged. A failing statement is logged and reported as 0 rows.
 */
abstract class OrmConversationDao<T extends Conversation> implements ConversationDaoWrapper {

    private final Class<T> clazz;

    OrmConversationDao(Class<T> clazz) {
        this.clazz = clazz;
    }

    Dao<T, String> dao() throws SQLException {
        return DatabaseHelper.getInstance().getDao(clazz);
    }

    /** Copies the sequence ids of the kind from the given conversation into the stored one. */
    abstract void mergeSeqs(T stored, T given, boolean init, boolean received, boolean read);

    @Override
    public Conversation queryConversation(String groupId) {
        try {
            return dao().queryForId(groupId);
        } catch (SQLException e) {
            Logger.logError("queryConversation", e);
            return null;
        }
    }

    @Override
    public List<Conversation> queryAll() {
        List<Conversation> list = new ArrayList<>();
        try {
            list.addAll(dao().queryForAll());
        } catch (SQLException e) {
            Logger.logError("queryAll", e);
        }
        return list;
    }

    @Override
    public int insertConversation(Conversation conversation) {
        try {
            return dao().create(clazz.cast(conversation));
        } catch (SQLException e) {
            Logger.logError("insertConversation", e);
            return 0;
        }
    }

    @Override
    public int updateConversation(Conversation conversation) {
        try {
            return dao().update(clazz.cast(conversation));
        } catch (SQLException e) {
            Logger.logError("updateConversation", e);
            return 0;
        }
    }

    private int set(String groupId, String column, Object value) {
        try {
            UpdateBuilder<T, String> ub = dao().updateBuilder();
            ub.updateColumnValue(column, value).where().eq("groupId", groupId);
            return ub.update();
        } catch (SQLException e) {
            Logger.logError("update " + column, e);
            return 0;
        }
    }

    @Override
    public void updateConversationQuit(Conversation conversation) {
        set(conversation.getGroupId(), "isQuit", conversation.getIsQuit());
    }

    @Override
    public void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType) {
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }
        try {
            UpdateBuilder<T, String> ub = dao().updateBuilder();
            ub.updateColumnValue("groupChatType", groupChatType).where().in("groupId", groupIds);
            ub.update();
        } catch (SQLException e) {
            Logger.logError("batchUpdateGroupChatTypes", e);
        }
    }

    private void mergeStored(Conversation conversation, boolean init, boolean received, boolean read) {
        try {
            T stored = dao().queryForId(conversation.getGroupId());
            if (stored != null) {
                mergeSeqs(stored, clazz.cast(conversation), init, received, read);
                dao().update(stored);
            }
        } catch (SQLException e) {
            Logger.logError("merge seqs", e);
        }
    }

    @Override
    public void updateGroupInitSeqId(Conversation conversation) {
        mergeStored(conversation, true, false, false);
    }

    @Override
    public void updateGroupReceiveSeqId(Conversation conversation) {
        mergeStored(conversation, false, true, false);
    }

    @Override
    public void updateGroupReadSeqId(Conversation conversation) {
        mergeStored(conversation, false, false, true);
    }

    @Override
    public void updateGroupSeqID(Conversation conversation) {
        mergeStored(conversation, true, true, true);
    }

    @Override
    public void saveOrUpdateGroup(Conversation conversation) {
        try {
            dao().createOrUpdate(clazz.cast(conversation));
        } catch (SQLException e) {
            Logger.logError("saveOrUpdateGroup", e);
        }
    }

    @Override
    public int clearGroupAltYou(String groupId) {
        return set(groupId, "altYou", 0);
    }

    @Override
    public void updateConversationTop(String groupId, long topTime) {
        set(groupId, "sortOrder", topTime);
    }

    @Override
    public void updateConversationShieldStatus(String groupId, int shieldStatus) {
        set(groupId, "isShield", shieldStatus);
    }

    @Override
    public int clearConversationOrIsDel(Conversation conversation) {
        if (conversation.getIsDel() != 0) {
            return set(conversation.getGroupId(), "isDel", conversation.getIsDel());
        }
        try {
            return dao().deleteById(conversation.getGroupId());
        } catch (SQLException e) {
            Logger.logError("clearConversationOrIsDel", e);
            return 0;
        }
    }
}
