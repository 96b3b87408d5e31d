/*
 * Resolves the app distribution channel once and caches it in a static field. It tries the Walle
 * channel data in the APK first, then assets/channel.txt, and uses a fixed default name if reading
 * the asset throws.
 */
package com.cyroza.pop.popcomlib.channel;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.pop.popcomlib.utils.LogUtils;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;

/***
 * APP渠道名称
 *
 */

public class AppChannelUtils {
    private static String channelName;

    private AppChannelUtils() {
    }

    public static String getChannelName(Context mContext) {
        // The cache test checks for an empty value, not just null, so an empty result is looked up
        // again on the next call; an empty channel.txt, for example, yields "".
        if (TextUtils.isEmpty(channelName)) {
            channelName = WalleChannelReader.getChannel(mContext);
            // 未取到渠道时从 assets 中的 channel.txt 读取
            if (TextUtils.isEmpty(channelName)) {
                InputStream inputStream = null;
                try {
                    inputStream = mContext.getAssets().open("channel.txt");
                    //获取文件的字节数
                    int lenght = inputStream.available();
                    //创建byte数组
                    byte[] buffer = new byte[lenght];
                    //将文件中的数据读到byte数组中
                    inputStream.read(buffer);
                    inputStream.close();
                    // The whole file is decoded as UTF-8 with no trimming, so a trailing newline
                    // in the file stays in the name.
                    channelName = new String(buffer, "utf-8");
                } catch (Exception e) {
                    channelName = "SharedAssist";
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            LogUtils.error("getChannalName== " + e.getMessage());
                        }
                    }
                }
            }
        }
        return channelName;
    }
}
