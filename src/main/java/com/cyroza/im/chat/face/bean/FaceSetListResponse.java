package com.cyroza.im.chat.face.bean;

import java.util.List;

/**
 * The server's page of face packs (data.data is the list).
 */
public class FaceSetListResponse {
    private int code;
    private String message;
    private Page data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Page getData() {
        return data;
    }

    public static class Page {
        private int total;
        private List<EntityMsgFace> data;

        public int getTotal() {
            return total;
        }

        public List<EntityMsgFace> getData() {
            return data;
        }
    }
}
