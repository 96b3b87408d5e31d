/*
 * Decodes extPara from the message extra into MiddleTipWithLinkExtra at construction; a failure
 * prints a stack trace and leaves extras null.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.MiddleTipWithLinkExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MiddleTipWithLink extends BaseViewBean {
    public MiddleTipWithLinkExtra extras;

    public MiddleTipWithLink(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            extras = new Gson().fromJson(extPara, MiddleTipWithLinkExtra.class);
        } catch (Exception e) {
            // Unlike most of the other beans here, this one logs the exception, but construction
            // still succeeds.
            e.printStackTrace();
        }
    }
}
