package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.model.entity.CusConversation;

/**
 * Customer-service conversations (x_cus_conversation). Sequence ids only move forward.
 */
public class CusConversationDaoImpl extends OrmConversationDao<CusConversation> {
    private static final CusConversationDaoImpl INSTANCE = new CusConversationDaoImpl();

    private CusConversationDaoImpl() {
        super(CusConversation.class);
    }

    public static CusConversationDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    void mergeSeqs(CusConversation stored, CusConversation given, boolean init, boolean received, boolean read) {
        stored.setMsgseq(Math.max(stored.getMsgseq(), given.getMsgseq()));
        if (init) {
            stored.setInitseqid(Math.max(stored.getInitseqid(), given.getInitseqid()));
        }
        if (received) {
            stored.setReceiveseqid(Math.max(stored.getReceiveseqid(), given.getReceiveseqid()));
        }
        if (read) {
            stored.setReadseqid(Math.max(stored.getReadseqid(), given.getReadseqid()));
        }
    }
}
