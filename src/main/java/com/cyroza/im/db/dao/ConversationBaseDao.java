/*
 * Routes conversation reads and writes to one of four storage wrappers according to the
 * conversation's kind. Most methods take a groupChatType, turn it into a kind byte through
 * IMCommonUtils, and forward the call unchanged. queryConversation and queryAll take the kind byte
 * directly, and queryConversation also attaches the latest useful message from XMessageBaseDao.
 * The class is a lazily created singleton that holds no state beyond its instance.
 */
package com.cyroza.im.db.dao;

import android.text.TextUtils;

import com.cyroza.im.db.dao.conversation.CommonConversationDaoImpl;
import com.cyroza.im.db.dao.conversation.ConversationDaoWrapper;
import com.cyroza.im.db.dao.conversation.CusConversationDaoImpl;
import com.cyroza.im.db.dao.conversation.NotSupportConversationDaoImpl;
import com.cyroza.im.db.dao.conversation.SubConversationDaoImpl;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;

import java.util.List;

class ConversationBaseDao {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ConversationBaseDao mInstance;

    private ConversationBaseDao() {
    }

    public static ConversationBaseDao getInstance() {
        if (mInstance == null) {
            synchronized (ConversationBaseDao.class) {
                if (mInstance == null) {
                    mInstance = new ConversationBaseDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * This is a two-step lookup: groupChatType to kind byte, then kind byte to wrapper; every
     * method taking a groupChatType goes through here.
     */
    private ConversationDaoWrapper getConversationDaoWrapper(int groupChatType) {
        byte conversationKind = IMCommonUtils.getConversationKind(groupChatType);
        return getConversationDaoWrapperByClassify(conversationKind);
    }

    /**
     * 根据消息类型得到对应的数据库 dao
     *
     * @param classify 会话标记，0:普通群聊，1:特殊模式,2:讨论组，3：socket ,4：子群
     * @return dao
     */
    private ConversationDaoWrapper getConversationDaoWrapperByClassify(byte classify) {
        ConversationDaoWrapper conversationDaoWrapper;
        // Kinds 0 and 2 share the common wrapper, while kinds 3 and 4 each have their own.
        if ((classify == 0) || (classify == 2)) {
            conversationDaoWrapper = CommonConversationDaoImpl.getInstance();
        } else if (classify == 3) {
            conversationDaoWrapper = CusConversationDaoImpl.getInstance();
        } else if (classify == 4) {
            conversationDaoWrapper = SubConversationDaoImpl.getInstance();
        } else {
            // Kind 1 and any unlisted value fall through to here; e.g. classify 1 logs an error
            // and gets the not-supported wrapper instead of an exception.
            Logger.logError("groupChatType is not support");
            conversationDaoWrapper = NotSupportConversationDaoImpl.getInstance();
        }
        return conversationDaoWrapper;
    }

    /**
     * 根据groupId和groupChatType查询会话
     *
     * @param groupId       groupId
     * @param conversationKind 会话标记，0:普通群聊，1:特殊模式,2:讨论组
     */
    Conversation queryConversation(String groupId, byte conversationKind) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapperByClassify(conversationKind);
        // A null result means the wrapper found no row, and it is returned as is without a message
        // lookup.
        Conversation conversation = conversationDaoWrapper.queryConversation(groupId);
        if (conversation == null) return null;
        // The message lookup uses the stored conversation's groupId and groupChatType, not the
        // kind argument.
        XMessage message = XMessageBaseDao.getLastUsefulMessage(conversation.getGroupId(), conversation.getGroupChatType());
        // When no useful message is found, the conversation keeps whatever last message the
        // wrapper gave it.
        if (message != null)
            conversation.setLastMessage(message);
        return conversation;
    }

    /**
     * 查询所有会话
     *
     * @return 会话集合
     */
    List<Conversation> queryAll(byte conversationKind) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapperByClassify(conversationKind);
        // Unlike queryConversation, the listed conversations do not get their last message
        // refreshed here.
        return conversationDaoWrapper.queryAll();
    }

    /**
     * 插入数据
     *
     * @param conversation 会话
     * @return 成功与否
     */
    int insertConversation(Conversation conversation) {
        // A null conversation returns 0 without touching storage.
        if (conversation == null) {
            return 0;
        }
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        return conversationDaoWrapper.insertConversation(conversation);
    }

    /**
     * 更新数据
     *
     * @param conversation 会话
     */
    int updateConversation(Conversation conversation) {
        // There is no null guard here, as in most of the methods below: conversation must be
        // non-null, or getGroupChatType throws.
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        return conversationDaoWrapper.updateConversation(conversation);
    }

    /**
     * 退出群时,更新数据
     *
     * @param conversation 会话
     */
    void updateConversationQuit(Conversation conversation) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        conversationDaoWrapper.updateConversationQuit(conversation);
    }

    /**
     * 批量更新groupChatType
     *
     * @param groupIds             待更新的groupId集合
     * @param respConversationType 待更新到的groupChatType
     */
    void batchUpdateGroupChatTypes(List<String> groupIds, int respConversationType) {
        // The wrapper is chosen by the target type, not by the groups' current type, so the
        // wrapper for respConversationType handles all the given groups.
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(respConversationType);
        conversationDaoWrapper.batchUpdateGroupChatTypes(groupIds, respConversationType);

    }

    /**
     * 更新InitSeqId
     *
     * @param newConversation 会话
     */
    void updateGroupInitSeqId(Conversation newConversation) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(newConversation.getGroupChatType());
        conversationDaoWrapper.updateGroupInitSeqId(newConversation);

    }

