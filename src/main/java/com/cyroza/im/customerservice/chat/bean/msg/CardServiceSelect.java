/*
 * Decodes the service type selection card from the message extra's extPara into a private field
 * that callers read through getCustomerServiceCard.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceTypeExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardServiceSelect extends BaseViewBean {
    private ServiceTypeExtra customerServiceCard;

    public CardServiceSelect(XMessage message) {
        super(message);
        setCustomerServiceCard(message.getExtra());
    }

    private void setCustomerServiceCard(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            customerServiceCard = new Gson().fromJson(extPara, ServiceTypeExtra.class);
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when the constructor could not parse the payload, so callers must check before
     * use.
     */
    public ServiceTypeExtra getCustomerServiceCard() {
        return customerServiceCard;
    }
}
