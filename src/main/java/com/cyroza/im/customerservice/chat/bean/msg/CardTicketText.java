/*
 * Decodes the ticket card payload from extPara in the message extra into mExtra at construction
 * time.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.TicketExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardTicketText extends BaseViewBean {
    public TicketExtra mExtra;

    public CardTicketText(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            // mExtra is null if the extra isn't JSON or extPara is missing, so read it with a null
            // check.
            mExtra = new Gson().fromJson(extPara, TicketExtra.class);
        } catch (Exception e) {

        }
    }
}
