/*
 * Static entry point for the push library. Each public method holds no state and passes its
 * arguments unchanged to the matching method of the object that GPushContext.getInstance()
 * returns, looking that object up again on every call. Callers use plain static calls for setup,
 * registration, alias and tag changes, activity results, token updates and HTTP setup, while the
 * context does the work.
 */
package com.cyroza.ecmall.push;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.GPushContext;

import java.util.Map;

public class GPush {

    /**
     * 初始化推送
     *
     * @param application 上下文
     * @param isDebug     是否为调试模式
     */
    public static void init(Context application, boolean isDebug) {
        GPushContext.getInstance().init(application, isDebug);
    }

    /**
     * 注册推送服务
     */
    public static void register() {
        GPushContext.getInstance().register();
    }

    /**
     * 注销推送服务
     */
    public static void unRegister() {
        GPushContext.getInstance().unRegister();
    }

    /**
     * 绑定别名
     */
    public static void bindAlias(final String alias) {
        GPushContext.getInstance().bindAlias(alias);
    }

    /**
     * 解绑别名
     */
    public static void unBindAlias(final String alias) {
        GPushContext.getInstance().unBindAlias(alias);
    }

    /**
     * 添加标签（订阅）
     */
    public static void addTag(final String tag) {
        GPushContext.getInstance().addTag(tag);
    }

    /**
     * 删除标签（退订）
     */
    public static void deleteTag(final String tag) {
        GPushContext.getInstance().deleteTag(tag);
    }

    /**
     * Passes an activity result on as is; nothing here filters by request code, so the context
     * decides which results it handles.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GPushContext.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前ImpClass的名称
     */
    public static String getmIPushClientImpClass() {
        return GPushContext.getInstance().getmIPushClientImpClass();
    }


    /**
     * 更新token
     */
    public static void updateUserToken(String memberToken) {
        GPushContext.getInstance().updateUserToken(memberToken);
    }

    /**
     * Variant without headers; the overload below adds a header map, and both forward to the
     * context.
     */
    public static void initPushHttp(Context application, boolean isDebug) {
        GPushContext.getInstance().initPushHttp(application, isDebug);
    }

    public static void initPushHttp(Context application, boolean isDebug, Map<String, String> headers) {
        GPushContext.getInstance().initPushHttp(application, isDebug, headers);
    }

}
