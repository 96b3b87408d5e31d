/*
 * Builds outgoing group-chat IM card messages for products and coupons. Both builders fill the
 * group and sender fields of a new send message and set a short bracketed display body. Each then
 * stores, as the message extra, a JSON object that holds context about the current user and app,
 * with the card payload under extPara. The class is a lazily created singleton and keeps no state
 * beyond its instance.
 */
package cn.cyroza.staff.im.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.bean.extra.CouponExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ImUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ImMsgHelper {

    private ImMsgHelper() {

    }
    private static ImMsgHelper instance;
    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static ImMsgHelper getInstance() {
        if (instance == null) {
            synchronized (ImMsgHelper.class) {
                if (instance == null) {
                    instance = new ImMsgHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new map on each call, so a builder can add extPara without affecting other
     * messages.
     */
    private Map<String, Object> buildCommonParams() {
        Map extra = new HashMap(16);
        extra.put("storeId", CurrentUserApi.getValue(String.class, "positionCode"));//工作门店id
        extra.put("staffUid", CurrentUserApi.getUserId());//当前登录账号
        extra.put("gomeUid", CurrentUserApi.getValue(String.class, "gomeUserId"));//当前登录用户id
        extra.put("workType", CurrentUserApi.getValue(String.class, "videoUserType"));//当前账号类型
        extra.put("version", IMConfigManager.getInstance().getAppVersion());//版本号
        extra.put("osName", "android");//系统
        extra.put("appName", IMConfigManager.getInstance().getAppName());//应用名
        return extra;
    }

    public XMessage createProductMessage(ProductExtra productExtra, String groupId, int groupType, int groupChatType) {
        // Type 95 is the same msgType value that the plugin routes to product cards.
        XMessage message = XMessage.createSendMessage(95);
        message.setGroupId(groupId);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getUserName());
        message.setMsgBody("[商品]");

        Map extra = buildCommonParams();

        // The payload is nested as an object, so Gson writes it as a nested JSON object and not as
        // a quoted string.
        extra.put("extPara", productExtra);
        Gson gson = new Gson();
        String extraStr = gson.toJson(extra);
        message.setExtra(extraStr);

        return message;
    }

    /**
     * Unlike the product builder, this one takes the coupon payload as a JSON string and the chat
     * type as a string, and it reads groupType from the stored conversation. Any exception returns
     * null instead of a message, for example a chat type of "abc" failing parseInt, unparsable
     * JSON, or a failed conversation lookup.
     */
    public XMessage createCouponMessage(String extra,String groupId,String groupChatType){
        try {
            Gson gson = new Gson();
            CouponExtra couponExtra = gson.fromJson(extra,CouponExtra.class);
            int imGroupChatType=Integer.parseInt(groupChatType);
            XMessage xMessage = XMessage.createSendMessage(324);
            // The result is cast to CusConversation. A failed cast or a null result also ends in
            // the catch below.
            CusConversation conversation = (CusConversation)ImUtil.getInstance().getConversation(groupId,imGroupChatType);
            xMessage.setGroupId(groupId);
            xMessage.setGroupType(conversation.getGroupType());
            xMessage.setGroupChatType(imGroupChatType);
            xMessage.setSenderName(CurrentUserApi.getUserName());
            xMessage.setMsgBody("[优惠券]");
            Map<String,Object> extraMap=buildCommonParams();
            extraMap.put("extPara",couponExtra);
            String extraJson=gson.toJson(extraMap);
            xMessage.setExtra(extraJson);
            return xMessage;
        }catch (Exception e){
            return null;
        }
    }

}
