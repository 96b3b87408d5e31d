package com.mx.bean;

/**
 * A saved friend-circle item that can be sent into a chat: type 1 text, 3 picture, 4 video.
 */
public class FriendCircleFavorite {

    private int type;
    private String content;
    private String picUrl;
    private Video video;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Video getVideo() {
        return video;
    }

    public static class Video {

        private String filePath;
        private String fileName;
        private String thumPath;
        private int timeLength;

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public String getThumPath() {
            return thumPath;
        }

        public int getTimeLength() {
            return timeLength;
        }
    }
}
