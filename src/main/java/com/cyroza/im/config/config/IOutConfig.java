package com.cyroza.im.config.config;

import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;

/**
 * The host app's switches for IM features, and its handlers of product and share cards in video
 * meetings; OutConfigManager reads them.
 */
public interface IOutConfig {
    boolean isChatEnabled();

    boolean isGroupEnabled();

    boolean isSearchEnabled();

    boolean isShareEnabled();

    ImProductCardCallback getProductCardCallback();

    ImCardCallback getCardCallback();

    boolean isExtraEnabled();

    boolean isCardEnabled();

    boolean isCardSubEnabled();

    boolean isNoticeEnabled();

    boolean isReadReceiptEnabled();

    boolean isTypingEnabled();

    boolean isOnlineEnabled();

    boolean isRoamingEnabled();

    boolean isHistoryEnabled();

    boolean isSyncEnabled();
}
