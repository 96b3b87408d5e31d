package com.cyroza.pop.bean.login;

import java.io.Serializable;

/**
 * Holds a response that carries only a result, an int code and a message, with no data part.
 */
public class SendMessageBean implements Serializable {

    public ResultBean result;

    public static class ResultBean {

        public int code;
        public String message;
    }
}
