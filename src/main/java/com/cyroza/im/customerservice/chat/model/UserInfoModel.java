/*
 * Resolves the display identity of the other party in a chat. The group chat type decides the
 * source: an ordinary single chat reads a UserRealm through UserInfoHelper, and a customer-service
 * chat reads a CustomerServiceUserInfoDb through CustomerServiceInfoModel. Both results are copied
 * into the shared UserInfo shape, and their error and failure callbacks are forwarded unchanged.
 * getExtra separately parses a JSON string into UserInfoExtra.
 */
package com.cyroza.im.customerservice.chat.model;

import android.text.TextUtils;

import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.db.bean.CustomerServiceUserInfoDb;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoRequest;
import com.cyroza.im.customerservice.list.model.CustomerServiceInfoModel;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载消息的用户信息
 */
public class UserInfoModel {
    private static UserInfoModel instance;

    public static UserInfoModel getInstance() {
        if (instance == null) {
            synchronized (UserInfoModel.class) {
                if (instance == null) {
                    instance = new UserInfoModel();
                }
            }
        }
        return instance;
    }

    /**
     * @param groupId       群Id
     * @param groupChatType 群类型，判断是普通聊天还是客服聊天
     */
    public void loadUserInfo(String groupId, long customerId, int groupChatType, final SubscriberResult<UserInfo> subscriberResult) {
        // Only COMMON_SINGLE and CLIENT are handled. Any other groupChatType returns without ever
        // calling subscriberResult.
        if (groupChatType == Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) {
            // 加载普通聊天的用户信息
            long id = ImUtil.getInstance().getUserIdByGroupId(groupId);
            // In the single-chat case, the peer's user id comes from the group id through ImUtil,
            // and customerId is ignored.
            UserInfoHelper.getInstance().loadUserRealm(id, new SubscriberResult<UserRealm>() {
                @Override
                public void onSuccess(UserRealm bean) {
                    // Only userId, userName and userPic are filled here. The guide, staff, store
                    // and VIP fields stay null.
                    UserInfo userInfo = new UserInfo();
                    userInfo.userId = bean.getUserId();
                    userInfo.userName = bean.getNickname();
                    userInfo.userPic = bean.getUserPic();
                    subscriberResult.onSuccess(userInfo);
                }

                @Override
                public void onError(int code, String msg) {
                    subscriberResult.onError(code, msg);
                }

                @Override
                public void onFailure(Throwable e) {
                    subscriberResult.onFailure(e);
                }
            });
        } else if (groupChatType == Constant.GroupChatType.CLIENT.getGroupChatType()) {
            // 加载客服聊天的用户信息
            CustomerServiceUserInfoRequest customerServiceUserInfoRequest = new CustomerServiceUserInfoRequest();
            // The customer-service lookup is keyed by both the group id and customerId.
            customerServiceUserInfoRequest.groupId = groupId;
            customerServiceUserInfoRequest.customerId = customerId;
            CustomerServiceInfoModel.getInstance().getCustomerServiceUserInfo(customerServiceUserInfoRequest, new SubscriberResult<CustomerServiceUserInfoDb>() {
                @Override
                public void onSuccess(CustomerServiceUserInfoDb bean) {
                    // This branch fills every UserInfo field, including guideDetailUrl, staffid,
                    // storeid and viplabel.
                    UserInfo userInfo = new UserInfo();
                    userInfo.userId = bean.getUid();
                    userInfo.userName = bean.getUserName();
                    userInfo.userPic = bean.getAvatar();
                    userInfo.guideDetailUrl = bean.getGuideDetailUrl();
                    userInfo.staffid = bean.getStaffid();
                    userInfo.storeid = bean.getStoreid();
                    userInfo.viplabel = bean.getViplabel();
                    subscriberResult.onSuccess(userInfo);
                }

                @Override
                public void onError(int code, String msg) {
                    subscriberResult.onError(code, msg);
                }

                @Override
                public void onFailure(Throwable e) {
                    subscriberResult.onFailure(e);
                }
            });
        }
    }

    /**
     * Returns null for a null or empty string, and for text that is not a JSON object, because
     * JSONException is caught. Valid input is first checked with JSONObject, then mapped by Gson
     * from its serialized form.
     */
    private UserInfoExtra getExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject candidateExtraJson = new JSONObject(extra);
                Gson gson = new Gson();
                UserInfoExtra userInfoExtra = gson.fromJson(candidateExtraJson.toString(), UserInfoExtra.class);
                return userInfoExtra;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shared result for both lookup paths. Which fields are non-null depends on the branch of
     * loadUserInfo that produced it.
     */
    public static class UserInfo {
        public String userId;
        public String userName;
        public String userPic;
        public String guideDetailUrl;
        public String staffid;
        public String storeid;
        public String viplabel;
    }

    /**
     * Target type for getExtra. Gson fills only viplabel, and any other keys in the JSON are
     * ignored.
     */
    public static class UserInfoExtra {
        public String viplabel;

    }

}
