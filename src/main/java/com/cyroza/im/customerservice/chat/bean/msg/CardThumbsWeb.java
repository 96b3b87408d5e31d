/*
 * Decodes a thumbnail web card into the same ThumbsTextExtra type that the thumbnail text card
 * uses, so both share one field layout.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardThumbsWeb extends BaseViewBean {
    public ThumbsTextExtra mThumbsWebExtra;

    public CardThumbsWeb(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            // Parse failures leave mThumbsWebExtra null, and an absent extPara key also gives
            // null.
            String extPara = object.optString("extPara");
            mThumbsWebExtra = new Gson().fromJson(extPara, ThumbsTextExtra.class);
        } catch (Exception e) {

        }
    }
}
