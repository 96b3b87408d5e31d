/*
 * Decodes a recommended thumbnail text card. The constructor reads extPara from the message extra
 * JSON and maps it into mThumbsTextRecomExtra, which stays null if the extra cannot be parsed.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextRecomExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardThumbsTextRecom extends BaseViewBean {
    public ThumbsTextRecomExtra mThumbsTextRecomExtra;

    public CardThumbsTextRecom(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            // A missing key gives "", and Gson returns null for it.
            String extPara = object.optString("extPara");
            mThumbsTextRecomExtra = new Gson().fromJson(extPara, ThumbsTextRecomExtra.class);
        } catch (Exception e) {

        }
    }
}