    /**
     * 更新receivedSeqId
     *
     * @param conversation 会话
     */
    void updateGroupReceiveSeqId(Conversation conversation) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        conversationDaoWrapper.updateGroupReceiveSeqId(conversation);
    }

    /**
     * 更新readSeqId
     *
     * @param conversation 会话
     */
    void updateGroupReadSeqId(Conversation conversation) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        conversationDaoWrapper.updateGroupReadSeqId(conversation);
    }

    /**
     * 保存或者更新群数据
     *
     * @param conversation 会话
     */

    void saveOrUpdateGroup(Conversation conversation) {
        // Whether this inserts or updates is decided by the wrapper chosen for the conversation's
        // groupChatType.
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        conversationDaoWrapper.saveOrUpdateGroup(conversation);
    }

    /**
     * 更新会话的seqID
     *
     * @param conversation 会话
     */
    void updateGroupSeqID(Conversation conversation) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        conversationDaoWrapper.updateGroupSeqID(conversation);
    }

    /**
     * 清除群@
     *
     * @param groupId       groupID
     * @param groupChatType 会话类型
     */
    int clearGroupAltYou(String groupId, int groupChatType) {
        // A null or empty groupId returns 0 without a storage call.
        if (TextUtils.isEmpty(groupId)) {
            return 0;
        }
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(groupChatType);
        return conversationDaoWrapper.clearGroupAltYou(groupId);
    }


    /**
     * 更新conversation  置顶
     *
     * @param groupId       groupId
     * @param groupChatType 会话类型
     * @param topTime       置顶时间
     */
    void updateConversationTop(String groupId, int groupChatType, long topTime) {
        // groupId is passed on unchecked; among the methods taking a groupId, only
        // clearGroupAltYou filters out an empty one.
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(groupChatType);
        conversationDaoWrapper.updateConversationTop(groupId, topTime);
    }

    /**
     * 更新conversation 屏蔽状态
     *
     * @param groupId           groupId
     * @param groupChatType     groupChatType
     * @param shieldStatus 屏蔽状态
     */
    void updateConversationShieldStatus(String groupId, int groupChatType, int shieldStatus) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(groupChatType);
        // This uses the same routing as updateConversationTop, and shieldStatus is forwarded
        // unchanged.
        conversationDaoWrapper.updateConversationShieldStatus(groupId, shieldStatus);
    }


    /**
     * 清除conversationOrIsDel
     *
     * @param conversation conversation
     */
    int clearConversationOrIsDel(Conversation conversation) {
        ConversationDaoWrapper conversationDaoWrapper = getConversationDaoWrapper(conversation.getGroupChatType());
        // Returns whatever int the chosen wrapper reports, with no check of its own.
        return conversationDaoWrapper.clearConversationOrIsDel(conversation);
    }

}
