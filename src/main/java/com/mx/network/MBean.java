package com.mx.network;

/** Common answer of the social servers: a result code (0 is success) and message. */
public class MBean {

    /** The code the servers answer when the login has expired. */
    public static final int EXPIRED_CODE = 400;

    public int code;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isExpired() {
        return code == EXPIRED_CODE;
    }
}
