/*
 * Holds a login response in public fields: a result with an int code and a message, and data with
 * a token, an int type, a user id, and an instant-messaging id and token.
 */
package com.cyroza.pop.bean.login;

import java.io.Serializable;

public class LoginBean implements Serializable {

    public ResultBean result;
    public DataBean data;

    public static class ResultBean {

        public int code;
        public String message;
    }

    public static class DataBean {

        public String token;
        public int type;
        public String imId;
        public String message;
        public String imToken;
        public String userId;
    }
}
