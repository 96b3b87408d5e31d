package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.model.entity.Conversation;

import java.util.List;

/**
 * Storage of one kind of conversation (its own table). ConversationBaseDao picks the wrapper by kind.
 */
public interface ConversationDaoWrapper {

    Conversation queryConversation(String groupId);

    List<Conversation> queryAll();

    int insertConversation(Conversation conversation);

    int updateConversation(Conversation conversation);

    void updateConversationQuit(Conversation conversation);

    void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType);

    void updateGroupInitSeqId(Conversation conversation);

    void updateGroupReceiveSeqId(Conversation conversation);

    void updateGroupReadSeqId(Conversation conversation);

    void saveOrUpdateGroup(Conversation conversation);

    void updateGroupSeqID(Conversation conversation);

    int clearGroupAltYou(String groupId);

    void updateConversationTop(String groupId, long topTime);

    void updateConversationShieldStatus(String groupId, int shieldStatus);

    int clearConversationOrIsDel(Conversation conversation);
}
