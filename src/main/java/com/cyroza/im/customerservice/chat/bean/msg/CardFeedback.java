/*
 * Wraps a feedback card and maps its extPara JSON into a title, a list of comment items and a list
 * of buttons. These are declared as nested classes whose field names match the JSON keys Gson
 * reads.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CardFeedback extends BaseViewBean {

    public CardFeedbackExtra feedbackExtra;

    public CardFeedback(XMessage message) {
        super(message);
        setFeedbackCard(message.getExtra());
    }

    /**
     * Parse errors are swallowed and leave feedbackExtra null.
     */
    private void setFeedbackCard(String extra) {
        try {
            JSONObject extraJ = new JSONObject(extra);
            String extPara = extraJ.optString("extPara");
            Gson gson = new Gson();
            feedbackExtra = gson.fromJson(extPara, CardFeedbackExtra.class);
        } catch (Exception e) {
        }
    }

    public static class CardFeedbackExtra {

        public List<Commont> commentitem;
        public String title;
        public List<Butn> buttons;
    }

    /**
     * Booleans absent from the JSON default to false.
     */
    public static class Commont {
        public boolean isSelect;
        public String name;
        public String value;
        public boolean iswrite;
        public String id;
    }

    public static class Butn {
        public String opertype;
        public String name;
        public String id;
        public String value;
    }

}
