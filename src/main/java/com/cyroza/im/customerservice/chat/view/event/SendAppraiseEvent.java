package com.cyroza.im.customerservice.chat.view.event;

/**
 * A rating of the service, sent as a rating message.
 */
public class SendAppraiseEvent {
    public Appraise appraise;
    public String serviceId;
    public String msgId;

    public static class Appraise {
        public int score;
        public String content;
    }
}
