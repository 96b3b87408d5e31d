package com.cyroza.mcp.share.config;

/**
 * One channel of the share config: its name, the title shown under its icon, and the drawable
 * names of its icon when it can share and when it cannot.
 */
public class ChannelConfig {
    private final String name;
    private final String title;
    private final String icon;
    private final String disableIcon;

    public ChannelConfig(String name, String title, String icon, String disableIcon) {
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.disableIcon = disableIcon;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDisableIcon() {
        return disableIcon;
    }
}
