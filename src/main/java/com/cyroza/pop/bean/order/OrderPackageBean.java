package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class OrderPackageBean implements Serializable {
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
        public String packageName;
        public String packageStatus;
        public String deliveryCode;
        public String logisticsCorp;
        public String trackingNo;
        public String warehouseName;
        public String exTime;
        public List<GoodsListBean> goodsList;

        public String getPackageName() {
            return packageName;
        }

        public String getPackageStatus() {
            return packageStatus;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public String getLogisticsCorp() {
            return logisticsCorp;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getExTime() {
            return exTime;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }
        // ---- end ----


        public static class GoodsListBean implements Serializable {
            // ---- generated members ----
            public String goodsName;
            public String img;
            public String price;
            public String count;
            public boolean state;

            public String getGoodsName() {
                return goodsName;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public String getCount() {
                return count;
            }

            public boolean getState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }
            // ---- end ----

        }
    }
}
