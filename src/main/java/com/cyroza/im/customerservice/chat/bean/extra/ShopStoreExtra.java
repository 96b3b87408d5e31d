package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * Stores near the buyer that have the product.
 */
public class ShopStoreExtra extends CardExtra {
    public String title;
    public List<ShopStoreItemExtra> stores;

    public static class ShopStoreItemExtra {
        public String name;
        public String address;
        public String hours;
        public String phone;
        public int stock;
        public String distance;
        public String locationurl;
        public String storeurl;
    }
}
