/*
 * Builds the server request for one group's GomeNumber data. An IMApi service is obtained from
 * MApi for the GomeNumberUrl base, and a GoodNumReq carries the group id. queryOneSubscribe
 * returns the response as an Observable. Like the local source, one static instance is kept until
 * destroyInstance clears it.
 */
package com.cyroza.im.chat.goodnum.data.source.remote;

import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GoodNumReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.mx.network.MApi;

import rx.Observable;

/**
 * 服务器数据源
 */

public class GoodNumRemoteDataSource {
    private static GoodNumRemoteDataSource INSTANCE;

    public static GoodNumRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GoodNumRemoteDataSource();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * 获取美号信息
     */
    public Observable<IMBaseRep<GomeNumber>> getObservable(String strGroupId) {
        // The service is looked up again on each call rather than kept in a field.
        IMApi imApi = MApi.instance().getService(IMApi.class, IMApi.IMParam.GomeNumberUrl.getValue());
        final GoodNumReq goodNumReq = new GoodNumReq();
        goodNumReq.groupId = strGroupId;
        return imApi.queryOneSubscribe(goodNumReq);
    }
}
