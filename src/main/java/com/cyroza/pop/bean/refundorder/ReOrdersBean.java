package com.cyroza.pop.bean.refundorder;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class ReOrdersBean implements Serializable {
    // ---- generated members ----
    public String requestId;
    public String associatedOrderId;
    public String refundType;
    public String status;
    public String refundAmmount;
    public String paymentMethod;
    public String paymentAmmount;
    public String createDate;
    public String completeDate;
    public List<ProductsBean> products;

    public String getRequestId() {
        return requestId;
    }

    public String getAssociatedOrderId() {
        return associatedOrderId;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getStatus() {
        return status;
    }

    public String getRefundAmmount() {
        return refundAmmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentAmmount() {
        return paymentAmmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public List<ProductsBean> getProducts() {
        return products;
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
}
