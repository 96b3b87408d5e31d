package com.cyroza.im.config.plugin;

import android.app.Activity;
import android.content.Context;

import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.plugin.videochat.callback.IMMeetingCallback;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImSendMsgCallback;

import java.util.List;

/**
 * Video chat (group calls, video shopping guide) that a host app plugs into IM through
 * IMPluginManager.setVideoChatPlugin.
 */
public interface IVideoChatPlugin {
    void setDebug(boolean debug);

    void init();

    void release(Context context);

    void setSelfUserInfo(Context context, String userSign, ImModel.UserInfo user);

    /** Rejoins a meeting that is still open (as a floating window in float mode). */
    void onLineCheckMeeting(Context context, boolean floatModel);

    /** Whether a call is going on. */
    boolean isBusyLine();

    void startGroupCalling(Activity activity, List<ImModel.UserInfo> users, String groupId, int type);

    void sendGoodsCard(String groupId, ImModel.ProductExtra product);

    /** An IM message meant for the call (signalling). */
    void receiveRtcMessage(ImModel.Msg msg);

    /** A message's extra that concerns the call; foreground tells whether a live page is in front. */
    void extraOpt(Context context, String extra, boolean foreground);

    void reportChangedStoreId(String userId, String storeId);

    void setCardCallback(ImCardCallback callback);

    void setGoodsCardCallback(ImProductCardCallback callback);

    void setSendMsgCallback(ImSendMsgCallback callback);

    void setVideoCallback(IMMeetingCallback callback);
}
