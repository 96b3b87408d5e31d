/*
 * Builds outgoing share messages and reads a share URL back out. Type 96 comes either from a share
 * bean or from a CardInfo, and the copy builders produce a forwarded type-96 or type-86 message.
 * The share bean is stored as Gson JSON in extra. Both copy builders carry the original body and
 * extra across unchanged, so getShareUrl2 can parse that same JSON back into ImShareBase.
 */
package com.cyroza.im.chat.chat.helper;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.config.message.bean.CardInfo;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class ShareMsgHelper {

    public static XMessage createShareMessage(String chatterId, int groupType, ImShareBase imShareInfo){
        XMessage message = XMessage.createSendMessage(96);
        message.setGroupId(chatterId);
        message.setGroupType(groupType);
        Gson gson = new Gson();
        // The whole share bean becomes the extra; it is the only place its fields are kept.
        String attr = gson.toJson(imShareInfo);
        message.setExtra(attr);
        message.setSenderName(CurrentUserApi.getNickName());
        // A null or empty title becomes an empty string, so the body never contains the word null.
        String title = TextUtils.isEmpty(imShareInfo.getTitle())?"":imShareInfo.getTitle();
        // The body is the bracketed source content, or a fixed label when that is empty, then a
        // space and the title. Source Mall with title Sofa gives [Mall] Sofa; an empty title
        // leaves a trailing space.
        message.setMsgBody("["+(TextUtils.isEmpty(imShareInfo.getSourceContent())?"链接":imShareInfo.getSourceContent())+"] "+title);
        return message;
    }

    /**
     * Forwards with type 96, copying only body and extra. Group chat type is not set here.
     */
    public static XMessage copyShareMessage(String chatterId, int groupType,XMessage original){
        XMessage message = XMessage.createSendMessage(96);
        message.setMsgBody(original.getMsgBody());
        message.setGroupType(groupType);
        message.setExtra(original.getExtra());
        message.setGroupId(chatterId);
        message.setSenderName(CurrentUserApi.getNickName());
        return message;
    }

    /**
     * Same copy as copyShareMessage but with type 86, the only type that getShareUrl2 parses.
     */
    public static XMessage createShareLinkMessage(String chatterId, int groupType,XMessage original){
        XMessage message = XMessage.createSendMessage(86);
        message.setMsgBody(original.getMsgBody());
        message.setGroupType(groupType);
        message.setExtra(original.getExtra());
        message.setGroupId(chatterId);
        message.setSenderName(CurrentUserApi.getNickName());
        return message;
    }

    /**
     * Maps six CardInfo fields onto a new ImShareBase and delegates. No source content is set, so
     * the body takes the fixed label plus the card title.
     */
    public static XMessage createShareMessageFromCardInfo(String chatterId, int groupType, CardInfo cardInfo){
        ImShareBase imShareBase = new ImShareBase();
        imShareBase.setTitle(cardInfo.getTitle());
        imShareBase.setTitleColor(cardInfo.getTitleColor());
        imShareBase.setShareImg(cardInfo.getImageUrl());
        imShareBase.setShareUrl(cardInfo.getLinkUrl());
        imShareBase.setShareContent(cardInfo.getContent());
        imShareBase.setShareContentColor(cardInfo.getContentColor());
        return createShareMessage(chatterId,groupType,imShareBase);
    }

    public static String getShareUrl2(XMessage imMsg){
        // Any message type other than 86 returns null without touching extra.
        if (imMsg.getMsgType() == 86){
            Gson gson = new Gson();
            // Extra is parsed as ImShareBase JSON, the shape that createShareLinkMessage copies
            // across.
            ImShareBase imShareBase = gson.fromJson(imMsg.getExtra(), ImShareBase.class);
            return imShareBase.getShareUrl();
        }
        return null;
    }
}
