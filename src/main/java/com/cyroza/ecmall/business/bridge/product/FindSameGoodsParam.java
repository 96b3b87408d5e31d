/*
 * Serializable set of plain string fields, so a whole instance can be put into an intent or
 * bundle. Every field starts null and nothing here checks them, so readers must handle absent
 * values.
 */
package com.cyroza.ecmall.business.bridge.product;

import java.io.Serializable;

public class FindSameGoodsParam implements Serializable {
    public String blueActivityId;
    public String discount;
    public String fightGroupPrice;
    public String fightGroupUser;
    public String from;
    public String memberLabel;
    public String prePageName;
    public String productId;
    public String shopId;
    public String shoppingCartActivityId;
    public String skuId;
    public String source;
}
