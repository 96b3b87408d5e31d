package com.cyroza.im.business.collection.util;

import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.model.entity.XMessage;

import org.json.JSONObject;

/**
 * Builds the request that collects one chat message. type is the collection item type: 1 text,
 * 2 image, 3 voice, 4 video, 5 file, 6 location, 8 share card. title names the chat it came from.
 */
public class AddCollectionRequestBuilder {
    private final int type;
    private final String title;
    private final BaseViewBean viewBean;

    public AddCollectionRequestBuilder(int type, String title, BaseViewBean viewBean) {
        this.type = type;
        this.title = title;
        this.viewBean = viewBean;
    }

    public AddCollectionRequest build() {
        XMessage message = viewBean.getXMessage();
        AddCollectionRequest request = new AddCollectionRequest();
        request.setSourceType(1);

        AddCollectionRequest.UserInfoBean user = new AddCollectionRequest.UserInfoBean();
        user.setId(String.valueOf(message.getSenderId()));
        user.setNickname(message.getSenderName());
        request.setUserInfo(user);

        AddCollectionRequest.DetailBean detail = new AddCollectionRequest.DetailBean();
        detail.setContentType(type);
        AddCollectionRequest.DetailBean.ImExtraBean imExtra = new AddCollectionRequest.DetailBean.ImExtraBean();
        imExtra.setImSourceId(message.getAttachUrl());
        imExtra.setExtra(message.getExtra());
        imExtra.setChatType(message.getGroupType());
        imExtra.setGroupId(message.getGroupId());
        if (message.getGroupType() == 2) {
            imExtra.setGroupName(title);
        }
        detail.setImExtraBean(imExtra);

        switch (type) {
            case 1:
                detail.content = message.getMsgBody();
                break;
            case 2:
                detail.url = message.getAttachUrl();
                detail.width = message.getAttachWidth();
                detail.height = message.getAttachHeight();
                break;
            case 3:
                detail.url = message.getAttachUrl();
                detail.playTime = message.getAttachPlayTime();
                break;
            case 4:
                detail.url = message.getAttachUrl();
                detail.playTime = message.getAttachPlayTime();
                detail.size = message.getAttachSize();
                if (viewBean instanceof VideoViewBean) {
                    detail.imageUrl = ((VideoViewBean) viewBean).getImgUrl();
                }
                break;
            case 5:
                detail.name = message.getAttachName();
                detail.size = message.getAttachSize();
                detail.attachId = message.getAttachId();
                detail.url = message.getAttachUrl();
                break;
            case 6:
                detail.latitude = message.getAttachLatitude() == null ? 0 : message.getAttachLatitude();
                detail.longitude = message.getAttachLongitude() == null ? 0 : message.getAttachLongitude();
                detail.title = message.getAttachContent();
                detail.description = message.getAttachDescribe();
                detail.imageUrl = message.getAttachUrl();
                break;
            case 8:
                try {
                    JSONObject share = new JSONObject(message.getExtra());
                    detail.title = share.optString("title");
                    detail.imageUrl = share.optString("shareImg");
                    detail.url = share.optString("shareUrl");
                    detail.description = share.optString("shareContent");
                } catch (Exception e) {
                    detail.title = message.getMsgBody();
                }
                break;
            default:
                break;
        }
        request.setDetail(detail);
        return request;
    }
}
