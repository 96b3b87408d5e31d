/*
 * Builds product-card messages. ProductCardMsgHelper creates the base XMessage, and its extra
 * becomes a Gson JSON map of current-user and app fields plus the product under "extPara".
 * parseProductExtra reads the product fields from JSON, and every field it reads is required.
 */
package com.cyroza.im.service;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImServiceMsgHelper {
    /**
     * groupTp and groupType go to ProductCardMsgHelper in that order. Gson writes the ProductExtra
     * as a nested object under "extPara".
     */
    public static XMessage createProductMessage(String groupId, ProductExtra productExtra, int groupTp, int groupType) {
        XMessage message = ProductCardMsgHelper.createProductMessage(groupId, groupTp ,groupType);
        Map<String, Object> extraMap = buildCommonParams();
        extraMap.put("extPara", productExtra);
        Gson gson = new Gson();
        message.setExtra(gson.toJson(extraMap));
        return message;
    }

    /**
     * Any missing key makes getString throw JSONException, so either all seven fields are set or
     * the caller gets the exception.
     */
    public static ProductExtra parseProductExtra(JSONObject jsonObject) throws JSONException {
        ProductExtra extPara = new ProductExtra();
        extPara.skuNo = jsonObject.getString("skuNo");
        extPara.title = jsonObject.getString("title");
        extPara.content = jsonObject.getString("content");
        extPara.cardType = jsonObject.getString("cardType");
        extPara.imageUrl = jsonObject.getString("imageUrl");
        extPara.schemeUrl = jsonObject.getString("schemeUrl");
        extPara.storeId = jsonObject.getString("storeId");
        return extPara;
    }

    private static Map<String, Object> buildCommonParams() {
        // A fresh map on each call, so the user and app values are read when each message is
        // built.
        Map<String, Object> extra = new HashMap<>(16);
        extra.put("storeId", CurrentUserApi.getValue(String.class, "positionCode"));
        extra.put("staffUid", CurrentUserApi.getUserId());
        extra.put("gomeUid", CurrentUserApi.getValue(String.class, "gomeUserId"));
        extra.put("workType", CurrentUserApi.getValue(String.class, "videoUserType"));
        extra.put("version", IMConfigManager.getInstance().getAppVersion());
        extra.put("osName", "android");
        extra.put("appName", IMConfigManager.getInstance().getAppName());
        return extra;
    }
}
