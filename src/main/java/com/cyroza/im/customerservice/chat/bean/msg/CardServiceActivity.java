/*
 * Holds a recommended activity card. The constructor decodes extPara from the message extra into
 * extras, and upDataMesExtraData writes a new payload back into the same message so later decodes
 * see it.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceRecommendActivityExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardServiceActivity extends BaseViewBean {
    public ServiceRecommendActivityExtra extras;


    public CardServiceActivity(XMessage message) {
        super(message);
        setProductExtra(message.getExtra());
    }

    private void setProductExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            extras = new Gson().fromJson(extPara, ServiceRecommendActivityExtra.class);
        } catch (Exception e) {

        }
    }

    /**
     * Serializes the given extra and stores it as a string under extPara, replacing the old value
     * and keeping the other extra keys; the extras field is not changed, and an exception before
     * setExtra leaves the message extra as it was.
     */
    public void upDataMesExtraData(ServiceRecommendActivityExtra extra){
        String extPara = null;
        try {
            extPara = new Gson().toJson(extra);
            String oldExtra = getXMessage().getExtra();
            JSONObject object = new JSONObject(oldExtra);
            object.put("extPara",extPara);
            String newExtra = object.toString();
            getXMessage().setExtra(newExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
