package com.cyroza.im.chat.chat.utils.reedit;

public enum RevokeReeditMsgManagerEnum {
    /**
     * 枚举单例
     */
    INSTANCE;

    private RevokeReeditMsgManager revokeReeditMsgManager;

    private RevokeReeditMsgManagerEnum() {
        revokeReeditMsgManager = new RevokeReeditMsgManager();
    }

    public boolean isContainsTask(String messageId) {
        return revokeReeditMsgManager.isTaskPresent(messageId);
    }

    public void addTask(String messageId, RevokeReeditTimerTask task) {
        revokeReeditMsgManager.addTask(messageId, task);
    }

    public void deleteTask(String messageId) {
        revokeReeditMsgManager.removeTask(messageId);
    }

    public void deleteAllTask() {
        revokeReeditMsgManager.removeAllTasks();
    }

}
