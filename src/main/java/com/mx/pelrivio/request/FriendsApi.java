/*
 * Static helpers that obtain service instances from MApi for a given interface, all against the IM
 * base URL from AppURI. getService is the shared path, and each named getter only fixes the
 * interface class.
 */
package com.mx.pelrivio.request;

import com.cyroza.common.app.AppURI;
import com.mx.network.MApi;
import com.mx.pelrivio.friends.FriendsService;
import com.mx.pelrivio.remark.RemarkService;

/**
 * 服务管理
 */
public class FriendsApi {

    public static FriendsService getFriendsService() {
        return getService(FriendsService.class);
    }

    public static RemarkService getRemarkService() {
        return getService(RemarkService.class);
    }

    public static <T> T getService(Class<T> clazz) {
        return MApi.instance().getService(clazz, AppURI.getImBaseUrl());
    }
}
