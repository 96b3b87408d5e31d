/*
 * Follows the same decoding path as the first refund card but into RefundTwoExtra: the constructor
 * parses the message extra, reads extPara and lets Gson map it, keeping refundExtra null on any
 * failure.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.RefundTwoExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardRefundTwo extends BaseViewBean {
    public RefundTwoExtra refundExtra;
    public long chatterId;

    public CardRefundTwo(XMessage message) {
        super(message);
        setOrderExtra(message.getExtra());
    }

    private void setOrderExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            // A missing extPara yields "", which Gson maps to null.
            String extPara = object.optString("extPara");
            refundExtra = new Gson().fromJson(extPara, RefundTwoExtra.class);
        } catch (Exception e) {

        }
    }


}
