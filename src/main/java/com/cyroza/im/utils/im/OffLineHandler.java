/*
 * Turns batches of offline messages and login-time conversation lists into local state. It saves
 * messages and group records through DataBaseDao, refreshes the in-memory conversation cache and
 * its unread counts, and notifies listeners through IMListenerManager. The three pull methods keep
 * only conversations whose pull type is 0, split them into chunks, and request each chunk's
 * messages on a pool task, while the calling thread waits on a CountDownLatch. The three
 * handle*Conversations methods share a two-pass shape: first they publish a visible last message
 * to the cache, then they persist messages, read the last useful message back from the database,
 * publish again, and finally fire offline-message events per group. The single instance is created
 * lazily with double-checked locking.
 */
package com.cyroza.im.utils.im;

import android.text.TextUtils;

import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.ConversationManager;
import com.cyroza.im.manager.CusBusiness;
import com.cyroza.im.manager.IMListenerManager;
import com.cyroza.im.manager.MsgBusiness;
import com.cyroza.im.manager.SubBusiness;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.thread.XExecutorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Its only fields are the singleton reference and a constant, so calls keep their working state in
 * locals and in the shared cache, DAO and listener singletons.
 */
public class OffLineHandler {

    /**
     * volatile is required by the double-checked locking in getInstance, so that no thread can
     * read a reference to a partly constructed instance.
     */
    private static volatile OffLineHandler instance;

    private final int flag = 0;

    /**
     * The constructor is private, so getInstance is the only way to get an object of this class.
     */
    private OffLineHandler() {

    }

