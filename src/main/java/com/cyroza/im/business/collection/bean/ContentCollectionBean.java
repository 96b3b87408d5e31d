package com.cyroza.im.business.collection.bean;

import com.cyroza.im.business.collection.util.voiceplay.VoicePlayBean;

import java.io.Serializable;
import java.util.List;

/**
 * One collected item as the collection screens show it. itemType: 1 text, 2 image, 3 voice,
 * 4 video, 5 file, 6 location, 7 merged forward, 8 card; any other type is not supported.
 * sourceType: 1 IM message, 2 card, 3 media that is sent again from its URL.
 */
public class ContentCollectionBean implements Serializable, VoicePlayBean {
    private String collectId;
    private long collectTime;
    private int itemType;
    private int sourceType;
    private int chatType;
    private String name;
    private boolean selectState;
    private UserInfo userInfo;
    private ImExtraBean imExtraBean;
    private TextBean textBean;
    private ImageBean imageBean;
    private VoiceBean voiceBean;
    private VideoBean videoBean;
    private FileBean fileBean;
    private LocationBean locationBean;
    private CardBean cardBean;
    private MergerForwardBean mergerForwardBean;
    private NotSupportBean notSupportBean;

    @Override
    public String getVoiceLocalPathUrl() {
        return voiceBean == null ? null : voiceBean.getVoiceLocalPathUrl();
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ImExtraBean getImExtraBean() {
        return imExtraBean;
    }

    public void setImExtraBean(ImExtraBean imExtraBean) {
        this.imExtraBean = imExtraBean;
    }

    public TextBean getTextBean() {
        return textBean;
    }

    public void setTextBean(TextBean textBean) {
        this.textBean = textBean;
    }

    public ImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public VoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setVoiceBean(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public FileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(FileBean fileBean) {
        this.fileBean = fileBean;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public CardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public MergerForwardBean getMergerForwardBean() {
        return mergerForwardBean;
    }

    public void setMergerForwardBean(MergerForwardBean mergerForwardBean) {
        this.mergerForwardBean = mergerForwardBean;
    }

    public NotSupportBean getNotSupportBean() {
        return notSupportBean;
    }

    public void setNotSupportBean(NotSupportBean notSupportBean) {
        this.notSupportBean = notSupportBean;
    }

    /** Who sent the collected message. */
    public static class UserInfo implements Serializable {
        private long id;
        private String nickname;
        private String facePicUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFacePicUrl() {
            return facePicUrl;
        }

        public void setFacePicUrl(String facePicUrl) {
            this.facePicUrl = facePicUrl;
        }
    }

    /** The IM side of a collected message: the attachment it points at and its raw extra. */
    public static class ImExtraBean implements Serializable {
        private String imSourceId;
        private String extra;

        public String getImSourceId() {
            return imSourceId;
        }

        public void setImSourceId(String imSourceId) {
            this.imSourceId = imSourceId;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    public static class TextBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class ImageBean implements Serializable {
        private String imageUrl;
        private int attachWidth;
        private int attachHeight;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getAttachWidth() {
            return attachWidth;
        }

        public void setAttachWidth(int attachWidth) {
            this.attachWidth = attachWidth;
        }

        public int getAttachHeight() {
            return attachHeight;
        }

        public void setAttachHeight(int attachHeight) {
            this.attachHeight = attachHeight;
        }
    }

    public static class VoiceBean implements Serializable {
        private String voiceUrl;
        private long voicePlayTime;
        private String voiceLocalPathUrl;

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public long getVoicePlayTime() {
            return voicePlayTime;
        }

        public void setVoicePlayTime(long voicePlayTime) {
            this.voicePlayTime = voicePlayTime;
        }

        public String getVoiceLocalPathUrl() {
            return voiceLocalPathUrl;
        }

        public void setVoiceLocalPathUrl(String voiceLocalPathUrl) {
            this.voiceLocalPathUrl = voiceLocalPathUrl;
        }
    }

    public static class VideoBean implements Serializable {
        private String videoUrl;
        private String imageUrl;
        private long videoSize;
        private long videoPlayTime;
        private String userId;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }

        public long getVideoPlayTime() {
            return videoPlayTime;
        }

        public void setVideoPlayTime(long videoPlayTime) {
            this.videoPlayTime = videoPlayTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /** attachStatus: 1 loading, 2 downloaded. */
    public static class FileBean implements Serializable {
        private String name;
        private int fileSize;
        private String attachId;
        private int attachStatus;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getAttachId() {
            return attachId;
        }

        public void setAttachId(String attachId) {
            this.attachId = attachId;
        }

        public int getAttachStatus() {
            return attachStatus;
        }

        public void setAttachStatus(int attachStatus) {
            this.attachStatus = attachStatus;
        }
    }

    public static class LocationBean implements Serializable {
        private double latitude;
        private double longitude;
        private String locationTitle;
        private String locationDescribe;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getLocationTitle() {
            return locationTitle;
        }

        public void setLocationTitle(String locationTitle) {
            this.locationTitle = locationTitle;
        }

        public String getLocationDescribe() {
            return locationDescribe;
        }

        public void setLocationDescribe(String locationDescribe) {
            this.locationDescribe = locationDescribe;
        }
    }

    /** A shared page: title, picture, link and summary. */
    public static class CardBean implements Serializable {
        private String title;
        private String imageUrl;
        private String cardUrl;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public void setCardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /** A merged forward: its IM extra and the first lines it shows. */
    public static class MergerForwardBean implements Serializable {
        private String extra;
        private List<MergerForwardContent> contentList;

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public List<MergerForwardContent> getContentList() {
            return contentList;
        }

        public void setContentList(List<MergerForwardContent> contentList) {
            this.contentList = contentList;
        }

        public static class MergerForwardContent implements Serializable {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    public static class NotSupportBean implements Serializable {
        private String noSupportHint;

        public String getNoSupportHint() {
            return noSupportHint;
        }

        public void setNoSupportHint(String noSupportHint) {
            this.noSupportHint = noSupportHint;
        }
    }
}
