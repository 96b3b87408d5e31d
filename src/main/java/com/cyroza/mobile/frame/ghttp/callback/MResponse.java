package com.cyroza.mobile.frame.ghttp.callback;

/** The envelope of the staff servers' answers: status, code and message. */
public class MResponse {

    private String status;
    private String code;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
