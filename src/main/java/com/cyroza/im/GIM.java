/*
 * Lazily builds one process-wide GIM that forwards IM setup to IMInitUtils and login and logout to
 * the ImInstance singleton. The volatile field and the second null check inside the lock mean only
 * one GIM is ever built, even when threads race.
 */
package com.cyroza.im;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.config.config.IIMUserInfo;
import com.cyroza.im.utils.IMInitUtils;

public class GIM {
    private volatile static GIM instance;

    public static GIM getInstance() {
        if (instance == null) {
            synchronized (GIM.class) {
                if (instance == null) {
                    instance = new GIM();
                }
            }
        }
        return instance;
    }

    private GIM() {
    }

    /**
     * 初始化IM参数
     */
    public void init() {
        IMInitUtils.init();
    }


    /**
     * IM登录入口
     */
    public void login(IIMUserInfo imUserInfo) {
        // A null user is rejected here, so loginIM and the debug log below never receive null.
        if (null == imUserInfo) {
            throw new IllegalArgumentException("IMUserInfo can not null !!!");
        }
        ImInstance.getInstance().loginIM(imUserInfo);
        BDebug.d("===imdebug===", "===loginIM===" + imUserInfo.toString());

    }

    /**
     * IM 登出
     */
    public void logout() {
        BDebug.log("===imdebug===", "===IM退出登录");
        ImInstance.getInstance().logoutIM();
    }

}
