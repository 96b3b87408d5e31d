package com.cyroza.im.business.templet.system.model;

/**
 * Asks the platform for the greeting a user gets after login.
 */
public class LoginGreetingBean {
    public String appId;
    public String scn;
    public Long traceId;
    public long imUserId;
    public long receiveId;
    public long clientId;
    public int sysMsgType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setScn(String scn) {
        this.scn = scn;
    }

    public void setTraceId(Long traceId) {
        this.traceId = traceId;
    }

    public void setImUserId(long imUserId) {
        this.imUserId = imUserId;
    }

    public void setReceiveId(long receiveId) {
        this.receiveId = receiveId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setSysMsgType(int sysMsgType) {
        this.sysMsgType = sysMsgType;
    }
}
