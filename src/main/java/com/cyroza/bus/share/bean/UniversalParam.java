package com.cyroza.bus.share.bean;

import java.io.Serializable;

/**
 * The part of a share request every channel uses: the message, where it comes from, and the
 * channels to offer.
 */
public class UniversalParam implements Serializable {
    private TargetMessage targetMessage;
    private Source source;
    private ChannelSelect channelSelect;

    public TargetMessage getTargetMessage() {
        return targetMessage;
    }

    public Source getSource() {
        return source;
    }

    public ChannelSelect getChannelSelect() {
        return channelSelect;
    }
}
