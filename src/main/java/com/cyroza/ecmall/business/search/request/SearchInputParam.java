/*
 * A mutable carrier for the inputs of a search page: keyword, category, brand, shop and merchant
 * scope, filter conditions, coupon and promotion context, sort order and page-origin markers. It
 * has no behaviour of its own; callers set its public fields directly and read them back. Because
 * it is Serializable, every field it references, including the filter list and the topic operator,
 * must also be Serializable when an instance is serialized.
 */
package com.cyroza.ecmall.business.search.request;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.business.product.searchlist.bean.FilterCondition;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索页的输入参数
 */
public class SearchInputParam implements Serializable{

    /**
     * Object fields such as this list start as null unless a caller sets them.
     */
    public List<String> relCommIds;
    public TopicElementOperator topicElementOperator;
    public boolean isSingleTopicProduct;
    public String searchChanne;
    public String orgId;
    public String storeId;
    public String mid;
    public boolean isFromSearchList;
    public String rewriteFlag = ""; /*是否需要展示改写文案*/
    public String recommendedId;// 搜索词ID
    /**
     * Unlike most String fields, which start as null, shopId, shopName and rewriteFlag start as
     * empty strings.
     */
    public String shopId = "";
    public String shopName = "";
    public String isGome;
    public String merchantId;
    public String searchMode;
    public String isOverseas;
    public String sapSecCategory;
    public String couponType;
    public String keyword;  //搜索框文字
    public String extraWord; //附加词
    public String catId;
    public String brand;
    public boolean isShopSearch;//是商家里搜索
    public String mShopId;//在店铺里搜索
    public String mShopName;//在店铺里搜索
    public boolean isMShop;
    public int flag;//0为没有指定1为代表指定商家id搜索
    public List<FilterCondition> filterConList;
    public boolean fromTakeCouponDialog;//是否从优惠券领取弹层进入
    public String[] brandCodes;
    public boolean fromOrderFillCoupon;
    public int searchTab;
    public int mFlag;
    public int categoryFlag;
    public String searchLocal;
    public String prePageName;
    public String oneTitle;
    public String twoTitle;
    public String threeTitle;
    /**
     * Starts at 7 rather than 0, so a search without an explicit sort uses sort code 7.
     */
    public int sortBy = 7;
    public String blueId;
    public String shoppingCartActivityId;
    public String blueDesc;
    public String mO2oFilterValue;
    public String mO2oFilterConId;
    public String firstCatId;
    public int stockState;
    /**
     * Starts at -1 rather than the 0 the other int fields get.
     */
    public int rebateTopShowKey = -1;
    /**
     * 来源
     */
    public int fromType;

    /**
     * 搜索来自类别
     */
    public int pageType;

    /**
     * 促销类型
     */
    public int promoType;
}
