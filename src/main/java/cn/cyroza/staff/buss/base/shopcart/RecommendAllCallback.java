/*
 * Retrofit callback for a one-key recommend request that turns each response into exactly one
 * outcome: a call on the listener when one was given, otherwise a toast. A body counts as success
 * only when promotionBagInfo is present, its groupId is non-empty and goods holds at least one
 * entry. Only then is onSuccess or the success toast issued and the whole body posted on the
 * default EventBus for subscribers. Every other path, including transport errors, reports a
 * failure message.
 */
package cn.cyroza.staff.buss.base.shopcart;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.shopcart.bean.response.RecommendAllResponse;

import com.cyroza.mobile.widget.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommendAllCallback implements Callback<RecommendAllResponse> {
	
	final RecommendAllManager manager;
	final RecommendAllManager.RecommendResultListener listener;
	
	RecommendAllCallback(RecommendAllManager manager, RecommendAllManager.RecommendResultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onResponse(Call<RecommendAllResponse> call, Response<RecommendAllResponse> response) {
		// A null, unsuccessful or bodyless response collapses to body == null and falls into the
		// generic failure branch below.
		RecommendAllResponse body = response != null && response.isSuccessful() ? response.body() : null;
		if (body != null && body.promotionBagInfo != null) {
			if (TextUtils.isEmpty(body.promotionBagInfo.groupId)) {
				if (listener != null) {
					listener.onFail("一键推荐失败[groupId为空]");
				} else {
					ToastUtils.showToast("一键推荐失败[groupId为空]");
				}
			} else {
				// A groupId alone is not enough; null or empty goods is still reported as a
				// failure.
				if (body.goods == null || body.goods.size() == 0) {
					if (listener != null) {
						listener.onFail("一键推荐失败[商品为空]");
					} else {
						ToastUtils.showToast("一键推荐失败[商品为空]");
					}
				} else {
					if (listener != null) {
						listener.onSuccess();
					} else {
						ToastUtils.showToast("一键推荐成功");
					}
					// Posted after the listener or toast, so subscribers receive the response only
					// on the success path.
					EventBus.getDefault().post(body);
				}
			}
		} else {
			// Message priority: body.getMsg(), then body.failReason, then this default; a null
			// body keeps the default.
			String msg = "一键推荐失败";
			if (body != null) {
				if (!TextUtils.isEmpty(body.getMsg())) {
					msg = body.getMsg();
				} else if (!TextUtils.isEmpty(body.failReason)) {
					msg = body.failReason;
				}
			}
			if (listener != null) {
				listener.onFail(msg);
			} else {
				ToastUtils.showToast(msg);
			}
		}
	}
	
	/**
	 * Nothing from t is shown; only the default failure text is reported.
	 */
	@Override
	public void onFailure(Call<RecommendAllResponse> call, Throwable t) {
		if (listener != null) {
			listener.onFail("一键推荐失败");
		} else {
			ToastUtils.showToast("一键推荐失败");
		}
	}
	
}
