package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class OrderUserInfoDecodeBean implements Serializable {
    public ResultBean result;
    public DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class ResultBean implements Serializable {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DataBean implements Serializable {
        // ---- generated members ----
        public String name;
        public String mobile;
        public String phone;
        public String address;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
        // ---- end ----

    }
}
