package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A plain notice row (its type says which: TYPE_ADD_FRIEND asks to add the other user as a friend).
 */
public class StringViewBean extends BaseViewBean {
    private String content;
    private int type;

    public StringViewBean() {
    }

    public StringViewBean(XMessage message) {
        super(message);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The notice asks the user to add the other user as a friend first. */
    public static final int TYPE_ADD_FRIEND = 1;

}
