/*
 * Builds an outgoing red-envelope message by hand instead of through XMessage.createSendMessage.
 * It sets type 7, takes the sender and send time from IMManager, and embeds the envelope as a
 * fastjson string. The body is a fixed label.
 */
package com.cyroza.im.chat.chat.helper;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.entity.XRedEnvelopesMsg;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeMsgHelper {


    public static XMessage createRedEnvelopeMessage(String chatterId,
                                                    String content, final String redEnvelopeId,
                                                    int groupType) {
        // Only a null or empty chatterId is rejected; content and redEnvelopeId are not checked.
        if (TextUtils.isEmpty(chatterId)) {
            throw new RuntimeException("red reve info can not be null");
        }

        Map<String, Object> bodyMap = new HashMap<>();
        XMessage message = new XMessage();
        message.setMsgType(7);
        // The envelope id doubles as the message id, so the same envelope id always yields the
        // same message id.
        message.setMsgId(redEnvelopeId);
        Log.d("redEnvelopeId",redEnvelopeId);
        message.setSenderId(IMManager.getInstance().getCurrentUserId());
        // The send time is the IM manager's last sequence id rather than a clock reading.
        message.setSendTime(IMManager.getInstance().getLastSeqId());
        message.setGroupId(chatterId);
        message.setGroupType(groupType);
        message.setStatus(0);

        XRedEnvelopesMsg redEnvelopesMsg=new XRedEnvelopesMsg();
        redEnvelopesMsg.setRedEnvelopesId(redEnvelopeId);
        // The envelope type is fixed at 0, and the caller's content becomes its title.
        redEnvelopesMsg.setRedEnvelopeType(0);
        redEnvelopesMsg.setTitle(content);
        String  redEnvelopesMsgStr = JSON.toJSONString(redEnvelopesMsg);
        message.setRedEnvelopesMsgStr(redEnvelopesMsgStr);
        message.setMsgBody("真快乐红包");
        return message;
    }
}
