package com.cyroza.im.listener;

import com.cyroza.im.model.entity.Conversation;

/**
 * Told when one conversation or the whole conversation list changed.
 */
public interface ConversationUpdateListener {
    void onConversationUpdate(Conversation conversation);

    void onConversationListUpdate();
}
