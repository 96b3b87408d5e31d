package com.cyroza.im.business.collection.util;

import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the stored collection items the service returns into the beans the screens show.
 */
public final class CollectTransferBeanUtils {

    private CollectTransferBeanUtils() {
    }

    public static List<ContentCollectionBean> transferCollectionBeans(List<CollectionListResponse.FavoriteBean> favorites) {
        List<ContentCollectionBean> list = new ArrayList<>();
        if (favorites == null) {
            return list;
        }
        for (CollectionListResponse.FavoriteBean favorite : favorites) {
            list.add(transfer(favorite));
        }
        return list;
    }

    private static ContentCollectionBean transfer(CollectionListResponse.FavoriteBean favorite) {
        ContentCollectionBean bean = new ContentCollectionBean();
        bean.setCollectId(favorite.id);
        bean.setCollectTime(favorite.createTime);
        bean.setSourceType(favorite.sourceType);
        AddCollectionRequest.DetailBean detail = favorite.detail;
        if (favorite.userInfo != null) {
            ContentCollectionBean.UserInfo user = new ContentCollectionBean.UserInfo();
            user.setId(parseLong(favorite.userInfo.id));
            user.setNickname(favorite.userInfo.nickname);
            user.setFacePicUrl(favorite.userInfo.facePicUrl);
            bean.setUserInfo(user);
            bean.setName(favorite.userInfo.nickname);
        }
        if (detail == null) {
            return bean;
        }
        bean.setItemType(detail.contentType);
        if (detail.imExtraBean != null) {
            ContentCollectionBean.ImExtraBean imExtra = new ContentCollectionBean.ImExtraBean();
            imExtra.setImSourceId(detail.imExtraBean.imSourceId);
            imExtra.setExtra(detail.imExtraBean.extra);
            bean.setImExtraBean(imExtra);
            bean.setChatType(detail.imExtraBean.chatType);
            if (detail.imExtraBean.chatType == 2) {
                bean.setName(detail.imExtraBean.groupName);
            }
        }
        switch (detail.contentType) {
            case 1:
                ContentCollectionBean.TextBean text = new ContentCollectionBean.TextBean();
                text.setContent(detail.content);
                bean.setTextBean(text);
                break;
            case 2:
                ContentCollectionBean.ImageBean image = new ContentCollectionBean.ImageBean();
                image.setImageUrl(detail.url);
                image.setAttachWidth(detail.width);
                image.setAttachHeight(detail.height);
                bean.setImageBean(image);
                break;
            case 3:
                ContentCollectionBean.VoiceBean voice = new ContentCollectionBean.VoiceBean();
                voice.setVoiceUrl(detail.url);
                voice.setVoicePlayTime(detail.playTime);
                bean.setVoiceBean(voice);
                break;
            case 4:
                ContentCollectionBean.VideoBean video = new ContentCollectionBean.VideoBean();
                video.setVideoUrl(detail.url);
                video.setImageUrl(detail.imageUrl);
                video.setVideoSize(detail.size);
                video.setVideoPlayTime(detail.playTime);
                video.setUserId(favorite.userInfo == null ? null : favorite.userInfo.id);
                bean.setVideoBean(video);
                break;
            case 5:
                ContentCollectionBean.FileBean file = new ContentCollectionBean.FileBean();
                file.setName(detail.name);
                file.setFileSize((int) detail.size);
                file.setAttachId(detail.attachId);
                bean.setFileBean(file);
                break;
            case 6:
                ContentCollectionBean.LocationBean location = new ContentCollectionBean.LocationBean();
                location.setLatitude(detail.latitude);
                location.setLongitude(detail.longitude);
                location.setLocationTitle(detail.title);
                location.setLocationDescribe(detail.description);
                bean.setLocationBean(location);
                break;
            case 7:
                ContentCollectionBean.MergerForwardBean merger = new ContentCollectionBean.MergerForwardBean();
                merger.setExtra(detail.imExtraBean == null ? null : detail.imExtraBean.extra);
                List<ContentCollectionBean.MergerForwardBean.MergerForwardContent> contents = new ArrayList<>();
                if (detail.mergerBean != null && detail.mergerBean.mergerConentList != null) {
                    for (AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean line : detail.mergerBean.mergerConentList) {
                        ContentCollectionBean.MergerForwardBean.MergerForwardContent content = new ContentCollectionBean.MergerForwardBean.MergerForwardContent();
                        content.setTitle(line.nickName);
                        content.setContent(line.content);
                        contents.add(content);
                    }
                }
                merger.setContentList(contents);
                bean.setMergerForwardBean(merger);
                break;
            case 8:
                ContentCollectionBean.CardBean card = new ContentCollectionBean.CardBean();
                card.setTitle(detail.title);
                card.setImageUrl(detail.imageUrl);
                card.setCardUrl(detail.url);
                card.setDescription(detail.description);
                bean.setCardBean(card);
                break;
            default:
                ContentCollectionBean.NotSupportBean notSupport = new ContentCollectionBean.NotSupportBean();
                bean.setNotSupportBean(notSupport);
                break;
        }
        return bean;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
