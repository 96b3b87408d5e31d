/*
 * Fills the sender's name and avatar views for a search result row. A lookup chain runs first. It
 * asks a new GMemberTask for the sender's group-member record, and on error or failure falls back
 * to the local user record from translateToUser, then to a server load through UserInfoHelper.
 * Every outcome ends in bindUserView, which gets a null user when the chain reports an error.
 * bindUserView chooses the name in this order: friend remark, then group nickname from the task
 * cached by GMemberTaskManager, then the fetched nickname, then the username stored on the item
 * bean. The avatar URL comes only from the fetched user.
 */
package com.cyroza.im.chat.searchconversation.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.common.utils.ImImageLoadUtils;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mobile.core.rx.SubscriberResult;

/**
 * @desction：im加载用户信息
 */

public class ImLoadUserInfoUtils {
    /**
     * 搜索加载用户头像与昵称（优先显示备注信息，没有备注则显示群昵称，如果未加载群昵称，则显示用户昵称）
     * @param textUserName
     * @param imageUserHeadIcon
     * @param searchTextOrFileBaseItemBean
     */
    public static void loadUserInfo(final TextView textUserName , final ImageView imageUserHeadIcon , final SearchTextOrFileBaseItemBean searchTextOrFileBaseItemBean) {
        //先加载群昵称，群头像
        ImLoadUserInfoUtils.loadUserInfoFromGroup(searchTextOrFileBaseItemBean.getGroupId(), searchTextOrFileBaseItemBean.getUserId(), new SubscriberResult<UserRealm>() {
            // Receives either a UserRealm built from the group-member record or one found locally
            // or on the server.
            @Override
            public void onSuccess(UserRealm userRealm) {
                ImLoadUserInfoUtils.bindUserView(textUserName, imageUserHeadIcon, searchTextOrFileBaseItemBean, userRealm);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Binding still runs on error, so the row shows a remark, group nickname or the
                // item's username, and the avatar gets an empty URL.
                ImLoadUserInfoUtils.bindUserView(textUserName, imageUserHeadIcon, searchTextOrFileBaseItemBean, null);
            }

            @Override
            public void onFailure(Throwable e) {
                ImLoadUserInfoUtils.bindUserView(textUserName, imageUserHeadIcon, searchTextOrFileBaseItemBean, null);
            }
        });
    }

    /**
     * openImId is the sender's user id taken from the item bean; it is used for the group query
     * and for both fallbacks.
     */
    private static void loadUserInfoFromGroup(final String groupId, final long openImId, final SubscriberResult<UserRealm> subscriberResult) {
        //加载群组信息
        final GMemberTask gMemberTask = new GMemberTask(null, groupId);
        // A fresh task is created on each call here, separate from the one cached by
        // GMemberTaskManager that bindUserView reads.
        gMemberTask.loadGroupMemberInfo(groupId, openImId, new SubscriberResult<GroupMemberRealm>() {
            @Override
            public void onSuccess(GroupMemberRealm groupMemberRealm) {
                // Only the picture and nickname are copied into a new UserRealm, so the success
                // path hands on the same type as the fallbacks.
                UserRealm userRealm = new UserRealm();
                userRealm.setUserPic(groupMemberRealm.getUserPic());
                userRealm.setNickname(groupMemberRealm.getNickname());
                subscriberResult.onSuccess(userRealm);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Error and failure both fall through to the local lookup and then the server,
                // passing the caller's subscriber along unchanged.
                loadUserFromCacheOrServer(gMemberTask, openImId, subscriberResult);
            }

            @Override
            public void onFailure(Throwable e) {
                loadUserFromCacheOrServer(gMemberTask, openImId, subscriberResult);
            }
        });
    }

    /**
     * 从个人数据库中获取或从服务端去获取当前用户信息
     * @param gMemberTask
     * @param openImId
     * @param subscriberResult
     */
    private static void loadUserFromCacheOrServer(final GMemberTask gMemberTask, final long openImId, final SubscriberResult<UserRealm> subscriberResult) {
        //加载个人数据信息
        UserRealm userRealm = gMemberTask.translateToUser(openImId + "");
        //如果个人数据在DB中未存储,则调用服务端接口拉取数据
        if (userRealm != null) {
            // A locally stored user completes the chain at once, without a server request.
            subscriberResult.onSuccess(userRealm);
        } else {
            //加载服务端的个人基础数据
            UserInfoHelper.getInstance().loadUserRealm(openImId, subscriberResult);
        }
    }

    /**
     * 绑定用户名以及用户头像到控件上
     * @param textUserName
     * @param imageUserHeadIcon
     * @param searchTextOrFileBaseItemBean
     * @param userRealm
     */
    private static void bindUserView(TextView textUserName, ImageView imageUserHeadIcon, final SearchTextOrFileBaseItemBean searchTextOrFileBaseItemBean,
                                     UserRealm userRealm) {
        // Both stay empty when nothing better is found, so setText and loadImage receive "" rather
        // than null from these defaults.
        String userName = "";
        String iconUrl = "";
        final String groupId = searchTextOrFileBaseItemBean.getGroupId();
        final String xMessageUserName = searchTextOrFileBaseItemBean.getUsername();
        String userNickName = userRealm == null ? "" : userRealm.getNickname();
        final String openImId = searchTextOrFileBaseItemBean.getUserId() + "";
        if (userRealm != null) {
            iconUrl = userRealm.getUserPic();
        }
        //会话成员备注
        String memberRemark = FriendInfoHelper.getInstance().getRemark(openImId);
        // A non-empty friend remark wins outright; the group nickname and other names are read
        // only when no remark exists.
        if (TextUtils.isEmpty(memberRemark)){
            //群昵称的获取
            final GMemberTask gMemberTask = GMemberTaskManager.getMemberTask(groupId);
            // The nickname key joins group and user id, for example "g1#42" for group g1 and user
            // 42.
            userName = gMemberTask.getGroupNickName(groupId + "#" + openImId);
            if (TextUtils.isEmpty(userName)){
                // Falls back to the fetched nickname, and to the item's stored username when that
                // is empty or no user was fetched.
                userName = TextUtils.isEmpty(userNickName) ? xMessageUserName : userNickName;
            }
        }else{
            userName = memberRemark;
        }
        textUserName.setText(userName);
        // With a null user the URL is the empty string, so the image loader receives "" here.
        ImImageLoadUtils.INSTANCE.loadImage(imageUserHeadIcon,iconUrl);
    }
}
