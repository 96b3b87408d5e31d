/*
 * A singleton that sends picture messages and saves text drafts for a chat group. sendPictures
 * runs on an executor and sends the listed paths in order. Each picture becomes a type 3 XMessage
 * whose extra is the JSON of CustomerServiceChatUtil's shared params, plus per-picture keys that
 * are added just before serialization and removed afterwards. createDraft builds a type 1 message
 * and registers it with IMSDKManager as the group's draft.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.google.gson.Gson;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

public class CustomerServiceMsgUtil {

    private static volatile CustomerServiceMsgUtil instance = null;

    private CustomerServiceMsgUtil() {

    }

    public static CustomerServiceMsgUtil getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceMsgUtil.class) {
                if (instance == null) {
                    instance = new CustomerServiceMsgUtil();
                }
            }
        }
        return instance;
    }

    public void sendPictures(final String groupId, final int groupType, final int groupChatType, final List<String> picPathList, final boolean isOriginal) {
        sendPictures(groupId, groupType, groupChatType, picPathList, isOriginal, null);
    }

    /**
     * subscriberResult is called only when some picture fails, with onFailure(null) once after the
     * loop. Success is never reported, and a null subscriberResult means no report at all.
     */
    public void sendPictures(final String groupId, final int groupType, final int groupChatType, final List<String> picPathList, final boolean isOriginal, final SubscriberResult subscriberResult) {
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean failure = false;
                for (String picPath : picPathList){
                    // The loop keeps going after a failure so the remaining pictures are still
                    // sent. The flag only records that at least one failed.
                    if (!sendPicture(groupId, groupType,groupChatType,picPath, isOriginal) && !failure){
                        failure = true;
                    }
                }
                if (failure && subscriberResult != null){
                    subscriberResult.onFailure(null);
                }
            }
        });
    }
    private static boolean sendPicture(String mGroupId,int mGroupType,int mGroupChatType,String mPicPath,boolean mAttachOrigiImg) {
        XMessage message = XMessage.createSendMessage(3);
        message.setGroupType(mGroupType);
        message.setGroupId(mGroupId);
        message.setGroupChatType(mGroupChatType);
        message.setMsgFuncTag(0);
        message.setOriginalPath(mPicPath);
        message.setAttachUrl(mPicPath);
        message.setAttachOrigiImg(mAttachOrigiImg);
        // A missing or unreadable file yields 0 KB, which passes the size limit.
        int fileSizeKB = getFileSizeKb(mPicPath);
        // pictures larger than 20480 KB are not sent
        if (20480 < fileSizeKB) {
            return false;
        } else {
            message.setAttachSize(fileSizeKB);
            message.setMsgBody("[图片]");
            message.setSenderName(CurrentUserApi.getUserName());
            Map<String, Object> params = CustomerServiceChatUtil.getInstance().getParams();

            // These keys are temporary. They are removed after sending so that the next message's
            // extra does not carry this picture's size and dimensions.
            params.put("message", message.getMsgBody());
            params.put("dataType", message.getMsgType());
            params.put("fileSize", "" + fileSizeKB);
            params.put("fileName", mPicPath);
            if (!TextUtils.isEmpty(mPicPath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image dimensions, without allocating a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mPicPath, options);
                params.put("width", options.outWidth);
                params.put("height", options.outHeight);
            }

            message.setExtra(new Gson().toJson(params));
            // The channel id comes from the "orgi" session value.
            message.setChannelId((String) params.get("orgi"));
            IMManager.getInstance().retryMessage(message);
            params.remove("message");
            params.remove("dataType");
            params.remove("fileSize");
            params.remove("fileName");
            params.remove("width");
            params.remove("height");
            return true;
        }
    }

    /**
     * Uses available() on a freshly opened stream as the file length. Integer division by 1024
     * rounds down, so 1500 bytes gives 1 and anything under 1024 bytes gives 0. Any exception also
     * gives 0.
     */
    public static int getFileSizeKb(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                    return fis.available() / 1024;
                } finally {
                    fis.close();
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public XMessage createDraft(String msgDraft, String groupId, int groupChatType) {
        XMessage xMessageDraft = XMessage.createSendMessage(1);
        xMessageDraft.setGroupType(1);
        xMessageDraft.setMsgBody(msgDraft);
        xMessageDraft.setGroupChatType(groupChatType);
        xMessageDraft.setGroupId(groupId);
        // An empty user id becomes sender 0. Otherwise the id string is parsed as a long, and the
        // same string is also used as the sender name.
        xMessageDraft.setSenderId(TextUtils.isEmpty(CurrentUserApi.getUserId()) ? 0L : Long.valueOf(CurrentUserApi.getUserId()));
        xMessageDraft.setSenderName(CurrentUserApi.getUserId());
        IMSDKManager.getInstance().setDraft(xMessageDraft);
        return xMessageDraft;
    }

}
