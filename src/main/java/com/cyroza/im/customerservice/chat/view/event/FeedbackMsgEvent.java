package com.cyroza.im.customerservice.chat.view.event;

/**
 * Feedback the buyer gave on a card, sent as text.
 */
public class FeedbackMsgEvent {
    public String content;
    public String commentitemid;
    public int opertype;
}
