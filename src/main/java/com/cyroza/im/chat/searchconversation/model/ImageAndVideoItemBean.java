package com.cyroza.im.chat.searchconversation.model;

/**
 * A picture or video cell of the conversation's "pictures and videos" screen.
 */
public class ImageAndVideoItemBean {

    public enum Type {
        IMAGE, VIDEO
    }

    private final Type type;
    private final String groupId;
    private final String messageId;
    private int size;
    private boolean original;
    /** The sender's own local picture, or the video's preview picture. */
    private String localUrl;
    private String localThumbnail;
    private String remoteUrl;
    private String remoteOrginalUrl;
    private int videoPlayTime;
    private String videoLocalFilepath;
    private String videoRemoteUrl;

    /** A picture: its size, whether it was sent as the original, and its local and server addresses. */
    public ImageAndVideoItemBean(int size, boolean original, String localUrl, String localThumbnail, String remoteOrginalUrl,
                                 String remoteUrl, String groupId, String messageId) {
        this.type = Type.IMAGE;
        this.size = size;
        this.original = original;
        this.localUrl = localUrl;
        this.localThumbnail = localThumbnail;
        this.remoteOrginalUrl = remoteOrginalUrl;
        this.remoteUrl = remoteUrl;
        this.groupId = groupId;
        this.messageId = messageId;
    }

    /** A video: its length in seconds, the local and server files and the preview picture. */
    public ImageAndVideoItemBean(int videoPlayTime, String videoLocalUrl, String videoRemoteUrl, String previewImageUrl,
                                 String groupId, String messageId) {
        this.type = Type.VIDEO;
        this.videoPlayTime = videoPlayTime;
        this.videoLocalFilepath = videoLocalUrl;
        this.videoRemoteUrl = videoRemoteUrl;
        this.localUrl = previewImageUrl;
        this.groupId = groupId;
        this.messageId = messageId;
    }

    public Type getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getSize() {
        return size;
    }

    public boolean isOriginal() {
        return original;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocalThumbnail() {
        return localThumbnail;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRemoteOrginalUrl() {
        return remoteOrginalUrl;
    }

    public int getVideoPlayTime() {
        return videoPlayTime;
    }

    public String getVideoLocalFilepath() {
        return videoLocalFilepath;
    }

    public String getVideoRemoteUrl() {
        return videoRemoteUrl;
    }
}
