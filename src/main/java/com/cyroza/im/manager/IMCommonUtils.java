/*
 * Static helpers that connect callers to the message database, the in-memory conversation cache
 * and the server requests. Most conversation edits first look up MemoryCacheManager by group id
 * and group chat type. If a cached conversation exists, they hand a narrow update to
 * ConversationManager. Otherwise they build a CommonConversation, CusConversation or
 * SubConversation, chosen through getConversationKind, and save it. New messages are written
 * through DataBaseDao and then dispatched to listeners. Blocking and pinning are applied locally
 * first, recorded as a typed XData row, sent through MsgBusiness on the executor, and the row is
 * deleted only after the server call succeeds.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.FileUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.SenderBase;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.http.ResponseGetGroupChatTypeBean;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.Utils;
import com.cyroza.im.utils.im.DataBeanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state of its own: every method is static and reads or writes shared singletons such as
 * MemoryCacheManager, DataBaseDao and the XExecutorFactory executor.
 */
public class IMCommonUtils {
    /**
     * Skips a null conversation or one without a group id. Otherwise it saves with the flag true,
     * the same flag that deleteMessage names needChangeLastShowTime.
     */
    public static void saveConversation(Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getGroupId())) {
            return;
        }
        ConversationManager.saveConversation(conversation, true);
    }

    /**
     * insert hint message
     *
     * @param message  to insert if it does not exist yet
     * @return true : insert success / false : insert failed
     */
    public static boolean insertHintMessage(final XMessage message) {
        if (message == null) {
            return false;
        }
        if (TextUtils.isEmpty(message.getGroupId())) {
            return false;
        }

        // The hint is stamped with the group's current maximum sequence id from getMaxSeq2 instead
        // of being given a new sequence of its own.
        long maxCursor = MessageManager.getMaxSeq2(message.getGroupId(), message.getGroupChatType());
        message.setMsgSeqId(maxCursor);

        //save
        int build = DataBaseDao.get().insertMessageIfNotExist(message);
        Logger.logError("insertHintMessage  id " + message.getMsgId() + " msg id :" + message.getMsgId() + " body : " + message.getMsgBody() + " insertResult : " + build);
        // Only a result of 0 counts as a newly inserted row and triggers dispatch. Any other value
        // returns false and notifies no one.
        boolean needNotify = build == 0;
        if (needNotify) {
            MessageManager.dispatchMessage(message);
        }
        return needNotify;
    }

    /**
     * Inserts the message only if it is absent. Only on a fresh insert does it bump the unread
     * count, build and save a conversation from the message, and fire the message to IM listeners.
     * The return value reports whether all of that happened.
     */
    public static boolean insertMessageAndNotify(XMessage message, Conversation baseConversation) {
        if (message == null) {
            return false;
        }
        if (TextUtils.isEmpty(message.getGroupId())) {
            return false;
        }

        int build = DataBaseDao.get().insertMessageIfNotExist(message);
        boolean needNotify = build == 0;
        if (needNotify) {
            // Unread grows by exactly one, and only for a message that is not deleted, not hidden,
            // not excluded from counting, has status -3 and was sent by someone other than the
            // current user. A user's own messages never raise their unread count.
            if (!message.isDelete() && message.getWhetherHide() == 0 && message.getWhetherNonCount() == 0) {
                //upgrade the unread count
                if (message.getStatus() == -3 && message.getSenderId() != IMManager.getInstance().getCurrentUserId()) {
                    MemoryCacheManager.getInstance().addUnReadCount(message.getGroupId(), message.getGroupChatType(), 1L);
                }
            }

            Conversation conversation = DataBeanUtils.createConversation(message);
            if (conversation != null) {
                // Every conversation saved through this path has its shield flag forced to 1,
                // whatever the message contains.
                conversation.setIsShield(1);

                //save Conversation
                ConversationManager.saveConversation(conversation, true);
            }

            IMListenerManager.getInstance().fireIMMessage(0, message);
            return true;
        }
        return false;
    }

    /**
     * Soft-deletes on the executor thread. The row is kept but marked deleted with status -4, and
     * both resend queues drop the message id. The conversation preview rolls back only when the
     * deleted message was the last one. Listeners get event 38 with the message as JSON only if
     * its conversation is cached, because a missing conversation returns early.
     */
    public static void deleteMessage(final XMessage message) {
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This null check runs inside the task, so a null message still schedules a task
                // that simply does nothing.
                if (message == null || TextUtils.isEmpty(message.getMsgId())) {
                    return;
                }
                //deleted in database
                message.setDelete(true);
                // The delete flag and status -4 are what saveOrUpdateMessage persists below.
                // Before that, both resend queues are purged by message id so no pending retry
                // sends the deleted message.
                message.setStatus(-4);

                //remove from delayed resend list
                DelaySend.getInstance().removeByMsgId(message.getMsgId());

                //remove from resend
                SenderBase.getInstance().removeMessage(message.getMsgId());
                //update message


                DataBaseDao.get().saveOrUpdateMessage(message);

                //update conversation
                Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
                if (conversation == null) {
                    return;
                }
                XMessage lastMessage = conversation.getLastMessage();
                // Deleting an older message leaves the conversation untouched. Only deleting the
                // current last message changes its preview and triggers the two handlers further
                // down.
                if (lastMessage != null && TextUtils.equals(lastMessage.getMsgId(), message.getMsgId())) {
                    // getPreMessage supplies the message just before the deleted one, which
                    // becomes the new preview.
                    XMessage preMsg = DataBaseDao.get().getPreMessage(message);
                    conversation.setLastMessage(preMsg);
                    boolean needChangeLastShowTime;
                    // With no earlier message the preview becomes null, so the show time is taken
                    // from the deleted message's send time and saved with the flag true. When an
                    // earlier message exists, the show time stays and only the preview moves back.
                    if (preMsg == null) {
                        needChangeLastShowTime = true;
                        conversation.setLastSendTime(lastMessage.getSendTime());
                        ConversationManager.saveConversation(conversation, needChangeLastShowTime);
                    } else {
                        needChangeLastShowTime = false;
                        ConversationManager.saveConversation(conversation, needChangeLastShowTime);
                    }
                    ConversationManager.onMeiHaoMessage(message);
                    ConversationManager.onCustomMessage(message);
                }
                //notify
                Sender.getInstance().fireMessageListener(38, JSON.toJSONString(message));
            }
        });
    }

    /**
     * Ignores calls that lack a group id or a message id. Otherwise it passes the read flag
     * straight to the database.
     */
    public static void updateMessageAttachIsRead2(String groupId, int groupChatType, String msgId,boolean isRead) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
            return;
        }
        DataBaseDao.get().updateMessageAttachIsRead(groupId, groupChatType, msgId, isRead);
    }

    /**
     * Keeps the conversation draft in step with the message body. An existing conversation is
     * updated only when the text differs. A missing conversation is created only to hold a
     * non-empty draft. A null body counts as "", so it can clear an existing draft but never
     * creates a conversation.
     */
    public static void updateDraft(XMessage message) {
        if (message == null) {
            return;
        }

        String groupId = message.getGroupId();
        String draft = message.getMsgBody();
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }

        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, message.getGroupChatType());
        if (draft == null) {
            draft = "";
        }
        if (conversation != null) {
            //same draft no need update
            if (TextUtils.equals(draft, conversation.getMsgDraft())) {
                return;
            }
            ConversationManager.setConversationDraft(groupId, message.getGroupChatType(), draft);
        } else {
            //did not exists , we need create one conversation

            //empty draft needs no new conversation
            if (TextUtils.isEmpty(draft)) {
                return;
            }
            conversation = DataBeanUtils.createConversation(message);
            if (conversation == null) {
                return;
            }
            // The new conversation has no preview message. Its draft time is the server time from
            // PreferenceCache, the value DraftTimeComparator orders by.
            conversation.setLastMessage(null);
            conversation.setMsgDraft(draft);
            conversation.setDraftTime(PreferenceCache.getInstance().getServerTime());
            ConversationManager.saveConversation(conversation, true);
        }
    }

    /**
     * get draft message
     *
     * @param groupId the groupId you supply
     * @return the draft you set before
     */
    public static String getDraftMsg(String groupId, int groupChatType) {
        // Returns "" for an empty group id or an uncached conversation. Otherwise it returns
        // whatever the cached conversation's getMsgDraft holds.
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }
        String draft = "";
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation != null) {
            draft = conversation.getMsgDraft();
        }

        Logger.logDebug("getDraftMsg  draft: " + draft + " conversation " + (conversation == null ? "" : conversation));
        return draft;
    }

    /**
     * clear draft message
     *
     * @param groupId the groupId you supply
     * @return true : clear success ? false : clear failed
     */
    public static boolean clearDraftMsg(String groupId, int groupChatType) {
        // Returns true whenever a cached conversation exists, even if there was no draft to clear.
        // It returns false only for an empty group id or a missing conversation.
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation == null) {
            return false;
        }
        Logger.logDebug("clearDraftMsg " + conversation);

        // Only a non-empty draft with a non-zero draft time is cleared. A draft whose time is 0 is
        // left as it is.
        if (!TextUtils.isEmpty(conversation.getMsgDraft()) && conversation.getDraftTime() != 0) {
            //exists draft ， clear draft
            ConversationManager.setConversationDraft(groupId, groupChatType, "");
        }
        return true;
    }


    /**
     * Updates the cached shield flag at once. Then, on the executor, it records the request as a
     * type "4" XData row keyed by group id, calls the server, and deletes the row only on success.
     * The callback runs on the executor thread, with Complete(0, "") on success and Error(-1, "")
     * otherwise, and is skipped when null.
     */
    public static void setGroupMsgBlocked(String groupId, int groupType, int groupChatType, int isMsgBlocked, IMCallBack callBack) {
        Logger.logDebug("groupId: " + groupId + " groupType: " + groupType + " groupChatType: " + groupChatType + " isMsgBlocked: " + isMsgBlocked);
        setConversationShield(groupId, groupType, groupChatType, isMsgBlocked);

        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                    XData data = new XData();
                    data.setKey(groupId);
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", groupType);
                    map.put("flag", isMsgBlocked);

                    // The stored value is a JSON object holding the group type under "type" and
                    // the blocked flag under "flag".
                    data.setValue(JSON.toJSONString(map));
                    data.setType("4");
                    DataBaseDao.get().saveOrUpdateData(data);

                boolean result = MsgBusiness.getInstance().setGroupBlocked(groupId, groupType, isMsgBlocked);
                if (result) {
                    // A failed server call skips this delete, so the type "4" row for the group
                    // stays in the database.
                    DataBaseDao.get().deleteXDataListByTypeAndKey("4", groupId);
                    if (callBack != null) {
                        callBack.Complete(0, "");
                    }
                } else {
                    if (callBack != null) {
                        callBack.Error(-1, "");
                    }
                }
            }
        });
    }

    /**
     * A cached conversation is changed only when its shield flag differs. With no cached
     * conversation, a new one of the kind from getConversationKind is created, marked isDel 1 and
     * isQuit 0, and saved with the flag set.
     */
    public static void setConversationShield(String groupId, int groupType, int groupChatType, int isMsgBlocked) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        //need save conversation ?
        if (conversation != null) {
            if (conversation.getIsShield() != isMsgBlocked) {
                ConversationManager.setConversationShield(groupId, groupChatType, isMsgBlocked);
            }
            return;
        }

        // Kinds 0, 3 and 4 map to CommonConversation, CusConversation and SubConversation. Kind 5
        // and -1 are logged and dropped. For example, groupChatType 3500 gives kind 3 and a
        // CusConversation.
        byte kind = getConversationKind(groupChatType);
        switch (kind) {
            case 0:
                conversation = new CommonConversation();
                break;
            case 3:
                conversation = new CusConversation();
                break;
            case 4:
                conversation = new SubConversation();
                break;
            default:
                conversation = null;
                break;
        }
        if (conversation == null) {
            Logger.logDebug("groupChatType is not support groupChatType:　" + groupChatType);
            return;
        }
        conversation.setIsDel(1);
        conversation.setGroupId(groupId);
        conversation.setIsQuit(0);
        conversation.setIsShield(isMsgBlocked);
        conversation.setGroupType(groupType);
        conversation.setGroupChatType(groupChatType);
        ConversationManager.saveConversation(conversation, true);
    }

    /**
     * Pinning uses the current server time as the sort order and unpinning uses 0, so under
     * sortConversations a later pin sorts above an earlier one. The server request follows the
     * setGroupMsgBlocked pattern with XData type "2", but there is no callback; only a log line
     * reports the outcome.
     */
    public static void setConversationTop(String groupId, int groupType, int groupChatType, boolean flag) {
        Logger.logDebug("groupId: " + groupId + " groupType: " + groupType + " flag: " + flag);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        setConversationSortOrder(groupId, groupType, groupChatType, flag ? PreferenceCache.getInstance().getServerTime() : 0);


        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                XData data = new XData();

                data.setKey(groupId);
                Map<String, Object> map = new HashMap<>();
                map.put("groupChatType", groupChatType);
                // The flag is stored as the string "1" or "0", while groupChatType is stored as a
                // number.
                map.put("flag", flag ? "1" : "0");

                data.setValue(JSON.toJSONString(map));
                data.setType("2");
                DataBaseDao.get().saveOrUpdateData(data);


                boolean result = MsgBusiness.getInstance().setGroupTop(groupId, groupChatType, flag);
                if (result) {
                    DataBaseDao.get().deleteXDataListByTypeAndKey("2", groupId);
                    Logger.logDebug("IMCommonUtilssetConversationListTop success");
                } else {
                    Logger.logDebug("IMCommonUtilssetConversationListTop error");
                }
            }
        });
    }


    /**
     * Follows the same create-or-update steps as setConversationShield, but for sort order. An
     * unchanged value does nothing. A cached conversation is updated through
     * ConversationManager.setConversationTop. A missing one is created with the new sort order
     * already set.
     */
    public static void setConversationSortOrder(String groupId, int groupType, int groupChatType, long sortOrder) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation != null) {
            //sort order not change
            if (conversation.getSortOrder() == sortOrder) {
                return;
            }
            ConversationManager.setConversationTop(groupId, groupChatType, sortOrder);
            return;
        }

        byte kind = getConversationKind(groupChatType);
        switch (kind) {
            case 0:
                conversation = new CommonConversation();
                break;
            case 3:
                conversation = new CusConversation();
                break;
            case 4:
                conversation = new SubConversation();
                break;
            default:
                conversation = null;
                break;
        }
        if (conversation == null) {
            Logger.logDebug("groupChatType is not support groupChatType:　" + groupChatType);
            return;
        }
        conversation.setIsDel(1);
        conversation.setGroupId(groupId);
        conversation.setIsQuit(0);
        conversation.setSortOrder(sortOrder);
        conversation.setGroupType(groupType);
        conversation.setGroupChatType(groupChatType);
        ConversationManager.saveConversation(conversation, true);
    }

    /**
     * remove a conversation together with its message table and attach files
     *
     * @param groupId
     * @param groupChatType
     * @param isDel
     */
    public static void removeConversation(String groupId, int groupChatType, boolean isDel) {
        // Does nothing unless the conversation is cached. Otherwise it clears the conversation
        // and, for the aggregate that isMeiHaoConversation detects, removes its sub conversations
        // recursively. It then drops in-memory messages, marks all read, drops the message table
        // and deletes attachments, and finally reports the removed conversation.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation == null) {
            return;
        }
        Logger.logError(" clearConversationOrIsDel groupId : " + groupId + " isDel : " + isDel);
        //clear conversation
        ConversationManager.clearConversation(groupId, groupChatType, isDel);
        if (isMeiHaoConversation(conversation)) {
            //need remove Sub Conversations
            List<Conversation> subs = MemoryCacheManager.getInstance().getConversationsByType(new byte[]{4});
            if (subs != null && subs.size() > 0) {
                for (Conversation sub : subs) {
                    //is sub Conversation
                    if (TextUtils.equals(conversation.getGroupId(), String.valueOf(sub.getpId()))) {
                        // Each recursive call repeats the whole removal for the sub, including
                        // dropping its own message table and attachment folder.
                        removeConversation(sub.getGroupId(), sub.getGroupChatType(), isDel);
                    }
                }
            }
        }
        //remove message list in memory
        SenderBase.getInstance().removeMessagesByGroupId(groupId);


        Sender.getInstance().setAllReadByGroupId(groupId, groupChatType);

        //remove message table
        DataBaseDao.get().dropMessageTable(groupId, groupChatType);

        //remove File Attach
        String rootPath = FileUtil.getRootPath();
        // Attachments live under rootPath/<imUid>/<groupId>, so only this group's files for the
        // current user are deleted.
        File file = new File(rootPath, PreferenceCache.getInstance().getImUid() + File.separator + groupId);
        if (file.exists()) {
            Utils.deleteFile(file);
        }
        // Removing a sub conversation calls setMeiHaoConversationTop with its pId. Removing a
        // custom conversation also clears it from the in-memory custom store.
        if (conversation instanceof SubConversation) {
            ConversationManager.setMeiHaoConversationTop(conversation.getGroupId(), conversation.getGroupChatType(), conversation.getpId());
        } else if (conversation instanceof CusConversation) {
            //clear data in memory
            ConversationManager.clearCustomConversation(conversation.getGroupId(), conversation.getGroupChatType());
        }


        List<Conversation> clearConversations = new ArrayList<>();
        clearConversations.add(conversation);

        Sender.getInstance().reportConversationsReceived(clearConversations);
    }

    /**
     * @param groupId
     * @param groupChatType
     * @param groupType     used when a new conversation is created
     * @param isQuit        1 : quit -   0 : not quit
     */
    public static void conversationQuit(String groupId, int groupChatType, int groupType, int isQuit) {
        // isQuit 0 only affects a cached conversation. isQuit 1 first creates a missing Common
        // (kind 0) or Sub (kind 4, shielded) conversation. Any other value is logged and ignored.
        // Nothing is saved when the quit flag already matches.
        Logger.logDebug("conversationQuit: isQuit:" + (isQuit == 1) + " groupId: " + groupId + " groupChatType: " + groupChatType + " groupType : " + groupType);
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        int quitType = -1;
        switch (isQuit) {
            case 0:
                if (conversation == null) {
                    return;
                }
                quitType = 0;
                break;
            case 1:
                if (conversation == null) {
                    byte kind = getConversationKind(groupChatType);
                    switch (kind) {
                        case 0:
                            conversation = new CommonConversation();
                            break;
                        case 4:
                            conversation = new SubConversation();
                            conversation.setIsShield(1);
                            break;
                        default:
                            conversation = null;
                            break;
                    }
                    if (conversation == null) {
                        Logger.logDebug("groupChatType is not support groupChatType:　" + groupChatType);
                        return;
                    }
                    conversation.setGroupId(groupId);
                    conversation.setGroupType(groupType);
                    conversation.setIsDel(1);
                    conversation.setGroupChatType(groupChatType);
                }
                quitType = 1;
                break;
            default:
                //         error code
                break;
        }
        if (quitType < 0) {
            Logger.logError(" groupId: " + groupId + " type : " + isQuit + " no support type");
            return;
        }
        // The conversation is non-null here: case 0 returns on null, and case 1 either creates one
        // or returns.
        if (conversation.getIsQuit() == quitType) {
            Logger.logDebug(" quit status not change ");
            return;
        }

        conversation.setIsQuit(quitType);
        ConversationManager.quitConversation(conversation);
    }

    /**
     * One flag drives the stored preference, console logging, file logging and the minimum level
     * (0 when enabled, 8 when disabled). The new state is then sent through IMServiceProxy.
     */
    public static void setLogEnabled(boolean enabled) {
        PreferenceCache.getInstance().setLogLocked(enabled);
        Logger.setConsoleLogEnabled(enabled);
        Logger.setFileLogEnabled(enabled);
        Logger.setMinLevel(enabled ? 0 : 8);
        IMServiceProxy.getInstance().sendLogState();
    }

    /**
     * create conversationID
     *
     * @param uid
     * @param groupChatType
     * @return id
     */
    public static String buildConversationId(long uid, int groupChatType) {
        // Builds an id from the target uid and the current IM uid. Types 3000 and above give
        // uid_current_type in that fixed order. Lower types put the smaller uid first, so both
        // users derive the same id. For example, uid 7 with current uid 5 gives "5_7" for type 1
        // and "7_5_3001" for type 3001. A uid of 0 or less gives "".
        if (uid <= 0) {
            return "";
        }
        long currentUserId = PreferenceCache.getInstance().getImUid();
        if (groupChatType >= 3000) {

            return uid + "_" + currentUserId + "_" + String.valueOf(groupChatType);
        }
        if (currentUserId > uid) {
            return uid + "_" + currentUserId;
        }
        return currentUserId + "_" + uid;

    }

    public static long parseConversationTarget(String conversationId) {
        // Reads the ids that buildConversationId produces. Two parts give whichever uid is not the
        // current user, three parts give the first part, and any other shape or a non-numeric part
        // gives -1. For example, "5_7" with current user 5 gives 7, and "7_5_3001" gives 7.
        if (TextUtils.isEmpty(conversationId)) {
            return -1;
        }
        String[] dataStr = conversationId.split("_");
        long target = -1;
        try {
            long parsed;
            switch (dataStr.length) {
                case 2:
                    parsed = Long.parseLong(dataStr[0]);
                    if (parsed == IMManager.getInstance().getCurrentUserId()) {
                        parsed = Long.parseLong(dataStr[1]);
                    }
                    break;
                case 3:
                    parsed = Long.parseLong(dataStr[0]);
                    break;
                default:
                    return target;
            }
            // target is assigned only after parsing succeeds, so a NumberFormatException leaves it
            // at -1.
            target = parsed;
        } catch (NumberFormatException e) {
            // not a numeric id, keep -1
        }
        return target;
    }

    /**
     * save the message and update the Conversation
     *
     * @param message
     */
    public static void saveMessageAndUpdateConversation(XMessage message) {
        // Saves the message, then updates the preview. The message becomes the last message when
        // there is none, or when it has the same id as the current one, so edits to the newest
        // message show while older messages leave the preview alone. The conversation, cached or
        // newly built, is saved with the show-time flag false.
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return;
        }
        DataBaseDao.get().saveOrUpdateMessage(message);
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation == null) {
            conversation = DataBeanUtils.createConversation(message);
            if (conversation == null) {
                return;
            }
        }

        XMessage lastMsg = conversation.getLastMessage();
        if (lastMsg == null) {
            conversation.setLastMessage(message);
        } else {
            if (TextUtils.equals(lastMsg.getMsgId(), message.getMsgId())) {
                //same id for update lastMessage
                conversation.setLastMessage(message);
            }
        }
        ConversationManager.saveConversation(conversation, false);
    }

    public static void updateAllSendingMessageToFail() {
        Logger.logError("updateAllSendingMessageToFail start");
        // Changed cache entries are flushed first, so pending in-memory changes reach the database
        // before the bulk status update runs.
        MemoryCacheManager.getInstance().flushChangedCaches();
        DataBaseDao.get().updateAllSendingMessageToFailed((byte) 0);
    }

    public static void loadForwardMessages(final String groupId,final int groupChatType, final List<String> msgIds, final IMCallBack<List<XMessage>> callBack) {
        // Without a callback there is nothing to report to, so the call returns at once. Invalid
        // arguments are reported through Error(-1, ...).
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callBack.Error(-1, " param groupId  is null");
            return;
        }
        if (msgIds == null || msgIds.isEmpty()) {
            callBack.Error(-1, " param msgIds is null");
            return;
        }

        List<XMessage> forwardMessageList = DataBaseDao.get().listMessagesByIds(groupId, groupChatType,msgIds);
        // Local lookups come first: the group's own table, then the table under groupId +
        // "_save_forward_msg". A source counts only when it returns as many rows as ids requested,
        // so 3 ids with 2 rows found falls through to the next source. A local hit completes
        // synchronously, while a server pull completes on the executor thread.
        if (forwardMessageList != null && forwardMessageList.size() == msgIds.size()) {
            DataBeanUtils.prepareMessages(forwardMessageList);
            callBack.Complete(0, forwardMessageList);
            return;
        }else{
            forwardMessageList = DataBaseDao.get().listMessagesByIds(groupId + "_save_forward_msg", groupChatType, msgIds);
            if(forwardMessageList != null && forwardMessageList.size() == msgIds.size()){
                DataBeanUtils.prepareMessages(forwardMessageList);
                callBack.Complete(0, forwardMessageList);
                return;
            }
        }
        // The cached CommonConversation is captured before the task so its read sequence can be
        // checked against each pulled message.
        final CommonConversation finalCommonConversation;
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
        if (conversation instanceof CommonConversation) {
            finalCommonConversation = (CommonConversation) conversation;
        } else {
            finalCommonConversation = null;
        }

        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<XMessage> forwardMsgList = MsgBusiness.getInstance().pullMessagesByIds(groupId, msgIds);
                // A null server result is the only error path; an empty list still completes with
                // code 0.
                if (forwardMsgList == null) {
                    callBack.Error(-1, "");
                } else {
                    String newGroupId = null;
                    for (XMessage message : forwardMsgList) {
                        newGroupId = message.getGroupId() + "_save_forward_msg";
                        // Pulled messages are stored under the suffixed group id, the same table
                        // the second local lookup reads on later calls.
                        message.setGroupId(newGroupId);
                        DataBaseDao.get().saveOrUpdateMessage(message);
                        if (finalCommonConversation != null) {
                            // Messages at or below the read sequence get status -4 after
                            // saveOrUpdateMessage is called. With no cached CommonConversation, no
                            // status changes.
                            if (message.getMsgSeqId() <= finalCommonConversation.getReadSeq()) {
                                message.setStatus(-4);
                            }
                        }
                    }
                    DataBeanUtils.prepareMessages(forwardMsgList);
                    callBack.Complete(0, forwardMsgList);
                }
            }
        });
    }

    /**
     * Detects a gap between an incoming message and the conversation's max sequence. Only a cached
     * CommonConversation with a positive max sequence is checked.
     */
    public static void checkMsgIsSerial(final XMessage message) {
        if (message == null) {
            return;
        }

        final Conversation conversation = MemoryCacheManager.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation == null) {
            return;
        }

        if (!(conversation instanceof CommonConversation)) {
            return;
        }
        final CommonConversation con = (CommonConversation) conversation;
        if (con.getMaxSeq() <= 0) {
            //maxSeq error
            return;
        }
        // For example, max seq 10 and message seq 13 give 13-10-1 = 2 > 0, so a pull starts. Seq
        // 11 gives 0, and nothing is pulled.
        if (message.getMsgSeqId() - con.getMaxSeq() - 1 > 0) {  //lose msg
            XExecutorFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.logError("checkMsgIsSerial  pullMsgByGroupId : groupId " + con.getGroupId() + " max seq id : " + con.getMaxSeq() + " start seq id ：" + message.getMsgSeqId());
                    // The read seq and max seq are read when the task runs, not when the gap was
                    // found, so they reflect the conversation at that later moment.
                    MsgBusiness.getInstance().pullGroupMessages(con.getGroupId(), con.getReadSeq(), message.getMsgSeqId(), con.getMaxSeq(), 0);
                }
            });
        }
    }

    /**
     * Sends every stored common conversation's group id to the server and writes back each
     * returned chat type for its groups. It then marks the cache not loaded and notifies
     * listeners. The type "6" batch_update_group_chat_type marker is saved after a code 0 answer,
     * or at once when there are no conversations. On an error the marker is not written.
     */
    public static void batchUpdateGroupChatTypes2() {
        ArrayList<String> groupIds = new ArrayList<>();
        List<CommonConversation> allConversations = DataBaseDao.get().getAllCommonConversations();
        if (allConversations != null && allConversations.size() > 0) {
            for (Conversation conversation : allConversations) {
                if (!TextUtils.isEmpty(conversation.getGroupId())) {
                    groupIds.add(conversation.getGroupId());
                }
            }
            MsgBusiness.getInstance().fetchGroupChatTypes(groupIds, new IMCallBack<List<ResponseGetGroupChatTypeBean>>() {
                @Override
                public void Complete(int errorCode, List<ResponseGetGroupChatTypeBean> o) {
                    if (errorCode == 0) {
                        Logger.logError("batchUpdateGroupChatTypes success ");
                        if (o != null && o.size() >= 0) {
                            for (ResponseGetGroupChatTypeBean bean : o) {
                                Logger.logError("batchUpdateGroupChatTypes success bean : " + bean);
                                // Entries with null group ids or a chat type of 0 or less are
                                // skipped.
                                if (bean.getGroupIds() != null && bean.getGroupChatType() > 0) {
                                    DataBaseDao.get().batchUpdateGroupChatTypes(bean.getGroupIds(), bean.getGroupChatType());
                                }
                            }
                            MemoryCacheManager.getInstance().markAllLoaded(false);
                            MemoryCacheManager.getInstance().notifyListeners();
                        }
                        XData data = new XData();
                        data.setKey("batch_update_group_chat_type");
                        data.setType("6");
                        data.setValue("batch_update_group_chat_type");
                        DataBaseDao.get().saveOrUpdateData(data);
                    }
                }

                @Override
                public void Error(int errorCode, Object o) {
                    Logger.logError("batchUpdateGroupChatTypes error ");
                }
            });
        } else {
            XData data = new XData();
            data.setKey("batch_update_group_chat_type");
            data.setType("6");
            data.setValue("batch_update_group_chat_type");
            DataBaseDao.get().saveOrUpdateData(data);
        }
    }

    /**
     * Both this check and isCustomConversation require group chat type 2000 plus a marker in
     * extra2. The two markers differ, so a conversation passes at most one of them.
     */
    public static boolean isMeiHaoConversation(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        return TextUtils.equals(conversation.getExtra2(), "virtual_mei_hao_flag") && conversation.getGroupChatType() == 2000;
    }

    public static boolean isCustomConversation(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        return TextUtils.equals(conversation.getExtra2(), "virtual_custom_flag") && conversation.getGroupChatType() == 2000;
    }

    public static List<XMessage> getMessagesAfter(XMessage message) {
        // Returns null for a missing message or group id; otherwise it returns the database's list
        // of messages after this one.
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return null;
        }
        return DataBaseDao.get().getAfterAllByMessage(message);
    }

    /**
     * list message by msgType
     *
     * @param groupId
     * @param startMsg
     * @return
     */
    public static List<XMessage> listMessageByType(String groupId, int groupChatType, int msgType, int prevOrLast, XMessage startMsg) {
        // Returns null for an empty group id. prevOrLast and startMsg pass unchanged to the
        // database query.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return DataBaseDao.get().listMessageByTypeNoFailed(groupId, groupChatType, msgType, prevOrLast, startMsg);
    }

    /**
     * return true : notification message or message without sequence id
     *
     * @param message
     * @return
     */
    public static boolean isSpecialMessage(XMessage message) {
        if (message == null) {
            return false;
        }
        if (message.getMsgType() == 99 || message.getMsgSeqId() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Sorts the given list in place and returns the same list. Higher sort order comes first, so
     * pinned conversations (server time) precede unpinned ones (0), and ties go to the newer real
     * show time. Null or empty input is returned as is.
     */
    public static List<Conversation> sortConversations(List<Conversation> sources) {
        if (sources == null || sources.isEmpty()) {
            return sources;
        }
        //make sort
        Collections.sort(sources, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation o1, Conversation o2) {
                long top1 = o1.getSortOrder();
                long top2 = o2.getSortOrder();

                if (top1 == top2) {
                    if (o1.getRealShowTime() == o2.getRealShowTime()) {
                        return 0;
                    }
                    return o1.getRealShowTime() < o2.getRealShowTime() ? 1 : -1;
                }
                return o1.getSortOrder() < o2.getSortOrder() ? 1 : -1;
            }
        });
        return sources;
    }

    /**
     * Builds one conversation per default key, in the map's insertion order. An existing
     * conversation from IMManager is reused with its chat type overwritten by the mapped value.
     * Otherwise a placeholder CommonConversation with group type 1 is created. Placeholders are
     * returned but not saved.
     */
    public static List<Conversation> getDefaultConversations() {
        List<Conversation> result = new ArrayList<>();
        LinkedHashMap<String, Integer> map = getDefaultConversationKeys();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            int groupChatType = map.get(key);
            Conversation con = IMManager.getInstance().getConversation(key, groupChatType);
            if (con == null) {
                con = new CommonConversation();
                con.setGroupId(key);
                con.setGroupChatType(groupChatType);
                con.setGroupType(1);
            } else {
                con.setGroupChatType(groupChatType);
            }
            result.add(con);
        }
        return result;
    }

    public static LinkedHashMap<String, Integer> getDefaultConversationKeys() {
        // The LinkedHashMap keeps the insertion order of these four entries for
        // getDefaultConversations. Two uids yielding the same path would collapse into one entry.
        LinkedHashMap<String, Integer> keys = new LinkedHashMap<String, Integer>();
        keys.put(IMManager.getInstance().getPathByUid(2900320735L, 2000), 2000);
        keys.put(IMManager.getInstance().getPathByUid(2854210510L, 2000), 2000);
        keys.put(IMManager.getInstance().getPathByUid(2627712101L, 2000), 2000);
        keys.put(IMManager.getInstance().getPathByUid(2859824307L, 2000), 2000);
        return keys;
    }

    public static byte getConversationKind(int groupChatType) {
        // The first two ranges together cover 0 to 2999, all kind 0. For example, 2500 gives 0,
        // 4200 gives 4, 5100 gives 5, and negative values or 6000 and above give -1. Callers here
        // build conversations only for kinds 0, 3 and 4, and conversationQuit only for 0 and 4.
        if ((groupChatType >= 0 && groupChatType < 2000) || (groupChatType >= 2000 && groupChatType < 3000)) {
            return 0;
        } else if (groupChatType >= 3000 && groupChatType < 4000) {
            return 3;
        } else if (groupChatType >= 4000 && groupChatType < 5000) {
            return 4;
        } else if (groupChatType >= 5000 && groupChatType < 6000) {
            return 5;
        } else {
            //other support Conversation type
            return -1;
        }
    }
}
