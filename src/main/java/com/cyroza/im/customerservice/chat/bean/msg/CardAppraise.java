/*
 * Wraps an appraisal card message, parsing the JSON extra for the serviceId and for an extPara
 * payload that Gson maps to AppraiseExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.AppraiseExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardAppraise extends BaseViewBean {
    public String serviceId;
    private AppraiseExtra appraiseCard;

    public CardAppraise(XMessage message) {
        super(message);
        setAppraiseCard(message.getExtra());
    }

    /**
     * Any parse error is swallowed. Because serviceId is read last, a failure in Gson leaves both
     * serviceId and appraiseCard null.
     */
    private void setAppraiseCard(String extra) {
        try {
            JSONObject extraJ = new JSONObject(extra);
            String extPara = extraJ.optString("extPara");
            Gson gson = new Gson();
            appraiseCard = gson.fromJson(extPara, AppraiseExtra.class);
            serviceId = extraJ.optString("serviceId");
        } catch (Exception e) {
        }
    }

    public AppraiseExtra getAppraiseCard() {
        return appraiseCard;
    }
}
