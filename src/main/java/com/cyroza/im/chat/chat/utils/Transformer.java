/*
 * Converts stored chat messages into the view beans that the chat list renders, giving each
 * message either one bean or none. It picks the bean kind first from the "action" and "type"
 * fields of the message's extra JSON, then from its message type code. transformNew and
 * transformFiltered convert batches and skip hidden, deleted, unsequenced and already-converted
 * messages, while transformOne converts a single message. All three record converted message ids
 * in one static list that every caller shares, until clearMsgIds empties it. Each bean's show-time
 * flag comes from isTimeGapExceeded, which compares the bean's send time with the previously
 * converted message's time.
 */
package com.cyroza.im.chat.chat.utils;

import android.text.TextUtils;

import com.cyroza.common.app.AppURI;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.JoinGroupViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.chat.viewbean.NotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.chat.viewbean.SimpleShareViewBean;
import com.cyroza.im.chat.chat.viewbean.StringViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoChatViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.im.chat.goodnum.data.GoodNumMsgExtra;
import com.cyroza.im.chat.goodnum.data.GoodNumViewBean;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.bean.msg.CardAppraise;
import com.cyroza.im.customerservice.chat.bean.msg.CardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProducts;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.im.customerservice.chat.bean.msg.CardGuideTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.CardLogistics;
import com.cyroza.im.customerservice.chat.bean.msg.CardManMade;
import com.cyroza.im.customerservice.chat.bean.msg.CardMultipleAnswers;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.bean.msg.CardOperatingOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.bean.msg.CardQuestions;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefund;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefundTwo;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceActivity;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceSelect;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.im.customerservice.chat.bean.msg.CardShopStore;
import com.cyroza.im.customerservice.chat.bean.msg.CardSwitchIm;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsText;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsTextRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWeb;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWebRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardTicketText;
import com.cyroza.im.customerservice.chat.bean.msg.CardTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.CardVideoGuideAppraise;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTip;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTipWithLink;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.entity.XRedEnvelNoticeMsg;
import com.cyroza.im.model.entity.XRedEnvelopesMsg;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton: the constructor is private, so getInstance is the only way to obtain
 * the converter, and every caller works against the same msgIds list.
 */
public class Transformer {

    /**
     * Holds the single instance once getInstance has created it; it stays null until the first
     * call.
     */
    private static Transformer instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static Transformer getInstance() {
        if (instance == null) {
            synchronized (Transformer.class) {
                if (instance == null) {
                    instance = new Transformer();
                }
            }
        }
        return instance;
    }

    /**
     * Ids of messages already turned into beans. It is static, so it outlives any one conversion
     * and grows until clearMsgIds runs. Lookups through contains scan the whole list.
     */
    private static List<String> msgIds = new LinkedList<>();

    private Transformer() {

    }

    /**
     * After clearing, the three recording methods will convert messages again that they already
     * produced, so a list rebuilt from scratch should clear first.
     */
    public void clearMsgIds() {
        msgIds.clear();
    }

    /**
     * @param curTimeForTran 上次转换较晚的消息时间(用作超出3分钟需要显示时间的判断条件)
     * @param innerMessage   XMessage
     * @return 返回转换后的一维数组
     */
    public List<BaseViewBean> transformNew(
            long curTimeForTran, List<XMessage> innerMessage) {
        // A null or empty input gives null rather than an empty list, so callers must test for
        // null before iterating.
        if (innerMessage == null || innerMessage.size() == 0) {
            return null;
        } else {
            List<BaseViewBean> target = new ArrayList<>();
            // The checks run in order: hide flag 1, locally deleted, sequence id 0, then already
            // recorded. A skipped message does not advance curTimeForTran, so the next gap is
            // measured from the last message actually converted.
            for (XMessage message : innerMessage) {
                if (message.getWhetherHide() == 1) {
                    // 不显示
                } else if (message.isDelete()) {
                    // 本地已删除
                } else if (message.getMsgSeqId() == 0) {
                    // 无消息序号
                } else if (msgIds.contains(message.getMsgId())) {
                    // 已转换过
                } else {
                    // The non-recording variant is used here because this loop does its own dedup
                    // check above and records the id itself below, only on success.
                    BaseViewBean result = transformWithoutRecord(curTimeForTran,
                            message);
                    // A null bean means the message was dropped by its builder. Its id is not
                    // recorded, so a later call will try that message again.
                    if (result == null) {
                        continue;
                    }
                    target.add(result);
                    msgIds.add(message.getMsgId());
                    // The parameter is reused as the running previous send time. With a start of 0
                    // and messages at 60000 and 250000 ms, the first gap is 60000 ms (no time
                    // shown) and the second is 190000 ms (time shown).
                    curTimeForTran = message.getSendTime();
                }
            }
            return target;
        }
    }

