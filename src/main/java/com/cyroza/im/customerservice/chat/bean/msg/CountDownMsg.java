/*
 * Parses a countdown payload from extPara in the message extra into mExtra when the bean is
 * created, leaving it null if the extra isn't JSON.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CountDownExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CountDownMsg extends BaseViewBean {
    public CountDownExtra mExtra;

    public CountDownMsg(XMessage message) {
        super(message);
        setSwitchImExtra(message.getExtra());
    }

    private void setSwitchImExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            // An absent extPara key gives "", which Gson maps to null.
            mExtra = new Gson().fromJson(extPara, CountDownExtra.class);
        } catch (Exception e) {

        }
    }
}
