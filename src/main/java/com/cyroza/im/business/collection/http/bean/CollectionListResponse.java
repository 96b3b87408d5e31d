package com.cyroza.im.business.collection.http.bean;

import java.util.List;

/**
 * One page of the user's collection, newest first.
 */
public class CollectionListResponse extends ContentCollectBaseResponse {
    private List<FavoriteBean> favorites;

    public List<FavoriteBean> getFavorites() {
        return favorites;
    }

    /** A stored item: what was sent to createFavorite, with its id and the time it was collected. */
    public static class FavoriteBean {
        public String id;
        public long createTime;
        public int sourceType;
        public AddCollectionRequest.DetailBean detail;
        public AddCollectionRequest.UserInfoBean userInfo;
    }
}
