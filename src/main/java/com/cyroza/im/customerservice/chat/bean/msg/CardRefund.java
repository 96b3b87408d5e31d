/*
 * Turns a refund card message into a view bean by decoding the extPara JSON inside the message
 * extra into refundExtra, which is left null if decoding fails.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.RefundExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardRefund extends BaseViewBean {
    public RefundExtra refundExtra;
    public long chatterId;
    /**
     * The field initializer runs before the constructor body, so the flag is true on every new
     * bean until a caller clears it.
     */
    public boolean isShowDialog = true;//是否弹窗 默认是弹窗

    public CardRefund(XMessage message) {
        super(message);
        setOrderExtra(message.getExtra());
    }

    private void setOrderExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            refundExtra = new Gson().fromJson(extPara, RefundExtra.class);
        } catch (Exception e) {

        }
    }


}
