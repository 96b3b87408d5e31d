package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.model.entity.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * For conversation kinds that are not stored: finds nothing and changes nothing.
 */
public class NotSupportConversationDaoImpl implements ConversationDaoWrapper {
    private static final NotSupportConversationDaoImpl INSTANCE = new NotSupportConversationDaoImpl();

    public static NotSupportConversationDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Conversation queryConversation(String groupId) {
        return null;
    }

    @Override
    public List<Conversation> queryAll() {
        return new ArrayList<>();
    }

    @Override
    public int insertConversation(Conversation conversation) {
        return 0;
    }

    @Override
    public int updateConversation(Conversation conversation) {
        return 0;
    }

    @Override
    public void updateConversationQuit(Conversation conversation) {
    }

    @Override
    public void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType) {
    }

    @Override
    public void updateGroupInitSeqId(Conversation conversation) {
    }

    @Override
    public void updateGroupReceiveSeqId(Conversation conversation) {
    }

    @Override
    public void updateGroupReadSeqId(Conversation conversation) {
    }

    @Override
    public void saveOrUpdateGroup(Conversation conversation) {
    }

    @Override
    public void updateGroupSeqID(Conversation conversation) {
    }

    @Override
    public int clearGroupAltYou(String groupId) {
        return 0;
    }

    @Override
    public void updateConversationTop(String groupId, long topTime) {
    }

    @Override
    public void updateConversationShieldStatus(String groupId, int shieldStatus) {
    }

    @Override
    public int clearConversationOrIsDel(Conversation conversation) {
        return 0;
    }
}