    public static OffLineHandler getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The check repeated
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (OffLineHandler.class) {
                if (instance == null) {
                    instance = new OffLineHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理新拉取到的离线消息
     */
    public void handleOffLineMessages(List<XMessage> xMessages) {
        // Handles one pulled batch. The group id and chat type come from the first message only,
        // so the batch is expected to hold messages of a single conversation. A null or empty list
        // is only logged.
        if (xMessages != null && xMessages.size() > 0) {
            Logger.logDebug("handleOffLineMsg  messages size is:" + xMessages.size());
            String groupId = xMessages.get(0).getGroupId();
            int groupChatType = xMessages.get(0).getGroupChatType();
            // If the cache has no conversation, one is built from the first message. created
            // remembers this, so the conversation is saved further down even when its last message
            // is unchanged.
            Conversation conversation = MemoryCacheManager.getInstance().getConversation(groupId, groupChatType);
            boolean created = false;
            if (conversation == null) {
                created = true;
                conversation = DataBeanUtils.createConversation(xMessages.get(0));
                if (conversation == null) {
                    Logger.logError("handleOffLineMsg  xMessages conversation is null.");
                    return;
                }
            }

            // altYou becomes the alt status of the first non-deleted message with status -3 whose
            // alt status is positive. For alt values 0, 2, 5 on such messages the loop stops at 2.
            // If none is positive, altYou keeps the value of the last qualifying message, and that
            // value is not positive.
            int altYou = 0;
            for (XMessage message : xMessages) {
                if (!message.isDelete() && message.getStatus() == -3) {
                    altYou = message.getAltStatus();
                    if (altYou > 0) {
                        break;
                    }
                }
            }
            // The unread count for the group is recomputed before the @ state and the last message
            // are compared below.
            MemoryCacheManager.getInstance().refreshUnReadCount(groupId, groupChatType);

            boolean fireUnChange = false;
            //需要将@信息保存起来更新会话的@状态
            if (altYou > 0 && conversation.getAltYou() <= 0) {
                conversation.setAltYou(altYou);
                fireUnChange = true;
            }

            //需要根据本地数据库中的最新消息与保存会话里的消息是否还一致，如果一致，则不需要再次更新会话里的最新消息
            Logger.logError("LOGIN_PULL_OFFLINE_MESSAGE fireOffLineMsgListener groupId: " + groupId);
            // Listeners get the whole batch before the database is read. They are notified even
            // when the method returns early below.
            IMListenerManager.getInstance().fireOfflineMsgLoaded(xMessages);
            // The last useful message is read back from the database, not taken from the batch.
            // When there is none, the method ends here and saves nothing.
            XMessage lastMessageOld = DataBaseDao.get().getLastUsefulMessage(conversation.getGroupId(), conversation.getGroupChatType());
            if (lastMessageOld == null) {
                return;
            }

            // The conversation's message is compared by msgId. TextUtils.equals treats two null
            // ids as equal.
            XMessage lastMessageNew = conversation.getLastMessage();
            //本地库里查出来的消息与保存会话的消息不是同一条
            if (lastMessageNew == null
                    || !TextUtils.equals(lastMessageOld.getMsgId(), lastMessageNew.getMsgId())) {
                conversation.setLastMessage(lastMessageOld);
            } else if (!fireUnChange && !created) {
                return;
            }

            Logger.logDebug("conversation update LOGIN_PULL_OFFLINE_MESSAGE groupId :" + conversation.getGroupId() + " last message :" + (conversation.getLastMessage() == null ? "" : conversation.getLastMessage()));
            // The conversation is saved here on all three paths that reach this line: new last
            // message, new @ state, or newly created conversation.
            ConversationManager.saveConversation(conversation, fireUnChange);
        } else {
            Logger.logDebug("handleOffLineMsg  messages  is null");
        }
    }

    //离线消息处理
    public void pullSubOffLine(List<SubConversation> groupConversations) {
        // Only conversations with pull type 0 are pulled here; all others are skipped. If none
        // remain, the method returns before any task is started.
        if (groupConversations != null && groupConversations.size() > 0) {
            List<SubConversation> conversationList = new ArrayList();
            for (SubConversation conversation : groupConversations) {
                if (conversation.getPullType() != 0) {
                    continue;
                }
                conversationList.add(conversation);
            }
            if (conversationList.size() <= 0) {
                Logger.logError(" real conversationList size is zero ");
                return;
            }
            Logger.logError(" real start size " + conversationList.size());
            long startTime = System.currentTimeMillis();
            try {
                // The chunk count passed to splitList is the larger of the core count and 4. With
                // 8 cores it is 8; with 2 cores it is 4.
                List<List<SubConversation>> listGroup = DataBeanUtils.splitList(conversationList, Runtime.getRuntime().availableProcessors() > 4 ? Runtime.getRuntime().availableProcessors() : 4);
                if (listGroup != null && listGroup.size() >= 0) {
                    // The latch starts at the number of chunks. Each submitted task counts down
                    // once in its finally block.
                    CountDownLatch countDownLatch = new CountDownLatch(listGroup.size());
                    for (List<SubConversation> data : listGroup) {
                        executeSubOffLine(countDownLatch, data);
                    }
                    // The caller blocks until every started task has counted down. An interruption
                    // ends the wait early and is only logged; the elapsed-time log is then
                    // skipped.
                    countDownLatch.await();
                }
                Logger.logError(" start sdk hand time : " + (System.currentTimeMillis() - startTime));
            } catch (InterruptedException e) {
                Logger.logError("  CountDownLatch occur exception");
            }

        } else {
            Logger.logError(" data list  is null");
        }
    }

    /**
     * 处理离线消息
     */
    private void executeSubOffLine(final CountDownLatch countDownLatch, final List<SubConversation> listGroup) {
        // The latch and the chunk are final because the anonymous Runnable captures them. The
        // pulls run on an XExecutorFactory thread, not on the caller's thread.
        if (listGroup != null && listGroup.size() > 0) {
            XExecutorFactory.getInstance().execute(new Runnable() {
                               @Override
                               public void run() {
                                   try {
                                       // Each conversation needs two pulls. The first uses the art
                                       // read, max and received sequence ids with 1 as the fifth
                                       // argument. The second uses the msg sequence ids with 0.
                                       for (SubConversation conversation : listGroup) {
                                           Logger.logError("pull off line msg   pullMsgByGroupId : groupId " +
                                                   conversation.getGroupId() + "msg max seq id : " + conversation.getMaxMsgSeqId() +
                                                   " art max seq id ：" + conversation.getMaxArtSeqId() + "msg receive seq id ：" +
                                                   conversation.getReceivedMsgSeqId() + "art receive seq id ：" +
                                                   conversation.getReceivedArtSeqId());

                                           SubBusiness.pullMessages(conversation.getGroupId(), conversation.getReadArtSeqId(), conversation.getMaxArtSeqId(), conversation.getReceivedArtSeqId(), 1, 0);

                                           SubBusiness.pullMessages(conversation.getGroupId(), conversation.getReadMsgSeqId(), conversation.getMaxMsgSeqId(),
                                                   conversation.getReceivedMsgSeqId(), 0, 0);
                                       }
                                   } catch (Exception e) {
                                       // An exception from any pull skips the rest of this chunk.
                                       // It is logged, and the chunk's other conversations are not
                                       // retried.
                                       Logger.logDebug("executeOffLineMsgByCountDownLatch ", e);
                                   } finally {
                                       // countDown sits in finally, so the latch is released
                                       // whether the loop finished or threw, and the waiting
                                       // caller is not held up by a failed chunk.
                                       if (countDownLatch != null) {
                                           countDownLatch.countDown();
                                       }
                                   }
                               }
                           }
            );

        } else {
            Logger.logError(" data list  is null");
        }
    }

    /**
     * 处理自定义离线消息
     */
    public void pullCusOffLine(List<CusConversation> conversationList) {
        // Custom conversations follow the same filter, chunk and wait steps as pullSubOffLine,
        // using executeCusOffLine for each chunk.
        if (conversationList != null && conversationList.size() > 0) {
            List<CusConversation> cusConversations = new ArrayList();
            for (CusConversation conversation : conversationList) {
                if (conversation.getPullType() != 0) {
                    continue;
                }
                cusConversations.add(conversation);
            }
            if (cusConversations.size() <= 0) {
                Logger.logError(" real conversationList size is zero ");
                return;
            }
            Logger.logError(" real start size " + cusConversations.size());
            long startTime = System.currentTimeMillis();
            try {
                // The same chunk count applies: the larger of availableProcessors and 4.
                List<List<CusConversation>> listGroup = DataBeanUtils.splitList(cusConversations, Runtime.getRuntime().availableProcessors() > 4 ? Runtime.getRuntime().availableProcessors() : 4);
                if (listGroup != null && listGroup.size() >= 0) {
                    CountDownLatch countDownLatch = new CountDownLatch(listGroup.size());
                    for (List<CusConversation> data : listGroup) {
                        executeCusOffLine(countDownLatch, data);
                    }
                    // Waits for every started custom-pull task. An interruption is logged, and the
                    // method returns without the timing log.
                    countDownLatch.await();
                }
                Logger.logError(" start sdk hand time : " + (System.currentTimeMillis() - startTime));
            } catch (InterruptedException e) {
                Logger.logError("  CountDownLatch occur exception");
            }

        } else {
            Logger.logError(" data list  is null");
        }
    }

    private void executeCusOffLine(final CountDownLatch countDownLatch, final List<CusConversation> listGroup) {
        // Work for one chunk of custom conversations, handed to the shared executor.
        if (listGroup != null && listGroup.size() > 0) {
            XExecutorFactory.getInstance().execute(new Runnable() {
                               @Override
                               public void run() {
                                   try {
                                       // Each custom conversation needs one pull. It passes the
                                       // group id, channel id, read sequence, latest sequence and
                                       // received sequence, with 0 for the last two arguments.
                                       for (CusConversation conversation : listGroup) {
                                           CusBusiness.pullGroupMessages(conversation.getGroupId(), conversation.getChannelid(),
                                                   conversation.getReadseqid(), conversation.getMsgseq(), conversation.getReceiveseqid(), 0, 0);
                                       }
                                   } catch (Exception e) {
                                       // A failed pull abandons the rest of this chunk. The error
                                       // is logged, and the latch is still counted down below.
                                       Logger.logDebug("executeOffLineMsgByCountDownLatch ", e);
                                   } finally {
                                       if (countDownLatch != null) {
                                           countDownLatch.countDown();
                                       }
                                   }
                               }
                           }
            );
        } else {
            Logger.logError(" data list  is null");
        }
    }


    /**
     * pull 离线通用消息
     */
    public void pullCommonOffLine(List<CommonConversation> groupConversations) {
        // Common conversations use the same pull type 0 filter, the same chunking and the same
        // latch wait as the other two pull methods.
        if (groupConversations != null && groupConversations.size() > 0) {
            List<CommonConversation> conversationList = new ArrayList();
            for (CommonConversation conversation : groupConversations) {
                if (conversation.getPullType() != 0) {
                    continue;
                }
                conversationList.add(conversation);
            }
            if (conversationList.size() <= 0) {
                Logger.logError(" real conversationList size is zero ");
                return;
            }
            Logger.logError(" real start size " + conversationList.size());
            long startTime = System.currentTimeMillis();

            try {
                // The chunk count is again the larger of the core count and 4.
                List<List<CommonConversation>> listGroup = DataBeanUtils.splitList(conversationList, Runtime.getRuntime().availableProcessors() > 4 ? Runtime.getRuntime().availableProcessors() : 4);
                if (listGroup != null && listGroup.size() >= 0) {
                    CountDownLatch countDownLatch = new CountDownLatch(listGroup.size());
                    for (List<CommonConversation> data : listGroup) {
                        executeCommonOffLine(countDownLatch, data);
                    }
                    // The caller waits here until every started common-pull task has counted down,
                    // or until it is interrupted.
                    countDownLatch.await();
                }
                Logger.logError(" start sdk hand time : " + (System.currentTimeMillis() - startTime));
            } catch (InterruptedException e) {
                Logger.logError("  CountDownLatch occur exception");
            }
        } else {
            Logger.logError(" data list  is null");
        }
    }

    /**
     * 处理离线消息
     */
    private void executeCommonOffLine(final CountDownLatch countDownLatch, final List<CommonConversation> listGroup) {
        // Work for one chunk of common conversations, run on the shared executor.
        if (listGroup != null && listGroup.size() > 0) {
            XExecutorFactory.getInstance().execute(new Runnable() {
                               @Override
                               public void run() {
                                   try {
                                       // Each conversation gets one pullGroupMessages call
                                       // covering its read sequence up to its max sequence, with
                                       // the received sequence id and 0 as the last two arguments.
                                       for (CommonConversation conversation : listGroup) {
                                           Logger.logError("pull off line msg   pullMsgByGroupId : groupId " +
                                                   conversation.getGroupId() + " max seq id : " + conversation.getMaxSeq() +
                                                   " start seq id ：" + conversation.getReadSeq());
                                           // The MsgBusiness singleton is fetched on each
                                           // iteration; the pull is an instance call, unlike the
                                           // static calls in the sub and custom paths.
                                           MsgBusiness msgBusiness = MsgBusiness.getInstance();
                                           msgBusiness.pullGroupMessages(conversation.getGroupId(), conversation.getReadSeq(), conversation.getMaxSeq(), conversation.getReceivedSeqId(), 0);

                                       }
                                   } catch (Exception e) {
                                       // An exception ends this chunk early and is logged.
                                       // Conversations after the failing one in the chunk are not
                                       // pulled.
                                       Logger.logDebug("executeOffLineMsgByCountDownLatch ", e);
                                   } finally {
                                       if (countDownLatch != null) {
                                           // As in the other two pull paths, the count-down sits
                                           // in finally so the waiting caller is always released.
                                           Logger.logError("executeCommonOffLineMsg countDownLatch countDown ");
                                           countDownLatch.countDown();
                                       }
                                   }
                               }
                           }
            );

        } else {
            Logger.logError(" data list is null");
        }
    }


    /**
     * 处理从通用会话登录中获取的会话及相关消息
     */
    public void handleCommonConversations(List<CommonConversation> groupConversations) {
        // A null or empty list returns at once, with no cache update and no listener events.
        if (groupConversations == null || groupConversations.size() <= 0) {
            return;
        }
        Logger.logError("  start conversation   size " + groupConversations.size());
        long startTime = System.currentTimeMillis();
        // This list feeds both cache updates. It is not cleared between the passes, so entries
        // added in the first pass are passed again to the second update along with those added
        // there.
        List<Conversation> conversationList = new ArrayList<>();

        for (CommonConversation conversation : groupConversations) {
            XMessage xMessage = conversation.getLastMessage();
            // If the server's last message is missing or hidden (getWhetherHide() == 1) and
            // offline messages exist, the last visible offline message is used instead. A
            // conversation whose result is still null stays out of the first update.
            if ((xMessage == null || xMessage.getWhetherHide() == 1) && conversation.getMessagesOffLine() != null) {
                xMessage = DataBeanUtils.findLastVisibleMessage(conversation.getMessagesOffLine());
            }
            if (xMessage != null) {
                conversation.setLastMessage(xMessage);
                conversationList.add(conversation);
            }
        }
        Logger.logError("  sdk  hand memory time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        // The first cache update uses only the in-memory data above. The database is not read
        // until the loop below.
        MemoryCacheManager.getInstance().updateConversationList(conversationList);
        Logger.logError("  sdk  hand first conversation listener time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        // This map holds, per group id, the messages to report to listeners once the database and
        // cache work is done. A repeated group id replaces the earlier list.
        Map<String, List<XMessage>> needLoadConversation = new HashMap<>();
        for (CommonConversation commonConversation : groupConversations) {
            Logger.logDebug("getGroupConversationList grpId:" + commonConversation.getGroupId() + " "
                    + "maxSeq:" + commonConversation.getMaxSeq() + " " + "initSeq:" + commonConversation.getInitSeq() + " " + "readSeq:" + commonConversation.getReadSeq() + "offline size : "
                    + (commonConversation.getMessagesOffLine() == null ? 0 : commonConversation.getMessagesOffLine().size()));

            List<XMessage> needLoadMessage = new ArrayList<>();
            boolean changed = false;
            //不管是没有offline message 还是hidemessage 都会将hidemessage或者offline最后一条消息存入数据库
            if (commonConversation.getLastMessage() != null && DataBaseDao.get().saveOrUpdateMessage(commonConversation.getLastMessage()) == 0) {
                needLoadMessage.add(commonConversation.getLastMessage());
                changed = true;
            }
            List<XMessage> offLineMessageList = commonConversation.getMessagesOffLine();
            if (offLineMessageList != null && offLineMessageList.size() > 0) {
                for (XMessage xMessage : offLineMessageList) {
                    // Every offline message is written one by one, and only those whose save
                    // returns 0 are kept for the listener event.
                    if (DataBaseDao.get().saveOrUpdateMessage(xMessage) == 0) {
                        needLoadMessage.add(xMessage);
                        changed = true;
                    }
                }
            }
            if (needLoadMessage.size() > 0) {
                needLoadConversation.put(commonConversation.getGroupId(), needLoadMessage);
            }

            // Unread counts are recomputed only for groups where at least one save returned 0.
            if (changed) {
                MemoryCacheManager.getInstance().refreshUnReadCount(commonConversation.getGroupId(), commonConversation.getGroupChatType());
            }
            //获取去掉提示消息后的最后一条消息
            XMessage lastMessage = DataBaseDao.get().getLastUsefulMessage(commonConversation.getGroupId(), commonConversation.getGroupChatType());
            if (lastMessage != null) {
                commonConversation.setLastMessage(lastMessage);
                // Conversations without a useful stored message are not added again, but any entry
                // from the first pass is still in the list.
                conversationList.add(commonConversation);
            }
            // The group record is saved for every conversation, whether or not any of its messages
            // changed.
            DataBaseDao.get().saveOrUpdateGroup(commonConversation);
        }

        Logger.logError("  sdk db hand time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        // The second cache update runs after all database writes, so cached conversations carry
        // the last messages read back above.
        MemoryCacheManager.getInstance().updateConversationList(conversationList);
        Logger.logError("  app hand listener time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        // Offline-message events fire only after both cache updates, one event per group in
        // HashMap iteration order, which is not the input order.
        if (needLoadConversation.size() > 0) {
            for (List<XMessage> xMessageList : needLoadConversation.values()) {
                IMListenerManager.getInstance().fireOfflineMsgLoaded(xMessageList);
            }
        }
        Logger.logError(" app hand off line msg listener time : " + (System.currentTimeMillis() - startTime));
    }


    /**
     * 处理从子会话登录中获取的会话及相关消息
     */
    public void handleSubConversations(List<SubConversation> groupConversations) {
        // Same flow as handleCommonConversations for sub conversations. It returns at once for
        // null or empty input.
        if (groupConversations == null || groupConversations.size() <= 0) {
            return;
        }
        Logger.logError("  start conversation   size " + groupConversations.size());
        long startTime = System.currentTimeMillis();
        List<Conversation> conversationList = new ArrayList<>();

        for (SubConversation conversation : groupConversations) {
            XMessage xMessage = conversation.getLastMessage();
            // A hidden or missing last message is replaced by the last visible offline message. If
            // none is found, the conversation is left out of the first cache update.
            if ((xMessage == null || xMessage.getWhetherHide() == 1) && conversation.getMessagesOffLine() != null) {
                xMessage = DataBeanUtils.findLastVisibleMessage(conversation.getMessagesOffLine());
            }
            if (xMessage != null) {
                conversation.setLastMessage(xMessage);
                conversationList.add(conversation);
            }
        }
        Logger.logError("  sdk  hand memory time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        // This is the first, in-memory-only publication to the cache, before any message is
        // written.
        MemoryCacheManager.getInstance().updateConversationList(conversationList);
        Logger.logError("  sdk  hand first conversation listener time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        Map<String, List<XMessage>> needLoadConversation = new HashMap<>();
        for (SubConversation conversation : groupConversations) {
            Logger.logDebug(" group info : " + conversation);
            List<XMessage> needLoadMessage = new ArrayList<>();
            boolean changed = false;
            //不管是没有offline message 还是hidemessage 都会将hidemessage或者offline最后一条消息存入数据库
            if (conversation.getLastMessage() != null && DataBaseDao.get().saveOrUpdateMessage(conversation.getLastMessage()) == 0) {
                needLoadMessage.add(conversation.getLastMessage());
                changed = true;
            }
            List<XMessage> offLineMessageList = conversation.getMessagesOffLine();
            if (offLineMessageList != null && offLineMessageList.size() > 0) {
                for (XMessage xMessage : offLineMessageList) {
                    if (DataBaseDao.get().saveOrUpdateMessage(xMessage) == 0) {
                        needLoadMessage.add(xMessage);
                        changed = true;
                    }
                }
            }
            if (needLoadMessage.size() > 0) {
                needLoadConversation.put(conversation.getGroupId(), needLoadMessage);
            }

            // Unread counts are recomputed only for groups that had at least one save returning 0.
            if (changed) {
                MemoryCacheManager.getInstance().refreshUnReadCount(conversation.getGroupId(), conversation.getGroupChatType());
            }

            // The database's last useful message overrides the one chosen in the first pass before
            // the conversation is queued for the second update.
            XMessage lastMessage = DataBaseDao.get().getLastUsefulMessage(conversation.getGroupId(), conversation.getGroupChatType());
            if (lastMessage != null) {
                conversation.setLastMessage(lastMessage);
                conversationList.add(conversation);
            }
            // The group record is written for each sub conversation in turn, changed or not.
            DataBaseDao.get().saveOrUpdateGroup(conversation);
        }

        Logger.logError("  sdk db hand time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        if (conversationList.size() >= 0) {
            // After the second cache update, flushSubConversations runs.
            MemoryCacheManager.getInstance().updateConversationList(conversationList);
            ConversationManager.flushSubConversations();
        }
        Logger.logError("  app hand listener time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        // Listener events per group come last, after both cache updates and the flush, so
        // listeners see a cache that is already updated.
        if (needLoadConversation.size() > 0) {
            for (List<XMessage> xMessageList : needLoadConversation.values()) {
                IMListenerManager.getInstance().fireOfflineMsgLoaded(xMessageList);
            }
        }
        Logger.logError(" app hand off line msg listener time : " + (System.currentTimeMillis() - startTime));
    }


    /**
     * 处理从拉起的自定会话登录中获取的会话及相关消息
     */
    public void handleCusConversations(List<CusConversation> groupConversations) {
        // Custom conversations follow the same two passes. A null or empty list returns at once.
        if (groupConversations == null || groupConversations.size() <= 0) {
            return;
        }
        Logger.logError("  start cus conversation   size " + groupConversations.size());
        long startTime = System.currentTimeMillis();
        List<Conversation> conversationList = new ArrayList<>();

        for (CusConversation conversation : groupConversations) {
            XMessage xMessage = conversation.getLastMessage();
            // A hidden or missing last message is replaced by the last visible offline message,
            // and conversations still without one stay out of the first update.
            if ((xMessage == null || xMessage.getWhetherHide() == 1) && conversation.getMessagesOffLine() != null) {
                xMessage = DataBeanUtils.findLastVisibleMessage(conversation.getMessagesOffLine());
            }
            if (xMessage != null) {
                conversation.setLastMessage(xMessage);
                conversationList.add(conversation);
            }
        }
        Logger.logError("  sdk cus hand memory time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        // First cache update from in-memory data, before any database work.
        MemoryCacheManager.getInstance().updateConversationList(conversationList);
        Logger.logError("  sdk cus hand first conversation listener time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        Map<String, List<XMessage>> needLoadConversation = new HashMap<>();
        for (CusConversation conversation : groupConversations) {
            Logger.logError("cusconversation handleOffLineCusConversation cus group info : " + conversation + " readseqid:" + conversation.getReadseqid());
            List<XMessage> needLoadMessage = new ArrayList<>();
            boolean changed = false;
            //不管是没有offline message 还是hidemessage 都会将hidemessage或者offline最后一条消息存入数据库
            if (conversation.getLastMessage() != null && DataBaseDao.get().saveOrUpdateMessage(conversation.getLastMessage()) == 0) {
                needLoadMessage.add(conversation.getLastMessage());
                changed = true;
            }
            List<XMessage> offLineMessageList = conversation.getMessagesOffLine();
            if (offLineMessageList != null && offLineMessageList.size() > 0) {
                for (XMessage xMessage : offLineMessageList) {
                    if (DataBaseDao.get().saveOrUpdateMessage(xMessage) == 0) {
                        needLoadMessage.add(xMessage);
                        changed = true;
                    }
                }
            }
            if (needLoadMessage.size() > 0) {
                needLoadConversation.put(conversation.getGroupId(), needLoadMessage);
            }

            // The unread count is recomputed only when a save in this iteration returned 0.
            if (changed) {
                MemoryCacheManager.getInstance().refreshUnReadCount(conversation.getGroupId(), conversation.getGroupChatType());
            }

            // The last useful message from the database replaces the first-pass choice, and the
            // conversation is queued again for the second update.
            XMessage lastMessage = DataBaseDao.get().getLastUsefulMessage(conversation.getGroupId(), conversation.getGroupChatType());
            if (lastMessage != null) {
                conversation.setLastMessage(lastMessage);
                conversationList.add(conversation);
            }
            // The custom group record is saved on every iteration.
            DataBaseDao.get().saveOrUpdateGroup(conversation);
        }

        Logger.logError("  cus sdk db hand time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        // Unlike the sub path, the second update and flushCustomConversations run only when the
        // list is non-empty.
        if (conversationList.size() > 0) {
            MemoryCacheManager.getInstance().updateConversationList(conversationList);
            ConversationManager.flushCustomConversations();
        }
        Logger.logError(" cus app hand listener time : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        // Offline-message events are fired last, one per group id collected above.
        if (needLoadConversation.size() > 0) {
            for (List<XMessage> xMessageList : needLoadConversation.values()) {
                IMListenerManager.getInstance().fireOfflineMsgLoaded(xMessageList);
            }
        }
        Logger.logError("cus app hand off line msg listener time : " + (System.currentTimeMillis() - startTime));
    }


}
