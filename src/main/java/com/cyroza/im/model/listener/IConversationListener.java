package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.Conversation;

import java.util.List;

/**
 * Told when a conversation of the kinds it lists (getClassify) changes, or when the whole list changed.
 */
public interface IConversationListener {
    void onConversationUpdate(Conversation conversation);

    void onAllConversationUpdate();

    List<Byte> getClassify();
}
