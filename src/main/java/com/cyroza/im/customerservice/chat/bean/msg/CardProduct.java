/*
 * Builds a product card view bean by parsing the product payload out of the message's extra JSON
 * during construction; productExtra stays null when that parse fails.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardProduct extends BaseViewBean {
    public ProductExtra productExtra;

    public CardProduct(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            // optString returns "" for a missing extPara key, which Gson turns into null rather
            // than throwing.
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            productExtra = new Gson().fromJson(extPara, ProductExtra.class);
        } catch (Exception e) {

        }
    }
}
