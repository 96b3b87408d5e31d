/*
 * Holds a transfer card. The constructor parses extPara from the message extra into
 * GuidesTransferExtra, a title plus a list of ButtonExact entries, using the two nested classes as
 * the Gson schema.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CardTransfer extends BaseViewBean {
    public GuidesTransferExtra mExtra;

    public CardTransfer(XMessage message) {
        super(message);
        setSwitchImExtra(message.getExtra());
    }

    private void setSwitchImExtra(String extra) {
        try {
            JSONObject object = new JSONObject(extra);
            String extPara = object.optString("extPara");
            mExtra = new Gson().fromJson(extPara, GuidesTransferExtra.class);
        } catch (Exception e) {

        }
    }

    public static class GuidesTransferExtra {
      public String title;
      public List<ButtonExact> buttons;
    }

    /**
     * Field names must match the JSON keys exactly because Gson maps by name; opertype defaults to
     * 0 when its key is absent.
     */
    public static class ButtonExact {
      public String id;
      public String name;
      public String url;
      public int opertype;
      public String operval;
      public String value;
    }
}
