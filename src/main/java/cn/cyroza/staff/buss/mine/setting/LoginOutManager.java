/*
 * Handles the server's reply to a logout request. On success it clears the logged-in state in
 * GlobalConfig, resets the shared request parameters and finishes the foreground activity. Errors,
 * failures and network errors all fall through to the base callback.
 */
package cn.cyroza.staff.buss.mine.setting;

import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.callback.BaseResponseCallBack;
import cn.cyroza.staff.buss.base.ui.ActivityTack;

import com.cyroza.mobile.frame.ghttp.HeaderManager;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.HashMap;

/**
 * 退出登录管理类
 */

public class LoginOutManager {
	static class LogoutCallback extends BaseResponseCallBack<MResponse> {
		LogoutCallback(LoginOutManager manager) {
		}

		@Override
		protected void onSuccess(MResponse response) {
			GlobalConfig.getInstance().logout();
			HashMap<String, String> params = new HashMap<>(8);
			// The "ueid" key is kept with an empty value rather than left out of the map handed to
			// HeaderManager.
			params.put("ueid", "");
			HeaderManager.getInstance().setGParams(params);
			ActivityTack.getInstance().getCurrentActivity().finish();
		}

		@Override
		protected void onError(String code, String message,
				MResponse response) {
			super.onError(code, message, response);
		}

		@Override
		public void onFailure(Throwable throwable) {
			super.onFailure(throwable);
		}

		@Override
		protected void onNetError() {
			super.onNetError();
		}
	}
}
