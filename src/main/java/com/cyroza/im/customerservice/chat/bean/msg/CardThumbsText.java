/*
 * Builds a thumbnail text card bean by parsing the message extra, taking its extPara string and
 * mapping it with Gson into mThumbsTextExtra during construction.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardThumbsText extends BaseViewBean {
    public ThumbsTextExtra mThumbsTextExtra;

    public CardThumbsText(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            // On any exception the field keeps its default of null, so views that read it must
            // handle that.
            mThumbsTextExtra = new Gson().fromJson(extPara, ThumbsTextExtra.class);
        } catch (Exception e) {

        }
    }
}
