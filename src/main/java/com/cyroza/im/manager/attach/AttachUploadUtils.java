/*
 * Queues each outgoing message with an attachment onto one background looper thread. That thread
 * sends the message through MsgBusiness and turns the server's JSON reply into the attachment URL,
 * name and upload time. upload hands the message to the inner handler thread, whose handler calls
 * startUpload. startUpload's callback relays progress to any listener registered in ImageCache
 * under the attachment path. A non-empty reply goes to handleUploadResult, which saves and resends
 * the message on code 0 and marks it failed otherwise; an empty reply or a failed transfer goes to
 * MessageManager.delaySend.
 */
package com.cyroza.im.manager.attach;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.MessageManager;
import com.cyroza.im.manager.MessageSenderUtil;
import com.cyroza.im.manager.MsgBusiness;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.HttpListener;

import java.util.Map;

/**
 * 上传附件
 */

public class AttachUploadUtils {

    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully built object to other threads.
     */
    private volatile static AttachUploadUtils instance;

    /**
     * The thread starts inside its own constructor, so creating this field already starts the
     * background looper.
     */
    private UploadLoadHandlerThread uploadThread = new UploadLoadHandlerThread(
            "UploadLoadHandlerThread");

    public static AttachUploadUtils getInstance() {
        if (instance == null) {
            synchronized (AttachUploadUtils.class) {
                if (instance == null) {
                    instance = new AttachUploadUtils();
                }
            }
        }
        return instance;
    }

    private AttachUploadUtils() {
    }

    /**
     * Synchronized, so concurrent callers queue their messages one at a time. A null message is
     * only logged, and the upload itself runs later on the handler thread, not on the caller's
     * thread.
     */
    public synchronized void upload(final XMessage message) {
        if (message == null) {
            Logger.logError("uploadXMessage uploadAttach error message is null ");
            return;
        }
        if (uploadThread == null) {
            uploadThread = new UploadLoadHandlerThread("UploadLoadHandlerThread");
        }
        Logger.logInfo("uploadXMessage uploadAttach groupId : " + message.getGroupId() + " msgId : "
                + message.getMsgId() + " type : " + message.getGroupType() + " MsgFuncTag: "
                + message.getMsgFuncTag());
        uploadThread.uploadAttach(message);
    }


    /**
     * 开始上传
     */

    private void startUpload(final XMessage message) {
        // Runs on the handler thread. The attachment path is also the key into ImageCache, so only
        // a listener registered under exactly that path gets progress and completion; without one,
        // the upload still goes ahead.
        if (message == null) {
            return;
        }
        Logger.logInfo("uploadXMessage groupId : " + message.getGroupId() + " msgId : "
                + message.getMsgId() + " type : " + message.getGroupType() + " MsgFuncTag: "
                + message.getMsgFuncTag());
        String compressFilePath = message.getAttachUrl();
        if (TextUtils.isEmpty(compressFilePath)) {
            Logger.logError("uploadXMessage error  compressFilePath is null");
            return;
        }
        final HttpListener listener = ImageCache.getInstance().getListener(compressFilePath);

        MsgBusiness.getInstance().sendMessage(IMManager.getInstance().getContext(), message,
                new HttpListener() {

                    @Override
                    public void transferred(long progress, long total) {
                        if (listener != null)
                            listener.transferred(progress, total);
                    }

                    @Override
                    public void transferFinished(int code, String res, String path) {
                        if (listener != null)
                            listener.transferFinished(code, res, path);
                        // Status is set to SUCCESS before the reply is parsed; handleUploadResult
                        // overwrites it with FAILED if the code is not 0 or parsing throws.
                        message.setAttachStatus(ProgressState.SUCCESS.ordinal());
                        // The listener is removed by the path the transfer reports, not by
                        // compressFilePath, so it is dropped only when the two strings match.
                        ImageCache.getInstance().removeListener(path);
                        if (!TextUtils.isEmpty(res)) {
                            handleUploadResult(message, res);
                        } else {
                            // An empty reply is handled like a failed transfer: the message goes
                            // to delaySend instead of being marked failed.
                            MessageManager.delaySend(message);
                        }
                    }

                    @Override
                    public void transferFailed(int code, String error) {
                        // The progress listener is not told of a failure; the message is only
                        // handed to delaySend.
                        MessageManager.delaySend(message);
                    }
                });
    }

