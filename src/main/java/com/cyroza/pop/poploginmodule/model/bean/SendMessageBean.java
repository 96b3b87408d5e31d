/*
 * Response to the send-message call, carrying only a result code and message.
 */
package com.cyroza.pop.poploginmodule.model.bean;

import java.io.Serializable;

public class SendMessageBean implements Serializable{

    public ResultBean result;

    public static class ResultBean {

        public int code;
        public String message;
    }
}
