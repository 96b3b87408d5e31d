package com.cyroza.pop.bean.refundorder;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class ReOrderDetailBean implements Serializable {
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
        public String associatedOrderId;
        public String refundType;
        public String refundStatus;
        public String contractPersonName;
        public String contractCellphone;
        public String deDuctAmount;
        public String INITIAL;
        public String PROCESSING_REFUND;
        public String COMPLETE;
        public List<ProductsBean> products;
        public List<RefundDetailsBean> refundDetails;

        public String getAssociatedOrderId() {
            return associatedOrderId;
        }

        public String getRefundType() {
            return refundType;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getContractPersonName() {
            return contractPersonName;
        }

        public String getContractCellphone() {
            return contractCellphone;
        }

        public String getDeDuctAmount() {
            return deDuctAmount;
        }

        public String getINITIAL() {
            return INITIAL;
        }

        public String getPROCESSING_REFUND() {
            return PROCESSING_REFUND;
        }

        public String getCOMPLETE() {
            return COMPLETE;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public List<RefundDetailsBean> getRefundDetails() {
            return refundDetails;
        }
        // ---- end ----


        public static class ProductsBean implements Serializable {
            // ---- generated members ----
            public String productName;
            public String productPicture;
            public String productAmmount;
            public String productCount;
            public boolean state;

            public String getProductName() {
                return productName;
            }

            public String getProductPicture() {
                return productPicture;
            }

            public String getProductAmmount() {
                return productAmmount;
            }

            public String getProductCount() {
                return productCount;
            }

            public boolean getState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }
            // ---- end ----

        }

        public static class RefundDetailsBean implements Serializable {
            // ---- generated members ----
            public String paymentMethod;
            public String paymentAmmount;

            public String getPaymentMethod() {
                return paymentMethod;
            }

            public String getPaymentAmmount() {
                return paymentAmmount;
            }
            // ---- end ----

        }
    }
}
