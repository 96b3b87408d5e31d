/*
 * Plain mutable holder for add-to-cart parameters with public fields and no behavior. Many field
 * names match the public fields of AddToShopCartTask and the keys it writes into the request JSON.
 */
package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.business.product.bean.ServiceSkuBean;

import java.util.List;

public class AddShopCartParamsBean {

    public String guideNum;
    public int number;
    public int businessType;
    public String skuNo;
    public String shopNo;
    public List<ServiceSkuBean> addAfterServiceList;
    /**
     * Unlike addAfterServiceList, these entries hold service type, product and SKU ids, as
     * AddToShopCartTask's addServices JSON shows.
     */
    public List<AddServices> addServicesList;

    public String meidianId;
    public String warrantySkuId;
    public String commodityiDentification;
    public String threeProductId;
    public String cuid;
    public String staffId;
    public String fanliKeyId;
    public String activityType;
    public String storeId;
    public String threeActivityId;
    public String goodsType;
    public String salePromotionId;
    public String goodsNo;
    public String matchbuypId;
    public String warrantyProId;
    public String districtCode;
    public String activityId;
    public String skuId;
    /**
     * The int fields default to 0 when unset, while the String and List fields default to null.
     */
    public int fromType;
    public int warrantyQuantity;
    public String matchbuyprdAndSkus;
    public String sapId;
    public int requestType;
    public String periodId;
}
