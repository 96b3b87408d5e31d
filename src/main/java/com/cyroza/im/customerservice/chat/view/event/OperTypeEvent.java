package com.cyroza.im.customerservice.chat.view.event;

/**
 * A card button asking the service for an operation, sent as text.
 */
public class OperTypeEvent {
    public String content;
    public int opertype;
    public String operval;
    public String skillid;
    public String docid;
    public String id;
}
