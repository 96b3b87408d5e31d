package com.cyroza.im.chat.chat.bean;

import java.util.List;

/**
 * The quick-reply tags of a group (staffmobile/profile/guide/getGroupTagList).
 */
public class ChatKeyBoardTagsResponse {
    private String code;
    private String msg;
    private List<ChartKeyBoardTagBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ChartKeyBoardTagBean> getData() {
        return data;
    }

    /** One quick-reply tag. */
    public static class ChartKeyBoardTagBean {
        private int tagId;
        private String name;

        public int getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }
    }
}
