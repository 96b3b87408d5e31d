package com.cyroza.im.chat.chat.event;

/**
 * Posted when a service appraisal was submitted; the open chat sends content as a system message.
 */
public class AlreadyAppraiseEvent {
    public String content;
}
