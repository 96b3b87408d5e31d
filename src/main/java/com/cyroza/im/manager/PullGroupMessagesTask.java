/*
 * Runnable wrapper that logs a group's sequence range and then asks MsgBusiness to pull that
 * group's messages for it, passing the read, begin and end sequence ids it was built with.
 */
package com.cyroza.im.manager;

import com.cyroza.im.manager.mutils.Logger;

class PullGroupMessagesTask implements Runnable {
    final Sender sender;
    final String groupId;
    final long endSeqId;
    final long beginSeqId;
    final long readSeqId;

    PullGroupMessagesTask(Sender sender, String groupId, long endSeqId, long beginSeqId, long readSeqId) {
        this.sender = sender;
        this.groupId = groupId;
        this.endSeqId = endSeqId;
        this.beginSeqId = beginSeqId;
        this.readSeqId = readSeqId;
    }

    @Override
    public void run() {
        Logger.logError("getMessageList  pullMsgByGroupId : groupId " + groupId + " end seq id : " + endSeqId + " start seq id ：" + beginSeqId);
        // The arguments go in read, begin, end order with a trailing 0, which is not the order the
        // constructor takes them in.
        MsgBusiness.getInstance().pullGroupMessages(groupId, readSeqId, beginSeqId, endSeqId, 0);
    }
}
