/*
 * Wraps a service order card. The constructor maps the extra's extPara to
 * ServiceOpratingOrderExtra, and upDataMesExtraData writes a new payload back into the same
 * extPara slot of the wrapped message. Unlike the sibling cards, parse errors here are printed
 * rather than silently dropped.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardOperatingOrder  extends BaseViewBean {

    public ServiceOpratingOrderExtra orderInfoExtra;
    public CardOperatingOrder(XMessage message) {
        super(message);
        setServiceOrderExtra(message.getExtra());
    }

    private void setServiceOrderExtra(String extra) {
        try {
            JSONObject extraJ = new JSONObject(extra);
            String extPara = extraJ.optString("extPara");
            Gson gson = new Gson();
            orderInfoExtra = gson.fromJson(extPara, ServiceOpratingOrderExtra.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用新数据更新消息 extra 中的 extPara。
     */
    public void upDataMesExtraData(ServiceOpratingOrderExtra serviceOpratingOrderExtra){
        // The new payload is stored as a JSON string under extPara and all other keys are kept, so
        // setServiceOrderExtra can read it back the same way. orderInfoExtra itself is not changed
        // here.
        try {
            Gson gson = new Gson();
            String extPara = gson.toJson(serviceOpratingOrderExtra);
            String extraData = getXMessage().getExtra();
            JSONObject extraJ = new JSONObject(extraData);
            extraJ.put("extPara", extPara);
            String newExtraData  = extraJ.toString();
            getXMessage().setExtra(newExtraData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
