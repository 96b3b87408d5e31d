/*
 * Maps the entire message extra directly onto GuideStatusExtra, with no extPara unwrapping, and
 * stores the result in mExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.GuideStatusExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class GuideStatusMsg extends BaseViewBean {
    public GuideStatusExtra mExtra;

    public GuideStatusMsg(XMessage message) {
        super(message);
        setSwitchImExtra(message.getExtra());
    }

    private void setSwitchImExtra(String extra) {
        try {
            // Invalid JSON throws and is caught, so mExtra stays null.
            mExtra = new Gson().fromJson(extra, GuideStatusExtra.class);
        } catch (Exception e) {

        }
    }
}
