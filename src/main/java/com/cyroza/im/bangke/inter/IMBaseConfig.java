/*
 * Contract that BangKeFactory's name lookup resolves to IMBaseConfigImpl.
 */
package com.cyroza.im.bangke.inter;

import androidx.annotation.Keep;

import okhttp3.OkHttpClient;

@Keep
public interface IMBaseConfig {

    /**
     * mim基础配置
     */
    OkHttpClient getClient();
}
