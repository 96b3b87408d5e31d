package com.cyroza.im.chat.event;

/**
 * Posted by the chat's multi-select mode: actionFlag says which action (-1 leaves the mode);
 * className is the poster's class.
 */
public class ChatMultiEvent {
    private int actionFlag;
    private String className;

    public int getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
