package com.cyroza.im.customerservice.chat.view.event;

/**
 * Where the buyer is, sent along with the customer-service session.
 */
public class LocationEvent {
    public String lat;
    public String lng;
    public String entryType;
    public String orgi;
    public String osName;
    public int dataType;
}
