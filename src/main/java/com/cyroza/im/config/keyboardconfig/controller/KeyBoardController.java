/*
 * Keeps one shared registry of keyboard items, each keyed by an int, and routes clicks on them to
 * listeners. getSettingInfo has to run before clicks or voice checks. It reads settings from the
 * configured KeyBoardConfig, or from a default builder when none is set, and caches that settings
 * info's voice flag and fallback listener. handleItemClick looks up the key and dispatches the
 * click: the item's own listener is used first, then the cached one.
 */
package com.cyroza.im.config.keyboardconfig.controller;

import android.content.Context;
import android.util.SparseArray;

import com.cyroza.im.config.keyboardconfig.KeyBoardConfig;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.builder.KeyBoardBuilder;
import com.cyroza.im.config.keyboardconfig.builder.OnKeyBoardClickListener;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.plugin.IMPluginManager;

public class KeyBoardController {

    private static volatile KeyBoardController instance;

    public static KeyBoardController getInstance() {
        if (null == instance) {
            synchronized (KeyBoardController.class) {
                if (null == instance) {
                    instance = new KeyBoardController();
                }
            }
        }
        return instance;
    }

    private OnKeyBoardClickListener listener;
    private boolean voiceSupport;

    private KeyBoardConfig config;

    /**
     * Replacing the config drops every item registered so far, so items have to be put again after
     * this call.
     */
    public void setConfig(KeyBoardConfig config) {
        clearItems();
        this.config = config;
    }

    private SparseArray<KeyBoardItem> items = new SparseArray<>();

    private KeyBoardController() {
    }

    private void clearItems() {
        items.clear();
    }

    public KeyBoardItem createItem(int key) {
        return new GomeKeyBoardItem(key);
    }

    /**
     * Each call overwrites the voice flag and fallback listener cached by the previous call, so
     * clicks use whatever the latest chat type's settings supplied.
     */
    public KeyBoardSettingInfo getSettingInfo(GroupChatType type) {
        KeyBoardSettingInfo info = null;
        if (null == config) {
            info = new KeyBoardBuilder.DefautBuilder(type).build();
        } else {
            info = config.onGetKeyBardoConfig(type);
        }

        voiceSupport = info.isVoiceSupport();

        listener = info.getListener();

        return info;
    }

    public void putItem(int key, KeyBoardItem item) {
        items.put(key, item);
    }

    /**
     * Returns true whenever an item is registered under key, even if neither listener exists and
     * the click goes nowhere.
     */
    public boolean handleItemClick(Context context, int key, ChatInfo info) {
        KeyBoardItem item = items.get(key);
        if (null != item) {
            dispatchClick(context, item, info);
            return true;
        }
        return false;
    }

    /**
     * The item's own listener takes precedence. The cached listener is used only when the item has
     * none, and if both are null the click is dropped silently.
     */
    private void dispatchClick(Context context, KeyBoardItem item, ChatInfo info) {
        if (null != item.mListener) {
            item.mListener.onKeyClick(context, item.key, item, info);
            return;
        }
        if (null != listener) {
            listener.onKeyClick(context, item.key, item, info);
        }
    }


    /**
     * Until getSettingInfo has run, voiceSupport is false and this returns false. After that it
     * needs both the settings flag and a registered voice-to-text plugin.
     */
    public boolean isVoiceToTextEnabled() {
        if (!voiceSupport) {
            return voiceSupport;
        }
        return IMPluginManager.getInstance().getVoiceToTextPlugin() != null;
    }

}
