package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.model.entity.SubConversation;

/**
 * Subscription-account conversations (x_sub_conversation): message and article sequence ids, each only
 * moving forward.
 */
public class SubConversationDaoImpl extends OrmConversationDao<SubConversation> {
    private static final SubConversationDaoImpl INSTANCE = new SubConversationDaoImpl();

    private SubConversationDaoImpl() {
        super(SubConversation.class);
    }

    public static SubConversationDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    void mergeSeqs(SubConversation stored, SubConversation given, boolean init, boolean received, boolean read) {
        stored.setMaxMsgSeqId(Math.max(stored.getMaxMsgSeqId(), given.getMaxMsgSeqId()));
        stored.setMaxArtSeqId(Math.max(stored.getMaxArtSeqId(), given.getMaxArtSeqId()));
        if (init) {
            stored.setInitMsgSeqId(Math.max(stored.getInitMsgSeqId(), given.getInitMsgSeqId()));
            stored.setInitArtSeqId(Math.max(stored.getInitArtSeqId(), given.getInitArtSeqId()));
        }
        if (received) {
            stored.setReceivedMsgSeqId(Math.max(stored.getReceivedMsgSeqId(), given.getReceivedMsgSeqId()));
            stored.setReceivedArtSeqId(Math.max(stored.getReceivedArtSeqId(), given.getReceivedArtSeqId()));
        }
        if (read) {
            stored.setReadMsgSeqId(Math.max(stored.getReadMsgSeqId(), given.getReadMsgSeqId()));
            stored.setReadArtSeqId(Math.max(stored.getReadArtSeqId(), given.getReadArtSeqId()));
        }
    }
}
