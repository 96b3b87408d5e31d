/*
 * Decodes a shop store card by reading extPara from the message extra JSON and mapping it with
 * Gson into shopStoreExtra, which is null whenever parsing fails or extPara is absent.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShopStoreExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardShopStore extends BaseViewBean {
    public ShopStoreExtra shopStoreExtra;
    public long chatterId;

    public CardShopStore(XMessage message) {
        super(message);
        setOrderExtra(message.getExtra());
    }

    private void setOrderExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            // Works whether extPara holds JSON text or a nested object.
            String extPara = object.optString("extPara");
            shopStoreExtra = new Gson().fromJson(extPara, ShopStoreExtra.class);
        } catch (Exception e) {

        }
    }
}
