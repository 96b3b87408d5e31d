package com.cyroza.bus.share.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The channels to offer and how the share screen shows them (mode, see
 * {@link com.cyroza.mcp.share.constants.ShareMode}); the extended list holds the channels of the
 * puzzle's text tab.
 */
public class ChannelSelect implements Serializable {
    private String mode;
    private List<String> channelList;
    private List<String> channelListExtend;

    public String getMode() {
        return mode;
    }

    public List<String> getChannelList() {
        return channelList;
    }

    public List<String> getChannelListExtend() {
        return channelListExtend;
    }

    public void setChannelListExtend(List<String> channelListExtend) {
        this.channelListExtend = channelListExtend;
    }
}
