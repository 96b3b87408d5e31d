package com.cyroza.pop.bean.refundorder;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class RefundOrderListBean implements Serializable {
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
        public int totalPage;
        public List<ReOrdersBean> orders;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ReOrdersBean> getOrders() {
            return orders;
        }
        // ---- end ----

    }
}
