package com.cyroza.mcp.share;

import cn.cyroza.staff.share.exception.ShareException;

/**
 * Receives the progress and outcome of a share, keyed by the channel name (see
 * {@link com.cyroza.mcp.share.constants.ChannelName}).
 */
public interface ShareResultCallBack {
    void onDealing(String channelName);

    void onSuccess(String channelName);

    void onCancel(String channelName);

    void onError(String channelName, ShareException e);

    /** The user came back from the channel's app without a result. */
    void onInterrupt(String channelName);
}
