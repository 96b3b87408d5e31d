package com.cyroza.im.business.templet.system.model;

/**
 * A ranking notice (type 105): two labelled figures and a picture.
 */
public class TempletRankBean extends TempletBaseBean {
    public String title;
    public String titleColor;
    public String leftLabel;
    public String leftLabelColor;
    public String leftContent;
    public String leftContentColor;
    public String rightLabel;
    public String rightLabelColor;
    public String rightContent;
    public String rightContentColor;
    public String pictureUrl;
    public String scheme;
    public String bottomTitle;
    public String bottomTitleColor;
}
