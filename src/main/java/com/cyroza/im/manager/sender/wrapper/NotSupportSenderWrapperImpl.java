/*
 * Handles conversation kinds that getWrapper does not map. buildRemoteData returns null, and every
 * other method fails the callback with code -1 and the text " sender wrapper not support " without
 * sending anything. With a null callback, each call does nothing.
 */
package com.cyroza.im.manager.sender.wrapper;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;

import java.util.List;

class NotSupportSenderWrapperImpl implements SenderWrapper {
    @Override
    public RemoteData buildRemoteData(XMessage message) {
        // SenderWrapperImpl.buildRemoteData therefore returns null for these kinds, and callers
        // need to check for it before sending.
        return null;
    }

    @Override
    public void revokeMessage(XMessage message, String nickName, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void sendNotice(String groupId, int chatType, String messageId, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void reportSeqs(List<XReportSeq> list, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }

    @Override
    public void reportSeqsByUid(List<XReportSeq> list, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }
    @Override
    public void reportSeqsJson(List<XReportSeq> list, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }
    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        if (back != null) {
            back.Error(-1, " sender wrapper not support ");
        }
    }
}
