package com.cyroza.im.customerservice.product.bean;

import java.util.List;

/**
 * One shop of the cart: its groups of items, and the items laid out flat for the list.
 */
public class MyOrderedBean {
    public ShopInfo shopInfo;
    public List<NormalCartGroupsBean> normalCartGroups;
    public List<ShopInfo> shopInfoList;

    public static class NormalCartGroupsBean {
        public List<ItemListBean> itemList;

        public static class ItemListBean {
            public String skuID;
            public String goodsNo;
            public String skuNo;
            public String skuName;
            public String skuThumbImgUrl;
            public String commerceItemID;
            public String goodsType;
            public String goodsCount;
            public String maxBuyQuantity;
            public String originalPrice;
            public String finalPrice;
            public String channel;
            public String totalPrice;
            public String isBbc;
            public String goodsStatusCode;
            public String goodIsSelected;
            public String canSelect;
            public String salePriceForKF;
            public String hasBuyWarranty;
            public String type;
            public String type2;
            public String canModify;
            public String canDel;
            public String isHaiWaiGoods;
            public String createDate;
            public String index;
            public String isGrayed;
            public String install;
            public String canModifySku;
            public String inventoryNum;
            public String schemeUrl;
            public String countByCoorPer;
            public String storeCode;
        }
    }

    public static class ShopInfo {
        public String bbcShopName;
        public String shopIcon;
        public String skuID;
        public String goodsNo;
        public String skuNo;
        public String skuName;
        public String skuThumbImgUrl;
        public String commerceItemID;
        public String goodsType;
        public String goodsCount;
        public String maxBuyQuantity;
        public String originalPrice;
        public String finalPrice;
        public String channel;
        public String totalPrice;
        public String isBbc;
        public String goodsStatusCode;
        public String goodIsSelected;
        public String canSelect;
        public String salePriceForKF;
        public String hasBuyWarranty;
        public String type;
        public String type2;
        public String canModify;
        public String canDel;
        public String isHaiWaiGoods;
        public String createDate;
        public String index;
        public String isGrayed;
        public String install;
        public String canModifySku;
        public String inventoryNum;
        public String schemeUrl;
        public String countByCoorPer;
        public String storeCode;
    }
}
