/*
 * Builds an intent for the group-circle topic page from a URL resource, adds the group and topic
 * ids from the param, and starts it. jumpToTopic passes request code 0. A request code is ignored
 * only when it is negative, so jumpToTopic also starts the page for a result, and its context must
 * be an Activity.
 */
package com.cyroza.ecmall.business.bridge.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

/**
 * des： 跳转论坛朋友圈的类
 */
public class TopicBridge {

    public static void jumpToTopic(Context context, TopicBridgeParam param){
        jumpToTopicForResult(context, param, 0);
    }

    public static void jumpToTopicForResult(Context context, TopicBridgeParam param, int requestCode){
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.topic_groupcircle_homepage);
        intent.putExtra("groupId", param.groupId);
        intent.putExtra("topicId", param.topicId);
        startActivityWithRequest(context, intent, requestCode);
    }

    private static void startActivityWithRequest(Context context, Intent intent, int requestCode) {
        // A negative code starts the page plainly. Zero or any positive code goes through
        // startActivityForResult.
        if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            // An AbsSubActivity context takes the first branch. Any other context is cast to
            // Activity, so a non-Activity context such as an application context throws
            // ClassCastException here.
            if (context instanceof AbsSubActivity) {
                ((AbsSubActivity) context).startActivityForResult(intent, requestCode);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }
}
