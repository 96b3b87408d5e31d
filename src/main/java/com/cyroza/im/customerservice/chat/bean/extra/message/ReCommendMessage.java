package com.cyroza.im.customerservice.chat.bean.extra.message;

/**
 * A related question: opertype 1 opens url, 2 and 3 send the name, 4 opens the document docid.
 */
public class ReCommendMessage {
    public String name;
    public String url;
    public String docid;
    public int opertype;
}
