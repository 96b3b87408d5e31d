/*
 * Phone-number lookup response with a result status part and a data part that holds the phone
 * string and an int type.
 */
package com.cyroza.pop.poploginmodule.model.bean;

import java.io.Serializable;

public class PhoneNumberBean implements Serializable{

    public DataBean data;
    public ResultBean result;


    public static class DataBean{

        public String phone;
        public int type;

    }

    public static class ResultBean{

        public int code;
        public String message;

    }
}
