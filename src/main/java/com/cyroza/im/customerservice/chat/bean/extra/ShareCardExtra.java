package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Share card payload, filled by Gson from extPara in CardShare.
 */
public class ShareCardExtra extends CardExtra {

    public String title;
    public String subtitle;
    public String content;
    public String schemeUrl;
    public String imageUrl;
    public String cardType;
}
