package com.cyroza.im.business.collection.http.bean;

public class AddCollectionResponse extends ContentCollectBaseResponse {
    private String id;

    public String getId() {
        return id;
    }
}
