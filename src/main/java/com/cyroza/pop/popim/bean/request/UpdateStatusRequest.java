/*
 * Body for updateStatus; both fields are fixed by the constructor and taken from the caller.
 */
package com.cyroza.pop.popim.bean.request;

public class UpdateStatusRequest {

    public int status; // 接收会话开关
    public String traceid;

    public UpdateStatusRequest(int status, String traceid) {
        this.status = status;
        this.traceid = traceid;
    }
}
