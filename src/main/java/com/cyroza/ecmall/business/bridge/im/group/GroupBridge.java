/*
 * Opens the group list and group member list screens. Both follow one request-code rule: any
 * nonzero value, negative included, starts for result and needs an Activity context, while zero
 * starts a plain activity. openGroupList and openGroupListWithTitle pass 0, so they never need an
 * Activity.
 */
package com.cyroza.ecmall.business.bridge.im.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.socialservice.R;

public class GroupBridge {
    public static void openGroupList(Context context) {
        openGroupListFull(context, null, null, 0);
    }

    public static void openGroupListWithTitle(Context context, String title) {
        openGroupListFull(context, title, null, 0);
    }

    public static void openGroupListFull(Context context, String title, Bundle extras, int requestCode) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.im_chat_group_list);
        // A null or empty title leaves the extra out, so the target screen keeps its own title.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("groupListTitle", title);
        }
        // Extras are added after the title, so a "groupListTitle" key in extras overwrites the
        // title passed in.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (requestCode != 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openGroupMemberList(Context context, String socialId, int requestCode) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.im_chat_member_list);
        intent.putExtra("groupId", socialId);
        if (requestCode != 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
