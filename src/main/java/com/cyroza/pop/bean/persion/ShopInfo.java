/*
 * Holds a shop profile reply: a data payload with the employee id, user type, background and logo
 * image addresses and a nested shop block, plus a result code and message.
 */
package com.cyroza.pop.bean.persion;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    public DataBean data;
    public ResultBean result;

    public static class DataBean {

        public String emp_id;
        public int user_type;
        public ShopBean shop;
        public String backImgUrl;
        public String logoImgUrl;

        public static class ShopBean {

            public String shopName;
            /**
             * All three scores are strings, so numeric use needs parsing first.
             */
            public String credibilityScore;
            public String distributionScore;
            public String serviceScore;
        }
    }

    public static class ResultBean {

        public int code;
        public String message;
    }
}
