package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class QueryOrderBean implements Serializable {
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
        public String consignee;
        public String mobile;
        public String phone;
        public String address;
        public String zipCode;
        public String remark;
        public String cipherText;
        public String deliveryWeekendFlag;
        public int distributionModel;
        public String freight;
        public int payModel;
        public String warehouseId;
        public List<QueryGoodsBean> EXGoods;
        public List<QueryGoodsBean> UNEXGoods;

        public String getConsignee() {
            return consignee;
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

        public String getZipCode() {
            return zipCode;
        }

        public String getRemark() {
            return remark;
        }

        public String getCipherText() {
            return cipherText;
        }

        public String getDeliveryWeekendFlag() {
            return deliveryWeekendFlag;
        }

        public int getDistributionModel() {
            return distributionModel;
        }

        public String getFreight() {
            return freight;
        }

        public int getPayModel() {
            return payModel;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public List<QueryGoodsBean> getEXGoods() {
            return EXGoods;
        }

        public List<QueryGoodsBean> getUNEXGoods() {
            return UNEXGoods;
        }
        // ---- end ----

    }
}
