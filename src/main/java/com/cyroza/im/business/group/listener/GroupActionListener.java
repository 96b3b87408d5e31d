package com.cyroza.im.business.group.listener;

public interface GroupActionListener {
    /***
     * 检测群状态
     * @param isValidate 群状态 (是否有效)
     */
    void checkGroupStatus(boolean isValidate);

    /**
     * 加载群信息
     * @param groupId 群id
     */
    void loadGroupInfo(String groupId);
}
