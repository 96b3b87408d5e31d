/*
 * Decides whether selected chat messages may be saved to favorites as one merged record, and
 * builds the request that saves them. resolveCollectResult classifies a selection through
 * isCollectable. buildCollectionRequest then builds the merged-forward extra once, serializes it
 * into the request, and reuses its sender-name map so that buildMergerContentList can pair each
 * message summary with a display name. The single-chat and group branches differ only in the
 * identity fields they fill: a user info block, or the group id and name.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoChatViewBean;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.util.ImUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 合并转发工具类-收藏处理
 * <p/>
 */
public class IMMultiFwdCollectProcessUtils {
    /**
     * 收藏结果码/逻辑码
     */
    public interface ResultCode {
        /**
         * 所有消息，都能收藏，展示收藏确认窗
         */
        int ALL_CAN_COLLECT = 1;

        /**
         * 所有消息，都不允许收藏，直接给出用户提示
         */
        int ALL_NOT_ALLOW_COLLCET = 2;

        /**
         * 选中的消息中，有收藏满足条件的，有不满足条件的，给出提示框，以文字说明不处理下游原因
         */
        int COLLECT_SOME_NO_DETAIL = 3;
    }

    /**
     * 消息是否允许收藏
     *
     * @param viewBean
     * @return
     */
    public static boolean isCollectable(BaseViewBean viewBean) {
        // Burn-after-read messages are rejected first, whatever their bean type. The type checks
        // below then reject emotion, custom expression, red envelope, red envelope notice and
        // video chat beans.
        if (viewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            return false;
        }
        if (viewBean instanceof EmotionViewBean) {
            return false;
        }
        if (viewBean instanceof CustomExpressionViewBean) {
            return false;
        }
        if (viewBean instanceof RedEnvelopeViewBean) {
            return false;
        }
        if (viewBean instanceof RedEnvelopeNoticeViewBean) {
            return false;
        }
        if (viewBean instanceof VideoChatViewBean) {
            return false;
        }
        return true;
    }

    /**
     * 统计消息，是否有不可收藏消息
     *
     * @param map
     * @return 结果码
     * @see ResultCode#ALL_CAN_COLLECT
     * @see ResultCode#ALL_NOT_ALLOW_COLLCET
     * @see ResultCode#COLLECT_SOME_NO_DETAIL
     */
    public static int resolveCollectResult(Map<String, BaseViewBean> map) {
        // The two flags record whether at least one collectable and at least one non-collectable
        // message has been seen. Once both are set, only the mixed code can result, so the loop
        // stops early. An empty map sets neither flag and yields ALL_CAN_COLLECT.
        boolean hasNoCollect = false;// 无法收藏
        boolean hasCollect = false;// 能收藏
        for (String key : map.keySet()) {
            if (hasNoCollect && hasCollect) {
                break;
            }
            boolean can = isCollectable(map.get(key));
            if (can) {
                hasCollect = true;
            } else {
                hasNoCollect = true;
            }
        }
        // Example: three messages, one of them a red envelope, set both flags, so the mixed code
        // wins before the all-not-allowed check below.
        if (hasNoCollect && hasCollect) {
            return ResultCode.COLLECT_SOME_NO_DETAIL;
        }
        if (hasNoCollect) {
            return ResultCode.ALL_NOT_ALLOW_COLLCET;
        }
        return ResultCode.ALL_CAN_COLLECT;

    }

    /**
     * 获取原文列表
     *
     * @param context
     * @param extra
     * @param viewBeanMap
     * @return
     */
    public static List<AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean> buildMergerContentList(
            Context context, MultiFwdMsgExtra extra, Map<String, BaseViewBean> viewBeanMap) {
        List<AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean> bodyList = new ArrayList<>();
        // A null or empty map returns an empty list rather than null, so the merger bean always
        // gets a list.
        if (viewBeanMap == null || viewBeanMap.size() <= 0) {
            return bodyList;
        }
        // Names are looked up by sender id in the map that buildMultiFwdExtra filled, so extra
        // must come from the same message map. A message whose sender name is empty there is left
        // out, so the list can be shorter than the map.
        Map<String, String> showNameMap = extra.getShowNameList();
        for (String key : viewBeanMap.keySet()) {
            BaseViewBean viewBean = viewBeanMap.get(key);
            String uid = viewBean.getSenderId() + "";
            String nickName = showNameMap.get(uid);
            if (TextUtils.isEmpty(nickName)) {
                continue;
            }
            String msgContent = MergerForwardUtils.getMessageSummary(context, viewBean);
            AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean bean = new AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean();
            bean.setContent(msgContent);
            bean.setNickName(nickName);
            bodyList.add(bean);
        }
        return bodyList;
    }

