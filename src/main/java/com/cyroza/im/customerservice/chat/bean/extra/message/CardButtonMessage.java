package com.cyroza.im.customerservice.chat.bean.extra.message;

/**
 * A button of an order card: what it does before (clickType 0) and after it was tapped.
 */
public class CardButtonMessage {
    public String value;
    public String aftervalue;
    public int opertype;
    public int afterOpertype;
    public String operval;
    public String afterOperval;
    public String url;
    public String afterUrl;
    public String skillid;
    public int clickType;
    public int clickOtherHide;
    public int hideType;
}
