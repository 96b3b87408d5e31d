package com.cyroza.im.customerservice.chat.view.event;

/**
 * A question the buyer tapped, sent as text.
 */
public class QuestionEvent {
    public String contentText;
}
