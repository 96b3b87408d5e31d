/*
 * Holds the shop details reply. It has a result status, plus data with the remaining days as text,
 * the shop's name, type, number and status, and the user's email, mobile and name.
 */
package com.cyroza.pop.popshopmodule.model.bean;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    public DataBean data;
    public ResultBean result;

    public static class DataBean {

        public String surplusDays;
        public ShopBean shop;
        public UserBean user;

        public static class ShopBean {

            public String shopName;
            public int shopType;
            public String shopNo;
            public int status;
        }

        public static class UserBean {

            public String email;
            public String mobile;
            public String emp_name;
        }
    }

    public static class ResultBean {

        public int code;
        public String message;
    }
}
