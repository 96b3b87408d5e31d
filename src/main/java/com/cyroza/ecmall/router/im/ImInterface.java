package com.cyroza.ecmall.router.im;

import com.cyroza.ecmall.router.im.bean.ServiceStatusInfo;

/** What the IM module offers other modules (route "im/getUnreadCount"). */
public interface ImInterface {

    /** The kinds of product card; sent as the ordinal ("productType"). */
    enum IMProductType {
        NORMAL,
        VIDEO_GUIDE
    }

    /** Customer-service agent and conversation status changes. */
    interface CustomeCallback {
        default void onAgentStatusChange(int agentStatus) {
        }

        default void onServiceStatusChange(ServiceStatusInfo info) {
        }
    }

    /** The unread message count, or null when no IM user is logged in. */
    String getUnreadCount();

    /** Sends a product card; the JSON names the groupId and the product. */
    void sendProductMessage(String json);

    void addCallback(CustomeCallback callback);

    void removeCallback(CustomeCallback callback);

    default void sendMessage(String json) {
        sendProductMessage(json);
    }

    default void registerCustomeCallback(CustomeCallback callback) {
        addCallback(callback);
    }

    default void unregisterCustomeCallback(CustomeCallback callback) {
        removeCallback(callback);
    }
}
