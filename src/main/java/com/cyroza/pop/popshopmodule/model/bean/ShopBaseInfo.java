/*
 * Holds a generic server reply: a result with a status code and message, and data carrying a
 * single integer res.
 */
package com.cyroza.pop.popshopmodule.model.bean;

import java.io.Serializable;

public class ShopBaseInfo implements Serializable {

    public ResultBean result;
    public DataBean data;

    public static class ResultBean {

        public int code;
        public String message;
    }

    public static class DataBean {

        public int res;
    }
}
