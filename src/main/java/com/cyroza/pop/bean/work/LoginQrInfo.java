/*
 * Holds a QR login reply: a data message and integer type, plus a result code and message.
 */
package com.cyroza.pop.bean.work;

public class LoginQrInfo {

    public DataBean data;
    public ResultBean result;

    public static class DataBean {

        public String message;
        public int type;
    }

    public static class ResultBean {

        public int code;
        public String message;
    }
}
