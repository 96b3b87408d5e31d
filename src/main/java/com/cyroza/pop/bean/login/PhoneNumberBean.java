/*
 * Holds a response in public fields: a result with an int code and a message, plus data with an
 * int type and a phone number string.
 */
package com.cyroza.pop.bean.login;

import java.io.Serializable;

public class PhoneNumberBean implements Serializable {

    public ResultBean result;
    public DataBean data;

    public static class ResultBean {

        public int code;
        public String message;
    }

    public static class DataBean {

        public int type;
        public String phone;
    }
}
