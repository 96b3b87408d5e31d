package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class LogisticsListBean implements Serializable {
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
        public String deliveryCode;
        public String trackingStatus;
        public List<ListBean> list;

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public String getTrackingStatus() {
            return trackingStatus;
        }

        public List<ListBean> getList() {
            return list;
        }
        // ---- end ----


        public static class ListBean implements Serializable {
            // ---- generated members ----
            public String context;
            public String ftime;

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }
            // ---- end ----

        }
    }
}
