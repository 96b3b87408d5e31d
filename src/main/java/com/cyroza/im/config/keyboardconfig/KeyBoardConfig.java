package com.cyroza.im.config.keyboardconfig;

import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;

/**
 * 键盘的配置器
 */
public interface KeyBoardConfig {

    /**
     * 获取键盘的配置类
     * @param chatType
     * @return
     */
    KeyBoardSettingInfo onGetKeyBardoConfig(GroupChatType chatType);
}
