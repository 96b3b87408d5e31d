/*
 * Static conversation hooks for initialization, new messages, conversation updates and removals;
 * every method body is empty.
 */
package com.cyroza.im.manager;

import com.cyroza.im.model.entity.XMessage;

class MeiHaoConversationManagerImpl {

    public static void initialize() {

    }

    public static void onNewMessage(XMessage message) {

    }

    public static void onConversationUpdate(String groupId, int groupChatType, long seqId) {

    }

    public static void onMessageRemoved(XMessage message) {

    }

}
