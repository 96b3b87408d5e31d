/*
 * Parses the questions payload stored under extPara in the message extra into mQuestionExtra when
 * the bean is built; any parse failure leaves the field null.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.QuestionsExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardQuestions extends BaseViewBean {
    public QuestionsExtra mQuestionExtra;

    public CardQuestions(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            // Gson ignores unknown JSON keys, and absent ones leave QuestionsExtra fields at their
            // defaults.
            mQuestionExtra = new Gson().fromJson(extPara, QuestionsExtra.class);
        } catch (Exception e) {

        }
    }
}
