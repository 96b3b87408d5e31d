package com.cyroza.mobile.frame.gsecret;

/** What a request signature covers: the HTTP method, the requested file, a time stamp and the posted data. */
public class GSignEntity {
    public String method;
    public String fileName;
    public String timeStamp;
    public String postData;
}
