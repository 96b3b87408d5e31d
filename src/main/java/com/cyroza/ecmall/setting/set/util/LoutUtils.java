/*
 * Logs the user out in two steps: first clearing login data through LoginOutTask, then notifying
 * login-change listeners with the logout flag.
 */
package com.cyroza.ecmall.setting.set.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.login.LoginChangedHelper;
import com.cyroza.ecmall.business.login.task.LoginOutTask;

/**
 * 退出登录工具
 */
@Keep
public class LoutUtils {

	public static void loginOut(Context ctx) {
		// Defaults the logout flag to false.
		loginOut(ctx, false);
	}

	public static void loginOut(Context ctx, boolean logout) {
		LoginOutTask.loginOutclear(ctx);// 用户退出登录的清理工作
		LoginChangedHelper.getInstance().notifyLoginChanged(logout);//退出登录的刷新
	}

}
