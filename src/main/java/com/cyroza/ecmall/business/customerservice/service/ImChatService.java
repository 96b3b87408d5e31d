package com.cyroza.ecmall.business.customerservice.service;

import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;

/** Lets the mall open IM chats: the IM module hands in how a video-guide group and a chat are made. */
public class ImChatService {

    /** What the IM module does for the mall's chat entries. */
    public interface VideoGuideChat {
        void createVideoGuideGroup(VideoGuideServiceResponse.VideoGuideParam param);

        void createGroupChat(String userId, String nickName);
    }

    private static final ImChatService INSTANCE = new ImChatService();
    private VideoGuideChat videoGuideChat;

    public static ImChatService getInstance() {
        return INSTANCE;
    }

    public void setVideoGuideChat(VideoGuideChat chat) {
        this.videoGuideChat = chat;
    }

    public VideoGuideChat getVideoGuideChat() {
        return videoGuideChat;
    }

    /** Opens the video shopping-guide group chat through the IM module; nothing when IM has not handed its part in. */
    public void openVideoGuideChat(VideoGuideServiceResponse.VideoGuideParam param) {
        if (videoGuideChat != null) {
            videoGuideChat.createVideoGuideGroup(param);
        }
    }
}