    /**
     * @param curTimeForTran 上次转换较晚的消息时间(用作超出3分钟需要显示时间的判断条件)
     * @param innerMessage   XMessage
     * @return 返回转换后的一维数组
     */
    public List<BaseViewBean> transformFiltered(
            long curTimeForTran, List<XMessage> innerMessage) {
        // Same null-for-empty contract as transformNew.
        if (innerMessage == null || innerMessage.size() == 0) {
            return null;
        } else {
            List<BaseViewBean> target = new ArrayList<>();
            // The cutoff and the previous-time value are kept apart here. curTimeForTran stays
            // fixed as the lower bound for send times, while lastSendTime moves forward with each
            // converted message.
            long lastSendTime = curTimeForTran;

            for (XMessage message : innerMessage) {
                // Messages sent before the starting time are ignored entirely. With a start of
                // 1000, a message at 900 is skipped, while one at 1000 passes this test.
                if (message.getSendTime() < curTimeForTran) {
                    // 早于该时间的消息不处理
                } else if (message.getWhetherHide() == 1) {
                    // 不显示
                } else if (message.isDelete()) {
                    // 本地已删除
                } else if (message.getMsgSeqId() == 0) {
                    // 无消息序号
                } else if (msgIds.contains(message.getMsgId())) {
                    // 已转换过
                } else {
                    // The gap is measured against the last converted message, not the fixed
                    // cutoff. After messages at 1000 and 200000 are converted, a message at 250000
                    // is compared with 200000.
                    BaseViewBean result = transformWithoutRecord(lastSendTime,
                            message);
                    if (result == null) {
                        continue;
                    }
                    target.add(result);
                    msgIds.add(message.getMsgId());
                    // Only successful conversions move the comparison point forward, just as in
                    // transformNew.
                    lastSendTime = message.getSendTime();
                }
            }
            return target;
        }
    }

    /**
     * @param curTimeForTran 上次转换的消息时间(用作超出3分钟需要显示时间的判断条件)
     * @param xMessage       XMessage
     * @return 返回转换后的消息
     */
    public BaseViewBean transformOne(long curTimeForTran,
                                     XMessage xMessage) {
        // This method checks only for duplicates. It does not apply the hide, delete or
        // sequence-id filters used by the batch methods, so callers must apply those themselves
        // when they matter.
        if (msgIds.contains(xMessage.getMsgId())) {
            return null;
        }
        BaseViewBean vBean = transform(xMessage);
        if (vBean == null) {
            return null;
        }
        boolean isShowTime = isTimeGapExceeded(curTimeForTran,
                xMessage.getSendTime());
        vBean.setShowTime(isShowTime);
        // The id is recorded only after a non-null bean is built, so a dropped message can be
        // offered again.
        msgIds.add(xMessage.getMsgId());
        return vBean;
    }

    /**
     * @param curTimeForTran 上次转换的消息时间(用作超出3分钟需要显示时间的判断条件)
     * @param xMessage       XMessage
     * @return 返回转换后的消息
     */
    public BaseViewBean transformWithoutRecord(long curTimeForTran,
                                               XMessage xMessage) {
        // Neither checks nor records msgIds, so calling this repeatedly with the same message
        // produces a new bean each time.
        BaseViewBean vBean = transform(xMessage);
        if (vBean == null) {
            return null;
        }
        boolean isShowTime = isTimeGapExceeded(curTimeForTran,
                xMessage.getSendTime());
        vBean.setShowTime(isShowTime);
        return vBean;
    }

    /**
     * Dispatches on the extra JSON before the message type code. Any message whose action is
     * "reminder" is handled as a reminder, whatever its type code. Messages with no matching code
     * fall through to textMessage.
     */
    public BaseViewBean transform(XMessage innerMessage) {

        // The extra map is read here for action, type and extType. The msgType 1 branch parses the
        // same extra string a second time with Gson to read cstype and addFriend.
        Map<String, Object> extra = IMJsonUtils.parseMap(innerMessage.getExtra());

        String action = IMJsonUtils.<String>getValueOrDefault(extra, "action", "");
        // Group type 2 reminders split on chatType: a non-empty chatType takes the
        // membership-notice path with its visibility rules, and anything else is treated as a join
        // notice.
        if ("reminder".equals(action) && innerMessage.getGroupType() == 2) {
            String chatType = IMJsonUtils.getValueOrDefault(extra, "chatType", "");
            if (!TextUtils.isEmpty(chatType)) {
                return reminderGroupMessage(innerMessage);
            } else {
                return joinGroupMessage(innerMessage);
            }
        } else if ("reminder".equals(action)) {
            return notifyMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 1) {
            JsonObject jsonObject = null;
            JsonElement csTypeTmp = null;

            String content = innerMessage.getExtra();
            if (!TextUtils.isEmpty(content)) {
                JsonParser parser = new JsonParser();
                // JsonParser throws on malformed JSON, and getAsJsonObject throws when the top
                // level is not an object. Neither is caught here, so the exception reaches the
                // caller.
                jsonObject = parser.parse(content).getAsJsonObject();
                if (jsonObject != null) {
                    csTypeTmp = jsonObject.get("cstype");
                }

            }
            // A missing cstype becomes "", which fails the isEmpty test below.
            String cstype = csTypeTmp != null ? csTypeTmp.getAsString() : "";

            // Call records are only recognised when group type is 1 and cstype is exactly
            // "audiochat" or "videochat". jsonObject is non-null whenever this holds, because
            // cstype came from it.
            if (!TextUtils.isEmpty(cstype) && innerMessage.getGroupType() == 1
                    && (cstype.equals("audiochat")
                    || cstype.equals("videochat"))) {
                return videoChatMessage(cstype, jsonObject, innerMessage);
            }
            // Any non-empty "addFriend" string wins over the type and extType fields read below.
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.get("addFriend") != null ? jsonObject.get("addFriend").getAsString() : "")) {
                // 添加好友
                return addFriendMessage(innerMessage);
            }

