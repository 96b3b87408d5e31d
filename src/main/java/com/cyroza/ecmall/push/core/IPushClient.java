package com.cyroza.ecmall.push.core;

import android.content.Context;
import android.content.Intent;

/**
 * 推送操作接口
 */
public interface IPushClient {

    /**
     * 初始化上下文
     *
     * @param context
     */
    void initContext(Context context);

    /**
     * 注册推送
     */
    void register();

    /**
     * 关闭推送
     */
    void unRegister();

    /**
     * 绑定推送与手机号
     *
     * @param account 手机号
     */
    void bindAlias(String account);

    /**
     * 解绑定推送与手机号
     * @param account 手机号
     */
    void unBindAlias(String account);

    /**
     * 添加对应此标签下的消息也能收到
     * @param tag 要添加的标签
     */
    void addTag(String tag);

    /**
     * 删除标签
     * @param tag
     */
    void deleteTag(String tag);

    /**
     * 判别相应厂商是否使用token当成pushid,如果是使用则为true
     */
    boolean isUseThirdToken();

    /**
     * 判别相应厂商的系统是否支持
     */
    boolean isSupCurrentSys();

    /**
     * GPushContext forwards this unchanged. Implementers must declare this interface directly and
     * provide a public no-arg constructor to be loaded.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
