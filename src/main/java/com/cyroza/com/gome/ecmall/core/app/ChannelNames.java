/*
 * Decides whether the app runs in one fixed channel by comparing a channel name against a
 * constant; debug builds may override the name with one stored in preferences under channel_key.
 */
package com.cyroza.com.gome.ecmall.core.app;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.ecmall.core.util.storage.PreferenceUtils;

public class ChannelNames {

    // 门店大屏渠道；调试构建下优先使用本地保存的渠道
    public static final boolean isMendiandapingChannel(Context context) {
        if (AppConfig.isDebugBuild) {
            PreferenceUtils.init(context);
            String preChannel = PreferenceUtils.getString("channel_key", "");
            // An empty stored value means there is no override, so the device-reported channel is
            // used instead.
            if (!TextUtils.isEmpty(preChannel)) {
                return "mendiandaping".equals(preChannel);
            }
        }
        return "mendiandaping".equals(MobileDeviceUtil.getInstance(context).getChannel());
    }
}
