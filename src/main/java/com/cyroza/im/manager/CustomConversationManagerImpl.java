/*
 * Package-private static hooks to add, remove, update status and clear; every body is empty, so
 * calls change nothing.
 */
package com.cyroza.im.manager;

import com.cyroza.im.model.entity.XMessage;

class CustomConversationManagerImpl {

    public static void removeMessage(XMessage msg) {

    }

    public static void addMessage(XMessage msg) {

    }

    public static void updateStatus(String groupId, int status) {

    }

    public static void clear() {

    }
}
