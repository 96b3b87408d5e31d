package com.cyroza.im.customerservice.chat.view.event;

/**
 * Sends text, with the operation a tag or button asks for.
 */
public class SendTextEvent {
    public String content;
    public int opertype;
    public String operval;
    public int whetherHide;

    public SendTextEvent(String content) {
        this.content = content;
    }
}
