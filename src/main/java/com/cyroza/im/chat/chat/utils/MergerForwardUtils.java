/*
 * Produces the text and metadata used when several chat messages are forwarded or saved as one
 * merged record. buildMultiFwdExtra resolves a display name for each sender from local Realm data,
 * joins up to five "sender: summary" lines as a preview, and picks a title by chat mode.
 * getMessageSummary turns each message into one line of text, with getCallRecordSummary handling
 * message type 1. sortByMsgSeq orders a selection by sequence id and send time so that later
 * iteration follows message order.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 合并转发工具类
 * <p>
 */
public class MergerForwardUtils {

    /**
     * 生成合并转发的其它参数
     */
    public static MultiFwdMsgExtra buildMultiFwdExtra(Context mContext, int chatMode, String targetName, String groupId, Map<String, BaseViewBean> viewBeanMap) {
        MultiFwdMsgExtra extra = new MultiFwdMsgExtra();
        String chatContent = "";
        // 1.设置消息ID列表
        extra.setMsgIds(new ArrayList<>(viewBeanMap.keySet()));
        // 2.来源的群ID
        extra.setFromGroupId(groupId);
        // 3.昵称
        Map<String, String> showNameMap = new ArrayMap<>();
        Realm imRealm = IMDBHelper.getIMRealmInstance();
        Realm realm = CommonRealmHelper.getRealm();
        int index = 0;
        // Each sender's name falls back in three steps: the group nickname from the member record
        // keyed groupId#uid, then the nickname from the local user record, then the sender name
        // carried by the bean. When called from buildCollectionRequest for a single chat, groupId
        // holds the contact id, so the first step looks up that key.
        for (String key : viewBeanMap.keySet()) {
            String showName = "";
            String uid = viewBeanMap.get(key).getSenderId() + "";

            GroupMemberRealm membersBeans = imRealm
                    .where(GroupMemberRealm.class)
                    .equalTo("groupIdWithUserId", groupId + "#" + uid)
                    .findFirst();
            if (membersBeans == null) {
                showName = "";
            } else {
                showName = membersBeans.getGroupNickname();
            }
            if (TextUtils.isEmpty(showName)) {
                UserRealm userBean = realm.where(UserRealm.class).equalTo("userId", uid).findFirst();
                if (userBean != null) {
                    showName = userBean.getNickname();
                } else {
                    showName = "";
                }
            }
            if (TextUtils.isEmpty(showName)) {
                showName = viewBeanMap.get(key).getSenderName();
            }
            // The name map is keyed by sender id, so several messages from one sender share one
            // entry.
            showNameMap.put(uid, showName);
            // Only the first five messages in iteration order (index 0 to 4) go into the preview,
            // each line ending in a newline. Example: seven messages give five lines.
            if (index <= 4) {
                chatContent = chatContent + showName + ": " + getMessageSummary(mContext, viewBeanMap.get(key)) + "\n";
            }
            index++;
        }
        // The trailing newline is cut by keeping text up to the last newline. With an empty map
        // the preview stays empty, lastIndexOf returns -1 and substring throws, so at least one
        // message is required.
        extra.setContent(chatContent.substring(0, chatContent.lastIndexOf("\n")));
        extra.setShowNameList(showNameMap);

        // 4.标题
        if (chatMode == 1) {
            // Single chats title the record with the current user's nickname and the target name
            // joined by 和; other modes use the target name alone.
            extra.setTitle(mContext.getString(R.string.im_formatter_chat_record, CurrentUserApi.getNickname() + "和" + targetName));
        } else {
            extra.setTitle(mContext.getString(R.string.im_formatter_chat_record, targetName));
        }
        return extra;
    }

