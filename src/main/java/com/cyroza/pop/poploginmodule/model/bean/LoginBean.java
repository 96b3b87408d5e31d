/*
 * Login response split into result, with a status code and message, and data, with a message, a
 * token and an int type.
 */
package com.cyroza.pop.poploginmodule.model.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{

    public DataBean data;
    public ResultBean result;



    public static class DataBean {

        public String message;
        public String token;
        public int type;

    }

    public static class ResultBean  {

        public int code;
        public String message;

    }
}
