package com.cyroza.im.model.inner;

/**
 * A result code (state) with a value (the user id or an error code) and, for a login reply, its payload.
 */
public class XResult implements java.io.Serializable {
    private long val;
    private byte[] payload;

    public long getVal() {
        return val;
    }

    public void setVal(long val) {
        this.val = val;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int state;
    
    public XResult() {
    }
    
    public XResult(int state, long val) {
        this.state = state;
        this.val = val;
    }
    
    public XResult(int state, long val, byte[] payload) {
        this(state, val);
        this.payload = payload;
    }
    
    public int getState() {
        return state;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    @Override
    public String toString() {
        return "XResult{state=" + state + ", val=" + val + "}";
    }
}
