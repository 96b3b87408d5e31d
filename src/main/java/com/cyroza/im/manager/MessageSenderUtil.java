/*
 * Routes outgoing chat messages by type. Voice, video and image messages get their attachment
 * fields filled, then are stored, shown and handed to the attachment uploader. Text and the other
 * non-file types are stored, shown and sent directly. saveAndSend is the shared last step for
 * every send path except files: it stamps a sequence id and status, persists the message,
 * dispatches it, and then uploads or sends unless the conversation has been quit. Image
 * compression in sendMessage runs on a pool thread so the caller does not wait for it.
 * resendPendingMessages checks the network, takes the head of the delayed-send queue and retries
 * it according to its type.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.attach.AttachUploadUtils;
import com.cyroza.im.manager.attach.ImageCache;
import com.cyroza.im.manager.attach.resend.DelayNode;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.mutils.image.FillImageMsgUtils;
import com.cyroza.im.manager.sender.SenderBaseUtil;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.NetUtils;

import java.io.File;
import java.util.List;

/**
 * A lazily created process-wide singleton that keeps no state besides the instance; each method
 * works only on the XMessage passed in.
 */
public class MessageSenderUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile MessageSenderUtil instance;

    private MessageSenderUtil() {

    }

    public static MessageSenderUtil getInstance() {
        if (null == instance) {
            synchronized (MessageSenderUtil.class) {
                // The second check under the lock stops two threads that both saw null from
                // creating two instances.
                if(null == instance){
                    instance = new MessageSenderUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 调用逻辑层发消息
     * @param msg
     */
    public void sendMessage(XMessage msg) {
        // The push payload is converted to its string field before any branch runs, so whichever
        // path stores the message has the string form set.
        if (msg.getPushData() != null) {
            msg.setPushDataStr(JSON.toJSONString(msg.getPushData()));
        }
        switch (msg.getMsgType()) {
            case 2://语音
                sendVoice(msg);
                break;
            // Types 3 and 5 both take the image path, where compression runs on a pool thread and
            // no listener is attached.
            case 3:
            case 5:
                sendImageAsync(msg, null);
                break;
            case 4://小视频
                sendVideo(msg,null);
                break;
            // Type 1 has no attachment, so it is stored and sent at once without the uploader.
            case 1:
                saveAndSend(msg, false);
                break;
            // Files skip saveAndSend entirely and go to the file upload path instead.
            case 6://文件
                IMManager.getInstance().startFileUpload(msg);
                break;
            // Types 7 and 8 carry red-envelope objects, which are converted to JSON strings before
            // storing, as the push data is above.
            case 7:
            case 8:
                if (msg.getRedEnvelopesMsg() != null) {
                    msg.setRedEnvelopesMsgStr((JSON.toJSONString(msg.getRedEnvelopesMsg())));
                }
                if (msg.getRedEnvelNoticeMsg() != null) {
                    msg.setRedEnvelNoticeMsgStr(JSON.toJSONString(msg.getRedEnvelNoticeMsg()));
                }
                saveAndSend(msg, false);
                break;
            default:
                saveAndSend(msg, false);
                break;
        }
    }

    /**
     * When uploadAttach is true the message goes to the attachment uploader; when false it is sent
     * as is. The sequence id and status are set before the database save, so the stored row and
     * the dispatched copy match. A message to a quit group is still saved and dispatched, so it
     * still appears, but with status -2 and no network send. A conversation missing from the cache
     * counts as valid and gets status -1.
     */
    public void saveAndSend(XMessage xMsg, boolean uploadAttach){
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(xMsg.getGroupId(), xMsg.getGroupChatType());
        //判断是不是已经被踢群或解散群，如果是设置投递状态
        boolean isInvalidGroup = conversation != null && conversation.getIsQuit() == 1;
        int status = -1;
        if (isInvalidGroup) {
            status = -2;
        }

        xMsg.setMsgSeqId(MessageManager.getMaxSeq2(xMsg.getGroupId(), xMsg.getGroupChatType()));
        xMsg.setStatus(status);
        DataBaseDao.get().saveOrUpdateMessage(xMsg);
        MessageManager.dispatchMessage(xMsg);
        if (isInvalidGroup) return;
        if (uploadAttach) {
            AttachUploadUtils.getInstance().upload(xMsg);
        } else {
            SenderBaseUtil.sendMessage(xMsg);
        }
    }

    /**
     * The attachment id comes from the file name. For a path ending in /rec_12.amr, the text after
     * the last slash is rec_12.amr, and removing .amr leaves rec_12. A path with no slash uses the
     * whole string, because lastIndexOf returns -1 and the substring starts at 0.
     */
    public void sendVoice(XMessage xMsg){
        String audioFile = xMsg.getOriginalPath();
        String callId = audioFile.substring(audioFile.lastIndexOf("/") + 1).replace(".amr","");

        xMsg.setAttachType(2);
        xMsg.setAttachId(callId);
        xMsg.setAttachName("");
        // For voice, the size is recorded as 0 and the attachment URL holds the local file path.
        xMsg.setAttachSize(0);
        xMsg.setAttachUrl(audioFile);
        xMsg.setAttachPlayTime(xMsg.getAttachPlayTime());
        saveAndSend(xMsg, true);
    }


    /**
     * The listener is registered in ImageCache under the local video path before the message is
     * saved. The attach id set by the caller is written back unchanged.
     */
    public void sendVideo(XMessage xMsg, HttpListener listener){
        String callId = xMsg.getAttachId();
        String filePath = xMsg.getOriginalvideo();
        ImageCache.getInstance().addListener(filePath, listener);
        xMsg.setAttachType(4);
        xMsg.setAttachId(callId);
        xMsg.setAttachName("");
        // The int cast applies to the byte length before the division. For example, a
        // 2,500,000-byte file gives 2441. File.length returns 0 for a missing file, so the size is
        // then 0.
        xMsg.setAttachSize((int) new File(filePath).length()/1024);
        xMsg.setAttachUploadTime(System.currentTimeMillis());
        xMsg.setAttachPlayTime(xMsg.getAttachPlayTime());
        xMsg.setAttachUrl(filePath);
        saveAndSend(xMsg, true);
    }

    /**
     * 图片压缩在子线程中执行
     * @param xMsg
     * @param callback
     */
    private synchronized void sendImageAsync(final XMessage xMsg, final HttpListener callback) {
        XExecutorFactory.getInstance().execute( new Runnable() {
            @Override
            public void run() {
                boolean rst = FillImageMsgUtils.fillImageMsg(xMsg);
                if (!rst) {
                    MessageManager.markSendError(xMsg);
                    return;
                }
                // The size set by fillImageMsg is divided by 1024, so 204800 becomes 200.
                xMsg.setAttachSize(xMsg.getAttachSize()/1024);
                String filepath = xMsg.getAttachUrl();
                ImageCache.getInstance().addListener(filepath, callback);
                saveAndSend(xMsg, true);
            }
        });

    }

    /**
     * Does the same steps as the task in sendImageAsync, but on the calling thread, and logs how
     * long the fill step took. The caller is blocked for the whole compression.
     */
    private void compressAndSendImage(final XMessage xMsg, final HttpListener callback){
        long beforeTime = System.currentTimeMillis();
        Logger.logError("compress image before ");
        boolean rst = FillImageMsgUtils.fillImageMsg(xMsg);
        long time = System.currentTimeMillis() - beforeTime;
        Logger.logError("compress image time : " + time);
        if (!rst) {
            MessageManager.markSendError(xMsg);
            return;
        }
        xMsg.setAttachSize(xMsg.getAttachSize()/1024);
        String filepath = xMsg.getAttachUrl();
        ImageCache.getInstance().addListener(filepath, callback);
        saveAndSend(xMsg, true);
    }

    /**
     * 发送图片的时候，先图片压缩，再附件上传。
     * @param xMsg
     */
    public void sendImage(final XMessage xMsg) {
        // Unlike sendMessage for image types, this path blocks the calling thread while the image
        // is compressed.
        compressAndSendImage(xMsg, null);
    }

    /**
     * 发送多张图片
     * @param groupId
     * @param pictureUrls
     * @param msgBody
     * @param msgFuncTag
     * @param isChecked
     * @param chatType
     * @param groupChatType
     * @param callback
     * @param extra
     * @param senderName
     */
    public void sendMorePictures(final String groupId, final List<String> pictureUrls,
                                 final String msgBody, final int msgFuncTag, final boolean isChecked,
                                 final int chatType, final int groupChatType, final HttpListener callback,
                                 final String extra, final String senderName) {
        // All pictures are handled one after another in a single pool task. Each is compressed,
        // saved and passed to the uploader in list order, and every message shares the same group,
        // body, flags and callback.
        XExecutorFactory.getInstance().execute( new Runnable() {
            @Override
            public void run() {
                Logger.logDebug("sendMorePicturesInSubThread uploadXMessage groupID " + groupId
                        + " chatType: " + chatType
                        + " MsgFuncTag: " + msgFuncTag
                        + " url size ：" + pictureUrls.size());
                for (String filePath : pictureUrls) {
                    // Each path gets its own new type-3 message.
                    final XMessage xMsg = XMessage.createSendMessage(3);
                    xMsg.setGroupId(groupId);
                    xMsg.setGroupType(chatType);
                    xMsg.setGroupChatType(groupChatType);
                    xMsg.setMsgBody(msgBody);
                    xMsg.setAttachOrigiImg(isChecked);
                    xMsg.setMsgFuncTag(msgFuncTag);

                    // Null and empty both become an empty string, so the message never holds null
                    // for the sender name or the extra field.
                    xMsg.setSenderName((senderName == null || TextUtils.isEmpty(senderName)) ? "" : senderName);
                    xMsg.setExtra((extra == null || TextUtils.isEmpty(extra)) ? "" : extra);
                    xMsg.setOriginalPath(filePath);
                    compressAndSendImage(xMsg, callback);
                }
            }
        });
    }

    /**
     * 重置消息状态后重新发送
     * @param message
     */
    public void sendFailed(XMessage message) {
        // Null is ignored. The status is reset to -1, the same value saveAndSend gives a new
        // message. The message is then sent directly, without a new sequence id, database write or
        // attachment upload.
        if (null == message) {
            return;
        }
        message.setStatus(-1);
        SenderBaseUtil.sendMessage(message);
    }

    /**
     * Returns -1 when there is no network and 1 otherwise, even when the queue is empty or the
     * retry later fails on the pool thread. Only the first queued node is retried per call.
     * synchronized makes callers take turns, including during the 200 ms sleep.
     */
    public synchronized int resendPendingMessages() {
        if(!NetUtils.isNetworkAvailable(IMManager.getInstance().getContext())) {
            Logger.logError("beginReSendMessage check network is not available");
            return -1;
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // An interrupt during the sleep is only printed, and the method goes on to read the
            // queue.
            e.printStackTrace();
        }
        List<DelayNode> nodes = DelaySend.getInstance().getDelayNodes();
        if (!nodes.isEmpty()) {
            DelayNode node = nodes.get(0);
            final XMessage message = node.getMessage();
            // Types 2 to 6 carry attachments and are retried on a pool thread; every other type is
            // resent directly through sendFailed.
            if (message.getMsgType() == 2 ||
                    message.getMsgType() == 3 ||
                    message.getMsgType() == 4 ||
                    message.getMsgType() == 5 ||
                    message.getMsgType() == 6) {
                XExecutorFactory.getInstance().execute(   new Runnable() {

                    @Override
                    public void run() {
                        // For a file, if delayed sending is disabled and the network is not Wi-Fi,
                        // event 34 is posted through Sender and this retry is dropped. Otherwise a
                        // message that still holds its original path restarts the upload, and one
                        // without it resumes the file send.
                        if (message.getMsgType() == 6) {
                            if(!DelaySend.getInstance().isEnabled() && !NetUtils.isWifi(IMManager.getInstance().getContext()))
                            {
                                Sender.getInstance().onMessage(new RemoteData(34,""));
                                Logger.logError("beginReSendMessage check network is not wifi");
                                return;
                            }
                            if (!TextUtils.isEmpty(message.getOriginalPath())) {
                                IMManager.getInstance().startFileUpload(message);
                            } else {
                                IMManager.getInstance().resumeFileSend(message);
                            }
                        } else {
                            //语音，图片，视频
                            AttachUploadUtils.getInstance().upload(message);
                        }
                    }
                });
            } else {
                sendFailed(message);
            }
        }
        return 1;
    }
}