    /**
     * 根据消息列表，构建收藏请求体，方法内不做是否可收藏条件判断
     *
     * @param context
     * @return
     */
    public static AddCollectionRequest buildCollectionRequest(Context context, int chatMode, String targetID, String targetName, Map<String, BaseViewBean> viewBeanMap) {
        // The extra is built once and shared by both branches: it is serialized into the request,
        // and its name map feeds the content list. targetID is passed as the group id, so for a
        // single chat the group-member lookup inside runs with the contact id.
        MultiFwdMsgExtra extra = MergerForwardUtils.buildMultiFwdExtra(context, chatMode, targetName, targetID, viewBeanMap);
        AddCollectionRequest request = null;
        // Only chat modes 1 (single) and 2 (group) build a request; any other mode returns null,
        // so callers must check the result. Both branches set source type 1.
        if (chatMode == 1) {
            request = buildUserCollectionRequest(context, ImUtil.getInstance().stringToLong(targetID), extra, viewBeanMap);
            request.setSourceType(1);
        } else if (chatMode == 2) {
            request = buildGroupCollectionRequest(context, targetID, targetName, extra, viewBeanMap);
            request.setSourceType(1);
        }
        return request;
    }

    /**
     * 构建收藏请求体，群聊
     *
     * @param context
     * @param groupId
     * @param viewBeanMap
     * @return
     */
    private static AddCollectionRequest buildGroupCollectionRequest(Context context, String groupId, String groupName, MultiFwdMsgExtra extra, Map<String, BaseViewBean> viewBeanMap) {
        // Uses the same detail layout as the single-chat request (content type 7, extra JSON,
        // merger list), but with chat type 2, the group id and name in the IM extra, and no user
        // info.
        AddCollectionRequest request = new AddCollectionRequest();
        // 详情
        AddCollectionRequest.DetailBean detailBean = new AddCollectionRequest.DetailBean();
        // 多消息类型
        detailBean.setContentType(7);
        // 特有字段
        AddCollectionRequest.DetailBean.ImExtraBean imExtraBean = new AddCollectionRequest.DetailBean.ImExtraBean();
        // 记录消息参数对象
        imExtraBean.setExtra(new Gson().toJson(extra));
        // 聊天类型（单聊/群聊）
        imExtraBean.setChatType(2);

        imExtraBean.setGroupName(groupName);
        imExtraBean.setGroupId(groupId);
        detailBean.setImExtraBean(imExtraBean);

        // 合并转发消息
        AddCollectionRequest.DetailBean.MergerBean mergerBean = new AddCollectionRequest.DetailBean.MergerBean();
        mergerBean.setMergerConentList(buildMergerContentList(context, extra, viewBeanMap));
        detailBean.setMergerBean(mergerBean);
        request.setDetail(detailBean);
        return request;
    }

    /**
     * 构建收藏请求体，单聊
     *
     * @param context
     * @param contactId
     * @param viewBeanMap
     * @return
     */
    private static AddCollectionRequest buildUserCollectionRequest(Context context, long contactId, MultiFwdMsgExtra extra, Map<String, BaseViewBean> viewBeanMap) {
        AddCollectionRequest request = new AddCollectionRequest();

        // 详情
        AddCollectionRequest.DetailBean detailBean = new AddCollectionRequest.DetailBean();
        // 多消息类型
        detailBean.setContentType(7);
        // Im特有
        AddCollectionRequest.DetailBean.ImExtraBean imExtraBean = new AddCollectionRequest.DetailBean.ImExtraBean();
        // 必须是已经包装好的MultiFwdExtra
        imExtraBean.setExtra(new Gson().toJson(extra));
        // 聊天类型（单聊/群聊）
        imExtraBean.setChatType(1);
        // Chat type 1 requests carry the contact in a separate user info block instead of group
        // fields.
        detailBean.setImExtraBean(imExtraBean);

        // 用户信息
        request.setUserInfo(buildUserInfo(contactId));

        // 合并转发消息
        AddCollectionRequest.DetailBean.MergerBean mergerBean = new AddCollectionRequest.DetailBean.MergerBean();
        mergerBean.setMergerConentList(buildMergerContentList(context, extra, viewBeanMap));
        detailBean.setMergerBean(mergerBean);
        request.setDetail(detailBean);
        return request;
    }


    /**
     * 构建用户信息
     *
     * @param contactId
     * @return
     */
    private static AddCollectionRequest.UserInfoBean buildUserInfo(long contactId) {
        AddCollectionRequest.UserInfoBean bean = new AddCollectionRequest.UserInfoBean();
        // The display name prefers the friend remark. Only when the remark is empty does the
        // nickname from the local user record replace it. With no record, neither the avatar nor
        // the fallback is filled, and the nickname stays whatever getRemark returned.
        String remarkName = FriendInfoHelper.getInstance().getRemark(contactId + "");
        UserRealm userRealm = CommonRealmHelper.getRealm()
                .where(UserRealm.class)
                .equalTo("userId", contactId + "")
                .findFirst();
        if (userRealm != null) {
            bean.setFacePicUrl(userRealm.getUserPic());
            if (TextUtils.isEmpty(remarkName)) {
                remarkName = userRealm.getNickname();
            }
        }
        bean.setNickname(remarkName);
        bean.setId(contactId + "");
        return bean;
    }
}
