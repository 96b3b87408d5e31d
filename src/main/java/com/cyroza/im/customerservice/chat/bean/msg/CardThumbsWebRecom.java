/*
 * Builds a recommended thumbnail web card by parsing the message extra as JSON and mapping its
 * extPara text into mThumbsWebRecomExtra when constructed.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsWebRecomExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardThumbsWebRecom extends BaseViewBean {
    public ThumbsWebRecomExtra mThumbsWebRecomExtra;

    public CardThumbsWebRecom(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            // Any exception from either parse is caught, which leaves the field null rather than
            // failing construction of the bean.
            mThumbsWebRecomExtra = new Gson().fromJson(extPara, ThumbsWebRecomExtra.class);
        } catch (Exception e) {

        }
    }
}
