package com.cyroza.rtc;

import android.app.Activity;
import android.content.Context;

import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IVideoChatPlugin;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.plugin.videochat.callback.IMMeetingCallback;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImSendMsgCallback;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.ShopCart;

import java.util.ArrayList;
import java.util.List;

/**
 * The video chat plugin of IM (IMPluginManager.setVideoChatPlugin): hands IM's calls on to GMeetingManager and
 * turns IM's users, messages and cards into the meeting's and back.
 */
public class VideoChatPlugin implements IVideoChatPlugin {
    /** The meeting service; ServerOverride points it at the configured server. */
    private static final String SERVER_URL = "https://meeting.shop.example/";

    private final Context context;

    public VideoChatPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDebug(boolean debug) {
        GMeetingManager.getInstance().setDebug(debug);
    }

    @Override
    public void init() {
        int app = IMConfigManager.getInstance().getCurrentApp();
        GMeetingManager.getInstance().init(context, app, app, SERVER_URL, true);
    }

    @Override
    public void release(Context context) {
        GMeetingManager.getInstance().release(context);
    }

    @Override
    public void setSelfUserInfo(Context context, String userSign, ImModel.UserInfo user) {
        GMeetingManager.getInstance().setSelfUserInfo(context, userSign, toMeeting(user));
    }

    @Override
    public void onLineCheckMeeting(Context context, boolean floatModel) {
        GMeetingManager.getInstance().onLineCheckMeeting(context, floatModel);
    }

    @Override
    public boolean isBusyLine() {
        return GMeetingManager.getInstance().isBusyLine();
    }

    @Override
    public void startGroupCalling(Activity activity, List<ImModel.UserInfo> users, String groupId, int type) {
        List<GMVideoUserInfo> invited = new ArrayList<>();
        for (ImModel.UserInfo user : users) {
            invited.add(toMeeting(user));
        }
        GMeetingManager.getInstance().startGroupCalling(activity, invited, groupId, type);
    }

    @Override
    public void sendGoodsCard(String groupId, ImModel.ProductExtra product) {
        GMeetingManager.getInstance().sendGoodsCard(groupId, toGoods(product));
    }

    @Override
    public void receiveRtcMessage(ImModel.Msg msg) {
        RTCMessage m = new RTCMessage();
        m.setMsgId(msg.msgId);
        m.setMsgType(msg.msgType);
        m.setGroupId(msg.groupId);
        m.setGroupType(msg.groupType);
        m.setMsgSeqId(msg.msgSeqId);
        m.setSenderId(msg.senderId);
        m.setSenderName(msg.sendName);
        m.setMsgBody(msg.msgBody);
        m.setSendTime(msg.sendTime);
        GMeetingManager.getInstance().receiveRtcMessage(m);
    }

    @Override
    public void extraOpt(Context context, String extra, boolean foreground) {
        GMeetingManager.getInstance().extraOpt(context, extra, foreground);
    }

    @Override
    public void reportChangedStoreId(String userId, String storeId) {
        GMeetingManager.getInstance().reportChangedStoreId(userId, storeId, null);
    }

    @Override
    public void setCardCallback(ImCardCallback callback) {
        GMeetingManager.getInstance().setCardCallback(callback == null ? null
                : (c, groupId, roomId, card) -> callback.cardClickEvent(c, groupId, card.getCardType(), toIm(card)));
    }

    @Override
    public void setGoodsCardCallback(ImProductCardCallback callback) {
        GMeetingManager.getInstance().setGoodsCardCallback(callback == null ? null : new com.cyroza.rtc.ui.callback.GoodsCardCallback() {
            @Override
            public void goodsIconClick(Context c, String groupId, int roomId) {
                callback.goodsIconClick(c, groupId, roomId);
            }

            @Override
            public void goodsCardClick(Context c, String groupId, int roomId, GoodsInfo goods) {
                callback.goodsCardClick(c, groupId, roomId, toIm(goods));
            }

            @Override
            public void goodsRankClick(Context c, String groupId, int roomId, GoodsInfo goods) {
                callback.goodsRankClick(c, groupId, roomId, toIm(goods));
            }

            @Override
            public void clickShopCart(Context c, String groupId, int roomId, GoodsInfo goods) {
                callback.clickShopCart(c, groupId, roomId, toIm(goods));
            }

            @Override
            public void videoMeetingOver(Context c, String groupId, int roomId) {
                callback.videoMeetingOver(c, groupId, roomId);
            }
        });
    }