    /**
     * 获取消息摘要信息
     *
     * @param baseViewBean
     * @return
     */
    public static String getMessageSummary(Context context, BaseViewBean baseViewBean) {
        String msgContent;
        XMessage xMessage = baseViewBean.getXMessage();
        // Types 2, 3 and 4 show the burn-after-read label instead of their own label when
        // msgFuncTag is 1. Type 10 uses the raw body, and any unlisted type gets the upgrade
        // prompt.
        int msgType = xMessage.getMsgType();
        switch (msgType) {
            case 1:
                msgContent = getCallRecordSummary(context, xMessage);
                break;
            case 2:
                if (xMessage.getMsgFuncTag() == 1) {
                    msgContent = "[阅后即焚]";
                } else {
                    msgContent = "[语音]";
                }
                break;
            case 3:
                if (xMessage.getMsgFuncTag() == 1) {
                    msgContent = "[阅后即焚]";
                } else {
                    msgContent = "[图片]";
                }
                break;
            case 4:
                if (xMessage.getMsgFuncTag() == 1) {
                    msgContent = "[阅后即焚]";
                } else {
                    msgContent = "[视频]";
                }
                break;
            case 5:
                msgContent = "[位置]";
                break;
            case 6:
                msgContent = "[文件]";
                break;
            case 7:
                msgContent = "[红包消息]";
                break;
            case 9:// 嵌套，类型是聊天记录
                msgContent = "[聊天记录]";
                break;
            case 10:
                msgContent = xMessage.getMsgBody();
                break;
            case 87:// 套购
                msgContent = "[套购商品]";
                break;
            case 94:// 订单卡片
                msgContent = "[订单]";
                break;
            case 95:// 商品卡片
                msgContent = "[商品]";
                break;
            case 96:// 链接分享卡片
                // Type 96 assumes the bean is an IMShareViewBean; any other bean type fails the
                // cast.
                IMShareViewBean viewBean = (IMShareViewBean) baseViewBean;
                msgContent = viewBean.getBase().getTitle();
                break;
            default:
                msgContent = "[不支持的消息，可升级后查看]";
                break;
        }
        return msgContent;
    }

    private static String getCallRecordSummary(Context context, XMessage xMessage) {
        String msgContent;
        String extra = xMessage.getExtra();
        // The extra is parsed only for messages with groupType 1, and it must then be a JSON
        // object, since the Gson parse and getAsJsonObject throw otherwise. A cstype of audiochat
        // gives the voice call label, any other non-empty cstype gives the video call label, and
        // an empty one gives an empty summary.
        if (!TextUtils.isEmpty(extra)) {
            if (1 == xMessage.getGroupType()) {
                JsonObject jsonObject = new JsonParser().parse(extra).getAsJsonObject();
                if (jsonObject != null) {
                    JsonElement csType = jsonObject.get("cstype");
                    if (csType != null) {
                        // 语音通话
                        String callType = csType.getAsString();
                        if (TextUtils.isEmpty(callType)) {
                            msgContent = "";
                        } else if ("audiochat".equals(callType)) {
                            msgContent = "[" + context.getString(R.string.im_min_voice_call) + "]";
                        } else {
                            // 视频
                            msgContent = "[" + context.getString(R.string.im_mim_video_call) + "]";
                        }
                    } else {
                        // Without a cstype, and on every path that skips parsing, the result is
                        // the burn-after-read label when msgFuncTag is 1, otherwise the raw body.
                        if (xMessage.getMsgFuncTag() == 1) {
                            msgContent = "[阅后即焚]";
                        } else {
                            msgContent = xMessage.getMsgBody();
                        }
                    }
                } else {
                    if (xMessage.getMsgFuncTag() == 1) {
                        msgContent = "[阅后即焚]";
                    } else {
                        msgContent = xMessage.getMsgBody();
                    }
                }
            } else {
                if (xMessage.getMsgFuncTag() == 1) {
                    msgContent = "[阅后即焚]";
                } else {
                    msgContent = xMessage.getMsgBody();
                }
            }

        } else {
            if (xMessage.getMsgFuncTag() == 1) {
                msgContent = "[阅后即焚]";
            } else {
                msgContent = xMessage.getMsgBody();
            }
        }
        return msgContent;
    }

    /**
     * 根据msgSeqId升序排列，msgSeqId相同时按发送时间升序
     *
     * @param items
     * @return
     */
    public static Map<String, BaseViewBean> sortByMsgSeq(Map<String, BaseViewBean> items) {
        List<BaseViewBean> list = new ArrayList<BaseViewBean>(items.values());
        // Sorts ascending: a lower msgSeqId comes first. On equal ids the earlier sendTime comes
        // first, and equal pairs compare as 0.
        Collections.sort(list, new Comparator<BaseViewBean>() {
            @Override
            public int compare(BaseViewBean lhs, BaseViewBean rhs) {
                if (rhs.getXMessage().getMsgSeqId() == lhs.getXMessage().getMsgSeqId()) {
                    if (rhs.getXMessage().getSendTime() == lhs.getXMessage().getSendTime()) {
                        return 0;
                    } else if (rhs.getXMessage().getSendTime() > lhs.getXMessage().getSendTime()) {
                        return -1;
                    }
                } else if (rhs.getXMessage().getMsgSeqId() > lhs.getXMessage().getMsgSeqId()) {
                    return -1;
                }
                return 1;
            }
        });
        // The result is re-keyed by getMessageId rather than the input keys, and the LinkedHashMap
        // keeps the sorted order. Two beans with one message id would leave only the later one.
        Map<String, BaseViewBean> result = new LinkedHashMap<String, BaseViewBean>();
        for (BaseViewBean bean : list) {
            result.put(bean.getMessageId(), bean);
        }
        return result;
    }

}
