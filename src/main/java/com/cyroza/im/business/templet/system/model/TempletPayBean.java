package com.cyroza.im.business.templet.system.model;

import java.util.List;

/**
 * A payment notice (type 102) with its lines of name and value.
 */
public class TempletPayBean extends TempletBaseBean {
    public String time;
    public String title;
    public String titleColor;
    public String subTitle;
    public String subTitleColor;
    public String content;
    public String contentColor;
    public String contentDes;
    public String contentDesColor;
    public List<Content> contentList;
    public String scheme;
    public String bottomTitle;

    public static class Content {
        public String name;
        public String nameColor;
        public String description;
        public String describeColor;
    }
}