            // Both fields default to -1 when extra is null or the key is missing. extType is
            // stored as text, so a non-numeric value such as "x" also leaves it at -1.
            int type = -1;
            int extType = -1;
            if (extra != null) {
                type = IMJsonUtils.<Integer>getValueOrDefault(extra, "type", -1);
                try {
                    extType = Integer.parseInt(IMJsonUtils.<String>getValueOrDefault(extra, "extType", "-1"));
                } catch (NumberFormatException ignore) {
                }
            }
            // Once "type" is present, only types 24 and 21 produce a bean. Every other value
            // returns null and the message is not shown.
            if (type != -1) {
                int shareType;

                switch (type) {
                    case 24:
                        // 表情信息
                        return emotionMessage(innerMessage);
                    case 21:
                        // A missing shareType counts as 15, so a type 21 message without one
                        // becomes the first share kind.
                        shareType = IMJsonUtils.<Integer>getValueOrDefault(extra, "shareType", 15);
                        if (shareType == 15) {
                            // 营销连接
                            return simpleShareMessage(innerMessage, BaseViewBean.ShareType.advertisement);
                        } else if (shareType == 14) {
                            // 领券中心
                            return simpleShareMessage(innerMessage, BaseViewBean.ShareType.getCouponCentre);
                        } else if (shareType == 13) {
                            // 领券
                            return simpleShareMessage(innerMessage, BaseViewBean.ShareType.coupon);
                        } else if (shareType == 21) {
                            // 活动
                            return simpleShareMessage(innerMessage, BaseViewBean.ShareType.activity);
                        } else if (shareType == 30) {
                            // shareType 30 is routed to a builder that always returns null. Case
                            // 21 has no break, so any other shareType value falls into default and
                            // also yields null.
                            return extraOnlyMessage(innerMessage);
                        }
                    default:
                        return null;
                }
            } else {
                // Without a type, extType 1 selects the join-notice bean. Everything else,
                // including the -1 default, is plain text.
                if (extType == 1) {
                    // 加入群组
                    return joinGroupMessage(innerMessage);
                } else {
                    // 文字
                    return plainTextMessage(innerMessage);
                }
            }

        } else if (innerMessage.getMsgType() == 10) {
            // 自定义表情
            return customExpressionMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 4) {
            // 视频
            return videoMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 3) {
            // 图片
            return imageMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 2) {
            // 语音
            return voiceMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 5) {
            // 位置
            return locationMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 6) {
            // 附件
            return attachMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 96) {
            // Type codes 96 and 86 share the same builder.
            return shareMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 86) {
            return shareMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 7) {
            return redEnvelopeMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 8) {
            return redEnvelopeNoticeMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 9) {
            return multiFwdMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 106) {
            return goodNumMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 301) {
            return middleTipCard(innerMessage);
        } else if (innerMessage.getMsgType() == 302) {
            return serviceSelectCard(innerMessage);
        } else if (innerMessage.getMsgType() == 303) {
            return appraiseCard(innerMessage);
        } else if (innerMessage.getMsgType() == 85) {
            return shareCard(innerMessage);
        } else if (innerMessage.getMsgType() == 94) {
            return orderCard(innerMessage);
        } else if (innerMessage.getMsgType() == 95) {
            return productCard(innerMessage);
        } else if (innerMessage.getMsgType() == 312) {
            return questionsCard(innerMessage);
        } else if (innerMessage.getMsgType() == 319) {
            return commendProductsCard(innerMessage);
        } else if (innerMessage.getMsgType() == 317) {
            return commendTagCard(innerMessage);
        } else if (innerMessage.getMsgType() == 318) {
            return commendProductTagCard(innerMessage);
        } else if (innerMessage.getMsgType() == 313) {
            return thumbsTextCard(innerMessage);
        } else if (innerMessage.getMsgType() == 314) {
            return thumbsTextRecomCard(innerMessage);
        } else if (innerMessage.getMsgType() == 315) {
            return thumbsWebCard(innerMessage);
        } else if (innerMessage.getMsgType() == 316) {
            return thumbsWebRecomCard(innerMessage);
        } else if (innerMessage.getMsgType() == 320) {
            return logisticsCard(innerMessage);
        } else if (innerMessage.getMsgType() == 321) {
            return manMadeCard(innerMessage);
        } else if (innerMessage.getMsgType() == 322) {
            return needTextCard(innerMessage);
        } else if (innerMessage.getMsgType() == 323) {
            return multipleAnswersCard(innerMessage);
        } else if (innerMessage.getMsgType() == 324) {
            return ticketTextCard(innerMessage);
        } else if (innerMessage.getMsgType() == 328) {
            return switchImCard(innerMessage);
        } else if (innerMessage.getMsgType() == 330) {
            return guideTransferCard(innerMessage);
        } else if (innerMessage.getMsgType() == 334) {
            return transferCard(innerMessage);
        } else if (innerMessage.getMsgType() == 332) {
            return feedbackCard(innerMessage);
        } else if (innerMessage.getMsgType() == 325) {
            return refundCard(innerMessage);
        } else if (innerMessage.getMsgType() == 326) {
            return refundTwoCard(innerMessage);
        } else if (innerMessage.getMsgType() == 333) {
            // Codes 326 and 333 both build CardRefundTwo.
            return refundTwoCard(innerMessage);
        } else if (innerMessage.getMsgType() == 327) {
            return shopStoreCard(innerMessage);
        } else if (innerMessage.getMsgType() == 93) {
            return articleCard(innerMessage);
        } else if (innerMessage.getMsgType() == 89) {
            return videoGuideAppraiseCard(innerMessage);
        } else if (innerMessage.getMsgType() == 88) {
            // Codes 88, 92, 91 and 90 all map to the plain string bean.
            return stringMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 92) {
            return stringMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 91) {
            return stringMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 90) {
            return stringMessage(innerMessage);
        } else if (innerMessage.getMsgType() == 303) {
            return videoGuideAppraiseCardForType303(innerMessage);
        } else if (innerMessage.getMsgType() == 87) {
            return productListCard(innerMessage);
        } else if (innerMessage.getMsgType() == 350) {
            return operatingOrderCard(innerMessage);
        } else if (innerMessage.getMsgType() == 351) {
            return serviceActivityCard(innerMessage);
        } else if (innerMessage.getMsgType() == 305) {
            return middleTipWithLinkCard(innerMessage);
        } else {
            // 其它未知消息
            return textMessage(innerMessage);
        }
    }

    // 好物GoodNum 消息(好物)
    private BaseViewBean goodNumMessage(XMessage xMessage) {
        // Gson fills GoodNumMsgExtra from the extra JSON. For a null extra, Gson returns null and
        // the bean's extra is set to null.
        GoodNumViewBean vBean = new GoodNumViewBean(xMessage);
        String content = xMessage.getExtra();
        Gson gson = new Gson();
        GoodNumMsgExtra msgExtra = gson.fromJson(content,
                GoodNumMsgExtra.class);
        vBean.setMsgExtra(msgExtra);
        return vBean;
    }

    private BaseViewBean multiFwdMessage(XMessage xMessage) {
        String content = xMessage.getExtra();
        Gson gson = new Gson();
        // The parsed extra is passed to the bean constructor together with the message rather than
        // set afterwards.
        MultiFwdMsgExtra msgExtra = gson.fromJson(content,
                MultiFwdMsgExtra.class);
        return new MultiFwdMsgViewBean(xMessage, msgExtra);
    }

    private BaseViewBean shareMessage(XMessage xMessage) {

        // When IMConfigManager reports current app 6, the share is shown as the unrecognized text
        // fallback instead of a share card.
        if (IMConfigManager.getInstance().getCurrentApp() == 6){
            return textMessage(xMessage);
        }

        String content = xMessage.getExtra();
        Gson gson = new Gson();
        // The whole extra string is deserialized into ImShareBase, and the bean is given that
        // object.
        ImShareBase base = gson.fromJson(content, ImShareBase.class);
        IMShareViewBean vBean = new IMShareViewBean(xMessage);
        vBean.setBase(base);
        return vBean;
    }

    private BaseViewBean textMessage(XMessage xMessage) {
        TextViewBean vBean = new TextViewBean(xMessage);
        // Both flags are set false, which marks the bean as content this converter could not
        // recognise. plainTextMessage leaves them at the bean's defaults.
        vBean.setRecognized(false);
        vBean.setCanSupport(false);
        return vBean;
    }

    //视频通话
    private BaseViewBean videoChatMessage(String audiochat,
                                          JsonObject jsonObject, XMessage xMessage) {
        // The first parameter carries the cstype value, either "audiochat" or "videochat", and is
        // stored as the bean's call kind.
        String channelId;
        VideoChatViewBean vBean = new VideoChatViewBean(xMessage);
        if (jsonObject != null) {
            // Requires a "data" object holding "channelid" and "avstatus". If either is missing,
            // the chained get calls throw, because nothing here guards them.
            channelId = jsonObject.get("data").getAsJsonObject().get("channelid").getAsString();
            vBean.setAvStatus(jsonObject.get("data").getAsJsonObject().get("avstatus").getAsString());
            vBean.setChannelId(channelId);
            vBean.setCsType(audiochat);
        }
        return vBean;
    }

    private BaseViewBean reminderGroupMessage(XMessage xMessage) {
        try {
            // Any exception in this block, including bad JSON or a missing "actionUser" object, is
            // caught at the end and the message is dropped with null.
            JSONObject extra = new JSONObject(xMessage.getExtra());
            JSONArray arraySpecialUser = extra.optJSONArray("users");
            int specialUserRpCount = arraySpecialUser != null ? arraySpecialUser.length() : 0;
            // The per-user visibility rule applies only to reminderType "101" with a non-empty
            // "users" array. Every other reminder is always shown.
            if ("101".equals(extra.optString("reminderType")) && specialUserRpCount > 0) {
                boolean isExtra = false;
                // The net effect of the loop: if the current user is the actor, the notice is
                // shown unless the body starts with 你被. Otherwise it is shown only when the
                // current user is in "users" and the body starts with 你被.
                for (int i = 0; i < specialUserRpCount; i++) {

                    // actionUser does not change between iterations, so every pass takes the same
                    // actor branch.
                    JSONObject actionUser = extra.optJSONObject("actionUser");
                    JSONObject userObject = (JSONObject) arraySpecialUser.get(i);

                    String action_userId = actionUser.optString("userId");
                    if (CurrentUserApi.isCurrentUser(action_userId)) { // 自己是操作方
                        if (xMessage.getMsgBody() != null
                                && xMessage.getMsgBody().startsWith("你被")) { // 文案却是对被操作方的，不显示
                            isExtra = false;
                            break;
                        } else {
                            // In the actor case each iteration sets true, so the loop ends true
                            // unless the body prefix forces false and a break.
                            isExtra = true;
                            continue;
                        }
                    } else {
                        String userId = userObject.optString("userId");

                        if (CurrentUserApi.isCurrentUser(userId)) { // 自己是被操作方
                            if (xMessage.getMsgBody() != null
                                    && xMessage.getMsgBody().startsWith("你被")) {
                                // Breaking here keeps true. Without a match, the last user
                                // processed sets false, so a current user who is absent from the
                                // list never sees the notice.
                                isExtra = true;
                                break;
                            } else {
                                isExtra = false;
                                continue;
                            }
                        } else {
                            isExtra = false;
                            continue;
                        }
                    }
                }
                if (isExtra) { // 是否显示提示信息
                    return new GroupChatNotifyViewBean(xMessage);
                } else {
                    return null;
                }
            } else {
                return new GroupChatNotifyViewBean(xMessage);
            }
        } catch (Exception e) {
            return null;
        }
    }

    // 添加好友
    private BaseViewBean addFriendMessage(XMessage xMessage) {
        StringViewBean vBean = new StringViewBean(xMessage);
        // The add-friend bean is the string bean below plus the TYPE_ADD_FRIEND marker, so its
        // chat type, group and content are filled the same way.
        vBean.setChatType(xMessage.getGroupType());
        vBean.setGroupId(xMessage.getGroupId());
        vBean.setContent(xMessage.getMsgBody());
        vBean.setType(StringViewBean.TYPE_ADD_FRIEND);
        return vBean;
    }

    // string
    private BaseViewBean stringMessage(XMessage xMessage) {
        StringViewBean vBean = new StringViewBean(xMessage);
        vBean.setChatType(xMessage.getGroupType());
        vBean.setGroupId(xMessage.getGroupId());
        vBean.setContent(xMessage.getMsgBody());
        return vBean;
    }

    // 通知消息
    private BaseViewBean notifyMessage(XMessage xMessage) {
        // The current user id is parsed as a long before anything else. An empty or non-numeric id
        // throws NumberFormatException, which nothing here catches.
        if (xMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
            NotifyViewBean vBean = new NotifyViewBean(xMessage);
            try {
                JSONObject jsonObject = new JSONObject(xMessage.getExtra());
                // getString throws JSONException when either key is missing. That is caught below,
                // and the bean is then returned without a chatter id.
                String toUserId = jsonObject.getString("toUserId");
                String fromUserId = jsonObject.getString("fromUserId");
                // If the current user is the recipient, the notice is dropped with null. Otherwise
                // the chatter is the recipient, for example toUserId "200" gives chatter id 200.
                if (CurrentUserApi.isCurrentUser(toUserId)) {
                    vBean.setChatterId(Long.parseLong(fromUserId));
                    return null;
                } else {
                    vBean.setChatterId(Long.parseLong(toUserId));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return vBean;
        } else {
            // Reminders the current user did not send are shown as ordinary text.
            return plainTextMessage(xMessage);
        }
    }

    // 附件
    private BaseViewBean attachMessage(XMessage xMessage) {
        return new AttachViewBean(xMessage);
    }

    // 位置
    private LocationViewBean locationMessage(XMessage xMessage) {


        double lat = xMessage.getAttachLatitude();
        double lng = xMessage.getAttachLongitude();
        String content = xMessage.getAttachContent();
        String describe = xMessage.getAttachDescribe();
        String url;
        if (xMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
            if (!TextUtils.isEmpty(xMessage.getOriginalPath())) {
                url = "file://" + xMessage.getOriginalPath();
            } else {
                url = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                // The server path gets the attachment name appended only when it contains neither
                // ".png" nor ".jpg". For example, a path ending "/x/" with name "a.jpg" becomes
                // "/x/a.jpg", while a path already containing ".png" is left as is.
                if (!url.contains(".png") && !url.contains(".jpg")) {
                    url = url + xMessage.getAttachName();
                }
            }
        } else {
            url = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
            if (!url.contains(".png") && !url.contains(".jpg")) {
                url = url + xMessage.getAttachName();
            }
        }

        LocationViewBean vBean = new LocationViewBean(xMessage);
        vBean.setImgUrl(url);
        vBean.setAddress(content);
        vBean.setAddressDetail(describe);
        vBean.setLatitude(lat);
        vBean.setLongitude(lng);
        return vBean;
    }

    // 语音
    private VoiceViewBean voiceMessage(XMessage xMessage) {
        VoiceViewBean vBean = new VoiceViewBean(xMessage);
        // The bean gets the local voice path from IMSDKManager, the play time and the read flag.
        // The remote source is left to the bean and the SDK.
        vBean.setLocalUrl(IMSDKManager.getInstance().getLocalVoicePath(xMessage));
        vBean.setPlayTime(xMessage.getAttachPlayTime());
        vBean.setRead(xMessage.getAttachIsRead());
        return vBean;
    }

    // 图片
    private ImageViewBean imageMessage(XMessage xMessage) {
        String localUrl = "";
        String remoteUrl = "";
        String thumbnail = "";
        String original = "";
        // An empty current user id is treated as the sender side. The || short-circuits, so
        // Long.parseLong is never reached with an empty string.
        if (TextUtils.isEmpty(CurrentUserApi.getUserId())
                || xMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
            // Local fallback chain for the sender: the original file first, then the SDK's local
            // copy (variant 1), then the server URL (variant 1). At each step the earlier choice
            // is replaced only when its file does not exist.
            if (!TextUtils.isEmpty(xMessage.getOriginalPath())) {
                localUrl = "file://" + xMessage.getOriginalPath();
                thumbnail = IMSDKManager.getInstance().getLocalImagePath(xMessage, 1);
                if (fileExists(xMessage.getOriginalPath())) {

                } else {
                    localUrl = IMSDKManager.getInstance().getLocalImagePath(xMessage, 1);
                    if (fileExists(localUrl)) {

                    } else {
                        // Doubled extensions from the server path are collapsed, so "a.jpg.jpg"
                        // becomes "a.jpg". In this last fallback, thumbnail is replaced by the
                        // same server URL.
                        localUrl = IMSDKManager.getInstance().getServerImagePath(xMessage, 1).replace(".jpg.jpg", ".jpg");
                        thumbnail = IMSDKManager.getInstance().getServerImagePath(xMessage, 1).replace(".jpg.jpg", ".jpg");
                    }
                }
            } else {
                // With no attachment URL, the attachment name is appended to the server paths.
                // Otherwise the server paths are used as they are.
                if (TextUtils.isEmpty(xMessage.getAttachUrl())) {
                    BDebug.debug("=========transformImageMessage=========  ", " 1 ");
                    localUrl = IMSDKManager.getInstance().getServerImagePath(xMessage, 1) + xMessage.getAttachName();
                    thumbnail = IMSDKManager.getInstance().getServerImagePath(xMessage, 2) + xMessage.getAttachName();
                } else {
                    BDebug.debug("=========transformImageMessage=========  ", " 2 ");
                    localUrl = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                    thumbnail = IMSDKManager.getInstance().getServerImagePath(xMessage, 2);
                }
            }

        } else {
            // For received images localUrl stays "". remoteUrl uses variant 3, originalUrl variant
            // 1 and thumbnail variant 2, and only the first two get the ".jpg.jpg" collapse.
            remoteUrl = IMSDKManager.getInstance().getServerImagePath(xMessage, 3).replace(".jpg.jpg", ".jpg");
            original = IMSDKManager.getInstance().getServerImagePath(xMessage, 1).replace(".jpg.jpg", ".jpg");
            thumbnail = IMSDKManager.getInstance().getServerImagePath(xMessage, 2);
        }

        BDebug.debug("=========transformImageMessage==localUrl=======  ", localUrl);
        BDebug.debug("=========transformImageMessage==remoteUrl=======  ", remoteUrl);
        BDebug.debug("=========transformImageMessage==localThumbnail=======  ", thumbnail);

        ImageViewBean vBean = new ImageViewBean(xMessage);
        vBean.setOriginal(xMessage.isAttachOrigiImg());
        vBean.setLocalUrl(localUrl);
        vBean.setRemoteUrl(remoteUrl);
        vBean.setThumbnail(thumbnail);
        vBean.setSize(xMessage.getAttachSize());
        vBean.setOriginalUrl(original);
        return vBean;
    }

    // 视频
    private VideoViewBean videoMessage(XMessage xMessage) {
        String localUrl = "";
        String imgUrl = "";
        VideoViewBean vBean = new VideoViewBean(xMessage);
        vBean.setPlayTime(xMessage.getAttachPlayTime());
        // Both sides use the same local video path (variant 2). Only the choice of cover image
        // differs between sender and receiver.
        if (xMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
            localUrl = IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 2);
            if (!TextUtils.isEmpty(xMessage.getOriginalPath())) {
                imgUrl = "file://"
                        + IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 1);
                File imgFile = new File(IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 1));
                if (!imgFile.exists()) {
                    imgUrl = IMSDKManager.getInstance().getServerVideoAndPicPath(xMessage, 1);
                }
            } else {
                imgUrl = IMSDKManager.getInstance().getServerVideoAndPicPath(xMessage, 1);
            }
        } else {
            localUrl = IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 2);
            imgUrl = IMSDKManager.getInstance().getServerVideoAndPicPath(xMessage, 1);
        }


        vBean.setLocalUrl(localUrl);
        vBean.setImgUrl(imgUrl);
        return vBean;
    }

    // 红包
    private RedEnvelopeViewBean redEnvelopeMessage(XMessage xMessage) {
        String redPacketExtra = xMessage
                .getRedEnvelopesMsgStr();

        Gson gson = new Gson();
        // Parses the separately stored red envelope JSON, not the extra. A null or empty stored
        // string makes Gson return null, so the string must be present before the getters below
        // run.
        XRedEnvelopesMsg redEnvelopesMsg = gson.fromJson(
                redPacketExtra, XRedEnvelopesMsg.class);

        RedEnvelopeViewBean vBean = new RedEnvelopeViewBean(xMessage);
        vBean.setPacketId(redEnvelopesMsg.getRedEnvelopesId());
        vBean.setMessage(redEnvelopesMsg.getTitle());
        vBean.setType(redEnvelopesMsg.getRedEnvelopeType());
        return vBean;
    }

    // 红包提示
    private RedEnvelopeNoticeViewBean redEnvelopeNoticeMessage(XMessage xMessage) {
        String redPacketNoticeExtra = xMessage
                .getRedEnvelNoticeMsgStr();

        Gson gson = new Gson();
        // Same precondition as the red envelope builder: the stored notice JSON must parse to an
        // object before its fields are copied onto the bean.
        XRedEnvelNoticeMsg redEnvelNoticeMsg = gson
                .fromJson(redPacketNoticeExtra,
                        XRedEnvelNoticeMsg.class);

        RedEnvelopeNoticeViewBean vBean = new RedEnvelopeNoticeViewBean(
                xMessage);
        vBean.setAmount(redEnvelNoticeMsg.getAmount());
        vBean.setContent(redEnvelNoticeMsg.getContent());
        vBean.setExtra(redEnvelNoticeMsg.getExtra());
        vBean.setRedEnvelopesId(redEnvelNoticeMsg.getRedEnvelopesId());
        vBean.setRedEnvelopeType(redEnvelNoticeMsg.getRedEnvelopeType());
        vBean.setuId(redEnvelNoticeMsg.getuId());
        vBean.setWhetherEnd(redEnvelNoticeMsg.getWhetherEnd());

        return vBean;
    }

    // 简单分享
    private SimpleShareViewBean simpleShareMessage(XMessage xMessage, BaseViewBean.ShareType shareType) {
        Map<String, Object> extra = IMJsonUtils.parseMap(xMessage.getExtra());

        String title = IMJsonUtils.<String>getValueOrDefault(extra, "title", "");
        String subTitle = IMJsonUtils.<String>getValueOrDefault(extra, "subTitle", "");

        String picUrl = IMJsonUtils.<String>getValueOrDefault(extra, "iconUrl", "");
        // "infoID" feeds both the target and the shop id.
        String targetUrl = IMJsonUtils.<String>getValueOrDefault(extra, "infoID", "");
        String shareUrl = IMJsonUtils.<String>getValueOrDefault(extra, "shareUrl", "");
        String content = IMJsonUtils.<String>getValueOrDefault(extra, "content", "");
        String shopIdStr = IMJsonUtils.<String>getValueOrDefault(extra, "infoID", "");

        long shopIdLong;

        try {
            // A numeric infoID such as "123" becomes shop id 123. An empty or non-numeric one,
            // such as "abc", becomes 0 instead of failing.
            shopIdLong = Long.parseLong(shopIdStr);
        } catch (NumberFormatException e) {
            shopIdLong = 0;
        }

        SimpleShareViewBean vBean = new SimpleShareViewBean(xMessage);
        vBean.setShareType(shareType);
        vBean.setTitle(title);
        vBean.setSubTitle(subTitle);
        vBean.setContent(content);
        vBean.setPicUrl(picUrl);
        vBean.setTarget(targetUrl);
        vBean.setShareUrl(shareUrl);
        vBean.setShopId(shopIdLong);
        return vBean;
    }

    // extra消息，暂不支持
    private BaseViewBean extraOnlyMessage(XMessage xMessage) {
        xMessage.getExtra();
        // Returning null makes transform drop shareType 30 messages from the list.
        return null;
    }

    // 表情
    private EmotionViewBean emotionMessage(XMessage xMessage) {
        Map<String, Object> extra = IMJsonUtils.parseMap(xMessage.getExtra());

        String iconUrl = IMJsonUtils.<String>getValueOrDefault(extra, "iconUrl", "");
        // Takes everything up to and including the first "/" as a directory prefix, which is then
        // prepended to the full icon path. For "package3/f.png" the remote path ends
        // "package3/package3/f.png". Without a "/" the prefix is "".
        String iconUrlDir = iconUrl.substring(0, iconUrl.indexOf("/") + 1);
        String remoteUrl = AppURI.socialBaseUrl + "resource/img/expressionimg/" + iconUrlDir + iconUrl;
        // Removing "package" leaves "3/f.png". The part before the first "/" must be an integer,
        // or parseInt throws. The round trip through Integer turns "03" into "3".
        String localDir = iconUrl.replace("package", "");
        String packageId = localDir.substring(0, localDir.indexOf("/"));
        String localUrl = FaceManager.getInstance().getPackagePath(String.valueOf(Integer.parseInt(packageId)), localDir);

        EmotionViewBean vBean = new EmotionViewBean(xMessage);
        vBean.setLocalUrl(localUrl);
        vBean.setRemoteUrl(remoteUrl);
        return vBean;
    }

    // 自定义表情
    private CustomExpressionViewBean customExpressionMessage(XMessage xMessage) {
        Map<String, Object> extra = IMJsonUtils.parseMap(xMessage.getExtra());
        String iconUrl = IMJsonUtils.<String>getValueOrDefault(extra, "iconUrl", "");
        String emotionMd5 = IMJsonUtils.<String>getValueOrDefault(extra, "emotionMd5", "");
        // Width and height are read raw because the parsed map may hold numbers as Double or
        // Integer.
        Object w = extra.get("emotionWidth");
        Object h = extra.get("emotionHeight");

        CustomExpressionViewBean vBean = new CustomExpressionViewBean(xMessage);

        // Sizes are set only when both keys are present. A Double is truncated, so 120.7 becomes
        // 120. Any other value type leaves that dimension unset.
        if (w != null && h != null) {
            if (w instanceof Double) {
                vBean.setWidth(((Double) w).intValue());
            } else if (w instanceof Integer) {
                vBean.setWidth((Integer) w);
            }

            if (h instanceof Double) {
                vBean.setHeight(((Double) h).intValue());
            } else if (h instanceof Integer) {
                vBean.setHeight((Integer) h);
            }
        }

        vBean.setExpressionUrl(iconUrl);
        vBean.setMd5(emotionMd5);
        return vBean;
    }

    // 纯文本
    private TextViewBean plainTextMessage(XMessage xMessage) {
        return new TextViewBean(xMessage);
    }

    // 加入群组类消息
    private JoinGroupViewBean joinGroupMessage(XMessage xMessage) {
        String content = xMessage.getMsgBody();

        try {
            JSONObject jsonObject = new JSONObject(xMessage.getExtra());
            // getStringOrEmpty turns missing keys into "", so each fallback below runs when the
            // primary key is absent.
            String uName = getStringOrEmpty(jsonObject, "extName");
            String uId = getStringOrEmpty(jsonObject, "userImId");
            String uType = getStringOrEmpty(jsonObject, "userType");
            if (TextUtils.isEmpty(uId)) {
                uId = getStringOrEmpty(jsonObject, "extId");
            }

            if (TextUtils.isEmpty(uName)) {
                uName = getStringOrEmpty(jsonObject, "username");
            }

            // A join notice with neither "userImId" nor "extId" is dropped.
            if (TextUtils.isEmpty(uId)) {
                return null;
            }

            long uIdL;
            int uTtypeI = 0;

            // Both parses share one try. An empty or non-numeric userType, including the ""
            // returned for a missing key, resets the id to 0 even after "12345" parsed, and leaves
            // the user type at 0.
            try {
                uIdL = Long.parseLong(uId);
                uTtypeI = Integer.parseInt(uType);
            } catch (NumberFormatException e) {
                uIdL = 0;
            }


            JoinGroupViewBean vBean = new JoinGroupViewBean(xMessage);
            vBean.setContent(content);
            vBean.setName(uName);
            vBean.setUserId(uIdL);
            vBean.setUserType(uTtypeI);
            return vBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each card builder from here on passes the whole message to its card bean's constructor.
     * Nothing is checked here, so any parsing or validation belongs to the beans.
     */
    private BaseViewBean serviceSelectCard(XMessage xMessage) {
        return new CardServiceSelect(xMessage);
    }

    private BaseViewBean middleTipCard(XMessage xMessage) {
        return new MiddleTip(xMessage);
    }

    private BaseViewBean middleTipWithLinkCard(XMessage xMessage) {
        return new MiddleTipWithLink(xMessage);
    }

    private BaseViewBean appraiseCard(XMessage xMessage) {
        return new CardAppraise(xMessage);
    }

    private BaseViewBean shareCard(XMessage xMessage) {
        return new CardShare(xMessage);
    }

    private BaseViewBean orderCard(XMessage xMessage) {
        return new CardOrder(xMessage);
    }

    private BaseViewBean productCard(XMessage xMessage) {
        return new CardProduct(xMessage);
    }

    private BaseViewBean questionsCard(XMessage xMessage) {
        return new CardQuestions(xMessage);
    }

    private BaseViewBean commendProductsCard(XMessage xMessage) {
        return new CardCommendProducts(xMessage);
    }

    private BaseViewBean commendTagCard(XMessage xMessage) {
        return new CardCommendTag(xMessage);
    }

    private BaseViewBean commendProductTagCard(XMessage xMessage) {
        return new CardCommendProductTag(xMessage);
    }

    private BaseViewBean thumbsTextCard(XMessage xMessage) {
        return new CardThumbsText(xMessage);
    }

    private BaseViewBean thumbsTextRecomCard(XMessage xMessage) {
        return new CardThumbsTextRecom(xMessage);
    }

    private BaseViewBean thumbsWebCard(XMessage xMessage) {
        return new CardThumbsWeb(xMessage);
    }

    private BaseViewBean ticketTextCard(XMessage xMessage) {
        return new CardTicketText(xMessage);
    }

    private BaseViewBean refundCard(XMessage xMessage) {
        return new CardRefund(xMessage);
    }

    private BaseViewBean refundTwoCard(XMessage xMessage) {
        return new CardRefundTwo(xMessage);
    }

    private BaseViewBean shopStoreCard(XMessage xMessage) {
        return new CardShopStore(xMessage);
    }

    private BaseViewBean articleCard(XMessage xMessage) {
        return new CardArticle(xMessage);
    }

    private BaseViewBean videoGuideAppraiseCard(XMessage xMessage) {
        return new CardVideoGuideAppraise(xMessage);
    }

    /**
     * Builds the same bean as videoGuideAppraiseCard.
     */
    private BaseViewBean videoGuideAppraiseCardForType303(XMessage xMessage) {
        return new CardVideoGuideAppraise(xMessage);
    }

    private BaseViewBean productListCard(XMessage xMessage) {
        return new CardProductList(xMessage);
    }

    private CardSwitchIm switchImCard(XMessage xMessage) {
        return new CardSwitchIm(xMessage);
    }

    private CardGuideTransfer guideTransferCard(XMessage xMessage) {
        return new CardGuideTransfer(xMessage);
    }

    private CardTransfer transferCard(XMessage xMessage) {
        return new CardTransfer(xMessage);
    }

    private CardFeedback feedbackCard(XMessage xMessage) {
        return new CardFeedback(xMessage);
    }

    private BaseViewBean thumbsWebRecomCard(XMessage xMessage) {
        return new CardThumbsWebRecom(xMessage);
    }

    private BaseViewBean logisticsCard(XMessage xMessage) {
        return new CardLogistics(xMessage);
    }

    private BaseViewBean needTextCard(XMessage xMessage) {
        return new CardNeedText(xMessage);
    }

    private BaseViewBean multipleAnswersCard(XMessage xMessage) {
        return new CardMultipleAnswers(xMessage);
    }

    private BaseViewBean manMadeCard(XMessage xMessage) {
        return new CardManMade(xMessage);
    }

    private BaseViewBean operatingOrderCard(XMessage xMessage) {
        return new CardOperatingOrder(xMessage);
    }

    private BaseViewBean serviceActivityCard(XMessage xMessage) {
        return new CardServiceActivity(xMessage);
    }

    /**
     * Any failure, including a missing key, is printed and answered with "", so callers test with
     * isEmpty instead of catching.
     */
    private String getStringOrEmpty(JSONObject jsonObject,
                                    String key) {
        try {
            return jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean fileExists(String localPath) {
        File file = new File(localPath);
        return file.exists();
    }

    // 超过3分钟需要显示具体时间
    public boolean isTimeGapExceeded(long newTime, long lastTime) {
        long timeGap = newTime - lastTime;// 计算时间差
        if (timeGap < 0)
            timeGap = -timeGap;
        // The threshold is 180000 ms and is inclusive: a gap of 179999 gives false, and exactly
        // 180000 gives true.
        if (timeGap >= 1000 * 3 * 60) {
            return true;
        }
        return false;
    }
}
