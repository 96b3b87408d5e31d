/*
 * Wraps a chat message that carries a product list card. The constructor reads the extra JSON,
 * takes its extPara text and maps it with Gson onto the nested CardProductListExtra and
 * ProductItem classes.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CardProductList extends BaseViewBean {
    public long chatterId;
    public CardProductListExtra cardProductListExtra;

    public CardProductList(XMessage message) {
        super(message);
        setProductListExtra(message.getExtra());
    }

    private void setProductListExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            // A nested JSON object under extPara also works, since optString returns its JSON
            // text.
            String extPara = object.optString("extPara");
            cardProductListExtra = new Gson().fromJson(extPara, CardProductListExtra.class);
        } catch (Exception e) {

        }
    }
    /**
     * Totals and prices arrive as strings exactly as sent, so any arithmetic must parse them
     * first.
     */
    public static class CardProductListExtra{
        public String customerName;
        public String guideRole;
        public String guideName;
        public String goodsTotalNum;
        public String totalPrice;
        public String reducedPrice;
        /**
         * Null when the payload has no goodsList key.
         */
        public List<ProductItem> goodsList;
    }
    public static class ProductItem{
        public String storeId;
        public String staffId;
        public String goodsNum;
        public String skuId;
        public String skuNo;
        public String price;
        public String title;
        public String imageUrl;
        public String schemeUrl;


    }
}
