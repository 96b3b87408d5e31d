package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;

/**
 * One tapped card button: the operation it asks for and the message it sits in.
 */
public class CommonOperTypeEventData {
    public int opertype;
    public String operval;
    public String content;
    public String url;
    public String skillid;
    public transient BaseViewBean message;
}
