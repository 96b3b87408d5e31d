package com.cyroza.im.chat.searchconversation.model;

import java.util.List;

/**
 * A month of the "pictures and videos" screen: its label and its cells.
 */
public class ImageAndVideoOuterBean {
    private final String time;
    private final List<ImageAndVideoItemBean> itemList;

    public ImageAndVideoOuterBean(String time, List<ImageAndVideoItemBean> itemList) {
        this.time = time;
        this.itemList = itemList;
    }

    public String getTime() {
        return time;
    }

    public List<ImageAndVideoItemBean> getItemList() {
        return itemList;
    }
}
