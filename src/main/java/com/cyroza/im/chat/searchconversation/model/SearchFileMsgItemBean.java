package com.cyroza.im.chat.searchconversation.model;

import com.cyroza.im.model.entity.XMessage;

/**
 * A file message of the conversation's file list, with the state of its transfer.
 */
public class SearchFileMsgItemBean extends SearchTextOrFileBaseItemBean {

    public enum TransmitState {
        NONE, IN_PROGRESS, SUCCESS, FAILED
    }

    private TransmitState transmitState = TransmitState.NONE;
    private int progress;

    public SearchFileMsgItemBean(XMessage xMessage) {
        super(xMessage);
    }

    public String getFileName() {
        return xMessage.getAttachName();
    }

    public long getFileSize() {
        return xMessage.getAttachSize();
    }

    public TransmitState getTransmitState() {
        return transmitState;
    }

    public void setTransmitState(TransmitState transmitState) {
        this.transmitState = transmitState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
