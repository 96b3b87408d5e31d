/*
 * Router-exposed IM entry point that reports the unread count, sends product-card messages
 * described by a JSON string, and adds or removes message callbacks on MessageDispatch.
 * sendProductMessage parses the JSON into a ProductExtra and builds an XMessage through
 * ImServiceMsgHelper. For the video-guide product type it also sends a goods card through the
 * video chat plugin once product details have been fetched. The extra parameter on
 * CustomerServiceChatUtil is set for the length of each send.
 */
package com.cyroza.im.service;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.im.chat.chat.product.ProductInfoHelper;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * im相关内容对外输出
 */
@IService("im/getUnreadCount")
public class ImService extends BaseRouteService implements ImInterface {

    @Override
    public String getUnreadCount() {
        // Returns null rather than "0" when no user is logged in.
        if (IMManager.getInstance().getCurrentUserId() <= 0) {
            return null;
        }
        return String.valueOf(ImUtil.getInstance().getUnreadCount());
    }

    @Override
    public void sendProductMessage(String string) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(string);
            // optInt yields 0 when a key is missing or not numeric. A missing groupType therefore
            // becomes 1 in the else branch below.
            int productType = jsonObject.optInt("productType");
            int groupType = jsonObject.optInt("groupType");
            String groupId = jsonObject.optString("groupId");
            // optString returns "" for a missing key, so a product without a groupId is dropped
            // quietly.
            if (TextUtils.isEmpty(groupId)) {
                return;
            }

            int im_session_id = Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType();

            // getString makes all seven product keys required. One missing key throws here, before
            // any card or message is sent.
            ProductExtra msgExtra = ImServiceMsgHelper.parseProductExtra(jsonObject);
            XMessage message = null;
            // Matches on the enum's ordinal, so reordering IMProductType constants changes which
            // numbers select this branch.
            if (productType == IMProductType.VIDEO_GUIDE.ordinal()) {
                sendProductCard(jsonObject, groupId);
                // On the video-guide path a fixed 2 and the video-guide session type are used, and
                // the JSON groupType is ignored.
                message = ImServiceMsgHelper.createProductMessage(groupId, msgExtra, 2, im_session_id);
            } else {
                // 群类型未设置时填 1，否则用原来的
                message = ImServiceMsgHelper.createProductMessage(groupId, msgExtra, groupType <= 0 ? 1 : groupType, Constant.GroupChatType.CLIENT.getGroupChatType());
            }

            if (message != null) {
                // The extra is set just before sendMessage2 and reset to null right after, so
                // later sends do not see this product's values.
                CustomerServiceChatUtil.getInstance().setExtPara(msgExtra);
                NewMessageNotifier.getInstance().sendMessage2(message);
                CustomerServiceChatUtil.getInstance().setExtPara(null);
            }
        } catch (JSONException exception) {
            // JSON errors are only printed, and the caller gets no result or error back.
            exception.printStackTrace();
        }
    }

    /**
     * 通过视频聊天插件在视频导购会话中发送一张商品卡片
     */
    private void sendProductCard(JSONObject jsonObject, String groupId) throws JSONException {

        // With no video chat plugin no card is sent, but sendProductMessage still sends the
        // product message afterwards.
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null) {
            return;
        }
        try {
            final ImModel.ProductExtra goodInfo = new ImModel.ProductExtra();
            goodInfo.content = jsonObject.optString("content");
            goodInfo.title = jsonObject.optString("title");
            goodInfo.storeId = jsonObject.optString("storeId");
            goodInfo.imageUrl = jsonObject.optString("imageUrl");
            goodInfo.skuNo = jsonObject.optString("skuNo");
            goodInfo.schemeUrl = jsonObject.optString("schemeUrl");
            // 获取商品详情
            ProductInfoHelper helper = new ProductInfoHelper(goodInfo.skuNo, goodInfo.storeId, CurrentUserApi.getValue(String.class, "gomeUserId"));
            // The card is sent from both callbacks, so a failed detail fetch still sends it, only
            // without the rank and label fields.
            helper.fetchProductInfo(new ProductInfoHelper.Callback() {
                @Override
                public void onSuccess(ProductInfoResponse.ProductInfo productInfo) {
                    goodInfo.appraiseNum = productInfo.appraiseNum;
                    goodInfo.rankLabel = productInfo.rankLabel;
                    goodInfo.rankText = productInfo.rankText;
                    goodInfo.rankUrl = productInfo.rankUrl;
                    try {
                        // The rank URL is also written into the JSON so that it appears in the
                        // serialized extra sent with the card.
                        jsonObject.putOpt("rankUrl", productInfo.rankUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 标签数组
                    if (productInfo.promotionLabels != null && productInfo.promotionLabels.size() > 0) {
                        List<ImModel.Lable> list = new ArrayList<>();
                        for (ProductExtra.Lable item : productInfo.promotionLabels) {
                            ImModel.Lable lable = new ImModel.Lable();
                            lable.labelCode = item.labelCode;
                            lable.labelName = item.labelName;
                            lable.labelColor = item.labelColor;
                            list.add(lable);
                        }
                        goodInfo.promotionLabels = list;
                    }
                    // Serialized only after rankUrl has been added, so on success the extra
                    // includes it.
                    goodInfo.extra = jsonObject.toString();
                    IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupId, goodInfo);
                }

                @Override
                public void onFail(String error) {
                    goodInfo.extra = jsonObject.toString();
                    IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupId, goodInfo);
                }
            });
        } catch (Exception exception) {

        }
    }

    @Override
    public void addCallback(CustomeCallback customeCallback) {
        // Registration is passed straight to MessageDispatch, which holds the callbacks.
        MessageDispatch.getInstance().addCallback(customeCallback);
    }

    @Override
    public void removeCallback(CustomeCallback customeCallback) {
        MessageDispatch.getInstance().removeCallback(customeCallback);
    }
}
