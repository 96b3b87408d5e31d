/*
 * Builds intents for the friend screens from string resources via JumpUtils and starts them:
 * add-friend verification, friend list, single and multi forward search, and adding friends to a
 * group. Most for-result methods cast the context to Activity, so callers must pass an Activity or
 * the cast throws ClassCastException. openAddFriend avoids the cast by routing through
 * openAddFriendForResult with request code 0.
 */
package com.cyroza.ecmall.business.bridge.im.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

import java.util.ArrayList;
import java.util.List;

public class FriendBridge {
    public static void openAddFriend(Context context, String moId) {
        openAddFriendForResult(context, moId, 0);
    }

    /**
     * A requestCode above zero starts for result and needs an Activity context. Zero or a negative
     * code, such as the 0 from openAddFriend, starts normally, so any Context works.
     */
    public static void openAddFriendForResult(Context context, String moId, int requestCode) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.user_add_friend_verify);
        intent.putExtra("uId", moId);
		if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openFriendList(Context context) {
        context.startActivity(JumpUtils.buildUrlIntent(context, R.string.user_friend_list));
    }

    /**
     * Copies all of extras into the intent and always starts for result, so context must be an
     * Activity.
     */
    public static void openFriendSearchForResult(Context context, Bundle extras, int requestCode) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.user_search_fwd_list);
        intent.putExtras(extras);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openMultiFriendSearchForResult(Context context, Bundle extras, int requestCode) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.user_search_multi_fwd_list);
        intent.putExtras(extras);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openAddFriendsToGroupWithMembers(Context context, String grpId, String content, List<String> members, int requestCode, int friendListDataSource) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.user_search_friends_add_group);
        intent.putExtra("storeId", grpId);
        intent.putExtra("socialId", content);
        // members is cast to ArrayList, so the list passed in must be an ArrayList at runtime or
        // the cast throws.
        intent.putStringArrayListExtra("selectedMemberIds", (ArrayList) members);
        intent.putExtra("fromSource", friendListDataSource);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Same screen and extras as openAddFriendsToGroupWithMembers but without selectedMemberIds;
     * the group id goes under "storeId" and content under "socialId".
     */
    public static void openAddFriendsToGroup(Context context, String grpId, String content, int requestCode, int friendListDataSource) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.user_search_friends_add_group);
        intent.putExtra("storeId", grpId);
        intent.putExtra("socialId", content);
        intent.putExtra("fromSource", friendListDataSource);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
