package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class LogisticsBean implements Serializable {
    public ResultBean result;
    public List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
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
        public String logisticsId;
        public String logisticsName;
        public boolean status;

        public String getLogisticsId() {
            return logisticsId;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
        // ---- end ----

    }
}
