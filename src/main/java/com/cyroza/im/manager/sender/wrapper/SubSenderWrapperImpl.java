/*
 * Builds and sends requests for conversation kind 4 with type codes 2000 to 2003. Code 2000 is a
 * message packet, 2003 a seq report, 2001 a report by uid and 2002 the JSON report. Revoke, notice
 * and read report are never sent; each fails the callback with code -1 and its own text, or does
 * nothing when the callback is null. The class keeps no state.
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

class SubSenderWrapperImpl implements SenderWrapper {

    @Override
    public RemoteData buildRemoteData(XMessage message) {
        // A null message gives a null packet rather than one with null content.
        if (message == null) {
            return null;
        }
        RemoteData subData = new RemoteData();
        subData.setTraceId(Utils.generateTraceId());
        subData.setType(2000);
        subData.setContent(message);
        return subData;
    }

    @Override
    public void revokeMessage(XMessage message, String nickName, IMCallBack<XMessage> back) {
        if (back != null) {
            back.Error(-1, " sub sender  wrapper not support revoke ");
        }
    }

    @Override
    public void sendNotice(String groupId, int chatType, String messageId, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sub sender  wrapper not support notice msg ");
        }
    }

    @Override
    public void reportSeqs(List<XReportSeq> list, IMCallBack back) {
        // The content is the IM uid from PreferenceCache plus the seq list, the same shape the
        // common and Cus wrappers send.
        RemoteData remoteData = new RemoteData();
        remoteData.setType(2003);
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
        remoteData.setType(2001);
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
        // The uid comes from IMManager's current user id via Long.valueOf, and an empty extra
        // field is added, matching the other wrappers' JSON report.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("params",list);
        jsonObject.put("imUid",Long.valueOf(IMManager.getInstance().getCurrentUserId()));
        jsonObject.put("extra","");
        RemoteData remoteData = new RemoteData();
        remoteData.setType(2002);
        remoteData.setTraceId(Utils.generateTraceId());
        remoteData.setContent(jsonObject);
        SenderBase.getInstance().sendRequest(remoteData,back);
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sub sender  wrapper not support read report ");
        }
    }
}
