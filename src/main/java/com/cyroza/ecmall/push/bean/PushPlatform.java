/*
 * Enum constants naming the push platforms: one unified channel and five device-vendor channels.
 */
package com.cyroza.ecmall.push.bean;

import java.io.Serializable;

/**
 * 厂商平台
 */
public enum PushPlatform implements Serializable {
    /**
     * 国美统一推送
     */
    Platform_Gome,
    Platform_HuaWei,
    Platform_XiaoMi,
    Platform_MeiZu,
    Platform_OpPo,
    Platform_ViVo
}
