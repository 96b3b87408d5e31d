/*
 * Answers feature switches and card callbacks by delegating to the business config that
 * IMConfigManager holds. When that config is null, it falls back to fixed defaults: search,
 * notice, read receipt, history and sync are on, the other switches are off, and both callbacks
 * are null.
 */
package com.cyroza.im.config.outconfig;

import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.config.IOutConfig;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;

public class OutConfigManager implements IOutConfig {

    private static volatile OutConfigManager instance;

    public static OutConfigManager getInstance() {
        if (null == instance) {
            synchronized (OutConfigManager.class) {
                if (null == instance) {
                    instance = new OutConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read once, when the singleton is built, and never reassigned. A business config set in
     * IMConfigManager after the first getInstance call is therefore not seen here, and the
     * defaults stay in force.
     */
    private IOutConfig config = IMConfigManager.getInstance().getBusinessConfig();

    @Override
    public boolean isChatEnabled() {
        return null != config ? config.isChatEnabled() : false;
    }

    @Override
    public boolean isGroupEnabled() {
        return null != config ? config.isGroupEnabled() : false;
    }

    @Override
    public boolean isSearchEnabled() {
        return null != config ? config.isSearchEnabled() : true;
    }

    @Override
    public boolean isShareEnabled() {
        return null != config ? config.isShareEnabled() : false;
    }

    @Override
    public ImProductCardCallback getProductCardCallback() {
        return null != config ? config.getProductCardCallback() : null;
    }

    @Override
    public ImCardCallback getCardCallback() {
        return null != config ? config.getCardCallback() : null;
    }

    @Override
    public boolean isExtraEnabled() {
        return null != config ? config.isExtraEnabled() : false;
    }

    @Override
    public boolean isCardEnabled() {
        return null != config ? config.isCardEnabled() : false;
    }

    /**
     * The sub-feature counts only when cards are enabled too. If cards are off, the config's own
     * isCardSubEnabled is never consulted and the answer is false.
     */
    @Override
    public boolean isCardSubEnabled() {
        return null != config && config.isCardEnabled() ? config.isCardSubEnabled() : false;
    }


    @Override
    public boolean isNoticeEnabled() {
        return null != config ? config.isNoticeEnabled() : true;
    }

    @Override
    public boolean isReadReceiptEnabled() {
        return null != config ? config.isReadReceiptEnabled() : true;
    }

    @Override
    public boolean isTypingEnabled() {
        return null != config ? config.isTypingEnabled() : false;
    }

    @Override
    public boolean isOnlineEnabled() {
        return null != config ? config.isOnlineEnabled() : false;
    }

    @Override
    public boolean isRoamingEnabled() {
        return null != config ? config.isRoamingEnabled() : false;
    }

    @Override
    public boolean isHistoryEnabled() {
        return null != config ? config.isHistoryEnabled() : true;
    }

    @Override
    public boolean isSyncEnabled() {
        return null != config ? config.isSyncEnabled() : true;
    }
}
