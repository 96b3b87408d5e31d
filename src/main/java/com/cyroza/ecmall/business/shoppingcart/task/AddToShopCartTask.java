/*
 * Builds and sends one add-to-cart request as a BaseTask whose response is parsed into
 * ShopCartAddedResult. The constructors fix the SKU, goods number, quantity, goods type and
 * district. Callers then set the public fields, and builder() reads them all at call time through
 * createAddShoppingCartJson, so they must be set before the body is built. getServerUrl() and
 * onPost() both branch on currrentRequestType: 12 selects the overseas endpoint, and 11 makes a
 * successful add broadcast the new cart total.
 */
package com.cyroza.ecmall.business.shoppingcart.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.product.bean.ServiceSkuBean;
import com.cyroza.ecmall.business.shoppingcart.bean.AddServices;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartAddedResult;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.business.shoppingcart.util.ShoppingCarURL_Constant;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.task.BaseTask;
import com.cyroza.ecmall.frame.common.event.EventUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddToShopCartTask extends BaseTask<ShopCartAddedResult> {
    /**
     * The three warranty values are sent only when warrantyProId is non-empty, so the empty
     * default leaves them out.
     */
    public String warrantyProId = "";
    public String warrantySkuId = "";
    public int warrantyQuantity = 0;
    public String scene;
    public String itemId;
    public String activityId = null;
    public String activityType = null;
    public String matchbuyprdAndSkus = null;
    public String matchbuypId = null;
    public String fanliKeyId;
    public String guideNum;
    public String sapId;
    public String storeId;
    public String meidianId;
    public String threeActivityId;
    public String threeProductId;
    public String salePromotionId;
    public String skuNo;
    public String shopNo;
    /**
     * -1 matches neither 11 nor 12, so by default the domestic URL is used and no count event is
     * posted.
     */
    public int currrentRequestType = -1;// 当前请求类型
    /**
     * Written into every request body, unlike most other fields, which are skipped when empty.
     */
    public int businessType = 1;

    /**
     * Set only by the constructors. mNumber also becomes the serviceQuantity of every attached
     * service entry.
     */
    private String mSkuId;
    private String mGoodsNo;
    private String mGoodsType;
    private String mDistrictCode;
    private int mNumber;
    public String mCuid;
    public String mPeriodId;
    public String commodityiDentification;

    public List<AddServices> addServicesList;
    public List<ServiceSkuBean> addAfterServiceList;

    public AddToShopCartTask(Context mContext, boolean isShowRefresh, String skuId, String goodsNo, int number,
                             String goodsType, String districCode) {
        super(mContext, isShowRefresh);
        mSkuId = skuId;
        mGoodsNo = goodsNo;
        mGoodsType = goodsType;
        mDistrictCode = districCode;
        mNumber = number;
    }

    /**
     * Same as the first constructor, but also sets scene and itemId, which are added to the body
     * only when non-empty.
     */
    public AddToShopCartTask(Context mContext, boolean isShowRefresh, String skuId, String goodsNo, int number, String goodsType, String districCode, String scene, String itemId) {
        super(mContext, isShowRefresh);
        mSkuId = skuId;
        mGoodsNo = goodsNo;
        mGoodsType = goodsType;
        mDistrictCode = districCode;
        mNumber = number;
        this.scene = scene;
        this.itemId = itemId;
    }

    @Override
    public Class<ShopCartAddedResult> getTClass() {
        return ShopCartAddedResult.class;
    }

    @Override
    public String builder() {
        // Passes the constructor values and some public fields as arguments.
        // createAddShoppingCartJson reads the remaining optional fields, such as fanliKeyId and
        // sapId, directly from this object.
        return createAddShoppingCartJson(mSkuId, mGoodsNo, mNumber, mGoodsType, mDistrictCode, warrantyProId,
                warrantySkuId, warrantyQuantity, activityId, activityType, matchbuyprdAndSkus, matchbuypId, scene, itemId);
    }

    @Override
    public String getServerUrl() {
        String url = ShoppingCarURL_Constant.cartAddUrl;
        // Only request type 12 switches to the overseas cart-add endpoint. Every other value,
        // including the default -1, uses cartAddUrl.
        if (currrentRequestType == 12) {
            url = ShoppingCarURL_Constant.overseasCartAddUrl;
        }
        return url;
    }

    @Override
    public void onPost(boolean isSuccess, ShopCartAddedResult data, String exceptionMessage) {
        super.onPost(isSuccess, data, exceptionMessage);
        // Posts the event only when the transport succeeded, a body was parsed, the server flagged
        // success, and the request type is 11. Listeners such as ShopcartEntranceView then update
        // the shared count.
        if (isSuccess && data != null && data.isSuccess() && currrentRequestType == 11) {
            EventUtils.post(new ShopcartEvent(data.totalCount));
        }
    }

    /**
     * 创建发送给服务的Json
     */
    public String createAddShoppingCartJson(String skuId, String goodsNo, int number, String goodsType,
                                            String districtCode, String warrantyProId, String warrantySkuId, int quantity,
                                            String activityId, String activityType, String matchbuyprdAndSkus, String matchbuypId, String scene, String itemId) {
        // Puts keys in this order: mandatory goods fields, optional groups, service arrays,
        // businessType, then the optional identifiers.
        JSONObject json = new JSONObject();
        try {
            // The key is spelled "skuID", unlike the "serviceSkuId" keys used in the service
            // arrays.
            json.put("skuID", skuId);
            json.put("goodsNo", goodsNo);
            json.put("number", number);
            json.put("goodsType", goodsType);
            if (districtCode != null && districtCode.length() > 0) {
                json.put("districtCode", districtCode);
            }
            // warrantyProId gates the whole group. A warrantySkuId or quantity set without it is
            // not sent.
            if (warrantyProId != null && warrantyProId.length() > 0) {
                json.put("warrantyProId", warrantyProId);
                json.put("warrantySkuId", warrantySkuId);
                json.put("warrantyQuantity", quantity);
            }
            // activityType is sent only together with a non-empty activityId.
            if (activityId != null && activityId.length() > 0) {
                json.put("activityId", activityId);
                json.put("activityType", activityType);
            }
            // Put unconditionally. With org.json, putting a null value removes the key, so with
            // the null defaults neither key appears.
            json.put("prdAndSkus", matchbuyprdAndSkus);
            json.put("pId", matchbuypId);
            if (!TextUtils.isEmpty(fanliKeyId)) {
                json.put("fanliKeyId", fanliKeyId);
            }
            // Each AddServices entry becomes one object. For example, with number 2 and two
            // entries, the array holds two objects, each with serviceQuantity 2, taken from
            // mNumber rather than the quantity argument.
            if (addServicesList != null && addServicesList.size() > 0) {
                JSONArray addServices = new JSONArray();
                for (AddServices s : addServicesList) {
                    JSONObject subJson = new JSONObject();
                    subJson.put("serviceType", s.serviceType);
                    subJson.put("serviceProductId", s.serviceProductId);
                    subJson.put("serviceSkuId", s.serviceSkuId);
                    subJson.put("serviceQuantity", mNumber);
                    addServices.put(subJson);
                }
                json.put("addServices", addServices);
            }
            // Maps each ServiceSkuBean to an "addServiceProducts" entry. Its quantity is also
            // mNumber, so the services always follow the main item's count.
            if (addAfterServiceList != null && addAfterServiceList.size() > 0) {
                JSONArray serviceProducts = new JSONArray();
                for (ServiceSkuBean s : addAfterServiceList) {
                    JSONObject subJson = new JSONObject();
                    subJson.put("serviceSkuId", s.skuId);
                    subJson.put("serviceSkuNo", s.skuNo);
                    subJson.put("showGroupId", s.serviceGroupId);
                    subJson.put("serviceQuantity", mNumber);
                    subJson.put("serviceSkuName", s.skuShowName);
                    serviceProducts.put(subJson);
                }
                json.put("addServiceProducts", serviceProducts);
            }
            json.put("businessType", businessType);
            //美店id
            if (!TextUtils.isEmpty(meidianId)) {
                json.put("meidianId", meidianId);
            }
            // staffId comes from sapId. When sapId is empty it falls back to GlobalConfig's
            // appName, and it is omitted if both are empty.
            if (!TextUtils.isEmpty(sapId)) {
                json.put("staffId", sapId);
            } else if (!TextUtils.isEmpty(GlobalConfig.getInstance().appName)) {
                json.put("staffId", GlobalConfig.getInstance().appName);
            }
            // storeId follows the same fallback pattern, using GlobalConfig's appVersion when the
            // field is empty.
            if (!TextUtils.isEmpty(storeId)) {
                json.put("storeId", storeId);
            } else if (!TextUtils.isEmpty(GlobalConfig.getInstance().appVersion)) {
                json.put("storeId", GlobalConfig.getInstance().appVersion);
            }
            if (!TextUtils.isEmpty(guideNum)) {
                json.put("guideNum", guideNum);
            }
            if (!TextUtils.isEmpty(threeActivityId)) {
                json.put("threeActivityId", threeActivityId);
            }
            if (!TextUtils.isEmpty(threeProductId)) {
                json.put("threeProductId", threeProductId);
            }
            if (!TextUtils.isEmpty(salePromotionId)) {
                json.put("salePromotionId", salePromotionId);
            }
            if (!TextUtils.isEmpty(scene)) {
                json.put("scene", scene);
            }
            if (!TextUtils.isEmpty(itemId)) {
                json.put("itemId", itemId);
            }
            if (!TextUtils.isEmpty(skuNo)) {
                json.put("skuNo", skuNo);
            }
            if (!TextUtils.isEmpty(shopNo)) {
                json.put("shopNo", shopNo);
            }
            if (!TextUtils.isEmpty(mCuid)) {
                json.put("cuid", mCuid);
            }
            if (!TextUtils.isEmpty(mPeriodId)) {
                json.put("periodId", mPeriodId);
            }
            if (!TextUtils.isEmpty(commodityiDentification)) {
                json.put("commodityiDentification", commodityiDentification);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
