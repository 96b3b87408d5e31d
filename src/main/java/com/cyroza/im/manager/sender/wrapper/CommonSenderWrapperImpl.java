/*
 * Builds and sends requests for conversation kinds 0 and 2, as chosen by
 * SenderWrapperImpl.getWrapper. Each method builds a RemoteData with a fresh trace id from
 * Utils.generateTraceId, a fixed type code and a content payload. It then passes the packet to
 * SenderBase.sendRequest along with the caller's callback. buildRemoteData only builds the packet
 * and leaves sending to its caller. The class keeps no fields, so creating a new instance per call
 * shares nothing.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.SenderBase;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CommonSenderWrapperImpl implements SenderWrapper {

    @Override
    public RemoteData buildRemoteData(XMessage message) {
        // There is no null check, unlike the Cus and Sub wrappers, so a null message yields a
        // type-101 packet with null content.
        RemoteData data = new RemoteData();
        data.setTraceId(Utils.generateTraceId());
        data.setType(101);
        data.setContent(message);
        return data;
    }

    @Override
    public void revokeMessage(XMessage message, final String nickName, final IMCallBack<XMessage> callBack) {
        RemoteData data = new RemoteData();
        data.setType(114);
        data.setTraceId(Utils.generateTraceId());
        Map<String, Object> content = new HashMap<>();
        long uid = PreferenceCache.getInstance().getImUid();
        content.put("imUid", uid);
        content.put("groupId", message.getGroupId());
        content.put("messageId", message.getMsgId());
        content.put("nickName", nickName);
        data.setContent(content);
        Logger.logDebug("revokeMessage: " + data.getType());
        // The inner callback reshapes the server reply. Code 0 completes the caller's callback
        // with the revoked message rather than the server object, and any other code becomes an
        // Error carrying the server object.
        SenderBase.getInstance().sendRequest(data, new IMCallBack() {
            @Override
            public void Complete(int code, Object obj) {
                switch (code) {
                    case 0:
                        Logger.logDebug("revokeMessage  server back   success : " + code);
                        MessageManager.markSendFailed(message);
                        if (callBack != null) {
                            callBack.Complete(code, message);
                        }
                        break;
                    default:
                        Logger.logDebug("revokeMessage  server back   error " + code);

                        if (callBack != null) {
                            callBack.Error(code, obj);
                        }
                        break;
                }
            }

            @Override
            public void Error(int code, Object message) {
                Logger.logDebug("revokeMessage local error");
                if (callBack != null) {
                    callBack.Error(code, message);
                }
            }
        });
    }

    @Override
    public void sendNotice(String groupId, int chatType, String messageId, IMCallBack back) {
        // chatType is not used, and the payload key is uid rather than the imUid key used by the
        // report requests.
        RemoteData data = new RemoteData();
        data.setType(113);
        data.setTraceId(Utils.generateTraceId());
        Map<String, Object> content = new HashMap<>();
        long uid = PreferenceCache.getInstance().getImUid();
        content.put("uid", uid);
        content.put("groupId", groupId);
        content.put("messageId", messageId);
        data.setContent(content);
        SenderBase.getInstance().sendRequest(data, back);
    }

    @Override
    public void reportSeqs(List<XReportSeq> list, IMCallBack back) {
        // Type 104 and reportSeqsByUid's type 112 carry the same content, the cached IM uid and
        // the seq list; only the type code differs.
        RemoteData remoteData = new RemoteData();
        remoteData.setType(104);
        remoteData.setTraceId(Utils.generateTraceId());
        Map<String, Object> content = new HashMap<>();
        long uid = PreferenceCache.getInstance().getImUid();
        content.put("imUid", uid);
        content.put("params", list);
        remoteData.setContent(content);
        SenderBase.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportSeqsByUid(List<XReportSeq> list, IMCallBack back) {
        RemoteData remoteData = new RemoteData();
        remoteData.setType(112);
        remoteData.setTraceId(Utils.generateTraceId());
        Map<String, Object> content = new HashMap<>();
        long uid = PreferenceCache.getInstance().getImUid();
        content.put("imUid", uid);
        content.put("params", list);
        remoteData.setContent(content);
        SenderBase.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportSeqsJson(List<XReportSeq> list, IMCallBack back) {
        // Unlike the map-based reports, the uid comes from IMManager's current user id, converted
        // with Long.valueOf, and an empty extra field is also sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("params", list);
        jsonObject.put("imUid", Long.valueOf(IMManager.getInstance().getCurrentUserId()));
        jsonObject.put("extra", "");
        RemoteData remoteData = new RemoteData();
        remoteData.setType(121);
        remoteData.setTraceId(Utils.generateTraceId());
        remoteData.setContent(jsonObject);
        SenderBase.getInstance().sendRequest(remoteData, back);
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        RemoteData data = new RemoteData();
        data.setType(120);
        data.setTraceId(Utils.generateTraceId());
        // fastjson's JSON.toJSON turns the bean into a JSON tree, so the content holds the bean's
        // properties rather than the bean object.
        data.setContent(JSON.toJSON(bean));
        SenderBase.getInstance().sendRequest(data, back);
    }
}
