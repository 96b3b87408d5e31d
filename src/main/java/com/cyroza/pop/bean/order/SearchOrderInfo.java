package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class SearchOrderInfo implements Serializable {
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
        public String menuType;
        public List<OrdersBean> orders;
        public String mSearch;

        public String getMenuType() {
            return menuType;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public String getmSearch() {
            return mSearch;
        }

        public void setmSearch(String mSearch) {
            this.mSearch = mSearch;
        }
        // ---- end ----

    }
}
