/*
 * Starts friend-circle screens (a user's homepage, a label picker and a video player) by building
 * route intents through JumpUtils and adding extras. Every public method ends in launchIntent.
 * There, a negative request code means a plain start and any other value a start-for-result. The
 * variants without ForResult pass -1 to take the plain path. Parameter fields set to -1 or null
 * count as absent and are left out of the intent.
 */
package com.cyroza.ecmall.business.bridge.friendcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleSelectLabelParam;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendVideoPlayParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

public class FriendCircleBridge {

    /**
     *   打开查看用户 个人主页
     * @param context
     * @param member
     */
    public static void openUserHomepage(Context context, long member){
        // -1 makes launchIntent use plain startActivity, so any Context works here.
        openUserHomepageForResult(context, member, -1);
    }

    /**
     * 打开个人主页
     * @param context Context
     */
    public static void openUserHomepageForResult(Context context, long member, int requestCode) {
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.friendcircle_user_homepage);
        // The id is sent as a string; for example, member 42 becomes "42".
        intent.putExtra("userId", member+"");
        launchIntent(context, intent, requestCode);
    }

    /**
     *  打开选择标签界面
     * @param context
     * @param params
     * @param requestCode
     */
    public static void openSelectLabel(Context context, FriendCircleSelectLabelParam params, int requestCode){
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.friendcircle_select_label);
        // A null params still launches the screen, only without any extras.
        if (params != null) {
            // -1 marks the page type as unset, so the extra is left out rather than sent as -1.
            if (params.selectPageType != -1) {
                intent.putExtra("key_friend_label_page_type", params.selectPageType);
            }
            if (params.friendCircleLabelBena != null) {
                intent.putExtra("key_member_of_tag_group", params.friendCircleLabelBena);
            }
        }
        launchIntent(context, intent, requestCode);
    }

    /**
     * 视频播放
     * @param context
     * @param params
     */
    public static void playVideo(Context context, FriendVideoPlayParam params) {
        playVideoForResult(context, params, -1);
    }

    /**
     * 视频播放
     * @param context
     * @param params
     */
    public static void playVideoForResult(Context context, FriendVideoPlayParam params, int requestCode) {
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.friendcircle_video_play);
        if (params != null) {
            // dynamicId and length use -1 for unset, and the String fields use null; each unset
            // field is left out.
            if (params.dynamicId != -1) {
                intent.putExtra("dynamicId", params.dynamicId);
            }
            if (params.url != null) {
                intent.putExtra("url", params.url);
            }
            if (params.coverImage != null) {
                intent.putExtra("coverImage", params.coverImage);
            }
            if (params.userId != null) {
                intent.putExtra("userId", params.userId);
            }
            if (params.length != -1) {
                intent.putExtra("length", params.length);
            }
            // Both flags are always written when params is non-null, even when they are false.
            intent.putExtra("isSilentMode", params.isSilentMode);
            intent.putExtra("hasLongClick", params.hasLongClick);
        }
        launchIntent(context, intent, requestCode);
    }


    /**
     * 统一的launch函数
     * @param context
     * @param intent
     * @param requestCode
     */
    private static void launchIntent(Context context, Intent intent, int requestCode) {
        // Any negative code takes this path, not only -1. A code of 0 or more needs an Activity
        // context, because the other branches cast to AbsSubActivity or Activity, and any other
        // Context throws ClassCastException.
        if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            if (context instanceof AbsSubActivity) {
                ((AbsSubActivity)context).startActivityForResult(intent, requestCode);
            } else {
                ((Activity)context).startActivityForResult(intent, requestCode);
            }
        }
    }

}
