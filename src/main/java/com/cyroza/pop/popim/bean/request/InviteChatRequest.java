/*
 * Body for inviting the user of the session identified by uid.
 */
package com.cyroza.pop.popim.bean.request;

public class InviteChatRequest {

    public String uid;

    public String traceid;
}