    @Override
    public void setSendMsgCallback(ImSendMsgCallback callback) {
        GMeetingManager.getInstance().setIMCallback(callback == null ? null : m -> {
            ImModel.Msg msg = new ImModel.Msg();
            msg.groupId = m.getGroupId();
            msg.groupType = m.getGroupType();
            msg.senderId = m.getSenderId();
            msg.sendName = m.getSenderName();
            msg.msgBody = m.getMsgBody();
            callback.sendRtcMessage(msg);
        });
    }

    @Override
    public void setVideoCallback(IMMeetingCallback callback) {
        GMeetingManager.getInstance().setVideoCallback(callback == null ? null : (users, groupId, roomId) -> {
            List<ImModel.UserInfo> list = new ArrayList<>();
            for (GMVideoUserInfo u : users) {
                ImModel.UserInfo info = new ImModel.UserInfo();
                info.userId = u.getUid();
                info.userName = u.getUserName();
                info.userAvatar = u.getAvatarUrl();
                info.workType = u.getWorkType();
                info.workTypeDesc = u.getJobTitle();
                list.add(info);
            }
            callback.invite(list, groupId, roomId);
        });
    }

    private static GMVideoUserInfo toMeeting(ImModel.UserInfo user) {
        return new GMVideoUserInfo().setUid(user.userId).setUserName(user.userName).setAvatarUrl(user.userAvatar)
                .setWorkType(user.workType).setJobTitle(user.workTypeDesc);
    }

    private static GoodsInfo toGoods(ImModel.ProductExtra p) {
        if (p == null) {
            return null;
        }
        GoodsInfo g = new GoodsInfo();
        g.skuNo = p.skuNo;
        g.storeId = p.storeId;
        g.title = p.title;
        g.content = p.content;
        g.imageUrl = p.imageUrl;
        g.schemeUrl = p.schemeUrl;
        g.appraiseNum = p.appraiseNum;
        g.rankLabel = p.rankLabel;
        g.rankText = p.rankText;
        g.rankUrl = p.rankUrl;
        g.extra = p.extra;
        return g;
    }

    private static ImModel.ProductExtra toIm(GoodsInfo g) {
        if (g == null) {
            return null;
        }
        ImModel.ProductExtra p = new ImModel.ProductExtra();
        p.skuNo = g.skuNo;
        p.storeId = g.storeId;
        p.title = g.title;
        p.content = g.content;
        p.imageUrl = g.imageUrl;
        p.schemeUrl = g.schemeUrl;
        p.appraiseNum = g.appraiseNum;
        p.rankLabel = g.rankLabel;
        p.rankText = g.rankText;
        p.rankUrl = g.rankUrl;
        p.extra = g.extra;
        return p;
    }

    private static ImModel.CardInfo toIm(CardInfo card) {
        ImModel.CardInfo c = new ImModel.CardInfo();
        c.cardType = card.getCardType();
        c.actionType = card.getActionType();
        c.extra = card.extra;
        ShopCart cart = card.getShopCart();
        if (cart != null) {
            c.shopCart = new ImModel.ProductListInfo();
            c.shopCart.index = cart.getIndex();
            if (cart.goodsList != null) {
                c.shopCart.goodsList = new ArrayList<>();
                for (GoodsInfo g : cart.goodsList) {
                    c.shopCart.goodsList.add(toIm(g));
                }
            }
        }
        return c;
    }
}
