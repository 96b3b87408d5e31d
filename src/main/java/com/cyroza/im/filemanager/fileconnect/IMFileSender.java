/*
 * Moves file attachments between this client and a file service over one IMFileConnect per content
 * hash, for both uploads and downloads. To upload, a message is built from a local path, given the
 * file's MD5 as its attach id, saved and queued in pendingMessages. Handler signal 1 then drains
 * the queue one message at a time: startUpload sends a query, and uploadFile hands the file to an
 * IMFileUpload starting at the server's uploaded offset. To download, startDownload sends a query
 * and prepareDownload picks a local file name and starts IMFileDownLoadMain, sending progress to
 * every message that waits on the same hash. Each request registers a collector for its trace id,
 * is sent on the hash's connection, and waits until connectCallBack passes a reply of command 30
 * to 33 to the collectors. The connects, uploads and downloadMessages maps are keyed by hash, and
 * their entries are removed when a transfer finishes, fails or is paused.
 */
package com.cyroza.im.filemanager.fileconnect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.filemanager.fileconnect.downloadfile.IMFileDownLoadMain;
import com.cyroza.im.filemanager.fileconnect.filechannel.FilePacketCollector;
import com.cyroza.im.filemanager.fileconnect.filechannel.FilePacketConnection;
import com.cyroza.im.filemanager.fileconnect.filecon.IMFileConnect;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.filemanager.fileconnect.uploadfile.IMFileUpload;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageManager;
import com.cyroza.im.manager.MessageSenderUtil;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.cache.MemoryCacheManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.SenderBaseUtil;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 不断有message，push到队列中去
 **/
