package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A video card row: title, text and icon.
 */
public class VideoCardViewBean extends BaseViewBean {
    private String title;
    private String content;
    private String iconUrl;

    public VideoCardViewBean() {
    }

    public VideoCardViewBean(XMessage message) {
        super(message);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

}
