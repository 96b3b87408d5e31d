/*
 * Body for the paged session list: page number, list type and traceid.
 */
package com.cyroza.pop.popim.bean.request;

public class ChatQueueingRequest {

    public int page;

    public int type;

    public String traceid;
}
