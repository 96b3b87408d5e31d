/*
 * Reads a keyboard tag message. The constructor takes extPara from the message extra JSON and maps
 * it into OperTypeExtra, whose buttons list holds OperType entries.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class KeyboardTagMsg extends BaseViewBean {
    public OperTypeExtra operTypeExtra;

    public KeyboardTagMsg(XMessage message) {
        super(message);
        setOrderExtra(message.getExtra());
    }

    private void setOrderExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            operTypeExtra = new Gson().fromJson(extPara, OperTypeExtra.class);
        } catch (Exception e) {

        }
    }

    public static class OperTypeExtra {
        public List<OperType> buttons;
    }

    /**
     * Gson also fills matching fields inherited from BaseTabModel, so keys for those go in the
     * same JSON object.
     */
    public static class OperType extends BaseTabModel {
        /**
         * When absent from the JSON, opertype is 0.
         */
        public int opertype;
        public String operval;
        public String name;//按钮名称
        public String value;//按钮value值
        public String url;
    }
}