    /**
     * 解析上传完成后返回的结果
     *
     * @param message
     * @param result
     */
    private void handleUploadResult(XMessage message, String result) {
        // Both early returns leave the message status unchanged. Every later path either saves and
        // resends the message or marks it FAILED.
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            Logger.logError("sendIMMessageAttachFile upload after get result:" + result);
            JSONObject job = JSON.parseObject(result);

            int code = job.getIntValue("code");
            // Only code 0 counts as success. Any other code, or an exception such as a missing
            // data object, falls through to the FAILED marking at the end.
            if (code == 0) {
                JSONObject data = job.getJSONObject("data");
                String picName;
                // Each message type reads a different name field from data. Types other than 2, 3,
                // 4 and 5 keep their URL and name and only get the upload time.
                switch (message.getMsgType()) {
                    case 2:
                        message.setAttachUrl(data.getString("voiceName"));
                        message.setAttachName(message.getAttachId() + ".AMR");
                        break;

                    case 3:
                    case 5: {
                        String postfix = "";
                        String orginalPath = message.getOriginalPath();

                        if (!TextUtils.isEmpty(orginalPath)) {
                            // The last dot anywhere in the path is used, so "/a.b/c" yields "b/c",
                            // which is not in the list and so ends as ".jpg".
                            int i = orginalPath.lastIndexOf(".");
                            if (i != -1) {
                                // Example: "/x/photo.PNG" gives "png", which is listed, so the
                                // name becomes attachId + ".png". "/x/file.heic" is not listed and
                                // gets ".jpg".
                                postfix = orginalPath.substring(i + 1).toLowerCase();
                                if (postfix.equals("jpeg") || postfix.equals("gif")
                                        || postfix.equals("png") || postfix.equals("jpg") //NO I18N
                                        || postfix.equals("bmp") //NO I18N
                                                || postfix.equals("tif") || postfix.equals("webp")) { //NO I18N //NO I18N
                                                    postfix = "." + postfix;  //NO I18N
                                                } else {
                                                    postfix = "";
                                                }
                            }
                        }

                        if (TextUtils.isEmpty(postfix)) {
                            // Used when the original path is empty, has no dot or has an
                            // extension not in the list above.
                            postfix = ".jpg"; //NO I18N
                        }

                        picName = data.getString("imgSmallName"); //NO I18N
                        message.setAttachUrl(picName);
                        message.setAttachName(message.getAttachId() + postfix);
                        break;
                    }
                    case 4:
                        picName = data.getString("vedioName"); //NO I18N
                        // Example: "abc_img.jpg" becomes "abc_vedio.mp4". A name without that
                        // suffix is kept as it is.
                        String vedioName = picName.replace("_img.jpg", "_vedio.mp4"); //NO I18N
                        message.setAttachUrl(vedioName);
                        message.setAttachName(message.getAttachId() + ".mp4"); //NO I18N
                        break;
                }
                // getLongValue gives 0 when uploadTime is absent, so the message always receives
                // some time value.
                message.setAttachUploadTime(data.getLongValue("uploadTime")); //NO I18N

                if (message.getGroupChatType() == 3000
                        && message.getMsgType() == 3) {
                    // The attachment id and the URL from getImageUrl are added to the extra JSON.
                    // If extra parses to null, the old extra is kept.
                    Map<String, Object> extraMap = JSON.parseObject(message.getExtra());
                    if (extraMap != null) {
                        extraMap.put("attachmentId", message.getAttachId());
                        String fileName = IMManager.getInstance().getImageUrl(message, 1);
                        extraMap.put("fileName", fileName);
                        message.setExtra(JSON.toJSONString(extraMap));
                    }
                }
                // Saved before saveAndSend, so the database already holds the server URL and name
                // when the message is sent.
                DataBaseDao.get().saveOrUpdateMessage(message);
                MessageSenderUtil.getInstance().saveAndSend(message, false);
                return;
            } else {
                Logger.logError("sendIMMessageAttachFile upload after get result:" + result);
            }

        } catch (Exception e) {
            Logger.logError(" exception e: ", e);
        }
        message.setAttachStatus(ProgressState.FAILED.ordinal());

        MessageManager.markSendError(message);
    }


    /**
     * A single started looper thread, so startUpload calls run one after another in the order
     * upload queued them.
     */
    private class UploadLoadHandlerThread extends HandlerThread {
        private Handler uploadHandler;
        private static final int ATTACH_UPLOAD_WHAT = 1;

        public UploadLoadHandlerThread(String name) {
            this(name, 5);
        }

        public UploadLoadHandlerThread(String name, int priority) {
            super(name, priority);
            // Starting here means getLooper in uploadAttach always has a started thread to wait
            // on.
            start();
        }

        public synchronized void uploadAttach(XMessage xMessage) {
            if (xMessage == null) {
                return;
            }
            // The handler is built on first use; the method's lock keeps two callers from creating
            // two handlers.
            if (uploadHandler == null) {

                uploadHandler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg == null) {
                            return;
                        }
                        switch (msg.what) {
                            case ATTACH_UPLOAD_WHAT:
                                Object obj = msg.obj;
                                if (obj == null) {
                                    return;
                                }
                                if (obj instanceof XMessage) {
                                    // Objects that are not an XMessage are dropped without
                                    // logging.
                                    startUpload((XMessage) obj);
                                }
                                break;
                        }
                    }
                };
            }
            Message msg = uploadHandler.obtainMessage();
            msg.what = ATTACH_UPLOAD_WHAT;
            msg.obj = xMessage;
            // Returns at once. msg.obj holds a reference to the caller's XMessage, so later
            // changes to it are seen by startUpload.
            uploadHandler.sendMessage(msg);
        }
    }

}
