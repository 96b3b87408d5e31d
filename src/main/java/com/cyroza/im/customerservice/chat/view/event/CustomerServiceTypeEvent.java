package com.cyroza.im.customerservice.chat.view.event;

/**
 * The service type the buyer picked, sent as text with its skill.
 */
public class CustomerServiceTypeEvent {
    public String skillId;
    public String content;
}
