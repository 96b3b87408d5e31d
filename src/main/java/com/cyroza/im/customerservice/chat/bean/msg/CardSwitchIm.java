/*
 * Maps the whole message extra straight onto SwitchImExtra, without the extPara wrapper that most
 * other cards read.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.SwitchImExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class CardSwitchIm extends BaseViewBean {
    public SwitchImExtra mExtra;

    public CardSwitchIm(XMessage message) {
        super(message);
        setSwitchImExtra(message.getExtra());
    }

    private void setSwitchImExtra(String extra) {
        try {
            // Malformed JSON throws and leaves mExtra null; an empty extra also gives null.
            mExtra = new Gson().fromJson(extra, SwitchImExtra.class);
        } catch (Exception e) {

        }
    }
}
