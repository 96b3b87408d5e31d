package com.cyroza.bus.share.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The message shared: its kind ("link", "image", "key" or "text"), title, text, page and pictures.
 */
public class TargetMessage implements Serializable {
    private String type;
    private String title;
    private String content;
    private String wapShareUrl;
    private String iconImage;
    private List<String> bigImage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWapShareUrl() {
        return wapShareUrl;
    }

    public String getIconImage() {
        return iconImage;
    }

    public List<String> getBigImage() {
        return bigImage;
    }

    /** True when there is no big picture (the list is absent or empty). */
    public boolean isBigImage() {
        return bigImage == null || bigImage.isEmpty();
    }
}
