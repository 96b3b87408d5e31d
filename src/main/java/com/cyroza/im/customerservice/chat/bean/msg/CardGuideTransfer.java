/*
 * Wraps a guide-transfer card, mapping the extPara JSON of the message's extra to a title and a
 * list of buttons through the nested classes.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CardGuideTransfer extends BaseViewBean {


    public GuidesTransferExtra mExtra;

    public CardGuideTransfer(XMessage message) {
        super(message);
        setSwitchImExtra(message.getExtra());
    }

    /**
     * Parse errors are swallowed and leave mExtra null.
     */
    private void setSwitchImExtra(String extra) {
        try {
            JSONObject extraJ = new JSONObject(extra);
            String extPara = extraJ.optString("extPara");
            Gson gson = new Gson();
            mExtra = gson.fromJson(extPara, GuidesTransferExtra.class);
        } catch (Exception e) {
        }
    }

    public static class ButtonExact {
        public String value;
        public String name;
        /**
         * Declared as int, so Gson accepts a number or a numeric string here. Any other value
         * fails the whole parse and leaves mExtra null.
         */
        public int opertype;
        public String id;
        public String secdispatch;
        public String skillid;
    }

    public static class GuidesTransferExtra {
        public String title;
        public List<ButtonExact> buttons;
    }

}
