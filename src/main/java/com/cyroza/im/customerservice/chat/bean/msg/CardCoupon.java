/*
 * Wraps a coupon card message, mapping the extPara entry of its JSON extra to CouponExtra with
 * Gson and storing it in the productExtra field.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CouponExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardCoupon extends BaseViewBean {

    public CouponExtra productExtra;

    public CardCoupon(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    /**
     * A null or malformed extra throws inside the try and leaves productExtra null.
     */
    private void setProductExtra(String extra) {
        try {
            JSONObject extraJ = new JSONObject(extra);
            String extPara = extraJ.optString("extPara");
            Gson gson = new Gson();
            productExtra = gson.fromJson(extPara, CouponExtra.class);
        } catch (Exception e) {
        }
    }
}
