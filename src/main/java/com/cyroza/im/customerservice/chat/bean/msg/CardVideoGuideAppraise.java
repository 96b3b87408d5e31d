/*
 * Maps the whole message extra, not an extPara field, onto AppraiseExt and exposes it through
 * getAppraiseCard, which returns null if parsing failed.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class CardVideoGuideAppraise extends BaseViewBean {
    private AppraiseExt appraiseCard;

    public CardVideoGuideAppraise(XMessage message) {
        super(message);
        setAppraiseCard(message.getExtra());
    }

    private void setAppraiseCard(String extra) {
        try {
            appraiseCard = new Gson().fromJson(extra, AppraiseExt.class);
        } catch (Exception e) {

        }
    }

    public AppraiseExt getAppraiseCard() {
        return appraiseCard;
    }

    /**
     * Fields are filled by JSON key name, and any key missing from the extra leaves its field
     * null.
     */
    public class AppraiseExt {
        public String consultId;
        public String appraiseTitle;
        public String appraiseImage;
        public String appraiseMessage;
    }
}
