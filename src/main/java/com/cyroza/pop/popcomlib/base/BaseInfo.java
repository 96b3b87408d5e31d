/*
 * Holds a common server reply: a result with numeric code and message, and a data part with msg
 * and res strings.
 */
package com.cyroza.pop.popcomlib.base;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    public ResultBean result;
    public DataBean data;

    public static class ResultBean {
        public int code;
        public String message;
    }

    public static class DataBean {
        public String msg;
        public String res;
    }
}
