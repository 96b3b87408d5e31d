/*
 * Body for moving session uid to the agent targetAgentno, with memo and traceid.
 */
package com.cyroza.pop.popim.bean.request;

public class SaveTransferRequest {

    public String uid;

    public String targetAgentno;

    public String traceid;

    public String memo; // 转接原因

}
