package com.cyroza.im.customerservice.chat.bean.extra.message;

/**
 * A task the bot offers: opertype 1 opens url, 3 hands to bot, 4 to skill group skillid.
 */
public class TaskQuestionMessage {
    public String title;
    public String desc;
    public String logo;
    public String url;
    public int opertype;
    public long bot;
    public String skillid;
}
