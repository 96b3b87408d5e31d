/*
 * Static entry points that route outgoing work to SenderBase, DataSender and SenderWrapperImpl.
 * Message sends and logout go through SenderBase on an executor, and received response data is
 * handed to DataSender for waiting collectors. The three sequence reports and the read report
 * share one pattern: optionally persist through DataBaseDao, upload through the wrapper, and
 * delete the persisted rows only when the upload completes, so rows stay stored after an error.
 */
package com.cyroza.im.manager.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.wrapper.SenderWrapperImpl;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenderBaseUtil
{
    public static void sendMessage(final XMessage message)
    {
        if (message == null)
        {
            return;
        }
        SenderBase.getInstance().sendMessage(message);
    }
    
    /**
     * Offers a received response to every pending collector, letting a blocked
     * DataSender.sendRequest return it.
     */
    public static void sendData(final RemoteData data)
    {
        if (data == null)
        {
            return;
        }
        DataSender.getInstance().dispatch(data);
    }
    
    /**
     * Builds a type 109 request with a fresh trace id and a fixed map payload; the callback runs
     * on an executor thread once the response is decoded.
     */
    public static void logout(IMCallBack IMCallBack)
    {
        RemoteData remoteData = new RemoteData();
        remoteData.setType(109);
        remoteData.setTraceId(Utils.generateTraceId());
        Map map = new HashMap();
        map.put("logout", "logout");
        remoteData.setData(map);
        SenderBase.getInstance().sendRequest(remoteData, IMCallBack);
    }
    
    public static void sendMessageWithKey(XMessage message, String key, IMCallBack<XMessage> callBack)
    {
        SenderWrapperImpl.getInstance().revokeMessage(message, key, callBack);
    }
    
    public static void sendCommand(String key, int subType, String opt, IMCallBack callBack)
    {
        SenderWrapperImpl.getInstance().sendNotice(key, subType, opt, callBack);
    }
    
    /**
     * Only items with a positive common or first-extra seq id and a non-empty group id are
     * uploaded; from {common 5, group a}, {common 0, extra 0, group b} and {common 2, group
     * empty}, only the first goes out, giving ids [a].
     */
    public static void sendReadSeq(List<XReportSeq> list, boolean isWriteToDb)
    {
        if ((list == null) || (list.size() <= 0))
        {
            return;
        }
        // Holds one group id per uploaded item, duplicates kept, and is final so the callback can
        // capture it for the delete.
        final List<String> ids = new ArrayList();
        List<XReportSeq> toUploadList = new ArrayList();
        for (XReportSeq item : list)
        {
            if (((item.getCommonSeqId() > 0L) || (item.getFirstExtraSeqId() > 0L))
                    && (!TextUtils.isEmpty(item.getGroupId())))
            {
                if (isWriteToDb)
                {
                    // The saved record replaces the item, so what is uploaded is whatever
                    // saveReadSeq returns rather than the caller's object.
                    item = DataBaseDao.get().saveReadSeq(item);
                }
                toUploadList.add(item);
                ids.add(item.getGroupId());
            }
        }
        // With nothing valid to send, no request is made and no callback runs.
        if (toUploadList.size() <= 0)
        {
            return;
        }
        SenderWrapperImpl.getInstance().reportSeqs(toUploadList, new IMCallBack()
        {
            @Override
            public void Complete(int result, Object obj)
            {
                // Stored read seqs are deleted by group id only on success and stay stored on
                // error; the delete runs even when isWriteToDb was false.
                DataBaseDao.get().deleteReadSeq(ids);
                Logger.logError("sendReadSeqId success ids : " + String.valueOf(ids));
            }
            
            @Override
            public void Error(int error, Object obj)
            {
                Logger.logError("sendReadSeqId error ids : " + String.valueOf(ids));
            }
        });
    }
    
    /**
     * Same filtering and persistence as sendReadSeq, but through saveReceiveSeq and
     * deleteReceiveSeq, uploaded with reportSeqsJson.
     */
    public static void sendReceiveSeq(List<XReportSeq> list, boolean isWriteToDb)
    {
        if ((list == null) || (list.size() <= 0))
        {
            return;
        }
        final List<String> ids = new ArrayList();
        List<XReportSeq> toUploadList = new ArrayList();
        for (XReportSeq item : list)
        {
            if (((item.getCommonSeqId() > 0L) || (item.getFirstExtraSeqId() > 0L))
                    && (!TextUtils.isEmpty(item.getGroupId())))
            {
                if (isWriteToDb)
                {
                    item = DataBaseDao.get().saveReceiveSeq(item);
                }
                toUploadList.add(item);
                ids.add(item.getGroupId());
            }
        }
        if (toUploadList.size() <= 0)
        {
            return;
        }
        SenderWrapperImpl.getInstance().reportSeqsJson(toUploadList, new IMCallBack()
        {
            @Override
            public void Complete(int result, Object obj)
            {
                DataBaseDao.get().deleteReceiveSeq(ids);
                Logger.logError("sendReceiveSeqId success ids : " + String.valueOf(ids));
            }
            
            @Override
            public void Error(int error, Object obj)
            {
                Logger.logError("sendReceiveSeqId error ids : " + String.valueOf(ids));
            }
        });
    }
    
    public static void sendReadReport(final ReadReportBean bean, boolean isWriteToDb,
            final IMCallBack callBack)
    {
        // A null bean completes at once with code 0 and no request is made.
        if (bean == null)
        {
            if (callBack != null)
            {
                callBack.Complete(0, null);
            }
            return;
        }
        if (isWriteToDb)
        {
            // Stored as an XData record of type "3" keyed by message id with the bean as JSON, so
            // it can be removed by that same type and key after success.
            XData info = new XData();
            info.setType("3");
            info.setKey(bean.getMsgId());
            info.setValue(JSON.toJSONString(bean));
            DataBaseDao.get().saveOrUpdateData(info);
        }
        SenderWrapperImpl.getInstance().reportRead(bean, new IMCallBack()
        {
            @Override
            public void Complete(int result, Object obj)
            {
                // The caller receives the message id as the result object instead of the server's
                // reply; on error the stored record is kept.
                DataBaseDao.get().deleteXDataListByTypeAndKey("3", bean.getMsgId());
                if (callBack != null)
                {
                    callBack.Complete(result, bean.getMsgId());
                }
            }
            
            @Override
            public void Error(int error, Object obj)
            {
                if (callBack != null)
                {
                    callBack.Error(error, bean.getMsgId());
                }
            }
        });
    }
    
    /**
     * Same pattern as sendReadSeq, using saveInitSeq and deleteInitSeq, uploaded with
     * reportSeqsByUid.
     */
    public static void sendInitSeq(List<XReportSeq> list, boolean isWriteToDb)
    {
        if ((list == null) || (list.size() <= 0))
        {
            return;
        }
        final List<String> ids = new ArrayList();
        List<XReportSeq> toUploadList = new ArrayList();
        for (XReportSeq item : list)
        {
            if (((item.getCommonSeqId() > 0L) || (item.getFirstExtraSeqId() > 0L))
                    && (!TextUtils.isEmpty(item.getGroupId())))
            {
                if (isWriteToDb)
                {
                    item = DataBaseDao.get().saveInitSeq(item);
                }
                toUploadList.add(item);
                ids.add(item.getGroupId());
            }
        }
        if (toUploadList.size() <= 0)
        {
            return;
        }
        SenderWrapperImpl.getInstance().reportSeqsByUid(toUploadList, new IMCallBack()
        {
            @Override
            public void Complete(int result, Object obj)
            {
                DataBaseDao.get().deleteInitSeq(ids);
                Logger.logError("sendInitSeqId success ids : " + String.valueOf(ids));
            }
            
            @Override
            public void Error(int error, Object obj)
            {
                Logger.logError("sendInitSeqId error ids : " + String.valueOf(ids));
            }
        });
    }
}
