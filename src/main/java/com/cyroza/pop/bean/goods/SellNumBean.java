/*
 * Serializable response model for a goods stock query. A result part holds a code and a message. A
 * data part holds the goods summary, an image path, a storage alarm value and three stock lists.
 * Per-warehouse stock rows are all SkuStockListBean, used directly in skuStockList and
 * wareHoseList and grouped one level deeper inside each MuSkuStockListBean. Every accessor stores
 * or returns the reference as is, with no copying or null checks, so unset parts read as null, 0
 * or false.
 */
package com.cyroza.pop.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or renaming members changes that value, and instances stored with the old shape then fail to
 * deserialize.
 */
public class SellNumBean implements Serializable {

    /**
     * Both parts stay null until set, so a reader reaching into data or result needs a null check
     * first.
     */
    private DataBean data;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private GoodsInfoBean goodsInfo;
        private String imagePath;
        /**
         * A plain int, so an absent value reads as 0.
         */
        private int storageAlarm;
        /**
         * skuStockList and wareHoseList share one row type, so code that renders one list can
         * render the other. Each getter returns the list instance itself, so changes a caller
         * makes show up in the bean.
         */
        private List<SkuStockListBean> skuStockList;
        private List<MuSkuStockListBean> muSkuStockList;
        private List<SkuStockListBean> wareHoseList;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getStorageAlarm() {
            return storageAlarm;
        }

        public void setStorageAlarm(int storageAlarm) {
            this.storageAlarm = storageAlarm;
        }

        public List<SkuStockListBean> getSkuStockList() {
            return skuStockList;
        }

        public void setSkuStockList(List<SkuStockListBean> skuStockList) {
            this.skuStockList = skuStockList;
        }

        public List<MuSkuStockListBean> getMuSkuStockList() {
            return muSkuStockList;
        }

        public void setMuSkuStockList(List<MuSkuStockListBean> muSkuStockList) {
            this.muSkuStockList = muSkuStockList;
        }

        public List<SkuStockListBean> getWareHoseList() {
            return wareHoseList;
        }

        public void setWareHoseList(List<SkuStockListBean> wareHoseList) {
            this.wareHoseList = wareHoseList;
        }

        public static class GoodsInfoBean implements Serializable {

            private long sku;
            private String goods_no;
            private String product_no;
            private String goodsName;
            /**
             * The two category fields are typed Object, so any value can be stored. For Java
             * serialization of the bean to succeed, whatever they hold at runtime must itself be
             * Serializable.
             */
            private Object gomeCtgy;
            private Object shopCtgy;
            /**
             * totalStock is text, unlike the int quantities in SkuStockListBean, so summing it
             * with them needs parsing first.
             */
            private String totalStock;

            public long getSku() {
                return sku;
            }

            public void setSku(long sku) {
                this.sku = sku;
            }

            public String getGoods_no() {
                return goods_no;
            }

            public void setGoods_no(String goods_no) {
                this.goods_no = goods_no;
            }

            public String getProduct_no() {
                return product_no;
            }

            public void setProduct_no(String product_no) {
                this.product_no = product_no;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public Object getGomeCtgy() {
                return gomeCtgy;
            }

            public void setGomeCtgy(Object gomeCtgy) {
                this.gomeCtgy = gomeCtgy;
            }

            public Object getShopCtgy() {
                return shopCtgy;
            }

            public void setShopCtgy(Object shopCtgy) {
                this.shopCtgy = shopCtgy;
            }

            public String getTotalStock() {
                return totalStock;
            }

            public void setTotalStock(String totalStock) {
                this.totalStock = totalStock;
            }
        }

        /**
         * One warehouse stock row. The same type fills skuStockList, wareHoseList and the inner
         * list of each MuSkuStockListBean.
         */
        public static class SkuStockListBean implements Serializable {

            private String wareHouseId;
            private String wareHouseName;
            /**
             * The int and boolean fields fall back to 0 and false when unset, so a row with no
             * data reads as zero stock and zero sales.
             */
            private int stockQuantity;
            private int sellNumber;
            private String warnRuleStr;
            private String warnTime;
            private int warnType;
            private boolean idEdit;
            /**
             * modify_time is typed Object, and its runtime value must be Serializable for the row
             * to serialize.
             */
            private Object modify_time;
            private int available_qty;
            private String mas_loc;
            private String wareHouseType;
            /**
             * warehoseName is a separate field from wareHouseName. getWareHoseName/setWareHoseName
             * and getWarehoseName/setWarehoseName both read and write warehoseName, while only
             * getWareHouseName/setWareHouseName touch wareHouseName.
             */
            private String warehoseName;

            public String getMas_loc() {
                return mas_loc;
            }

            public void setMas_loc(String mas_loc) {
                this.mas_loc = mas_loc;
            }

            public int getAvailable_qty() {
                return available_qty;
            }

            public void setAvailable_qty(int available_qty) {
                this.available_qty = available_qty;
            }

            public Object getModify_time() {
                return modify_time;
            }

            public void setModify_time(Object modify_time) {
                this.modify_time = modify_time;
            }

            /**
             * Reads the same field as getWarehoseName below; changing one accessor pair without
             * the other makes them disagree.
             */
            public String getWareHoseName() {
                return warehoseName;
            }

            public void setWareHoseName(String warehoseName) {
                this.warehoseName = warehoseName;
            }

            public String getWareHouseType() {
                return wareHouseType;
            }

            public void setWareHouseType(String wareHouseType) {
                this.wareHouseType = wareHouseType;
            }

            public String getWarehoseName() {
                return warehoseName;
            }

            public void setWarehoseName(String warehoseName) {
                this.warehoseName = warehoseName;
            }

            public boolean isIdEdit() {
                return idEdit;
            }

            public void setIdEdit(boolean idEdit) {
                this.idEdit = idEdit;
            }

            public String getWareHouseId() {
                return wareHouseId;
            }

            public void setWareHouseId(String wareHouseId) {
                this.wareHouseId = wareHouseId;
            }

            public int getSellNumber() {
                return sellNumber;
            }

            public void setSellNumber(int sellNumber) {
                this.sellNumber = sellNumber;
            }

            public String getWareHouseName() {
                return wareHouseName;
            }

            public void setWareHouseName(String wareHouseName) {
                this.wareHouseName = wareHouseName;
            }

            public int getStockQuantity() {
                return stockQuantity;
            }

            public void setStockQuantity(int stockQuantity) {
                this.stockQuantity = stockQuantity;
            }

            public String getWarnRuleStr() {
                return warnRuleStr;
            }

            public void setWarnRuleStr(String warnRuleStr) {
                this.warnRuleStr = warnRuleStr;
            }

            public String getWarnTime() {
                return warnTime;
            }

            public void setWarnTime(String warnTime) {
                this.warnTime = warnTime;
            }

            public int getWarnType() {
                return warnType;
            }

            public void setWarnType(int warnType) {
                this.warnType = warnType;
            }
        }

        /**
         * Adds one level of grouping: each instance holds its own list of warehouse rows, so
         * muSkuStockList is in effect a list of lists.
         */
        public static class MuSkuStockListBean implements Serializable {
            private List<SkuStockListBean> itemSkuStockList;

            /**
             * Returns the held list itself, which is null until set.
             */
            public List<SkuStockListBean> getItemSkuStockList() {
                return itemSkuStockList;
            }

            public void setItemSkuStockList(List<SkuStockListBean> itemSkuStockList) {
                this.itemSkuStockList = itemSkuStockList;
            }
        }
    }

    /**
     * Status part of the response. code is an int, so a missing code reads as 0.
     */
    public static class ResultBean implements Serializable {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
