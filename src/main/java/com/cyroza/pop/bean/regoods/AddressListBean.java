package com.cyroza.pop.bean.regoods;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class AddressListBean implements Serializable {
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
        public OrderBackAddressesBean defaultOrderBackAddress;
        public List<OrderBackAddressesBean> orderBackAddresses;

        public OrderBackAddressesBean getDefaultOrderBackAddress() {
            return defaultOrderBackAddress;
        }

        public List<OrderBackAddressesBean> getOrderBackAddresses() {
            return orderBackAddresses;
        }
        // ---- end ----


        public static class OrderBackAddressesBean implements Serializable {
            // ---- generated members ----
            public String undertacker;
            public String phone;
            public String address;
            public boolean select;

            public String getUndertacker() {
                return undertacker;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
            // ---- end ----

        }
    }
}
