/*
 * Relays conversation updates from an IConversationListener to registered
 * ConversationUpdateListeners: an update of the whole list calls onConversationListUpdate, and a
 * single change passes the Conversation on, each in registration order.
 */
package com.cyroza.im.helper;

import com.cyroza.im.listener.ConversationUpdateListener;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.listener.IConversationListener;

import java.util.ArrayList;
import java.util.List;

public class SubscribeConversationHelper {
    private List<ConversationUpdateListener> listeners = new ArrayList<>();

    private SubscribeConversationHelper() {
    }


    IConversationListener conversationListener = new IConversationListener() {
        @Override
        public void onAllConversationUpdate() {
            for (ConversationUpdateListener listener : listeners) {
                listener.onConversationListUpdate();
            }
        }

        @Override
        public void onConversationUpdate(Conversation conversation) {
            for (ConversationUpdateListener listener : listeners) {
                listener.onConversationUpdate(conversation);
            }
        }

        @Override
        public List<Byte> getClassify() {
            // Builds a new list on each call holding one classify value, 4; the capacity of 8 only
            // sets its initial size.
            List<Byte> supportClassifies = new ArrayList<Byte>(8);
            supportClassifies.add((byte) 4);
            return supportClassifies;
        }
    };

}
