package com.cyroza.im.business.templet.system.model;

/**
 * Base of the system message templates: the display time set once the message is parsed.
 */
public class TempletBaseBean {
    public String formatTime;

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }
}
