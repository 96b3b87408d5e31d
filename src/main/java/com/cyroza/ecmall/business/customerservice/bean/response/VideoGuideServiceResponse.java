/*
 * Response of the video-guide staff lookup: MResponseV2 supplies the shared envelope, and data
 * holds the assigned staff member, IM session and product details.
 */
package com.cyroza.ecmall.business.customerservice.bean.response;

import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.mobile.core.http.MResponseV2;

import java.util.List;

public class VideoGuideServiceResponse extends MResponseV2 {

    public VideoGuideParam data;

    /**
     * Every scalar field is kept as a String exactly as received, including switch-like values
     * such as videoswitch, so callers must parse or compare the text themselves.
     */
    public static class VideoGuideParam {
        public String gomeUid;
        public String imsession;
        public String staffUid;
        public String entry;
        public String subTitle;
        public String title;
        public String staffname;
        public String staffRank;
        public String staffid;
        public String staffstoreid;
        public String videoswitch;
        public String staffuserid;
        public String companyid;
        public String orgi;
        public String traceId;
        public String staffHead;
        public String stafflogo;
        public String staffrole;
        public String staffNick;
        public String categoryId;
        public String brandCode;
        public String skuNumber;
        public String goodsName;
        public String goodsImg;
        public String workType;
        public String storeId;
        /**
         * Buttons and content both use the KeyValueObj pair type declared below, so each entry is
         * a key and a value.
         */
        public List<KeyValueObj> buttons;
        public List<KeyValueObj> content;
        public ProductParam productParam;//商品信息
    }

    /** One labelled value of the guide's card (a button or a content line). */
    public static class KeyValueObj {
        public String key;
        public String value;
    }
}