public class IMFileSender {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile IMFileSender instance;
    /**
     * Supplies the collectors that wait for replies, matched by trace id.
     */
    private FilePacketConnection packetConnection = null;
    /**
     * One connection per attach hash. The request methods create entries and closeConnect removes
     * them.
     */
    private  Map<String, IMFileConnect> connects = new ConcurrentHashMap<>();
    /**
     * Set by the submit methods but not read by the send methods, which look the connection up
     * again in connects.
     */
    private IMFileConnect connect = null;
    /**
     * Active upload helper per hash. uploadFile creates it on first use and releaseUpload stops
     * and removes it.
     */
    private Map<String,IMFileUpload> uploads= new ConcurrentHashMap<>();
    private IMFileUpload upload =  null;
    /**
     * Messages waiting to upload. Every access except the size checks in the batch senders is
     * guarded by synchronizing on the list itself. offer adds at the tail and push adds at the
     * head.
     */
    private LinkedList<XMessage> pendingMessages = new LinkedList();
    /**
     * Wait bound handed to collector.nextResult for each request.
     */
    private long timeout = 10000;
    private List<IFileProgressCallBack> progressCallBacks = new CopyOnWriteArrayList<>();
    private List<IFileProgressCallBack> downloadCallBacks = new CopyOnWriteArrayList<>(); // added to from several threads
    /**
     * Hash to the messages that wait on one shared download. The lists are CopyOnWriteArrayList,
     * so a progress loop walks a snapshot even while pauseDownload or notifyDownloadProgress edits
     * the lists or the map.
     */
    private Map<String, List<XMessage>> downloadMessages = new ConcurrentHashMap<>();
    private IMFileSender(){
        packetConnection = FilePacketConnection.getInstance();
    }
    /**
     * Lazy singleton with double-checked locking. The first caller's thread also creates the
     * Handler below.
     */
    public  static IMFileSender getInstance() {
        if (instance == null) {
            synchronized (IMFileSender.class) {
                if (instance == null) {
                    instance = new IMFileSender();
                }
            }
        }
        return instance;
    }
    /**
     * Receives every packet from the file connections. Only reply commands 30 to 33 go to the
     * collectors; other commands and all errors are dropped, so a request waiting on them runs
     * into its timeout.
     */
    private IMCallBack connectCallBack = new IMCallBack(){
        @Override
        public void Complete(int code, Object result) {
            if (result instanceof RemoteData) {
                RemoteData remote = (RemoteData)result;
                int commandId = remote.getCommand();
                if (commandId == 30) {
                    dispatchToCollectors(remote);
                } else if (commandId == 31) {
                    dispatchToCollectors(remote);
                } else if (commandId == 32) {
                    dispatchToCollectors(remote);
                } else if (commandId == 33) {
                    dispatchToCollectors(remote);
                }
            }
        }

        @Override
        public void Error(int code, Object detail) {
        }
    };
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that first
     * calls getInstance. Each signal 1 takes at most one message off the head of the queue.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A message pushed back by startUpload's same-hash check sits at the head, so the next
            // signal picks it up again.
            if (msg.what == 1){
                //如果收到1，表示完成，弹出下一个msg
                XMessage xMessage;
                synchronized (pendingMessages) {
                    xMessage = pendingMessages.poll();
                }
                if (xMessage != null) {
                    startUpload(xMessage);
                }
            }
        }
    };
    /**
     * Makes sure the hash has a connection on the calling thread, then runs the blocking request
     * on the executor. The caller returns at once and the listener is called later from a worker
     * thread.
     */
    public void submitUploadRequest(final RemoteData data, final String hashval, final XMessage message,final IMCallBack listener) {

        connect = connects.get(hashval);
        if (connect == null) {
            connect = new IMFileConnect(connectCallBack);
            connects.put(hashval,connect);
        }
        // A blocking request must not run on the calling thread, which may be the Handler's
        // thread.
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                sendUploadRequest(data,hashval,message,listener);
            }
        });
    }
    /**
     * Download twin of submitUploadRequest. The work runs on the executor and waits on the monitor
     * of the synchronized sendDownloadRequest.
     */
    public void submitDownloadRequest(final RemoteData data,final String hashval,final XMessage message,final IMCallBack listener) {
        connect = connects.get(hashval);
        if (connect == null) {
            connect = new IMFileConnect(connectCallBack);
            connects.put(hashval,connect);
        }
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                sendDownloadRequest(data,hashval,message,listener);
            }
        });
    }
    /**
     * Sends one request and blocks for its reply. On success the listener gets the reply command
     * with its uploadInfo; a missing connection or a timeout gives Error(-1) and an exception
     * gives Error(-99). A reply with any other command reaches neither callback.
     */
    public void sendUploadRequest(RemoteData request,String hashval,XMessage message,IMCallBack listener){
        int traceId = request.getTraceId();
        FilePacketCollector collector = null;
        try {
            // The connection must exist already. sendUploadData relies on the one that
            // sendUploadQuery created, and if closeConnect has run in between this fails with
            // Error(-1, message).
            IMFileConnect connect = connects.get(hashval);
            if (connect == null) {
                Logger.logInfo("IMFileSender---sendIMFileMessageByUpload----connect is null");
                if (listener != null){
                    listener.Error(-1,message);
                }
                return;
            }
            // Create a packet collector before sending the packet
            collector = packetConnection.createCollector(traceId);
            // Collect the response (this will only be delivered if non-error)
            Logger.logInfo("IMFileSender---sendIMFileMessageByUpload----traceId=" + traceId);
            // The collector already exists, so a reply that arrives before nextResult is called is
            // still caught.
            connect.sendData(request);
            // Null means no matching reply came within the bound.
            RemoteData response = collector.nextResult(timeout);
            if (response == null) {
                Logger.logError("sendIMFileMessageByUpload request timeout traceid:" + traceId);
                if (listener != null){
                    listener.Error(-1,message);
                }
                return;
            }
            // Read before the command check, so both reply types carry an uploadInfo.
            uploadInfo responseObj = response.getUploadInfo();
            //Response is ready to return.
            if (response.getCommand() == 30) {
                Logger.logDebug("sendIMFileMessageByUpload upload query userid:" + responseObj.getUserid() + " uploaded:" + responseObj.getUploaded() + " hashval:" + responseObj.getHashVal() + " result:" + responseObj.getResult());
                if (listener != null){
                    listener.Complete(response.getCommand(),responseObj);
                }
            } else if (response.getCommand() == 31) {
                Logger.logDebug("sendIMFileMessageByUpload uploadFile result uploaded:" + responseObj.getUploaded() + " hashval:" + responseObj.getHashVal() + " result:" + responseObj.getResult());
                if (listener != null){
                    listener.Complete(response.getCommand(),responseObj);
                }
            }
        } catch (Exception e) {
            // message is null when the call comes from sendUploadData, so the listener then gets
            // null as its detail.
            if (listener != null){
                listener.Error(-99,message);
            }
            e.printStackTrace();
            Logger.logDebug("sendIMFileMessageByUpload Failed to send request or process response:", e);
        } finally {
            // cancel runs in finally, so it is reached after a success, a timeout and an exception
            // alike.
            if (collector != null) {
                collector.cancel();
            }
        }
    }
    /**
     * Synchronized, so download requests on this instance run one at a time and also wait for any
     * closeConnect in progress. Callers are held for up to the timeout each.
     */
    public synchronized void sendDownloadRequest(RemoteData request,String hashval,XMessage message,IMCallBack listener){

        int traceId = request.getTraceId();
        FilePacketCollector collector = null;
        try {
            // A chunk request for a hash whose connection has been closed ends here with Error(-1,
            // null).
            IMFileConnect connect = connects.get(hashval);
            if (connect == null) {
                Logger.logInfo("IMFileSender---sendIMFileMessageByDownLoad----connect is null");
                if (listener != null){
                    listener.Error(-1,message);
                }
                return;
            }

            // Create a packet collector before sending the packet
            collector = packetConnection.createCollector(traceId);
            // Collect the response (this will only be delivered if non-error)
            Logger.logInfo("IMFileSender---sendIMFileMessageByDownLoad----traceId=" + traceId);
            // The collector was registered in the line above, so the reply cannot be missed.
            connect.sendData(request);
            RemoteData response = collector.nextResult(timeout);
            if (response == null) {
                Logger.logError("sendIMFileMessageByDownLoad request timeout traceid:" + traceId);
                if (listener != null){
                    listener.Error(-1,message);
                }
                return;
            }
            uploadInfo responseObj = response.getUploadInfo();
            //Response is ready to return.
            if (response.getCommand() == 32) {
                // Reply to the download query: the uploadInfo carries file name, size and hash for
                // prepareDownload.
                Logger.logDebug("sendIMFileMessageByDownLoad downloadfile query filename:" + responseObj.getFileName() + " filesize:" + responseObj.getFileSize() + " hashval:" + responseObj.getHashVal() + " result:" + responseObj.getResult());
                if (listener != null){
                    listener.Complete(response.getCommand(),responseObj);
                }
            } else if (response.getCommand() == 33) {
                Logger.logDebug("sendIMFileMessageByDownLoad downloadfile result :" + responseObj.getResult() + " hashval:" + responseObj.getHashVal()+ " contentlength:"+response.getContentLength()+" result:"+responseObj.getResult());
                if (listener != null){
                    // Unlike the other replies, the chunk reply passes the whole RemoteData, so
                    // the listener can read the content length and data along with the uploadInfo.
                    listener.Complete(response.getCommand(),response);
                }
            }
        } catch (Exception e) {
            if (listener != null){
                listener.Error(-99,message);
            }
            e.printStackTrace();
            Logger.logDebug("sendIMFileMessageByDownLoad Failed to send request or process response:", e);
        } finally {
            if (collector != null) {
                collector.cancel();
            }
        }
    }
    /**
     * Ignores an empty hash. Otherwise it disconnects and removes the entry under the same monitor
     * as sendDownloadRequest, so it waits while a download request is in flight.
     */
    public synchronized void closeConnect(String hashval){
        if (TextUtils.isEmpty(hashval)){
            return;
        }
        if (connects.containsKey(hashval)){
            connects.get(hashval).disconnect();
            connects.remove(hashval);
        }
    }

    /**
     * 接受到返回的packet，将其分发到收集器，收集起来
     */
    private void dispatchToCollectors(RemoteData packet) {
        if (packet == null) {
            return;
        }
        // Every collector is offered the packet. Picking out its own reply is left to
        // processPacket.
        for (FilePacketCollector collector : packetConnection.getCollectors()) {
            collector.processPacket(packet);
        }
    }

    /**
     * 创建packet并提交上传查询
     */
    public void sendUploadQuery(XMessage xgMsg,IMCallBack listener) {
        // Upload query with command 116. The reply startUpload waits for has command 30 and
        // carries the byte count already on the server.
        RemoteData request = new RemoteData();
        request.setCommand(116);
        request.setTraceId(Utils.generateTraceId());
        Map<String,Object> content = new HashMap<>();
        // The hash value is the attach id, which prepareMessage sets to the file's MD5.
        content.put("hashValue",xgMsg.getAttachId());
        content.put("fileName",xgMsg.getAttachName());
        content.put("fileSize",xgMsg.getAttachSize());
        content.put("extra","");
        request.setData(content);
        submitUploadRequest(request,xgMsg.getAttachId(),xgMsg,listener);

    }

    /**
     * Starts or resumes the byte transfer from uploaded, the offset the server reported in the
     * query reply. It reuses the IMFileUpload for this hash when one exists, so a second call
     * joins it.
     */
    public void uploadFile(final XMessage xgMsg, final String hashval,long uploaded){

        File file = new File(xgMsg.getOriginalPath());
        IMFileUpload upload = uploads.get(hashval);
        if (upload == null) {
            upload = new IMFileUpload(this);
            uploads.put(hashval,upload);
        }
        // A return of -1 means the transfer did not start. Callback codes: 1 is progress, 2 is
        // done, 3 is a network failure.
        int res = upload.uploadFile(file, hashval, uploaded, new IMCallBack() {

            @Override
            public void Complete(int code, Object result) {
                if (code == 1){
                    String[] progress = (String[]) result;
                    // Progress arrives as a String array of hash and percent. Entries shorter than
                    // two, or for another hash, are ignored; for example {"ab12", "40"} on a
                    // message with attach id "ab12" reports 40.
                    if (progress.length >= 2 && TextUtils.equals(progress[0],xgMsg.getAttachId())){
                        int process = Integer.parseInt(progress[1]);
                        notifyUploadProgress(code,process,xgMsg);
                    }
                }else if (code == 2){
                    Logger.logInfo("sendFileMessage beginToUpload() after sendIMMessage...");
                    notifyUploadProgress(code,100,xgMsg);
                } else if (code == 3){
                    Logger.logInfo("sendFileMessage beginToUpload() failed neterror so put pool msgid:" +xgMsg.getMsgId());
                    notifyUploadProgress(code,0,xgMsg);
                }
            }

            // Any error is reported as code 3, which pauses the message and queues it for delayed
            // sending.
            @Override
            public void Error(int code, Object detail) {
                notifyUploadProgress(3, 0, xgMsg);
            }
        });
        // The helper and the connection are released at once so that a later attempt starts fresh.
        if (res == -1){
            releaseUpload(hashval);
            markUploadFailed(-1, xgMsg);
        }
    }
    /**
     * Stops the transfer, drops the helper and closes the hash's connection. An empty hash is
     * ignored.
     */
    private void releaseUpload(String hashval){
        if(TextUtils.isEmpty(hashval)) {
            return;
        }
        IMFileUpload upload = uploads.get(hashval);
        if (upload != null) {
            upload.stop();
        }
        // Removed even when no helper was found, which costs nothing on a ConcurrentHashMap.
        uploads.remove(hashval);
        if (connects.containsKey(hashval)){
            closeConnect(hashval);
        }
    }
    /**
     * The contains check stops a listener being added twice and so getting every event twice.
     */
    public void addProgressCallBack(IFileProgressCallBack q){
        if (!progressCallBacks.contains(q)){
            progressCallBacks.add(q);
        }
    }
    public void removeProgressCallBack(IFileProgressCallBack q){
        if (progressCallBacks.contains(q)){
            progressCallBacks.remove(q);
        }
    }
    /**
     * Marks the message as sending and loading first. If the queue is not empty, the message goes
     * to the head and waits for the chain already running. If the queue is empty, the upload
     * starts right away on the caller's thread.
     */
    public void enqueueUpload(XMessage message) {
        message.setStatus(-1);
        message.setAttachStatus(ProgressState.LOADING.ordinal());
        synchronized (pendingMessages) {
            // push adds at the head, so this message is the next one polled.
            if (pendingMessages.size() > 0) {
                pendingMessages.push(message);
                return;
            }
        }
        startUpload(message);
    }
    /**
     * Decides what happens to one message. Every path that finishes without a query posts signal
     * 1, and a sent query posts it from its callback, so the queue keeps moving. The next message
     * therefore starts once this one's query is answered, not once its bytes are sent.
     */
    private void startUpload(XMessage xgMsg) {
        if (xgMsg == null){
            Logger.logInfo("fileUpLoadFuc xmessage isnull ");
            return;
        }
        // Without a network the message goes to delayed sending and the queue moves on.
        if (!NetUtils.isNetworkAvailable(IMManager.getInstance().getContext())){
            MessageManager.delaySend(xgMsg);
            handler.sendEmptyMessage(1);
            return;
        }
        String hashval = xgMsg.getAttachId();
        Logger.logInfo("beging fileUpLoadFuc sendUploadRequest  name: " + xgMsg.getAttachName() + " filesize:" + xgMsg.getAttachSize() + " hashval:" + hashval);
        // A message with no hash or a size of zero cannot be queried, so it is marked failed in
        // the else branch.
        if (!TextUtils.isEmpty(hashval) && xgMsg.getAttachSize() > 0){
            //判断是否有相同的文件正在上传中。
            IMFileUpload upload = uploads.get(hashval);
            // A different message with the same hash is already uploading. This one goes back to
            // the head of the queue instead of opening a second transfer of the same file.
            if (upload != null && upload.isUploading()) {
                synchronized (pendingMessages) {
                    pendingMessages.push(xgMsg);
                }
                Logger.logInfo("two same file two same file two same file two same file so return...");
                handler.sendEmptyMessage(1);
                return;
            }
            // A conversation with isQuit equal to 1 cannot take the message, so it is marked
            // failed before any network work.
            Conversation conversation = MemoryCacheManager.getInstance().getConversation(xgMsg.getGroupId(),xgMsg.getGroupChatType());
            if(conversation != null && conversation.getIsQuit() == 1) {
                markUploadFailed(-1, xgMsg);
                handler.sendEmptyMessage(1);
                return;
            }
            // The callback runs on an executor thread after sendUploadRequest returns.
            sendUploadQuery(xgMsg, new IMCallBack() {

                @Override
                public void Complete(int code, Object result) {
                    if (result instanceof uploadInfo) {
                        uploadInfo info = (uploadInfo)result;
                        // Only command 30 replies are handled here. A result of 0 starts or
                        // resumes the transfer, and any other result is only logged, leaving the
                        // message's status as it was.
                        if (code == 30) {
                            if (info.getResult() == 0) {
                                uploadFile(xgMsg, info.getHashVal(),info.getUploaded());
                            } else {
                                Logger.logError("sendUploadRequest error code:" + info.getResult() + " by msgid:" + xgMsg.getMsgId());
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }
                }

                @Override
                public void Error(int code, Object detail) {
                    // The failed query's connection is closed so that a later attempt opens a new
                    // one.
                    closeConnect(xgMsg.getAttachId()); //关闭这个connect
                    handler.sendEmptyMessage(1);
                }
            });
        }else{
            // Empty hash or zero size: marked failed and the queue moves on.
            markUploadFailed(-1, xgMsg);
            handler.sendEmptyMessage(1);
        }
    }
    /**
     * Sets FAILED in memory, then hands the message to MessageManager.markSendError.
     */
    private void markUploadFailed(int code,XMessage message) {
        message.setAttachStatus(ProgressState.FAILED.ordinal());
        MessageManager.markSendError(message);
    }
    /**
     * Pause the under-uploading file and remove it from the queue.
     *
     * @param message the file message
     * @return the PAUSE state ordinal, or -1 if the message has no attach id.
     */
    public int pauseUpload(XMessage message) {
        // Returns -1 when there is nothing to identify the message by; this is not a ProgressState
        // ordinal.
        if(message == null || TextUtils.isEmpty(message.getAttachId())) {
            return -1;
        }
        String hashval = message.getAttachId();
        Logger.logInfo("pauseUploadFile hashval is :" + hashval);
            // Stops a running transfer before the queue is searched, so no further progress
            // arrives for this hash.
            if(uploads.containsKey(hashval)) {
                IMFileUpload uploads = this.uploads.get(hashval);
                uploads.stop();
            }

            synchronized (pendingMessages) {
            boolean isExit = false;
            int index = 0;
            for (XMessage msg : pendingMessages) {
                // Only the first queued message with the same hash is removed. Others with that
                // hash stay queued.
                if (msg.getAttachId().equals(hashval)) {
                    isExit = true;
                    break;
                }
                index++;
            }
            if (isExit) {
                pendingMessages.remove(index);
                Logger.logInfo("pauseUploadFile hashval remove index :" + index);
            }
            }

            // Also closes the hash's connection. The PAUSE state is then written to memory and the
            // database.
            releaseUpload(hashval);
            message.setAttachStatus(ProgressState.PAUSE.ordinal());
            DataBaseDao.get().updateAttachStatusByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(),ProgressState.PAUSE.ordinal());
            // Takes the message out of the delayed-send list so it does not resume by itself.
            DelaySend.getInstance().removeByMsgId(message.getMsgId());
            return ProgressState.PAUSE.ordinal();
    }

    /**
     * Send the file one by one, in the situation of sending multi-files.
     * 批量发送文件信息，每个文件会产生一个message，放入队列
     *
     * @param filePathList
     */
    public void sendFiles(final String groupid, final String sendName, final List<String> filePathList, final String extra, final int groupType, final int groupChatType) {
        // One message per path is built on the executor. An empty group id returns before any
        // work, and a null list does nothing.
        if (TextUtils.isEmpty(groupid)) {
            return;
        }
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task, so the caller returns at once in both cases.
                if (filePathList == null) {
                    return;
                }
                int totalCount = filePathList.size();
                for (String filePath : filePathList) {
                    //这里产生message，存入队列
                    XMessage newFileMsg = XMessage.createSendMessage(6);
                    newFileMsg.setGroupId(groupid);
                    newFileMsg.setGroupType(groupType);
                    newFileMsg.setGroupChatType(groupChatType);
                    newFileMsg.setExtra(TextUtils.isEmpty(extra) ? "" : extra);
                    newFileMsg.setOriginalPath(filePath);
                    if(sendName != null) {
                        newFileMsg.setSenderName(sendName);
                    }
                    prepareMessage(newFileMsg);
                    // Signal 1 is posted once the queue length equals the number of paths. For
                    // example, three paths on an empty queue post it after the third
                    // prepareMessage. A message for a quit conversation is not queued, so the
                    // queue may not reach that size here.
                    if(pendingMessages.size() == totalCount) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });

    }
    /**
     * 批量发送文件信息，每个文件会产生一个message，放入队列
     *
     * @param params
     */
    public void sendFilesFromParams(final List<FileParamBean> params,final String filePath) {
        // Builds one message per param, all for the same filePath, so one file can go to several
        // conversations. Each message gets the same MD5 attach id, and startUpload's same-hash
        // check then makes them wait for one another.
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int  totalCount = params.size();
                for (FileParamBean param:params){
                    //这里产生message，存入队列
                    XMessage newFileMsg = XMessage.createSendMessage(6);
                    newFileMsg.setGroupId(param.getGroupid());
                    newFileMsg.setGroupType(param.getGroupType());
                    newFileMsg.setGroupChatType(param.getGroupChatType());
                    newFileMsg.setExtra(TextUtils.isEmpty(param.getExtra()) ? "" : param.getExtra());
                    // The path comes from the method argument, not from the param.
                    newFileMsg.setOriginalPath(filePath);
                    if(param.getSendName() != null){
                        newFileMsg.setSenderName(param.getSendName());
                    }
                    prepareMessage(newFileMsg);
                    // Same start rule as in sendFiles, counted against the number of params.
                    if(pendingMessages.size() == totalCount) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }
    /**
     * Hashes the whole file, fills in the attach fields, saves the message and dispatches it, and
     * then queues it unless its conversation has been quit. Runs on the executor thread, since MD5
     * of a large file is slow.
     */
    private void prepareMessage(XMessage newFileMsg) {
        String filePath =  newFileMsg.getOriginalPath();
        File file = new File(filePath);
        String farFilePath = "";
        //计算md5和文件的名字，得到这两个信息。
        String fileMD5 = GetBigFileMD5.getMD5(file);
        Logger.logInfo("path: " + filePath + "  GetBigFileMD5.getMD5 :" + fileMD5);

        // Attach type 6 matches the message type passed to createSendMessage by both batch
        // senders.
        newFileMsg.setAttachType(6);
        newFileMsg.setAttachId(fileMD5);
        newFileMsg.setAttachName(file.getName());
        newFileMsg.setAttachUrl(farFilePath);
        // The length is cast to int, so a file of 2 GiB or more gets a wrapped size, and
        // startUpload marks a size of zero or less as failed.
        newFileMsg.setAttachSize((int) file.length());
        newFileMsg.setAttachUploadTime(System.currentTimeMillis());
        newFileMsg.setAttachStatus(ProgressState.LOADING.ordinal());
        // Status -1 is the usual pending value. A quit conversation gets -2, and its message is
        // saved and shown but not queued.
        int status = -1;
        boolean isPush = false;
        Conversation conversation = MemoryCacheManager.getInstance().getConversation(newFileMsg.getGroupId(),newFileMsg.getGroupChatType());
        if(conversation != null && conversation.getIsQuit() == 1) {
            status = -2;
            isPush = true;
        }
        // Takes the next sequence number for this conversation from MessageManager before the
        // message is saved.
        newFileMsg.setMsgSeqId(MessageManager.getMaxSeq2(newFileMsg.getGroupId(), newFileMsg.getGroupChatType()));
        newFileMsg.setStatus(status);
        //存入数据库
        DataBaseDao.get().saveOrUpdateMessage(newFileMsg);
        //更新内存数据
        MessageManager.dispatchMessage(newFileMsg);
        // The message is saved and dispatched before this return, so it appears in the
        // conversation even though it is never uploaded.
        if(isPush) {
            return;
        }
        // offer adds at the tail, so batch files upload in list order after anything pushed to the
        // head.
        synchronized (pendingMessages) {
            pendingMessages.offer(newFileMsg);
        }
    }
    /**
     * Called once the upload succeeds: saves the message with its SUCCESS status, then sends it as
     * a chat message.
     */
    private void saveAndSend(XMessage message) {
        DataBaseDao.get().saveOrUpdateMessage(message);
        SenderBaseUtil.sendMessage(message);
    }
    /**
     * Upload file data.
     */
    public void sendUploadData(String hashvalstr, long contentLen, byte[] fileData, IMCallBack listener) {

        // Data request with command 117. The reply command 31 is passed to the IMCallBack as an
        // uploadInfo.
        RemoteData request = new RemoteData();
        request.setCommand(117);
        request.setTraceId(Utils.generateTraceId());
        Map<String,Object> content = new HashMap<>();
        content.put("hashValue",hashvalstr);
        content.put("contentLength",contentLen);
        content.put("extra","");
        request.setData(content);
        request.setData(fileData);
        request.setContentLength(contentLen);
        // Runs on the caller's thread and blocks, unlike the query, and uses the connection that
        // the query opened.
        sendUploadRequest(request,hashvalstr,null, listener);
    }
    /**********************DownLoad Thing*********************************/
    public void addDownloadCallBack(IFileProgressCallBack q){
        if (!downloadCallBacks.contains(q)){
            downloadCallBacks.add(q);
        }
    }
    public void removeDownloadCallBack(IFileProgressCallBack q){
        if (downloadCallBacks.contains(q)){
            downloadCallBacks.remove(q);
        }
    }
    /**
     * Starts, joins or skips the download for a message. A null message does nothing. An empty
     * attach id ends in failure code 4. A file already on disk with the expected size ends at once
     * in success code 2, without a query.
     */
    public void startDownload(final XMessage message) {
        if(message == null) {
            return;
        }
        if(TextUtils.isEmpty(message.getAttachId())) {
            notifyDownloadProgress(4, 0, message);
            return;
        }

        // LOADING is written before the shortcuts below, and each of them writes its own final
        // state.
        message.setAttachStatus(ProgressState.LOADING.ordinal());
        DataBaseDao.get().updateAttachStatusByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(),ProgressState.LOADING.ordinal());

        // The file counts as complete only if its length equals getAttachSize exactly. A shorter
        // file is queried and downloaded again.
        if((!TextUtils.isEmpty(message.getAttachUrl())) && (new File(ImageUtil.getDownloadDirPath() + message.getAttachUrl()).exists())) {
            File file = new File(ImageUtil.getDownloadDirPath() + message.getAttachUrl());
            if(file.length() == message.getAttachSize()) {
                notifyDownloadProgress(2, 0, message);
                return;
            }
        }

        // A download for this hash is already running. This message joins the waiters and takes
        // the running download's local file name, or the attach name if none is known. It is
        // added only if a waiter list already exists.
        boolean isExit = IMFileDownLoadMain.getInstance().isDownloading(message.getAttachId());
        if(isExit) {
            List<XMessage> msgs = downloadMessages.get(message.getAttachId());
            String localName = message.getAttachName();
            if(msgs != null) {
                for (XMessage m : msgs) {
                    if (!TextUtils.isEmpty(m.getAttachUrl())) {
                        localName = m.getAttachUrl();
                        break;
                    }
                }
                msgs.add(message);
            }
            message.setAttachUrl(localName);
            //更新数据库
            DataBaseDao.get().updateAttachUrlByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(), localName);
            Logger.logInfo("beginToDownLoadFile same hashval...return");
            return;
        }
        Logger.logInfo("beginToDownLoadFile downloadfile hashval:" + message.getAttachId());
        // The reply comes on an executor thread. Code 32 with result 0 goes on to prepareDownload.
        sendDownloadQuery(message.getAttachId(), new IMCallBack() {
            @Override
            public void Complete(int code, Object result) {
                if (code == 32) {
                    uploadInfo info = (uploadInfo) result;
                    if (info.getResult() == 0) {
                        prepareDownload(info, message);
                    } else {
                        Logger.logError("downloadQuery errorcode:" + info.getResult() + " by msgid:" + message.getMsgId());
                        // The server's non-zero result is passed as the progress value of failure
                        // code 4.
                        notifyDownloadProgress(4, info.getResult(), message);
                    }
                }
            }

            @Override
            public void Error(int code, Object detail) {
                // A failed query closes the connection and marks the message FAILED, without
                // delayed sending.
                closeConnect(message.getAttachId());
                notifyDownloadProgress(4, 0, message);
            }
        });
    }
    /**
     * Applies the state change first and then calls every upload listener, so they see the new
     * status. Code 1 changes nothing, code 2 sets SUCCESS, saves, sends and releases, and code 3
     * sets PAUSE, releases and queues the message for delayed sending.
     */
    private void notifyUploadProgress(int code,int progress,XMessage message){
        if (code == 1){
        }else if (code == 3){
            // PAUSE rather than FAILED, so the later retry can resume from the server's offset.
            message.setAttachStatus(ProgressState.PAUSE.ordinal());
            DataBaseDao.get().updateAttachStatusByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(),ProgressState.PAUSE.ordinal());
            releaseUpload(message.getAttachId());
            MessageManager.delaySend(message);
        }else if (code == 2){
            // Saved and sent before releaseUpload, so the chat message goes out even if closing
            // the connection fails.
            message.setAttachStatus(ProgressState.SUCCESS.ordinal());
            saveAndSend(message);
            releaseUpload(message.getAttachId());
        }
        // CopyOnWriteArrayList lets listeners be removed while this loop runs.
        for (IFileProgressCallBack q :progressCallBacks){
            q.progress(code,progress,message);
        }
    }
    /**
     * Download counterpart. Code 2 sets SUCCESS, codes 3 and 4 set FAILED, and each of them closes
     * the connection and drops the hash's waiter list. Only code 3 also queues the message for
     * delayed sending.
     */
    private void notifyDownloadProgress(int code,int progress,XMessage message){
        if(code == 1) {
        }else if(code == 2) {
            // Each waiter's success calls this again for the same hash. The later calls find the
            // connection and list already gone and do nothing more to them.
            closeConnect(message.getAttachId());
            message.setAttachStatus(ProgressState.SUCCESS.ordinal());
            DataBaseDao.get().updateAttachStatusByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(), ProgressState.SUCCESS.ordinal());
            if(!TextUtils.isEmpty(message.getAttachId())) {
                downloadMessages.remove(message.getAttachId());
            }
            //检查是否有挂起的消息
            boolean de = DelaySend.getInstance().removeByMsgId(message.getMsgId());
            // If the message was waiting in DelaySend, the pending messages are resent once it is
            // downloaded.
            if(de){
                MessageSenderUtil.getInstance().resendPendingMessages();
            }
        }else if(code == 3 || code == 4) {
            // Failure closes the connection, so a retry opens a new one.
            closeConnect(message.getAttachId());
            message.setAttachStatus(ProgressState.FAILED.ordinal());
            DataBaseDao.get().updateAttachStatusByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(), ProgressState.FAILED.ordinal());
            if(!TextUtils.isEmpty(message.getAttachId())) {
                downloadMessages.remove(message.getAttachId());
            }
            // Code 3 is retried through delayed sending, while code 4 (query failure or no attach
            // id) is final.
            if(code == 3)
                MessageManager.delaySend(message);
        }
        // Listeners are called after the database update, so they see the final state.
        for (IFileProgressCallBack q:downloadCallBacks){
            q.progress(code,progress,message);
        }
    }

    /**
     * Pause the file download process.
     *
     * @param message the file message.
     * @return the PAUSE state ordinal, or the FAILED state ordinal if the message has no attach id.
     */
    public int pauseDownload(XMessage message) {
        // Returns the FAILED ordinal when there is nothing to pause.
        if (message == null || TextUtils.isEmpty(message.getAttachId())){
            return ProgressState.FAILED.ordinal();
        }
        String hashval = message.getAttachId();
        try{
            //下载的文件与上传的不同。下载的文件可能是同一个文件。所以得检查。
            List<XMessage> msgs = downloadMessages.get(hashval);
            // If this is the last waiter, the download itself is stopped and its connection
            // closed. Otherwise only this message's entry is removed and the transfer goes on for
            // the others.
            if (msgs != null && msgs.size() > 0){
                // A download started when no waiter list existed for the hash has none, and is not
                // stopped from here.
                if (msgs.size() == 1){
                    IMFileDownLoadMain.getInstance().stopDownload(hashval);
                    closeConnect(hashval);
                    downloadMessages.remove(hashval);
                }else {
                    // Finds the waiter by message id. For a list of three where the message is
                    // second, index ends at 1.
                    int index = 0;
                    for (XMessage msg:msgs){
                        if (msg.getMsgId().equals(message.getMsgId())){
                            break;
                        }
                        index ++;
                    }
                    // If no waiter matched, index equals the list size, remove throws and the
                    // catch below logs it. The status is still set to PAUSE.
                    msgs.remove(index);
                }
            }
        }catch (Exception e){
            Logger.logDebug("pauseDownLoadFile exception  :", e);
        }
        // PAUSE is written whether or not a transfer was stopped.
        message.setAttachStatus(ProgressState.PAUSE.ordinal());
        DataBaseDao.get().updateAttachStatusByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(),ProgressState.PAUSE.ordinal());
        return ProgressState.PAUSE.ordinal();
    }
    /**
     * Download query with command 118. The reply has command 32 and its uploadInfo gives the file
     * name and size.
     */
    public void sendDownloadQuery(String hashval, IMCallBack listener) {
        RemoteData request = new RemoteData();
        request.setCommand(118);
        request.setTraceId(Utils.generateTraceId());
        Map<String,Object> content = new HashMap<>();
        content.put("hashValue",hashval);
        content.put("extra","");
        request.setData(content);
        submitDownloadRequest(request,hashval,null,listener);
    }
    /**
     * Chooses the local path, registers the message as a waiter and starts the download, returning
     * what IMFileDownLoadMain.download returns. If the message already has an attach url, as after
     * an earlier attempt, that file name is kept so the transfer writes to the same file.
     */
    public int prepareDownload(uploadInfo info,XMessage message) {
        //得到文件的全路径，再交给IMFileDownLoadMain去下载处理。
        //检查本地是否存在同一个文件夹。
        String sdPath = "";
        File rootFile = ImageUtil.getDownloadDir();
        // With no download directory, sdPath stays empty and is passed to the download as it is.
        if (rootFile == null) {
            //什么排错也不做了
        } else {
            // No local name yet: the server's file name without its directories is used, and a
            // clash is resolved below.
            if(TextUtils.isEmpty(message.getAttachUrl())) {
                String localName = baseFileName(info.getFileName());
                sdPath = rootFile.getAbsolutePath() + File.separator + localName;
                File file = new File(sdPath);
                // A clash gets "(1)", or the next free number, before the extension. For example, "report.pdf" becomes
                // "report(1).pdf" and "README" becomes "README(1)".
                if (file.exists()) {
                    String originFileName = localName;
                    int pixIndex = originFileName.lastIndexOf(".");
                    // a name without an extension gets the suffix at its end
                    if (pixIndex < 0) {
                        pixIndex = originFileName.length();
                    }
                    String pixName = originFileName.substring(pixIndex);
                    String fileName = originFileName.substring(0,pixIndex);
                    Logger.logInfo("readyToDownLoadFile ... fName:"+fileName+" pix:"+pixName);
                    String stem = fileName;
                    int n = 1;
                    fileName = stem+"(1)"+pixName ;
                    while (new File(rootFile, fileName).exists()) {
                        n++;
                        fileName = stem+"("+n+")"+pixName ;
                    }
                    sdPath = rootFile.getAbsolutePath() + File.separator + fileName;
                    message.setAttachUrl(fileName);
                    //更新数据库內容
                    DataBaseDao.get().updateAttachUrlByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(), fileName);
                } else {
                    message.setAttachUrl(localName);
                    //更新数据库內容
                    DataBaseDao.get().updateAttachUrlByMsgId(message.getGroupId(),message.getGroupChatType(),message.getMsgId(), localName);
                }
            }else {
                // Only the name part of the stored attach url is kept, so the path stays in the
                // download directory.
                sdPath = ImageUtil.getDownloadDirPath() + baseFileName(message.getAttachUrl());
            }
        }
        String hashval = info.getHashVal();
        Logger.logInfo("downloadfile readyToDownLoadFile allsize:" + info.getFileSize() + " hashval:" + hashval + " savelocalpath:" + sdPath);

        // The list is created only when absent. A message that calls this while a list exists is
        // not added to it here.
        if (!downloadMessages.containsKey(hashval)) {
            List<XMessage> msgs = new CopyOnWriteArrayList<>();
            msgs.add(message);
            downloadMessages.put(info.getHashVal(), msgs);
        }
        // Progress reports carry a hash and are forwarded to every waiting message with that
        // attach id. The list is looked up on each report, so a waiter added or removed later is
        // taken into account.
        int res = IMFileDownLoadMain.getInstance().download(info, sdPath, new IProgressCallBack() {
            @Override
            public void progress(int code, int progress, String hashval) {

                // After success or failure removes the list, later reports for the hash find null
                // and reach no message.
                List<XMessage> msgs = downloadMessages.get(hashval);
                if (msgs != null) {
                    for (XMessage msg : msgs) {
                        if (TextUtils.equals(hashval,msg.getAttachId())){
                            notifyDownloadProgress(code, progress, msg);
                        }
                    }
                }
            }
        });

        return res;
    }
    /**
     * Returns the last path element of name, so "docs/a.pdf" gives "a.pdf". A null name gives
     * null.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        // File.getName drops any directory part, so "../../x.pdf" gives "x.pdf".
        String base = new File(name).getName();
        // "." and ".." would point at the folder or its parent, so they become "_".
        if (base.equals(".") || base.equals("..")) {
            return "_";
        }
        return base;
    }
    /**
     * Chunk request with command 119 for limit bytes from offset. It runs on the caller's thread
     * and waits on the monitor of sendDownloadRequest.
     */
    public void sendDownloadChunk(String hashval, long offset, long limit, IMCallBack listener) {
        RemoteData request = new RemoteData();
        request.setCommand(119);
        request.setTraceId(Utils.generateTraceId());
        Map<String,Object> content = new HashMap<>();
        content.put("hashValue",hashval);
        content.put("offset",offset);
        content.put("limit",limit);
        content.put("extra","");
        request.setData(content);
        // The chunk reply has command 33, and the listener gets the whole RemoteData with its
        // content length.
        sendDownloadRequest(request,hashval,null,listener);
    }
}
