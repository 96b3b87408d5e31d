package com.cyroza.im.helper;

import com.cyroza.im.listener.ConversationUpdateListener;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.util.ImUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that relays IM conversation events to UI listeners. Creating it registers it with
 * IMManager.
 */
public class ConversationHelper {
    private List<ConversationUpdateListener> listeners = new ArrayList<>();

    private static volatile ConversationHelper instance;

    private ConversationHelper() {
    }

    public static ConversationHelper getInstance() {
        if (instance == null) {
            synchronized (ConversationHelper.class) {
                if (instance == null) {
                    instance = new ConversationHelper();
                    // Registration happens only here, when the instance is created.
                    instance.registerListener();
                }
            }
        }
        return instance;
    }

    IConversationListener conversationListener = new IConversationListener() {
        @Override
        public void onAllConversationUpdate() {
            for (ConversationUpdateListener listener : listeners) {
                listener.onConversationListUpdate();
            }
            // The unread count is refreshed after every full-list update.
            UnreadmsgUpdateHelper.getInstance().notifyUnreadCountChanged();
        }

        @Override
        public synchronized void onConversationUpdate(Conversation conversation) {
            try {
                // Listeners hear only about conversations whose last message came from someone
                // other than the current user. The unread count is refreshed in every case,
                // including for null input.
                if (conversation != null && conversation.getLastMessage() != null) {
                    if(!ImUtil.getInstance().isSelf(conversation.getLastMessage().getSenderId()))
                    {
                        for (ConversationUpdateListener listener : listeners) {
                            listener.onConversationUpdate(conversation);
                        }
                    }
                }
                UnreadmsgUpdateHelper.getInstance().notifyUnreadCountChanged();
            } catch (Exception ex) {

            }
        }

        @Override
        public List<Byte> getClassify() {
            // Declares classify values 0, 2 and 3. SubscribeConversationHelper declares 4 instead.
            List<Byte> supportClassifies = new ArrayList<Byte>(8);
            supportClassifies.add((byte) 0);
            supportClassifies.add((byte) 2);
            supportClassifies.add((byte) 3);
            return supportClassifies;
        }
    };

    /**
     * Register Im conversation
     */
    public void registerListener() {
        IMManager.getInstance().addConversationListener(conversationListener);
    }


    public void addListener(ConversationUpdateListener listener) {
        // Duplicates are ignored, so a listener is never called twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(ConversationUpdateListener listener) {
        return listeners.remove(listener);
    }

}
