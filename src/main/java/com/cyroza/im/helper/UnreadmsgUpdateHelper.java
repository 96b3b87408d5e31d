package com.cyroza.im.helper;

import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.thread.XExecutorFactory;

/**
 * Keeps the unread counts of the conversations current when the conversation list changed: they are
 * counted again from the stored messages, off the caller's thread.
 */
public class UnreadmsgUpdateHelper {
    private static final UnreadmsgUpdateHelper INSTANCE = new UnreadmsgUpdateHelper();

    public static UnreadmsgUpdateHelper getInstance() {
        return INSTANCE;
    }

    public void notifyUnreadCountChanged() {
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MemoryCacheManager.getInstance().reloadUnReadCounts();
            }
        });
    }
}
