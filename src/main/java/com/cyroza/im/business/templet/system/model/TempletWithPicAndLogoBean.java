package com.cyroza.im.business.templet.system.model;

/**
 * A notice card (types 101, 103, 104): title, subtitle, content, an optional picture or logo, the link it opens.
 */
public class TempletWithPicAndLogoBean extends TempletBaseBean {
    public int msgType;
    public String title;
    public String titleColor;
    public String subTitle;
    public String subTitleColor;
    public String content;
    public String contentColor;
    public String pictureUrl;
    public String logoUrl;
    public String scheme;
    public String bottomTitle;
}
