/*
 * Builds a share card bean: the message extra is parsed as JSON, its extPara text is mapped onto
 * ShareCardExtra, and shareCardExtra stays null when the extra is not valid JSON or extPara is
 * missing.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardShare extends BaseViewBean {
    public ShareCardExtra shareCardExtra;
    public long chatterId;

    public CardShare(XMessage message) {
        super(message);
        setExtra(message.getExtra());
    }

    private void setExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            shareCardExtra = new Gson().fromJson(extPara, ShareCardExtra.class);
        } catch (Exception e) {

        }
    }
}
