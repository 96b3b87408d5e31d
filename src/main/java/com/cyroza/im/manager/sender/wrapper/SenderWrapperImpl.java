/*
 * Public dispatcher for outgoing IM requests. Each call checks its input, then getWrapper maps the
 * group chat type through IMCommonUtils.getConversationKind to a new wrapper, which builds and
 * sends the request. The seq-report calls first split the list by group chat type and send one
 * request per type through that type's wrapper. The singleton holds no state besides itself.
 */
package com.cyroza.im.manager.sender.wrapper;

import android.text.TextUtils;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.listener.IMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SenderWrapperImpl implements SenderWrapper {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private volatile static SenderWrapperImpl instance = null;

    private SenderWrapperImpl(){

    }

    /**
     * 取单例
     */
    public static SenderWrapperImpl getInstance() {
        if (instance == null) {
            synchronized (SenderWrapperImpl.class) {
                if (instance == null) {
                    instance = new SenderWrapperImpl();
                }
            }
        }
        return instance;
    }


    /**
     * Kinds 0 and 2 share the common wrapper, kind 3 goes to Cus, kind 4 to Sub, and any other
     * kind to NotSupport, whose calls fail with code -1. A new wrapper is created on every call,
     * and the wrappers keep no fields.
     */
    private SenderWrapper getWrapper(int groupChatType) {
        int conversationKind = IMCommonUtils.getConversationKind(groupChatType);
        switch (conversationKind) {
            case 0:
            case 2:
                return new CommonSenderWrapperImpl();
            case 3:
                return new CusSenderWrapperImpl();
            case 4:
                return new SubSenderWrapperImpl();
            default:
                return new NotSupportSenderWrapperImpl();
        }
    }

    @Override
    public RemoteData buildRemoteData(XMessage message) {
        // message must not be null, because getGroupChatType is called on it directly. A
        // NotSupport kind returns null here.
        return getWrapper(message.getGroupChatType()).buildRemoteData(message);
    }

    @Override
    public void revokeMessage(XMessage message, String nickName, IMCallBack back) {
        if (message == null) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        SenderWrapper wrapper =  getWrapper(message.getGroupChatType()) ;
        wrapper.revokeMessage(message, nickName, back);
    }

    @Override
    public void sendNotice(String groupId, int chatType, String messageId, IMCallBack back) {
        // Both ids must be non-empty. chatType picks the wrapper directly.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(messageId)) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        SenderWrapper wrapper =  getWrapper(chatType) ;
        wrapper.sendNotice(groupId, chatType, messageId, back);
    }

    /**
     * 根据不同聊天类型进行分组
     */
    @Override
    public void reportSeqs(List<XReportSeq> list, IMCallBack back) {
        if (list == null || list.size() <= 0) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        // Example: seqs with group chat types 5, 7, 5 become {5: [first, third], 7: [second]}. Two
        // requests are then sent, one for each type, each through the wrapper for that type.
        Map<Integer, List<XReportSeq>> map = new HashMap<>();
        for (XReportSeq xReportSeq : list) {
            int ageGroupChatType = xReportSeq.getGroupChatType();
            if (map.containsKey(ageGroupChatType)) {
                List<XReportSeq> sList = map.get(ageGroupChatType);
                sList.add(xReportSeq);
                map.put(ageGroupChatType, sList);
            } else {
                List<XReportSeq> sList = new ArrayList<>();
                sList.add(xReportSeq);
                map.put(ageGroupChatType, sList);
            }
        }
        Set<Integer> groupChatType = map.keySet();
        // The same back is passed to every group, so it can be called once per group. HashMap key
        // order means the groups are sent in no fixed order.
        for (int chatType : groupChatType) {
            SenderWrapper wrapper =  getWrapper(chatType) ;
            wrapper.reportSeqs(map.get(chatType),back);
        }
    }

    /**
     * 根据不同聊天类型进行分组
     */
    @Override
    public void reportSeqsByUid(List<XReportSeq> list, IMCallBack back) {
        if (list == null || list.size() <= 0) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        // This is the same grouping as reportSeqs, but each group ends in its wrapper's
        // reportSeqsByUid.
        Map<Integer, List<XReportSeq>> map = new HashMap<>();
        for (XReportSeq xReportSeq : list) {
            int ageGroupChatType = xReportSeq.getGroupChatType();
            if (map.containsKey(ageGroupChatType)) {
                List<XReportSeq> sList = map.get(ageGroupChatType);
                sList.add(xReportSeq);
                map.put(ageGroupChatType, sList);
            } else {
                List<XReportSeq> sList = new ArrayList<>();
                sList.add(xReportSeq);
                map.put(ageGroupChatType, sList);
            }
        }
        Set<Integer> groupChatType = map.keySet();
        for (int chatType : groupChatType) {
            SenderWrapper wrapper =  getWrapper(chatType) ;
            wrapper.reportSeqsByUid(map.get(chatType),back);
        }
    }

    @Override
    public void reportSeqsJson(List<XReportSeq> list, IMCallBack back) {
        // Unlike reportSeqs, a null or empty list returns without calling back.
        if (list == null || list.size() <= 0) {
            return;
        }
        Map<Integer, List<XReportSeq>> map = new HashMap<>();
        for (XReportSeq xReportSeq : list) {
            int ageGroupChatType = xReportSeq.getGroupChatType();
            if (map.containsKey(ageGroupChatType)) {
                List<XReportSeq> sList = map.get(ageGroupChatType);
                sList.add(xReportSeq);
                map.put(ageGroupChatType, sList);
            } else {
                List<XReportSeq> sList = new ArrayList<>();
                sList.add(xReportSeq);
                map.put(ageGroupChatType, sList);
            }
        }
        Set<Integer> groupChatType = map.keySet();
        for (int chatType : groupChatType) {
            SenderWrapper wrapper =  getWrapper(chatType) ;
            wrapper.reportSeqsJson(map.get(chatType),back);
        }
    }

    @Override
    public void reportRead(ReadReportBean bean, IMCallBack back) {
        if (bean == null) {
            if (back != null) {
                back.Error(-1, "param is null");
            }
            return;
        }
        // The bean's group chat type selects the wrapper. Cus ignores the call, while Sub and
        // NotSupport fail it with code -1.
        SenderWrapper wrapper =  getWrapper(bean.getGroupChatType()) ;
        wrapper.reportRead(bean, back);
    }

}
