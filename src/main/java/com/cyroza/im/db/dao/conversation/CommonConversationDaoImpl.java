package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.model.entity.CommonConversation;

/**
 * Single and group chats (x_conversation). Sequence ids only move forward.
 */
public class CommonConversationDaoImpl extends OrmConversationDao<CommonConversation> {
    private static final CommonConversationDaoImpl INSTANCE = new CommonConversationDaoImpl();

    private CommonConversationDaoImpl() {
        super(CommonConversation.class);
    }

    public static CommonConversationDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    void mergeSeqs(CommonConversation stored, CommonConversation given, boolean init, boolean received, boolean read) {
        stored.setMaxSeq(Math.max(stored.getMaxSeq(), given.getMaxSeq()));
        if (init) {
            stored.setInitSeq(Math.max(stored.getInitSeq(), given.getInitSeq()));
        }
        if (received) {
            stored.setReceivedSeqId(Math.max(stored.getReceivedSeqId(), given.getReceivedSeqId()));
        }
        if (read) {
            stored.setReadSeq(Math.max(stored.getReadSeq(), given.getReadSeq()));
        }
    }
}
