/*
 * Builds and sends requests for conversation kind 3. Messages and seq reports use 3000-range type
 * codes, except reportSeqsByUid, which sends type 112 like the common wrapper. Revoke, notice and
 * read report have empty bodies, so their callbacks are never invoked and the caller gets no reply
 * at all.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.sender.SenderBase;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusSenderWrapperImpl implements SenderWrapper {

    @Override
    public RemoteData buildRemoteData(XMessage message) {
        // A null message gives a null packet, which SenderWrapperImpl.buildRemoteData returns to
        // its caller unchanged.
        if (message == null) {
            return null;
        }
        RemoteData cusData = new RemoteData();
        cusData.setTraceId(Utils.generateTraceId());
        cusData.setType(3000);
        cusData.setContent(message);
        return cusData;
    }

    /**
     * Does nothing: back is neither completed nor failed.
     */
    @Override
    public void revokeMessage(XMessage message, String nickName, IMCallBack<XMessage> back) {
        //in fact not support
    }

    @Override
    public void sendNotice(String groupId, int chatType, String messageId, IMCallBack back) {
        //in fact not support
    }

    @Override
    public void reportSeqs(List<XReportSeq> list, IMCallBack back) {
        RemoteData remoteData = new RemoteData();
        remoteData.setType(3001);
        remoteData.setTraceId(Utils.generateTraceId());
        Map<String,Object> content = new HashMap<>();
        long uid = PreferenceCache.getInstance().getImUid();
        content.put("imUid",uid);
        content.put("params",list);
        remoteData.setContent(content);
        SenderBase.getInstance().sendRequest(remoteData,back);
    }

    @Override
    public void reportSeqsByUid(List<XReportSeq> list, IMCallBack back) {
        RemoteData remoteData = new RemoteData();
        // This uses the same type code 112 as CommonSenderWrapperImpl, not a 3000-range code.
        remoteData.setType(112);
        remoteData.setTraceId(Utils.generateTraceId());
        Map<String,Object> content = new HashMap<>();
        long uid = PreferenceCache.getInstance().getImUid();
        content.put("imUid",uid);
        content.put("params",list);
        remoteData.setContent(content);
        SenderBase.getInstance().sendRequest(remoteData,back);
    }

    @Override
    public void reportSeqsJson(List<XReportSeq> list, IMCallBack back) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("params",list);
        // The uid comes from IMManager's current user id rather than the PreferenceCache IM uid
        // used by the map-based reports.
        jsonObject.put("imUid",Long.valueOf(IMManager.getInstance().getCurrentUserId()));
        jsonObject.put("extra","");
        RemoteData remoteData = new RemoteData();
        remoteData.setType(3002);
        remoteData.setTraceId(Utils.generateTraceId());
        remoteData.setContent(jsonObject);
        SenderBase.getInstance().sendRequest(remoteData,back);
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        //in fact not support
    }
}
