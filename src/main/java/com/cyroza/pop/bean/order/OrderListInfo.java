package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class OrderListInfo implements Serializable {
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
        public long totalCount;
        public long takewarncount;
        public long exwarncount;
        public List<OrdersBean> orders;

        public int getTotalPage() {
            return totalPage;
        }

        public long getTotalCount() {
            return totalCount;
        }

        public long getTakewarncount() {
            return takewarncount;
        }

        public long getExwarncount() {
            return exwarncount;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }
        // ---- end ----

    }
}
