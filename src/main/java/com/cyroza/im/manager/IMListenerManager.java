/*
 * Routes events to the listeners held in one shared instance. fireIMListener picks listeners by
 * command number, fireConversationChange filters by conversation kind, and fireIMMessage picks by
 * group id and by whether the message is the user's own. fireOfflineMsgLoaded prepares a batch in
 * place and hands it to the single offline listener. Registration and firing read the same
 * collections, so a listener sees only events fired after it was added.
 */
package com.cyroza.im.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.model.listener.IMMessageListener;
import com.cyroza.im.model.listener.IMOfflineMsgListener;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.utils.im.DataBeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton registry of listeners. Message listeners sit in a concurrent map: their callbacks run on
 * the IM worker threads while screens add and remove listeners. The other collections are
 * unsynchronized. Conversation callbacks run on the main thread; message and offline callbacks run
 * on the caller's thread.
 */
public class IMListenerManager {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile IMListenerManager instance;

    /**
     * Built with the main looper, so it works no matter which thread first calls getInstance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each listener maps to the command numbers it wants. Adding the same listener again replaces
     * its list instead of merging the two.
     */
    private final Map<OnMessageListener, List<Integer>> messageListeners = new ConcurrentHashMap<>();
    private final List<IConversationListener> conversationListeners = new ArrayList<>();
    private final List<IMMessageListener<XMessage>> imMessageListeners = new ArrayList<>();
    /**
     * Only one offline listener is held, and setting a new one replaces the old.
     */
    private IMOfflineMsgListener offlineMsgListener;


    private IMListenerManager() {

    }

    public static IMListenerManager getInstance() {
        if (instance == null) {
            synchronized (IMListenerManager.class) {
                if (instance == null) {
                    instance = new IMListenerManager();
                }
            }
        }

        return instance;
    }

    public void addMessageListener(OnMessageListener listener, Integer... cmd) {
        if (null == listener) {
            return;
        }

        // A call with no commands stores an empty list, so the listener is kept but never fires;
        // only an explicit null array is rejected.
        if (null == cmd) {
            return;
        }
        messageListeners.put(listener, Arrays.asList(cmd));
    }

    public void removeMessageListener(OnMessageListener listener) {
        if (null == listener) {
            return;
        }

        if (messageListeners.containsKey(listener)) {
            messageListeners.remove(listener);
        }
    }

    public void fireIMListener(int cmd, Object data) {
        // With nothing registered, the call returns before any logging.
        if (messageListeners.size() <= 0) {
            return;
        }

        Logger.logError("fireIMListener type: " + cmd + " listener size: " + messageListeners.size());

        // Listeners are called in map order, not registration order. One added or removed meanwhile
        // (inside onMessage or on another thread) may or may not be called this time.
        Iterator<Map.Entry<OnMessageListener, List<Integer>>> it = messageListeners.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<OnMessageListener, List<Integer>> item = it.next();
            final OnMessageListener listener = item.getKey();
            List<Integer> cmdList = item.getValue();
            Logger.logError(" fireIMListener types : " + Arrays.toString(cmdList.toArray()));
            // cmd is boxed for the comparison, so a listener added with (7, 9) is called for cmd
            // 9. An exception thrown by a listener goes to the caller and the listeners after it
            // are skipped.
            if (cmdList.contains(cmd)) {
                listener.onMessage(cmd, data);
            }
        }

    }

    public void addConversationListener(IConversationListener listener) {
        if (null == listener) {
            return;
        }

        // Duplicates are detected with equals, so each listener is called at most once per event.
        if (conversationListeners.contains(listener)) {
            return;
        }

        conversationListeners.add(listener);
    }

    public void removeConversationListener(IConversationListener listener) {
        if (null == listener) {
            return;
        }

        if (conversationListeners.contains(listener)) {
            conversationListeners.remove(listener);
        }
    }

    public void fireConversationChange(final Conversation conversation) {
        if (null == conversation) {
            return;
        }

        // The list is read when the post runs, not now, so a listener removed before then is not
        // called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.logError("fireConversationChange size: " + conversationListeners.size());
                for (IConversationListener obj : conversationListeners) {
                    if (null == obj) {
                        continue;
                    }
                    Logger.logError("fireConversationChange obj: " + obj.toString() + " classify: "
                            + Arrays.toString(obj.getClassify() == null ? null : obj.getClassify().toArray()));

                    // The kind is derived from the conversation alone. A listener with a null
                    // classify receives every conversation; any other listener receives it only if
                    // its set contains this Byte kind.
                    Byte conType = IMCommonUtils.getConversationKind(conversation.getGroupChatType());
                    if (null == obj.getClassify()) {
                        obj.onConversationUpdate(conversation);
                    } else {
                        if (obj.getClassify().contains(conType)) {
                            obj.onConversationUpdate(conversation);
                        }

                    }
                }
            }

        });
    }

    public void fireAllConversationUpdate() {
        // No kind filter applies here: every registered listener is told, on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IConversationListener obj : conversationListeners) {
                    if (null == obj) {
                        continue;
                    }

                    obj.onAllConversationUpdate();
                }
            }
        });
    }

    public void addIMMessageListener(IMMessageListener<XMessage> listener) {
        if (null == listener) {
            return;
        }

        if (imMessageListeners.contains(listener)) {
            return;
        }

        imMessageListeners.add(listener);
    }

    public void removeIMMessageListener(IMMessageListener<XMessage> listener) {
        if (null == listener) {
            return;
        }

        if (imMessageListeners.contains(listener)) {
            imMessageListeners.remove(listener);
        }
    }

    public void fireIMMessage(int msgState, XMessage msg) {
        if (null == msg) {
            return;
        }

        // Worked out once per message, so every matching listener gets the same branch.
        boolean isSelf = IMManager.getInstance().isSelfMessage(msg);

        for (IMMessageListener<XMessage> listener : imMessageListeners) {

            String groupId = listener.getGroupId();

            // A listener with an empty group id receives every message; any other receives only
            // messages of its own group. Own messages go to sendOutMessage, and all others to
            // newMessageComing with the same msgState.
            if (TextUtils.isEmpty(groupId) || TextUtils.equals(groupId, msg.getGroupId())) {
                if (isSelf) {
                    listener.sendOutMessage(msgState, msg);
                } else {
                    listener.newMessageComing(msgState, msg);
                }
            }
        }
    }

    public void setOfflineMsgListener(IMOfflineMsgListener offlineMsgListener) {
        this.offlineMsgListener = offlineMsgListener;
    }

    public void clearOfflineMsgListener() {
        this.offlineMsgListener = null;
    }

    public void fireOfflineMsgLoaded(List<XMessage> list) {
        // A null or empty list, or no listener, stops here before any preparation work is done.
        if (null == list || list.isEmpty()) return;

        if (null == offlineMsgListener) return;

        // The three DataBeanUtils steps change the list in place, in this order, on the caller's
        // thread, before the listener sees it.
        DataBeanUtils.preprocessMessages(list);

        DataBeanUtils.loadMessageDetails(list);

        DataBeanUtils.prepareMessages(list);
        Logger.logError("fireOffLineMsgListener msg size : " + list.size());
        // The second argument is always 0.
        offlineMsgListener.onOfflineMsgLoadSuccess(list, 0);
    }
}
