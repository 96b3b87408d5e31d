package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Article card payload, filled by Gson from extPara in CardArticle. isVideo 1 marks a video.
 */
public class ArticleExtra extends CardExtra {

    public String id;
    public String title;
    public String content;
    public String schemeUrl;
    public String imageUrl;
    public String cardType;
    public int isVideo;
}
