/*
 * Retrofit callback base that routes each result to onSuccess, onError(String, String, T),
 * onNetError or onFailure(Throwable). onResult logs the raw request and response and then branches
 * on the MResponse status and code. A status other than "200" and the framework's integer error
 * both go through onApiError, which maps the code to a string code and a default message. Status 4
 * instead shows a toast and logs out. The dispatch methods are final; subclasses implement
 * onSuccess and may override the three hooks.
 */
package cn.cyroza.staff.buss.base.callback;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.base.util.Logger;
import cn.cyroza.staff.buss.base.util.SettingUtils;

import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 统一网络结果的返回处理
 */
public abstract class BaseResponseCallBack<T> extends BaseCallBack<T> {

    private static final String TAG = "===api===";

    /**
     * When false, onError and onFailure(Throwable) show no toast; the toasts from onNetError and
     * status 4 ignore it.
     */
    private boolean showFailure = true;

    public BaseResponseCallBack() {
    }

    public BaseResponseCallBack(boolean showFailure) {
        this.showFailure = showFailure;
    }

    @Override
    final protected void onResult(Response<T> response, Call<T> call) {
        // A body that is not an MResponse, including a null body, goes to onFailure with an
        // IllegalStateException.
        if (response.body() instanceof MResponse) {
            MResponse res = (MResponse) response.body();
            String e = "====================================================================================================";
            Logger.logInfo(TAG, e);
            Logger.logInfo(TAG, "url = " + response.raw().toString());
            Logger.logInfo(TAG, "headers = " + response.raw().request().headers().toString());
            Logger.logInfo(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            Logger.logInfo(TAG, "response = " + response.body().toString());
            Logger.logInfo(TAG, e);
                // Success needs both status "200" and an empty code. With status 200 and a
                // non-empty code, onError receives that code, the message or a default string, and
                // the body.
                if ("200".equals(res.getStatus())) {
                    if (TextUtils.isEmpty(res.getCode())) {
                        onSuccess(response.body());
                    } else {
                        String err;
                        if (TextUtils.isEmpty(res.getMsg())) {
                            err = AppBuss.mApplication.getString(R.string.bu_comm_request_server_error);
                        } else {
                            err = res.getMsg();
                        }
                        onError(res.getCode(), err, response.body());
                    }
                } else {
                    // The status must be numeric for parseInt; an empty status becomes 0 and lands
                    // in the final generic branch.
                    onApiError(!TextUtils.isEmpty(res.getStatus()) ? Integer.parseInt(res.getStatus()) : 0, res.getMsg(), response);
                }
        } else {
            onFailure(call, new IllegalStateException("the Response is not MResponse"));
        }
    }

    @Override
    final protected void onError(int errCode, String errMsg, Call<T> call) {
        // A framework-level error has no Response, so the data passed on is null.
        onApiError(errCode, errMsg, null);
    }

    final private void onApiError(int errCode, String errMsg, Response<T> response) {
        // The string comparison matches only when errCode is exactly 1; 2 and 3 are handled the
        // same way below.
        if ("1".equals("" + errCode)) {
            String msg;
            if (TextUtils.isEmpty(errMsg)) {
                msg = AppBuss.mApplication.getString(R.string.bu_comm_request_server_error);
            } else {
                msg = errMsg;
            }
            // Codes 1, 2 and 3 become "status_1" to "status_3", each with its own default message
            // resource. Only these three pass the response body on.
            onError("status_1", msg, response != null ? response.body() : null);
        } else if ("2".equals("" + errCode)) {
            String msg;
            if (TextUtils.isEmpty(errMsg)) {
                msg = AppBuss.mApplication.getString(R.string.bu_comm_request_version_error);
            } else {
                msg = errMsg;
            }
            onError("status_2", msg, response != null ? response.body() : null);
        } else if ("3".equals("" + errCode)) {
            String msg;
            if (TextUtils.isEmpty(errMsg)) {
                msg = AppBuss.mApplication.getString(R.string.bu_comm_request_sign_error);
            } else {
                msg = errMsg;
            }
            onError("status_3", msg, response != null ? response.body() : null);
        } else if ("4".equals("" + errCode)) {
            // Status 4 never reaches onError. If GlobalConfig already reports a logout, it returns
            // without a toast or a second logout.
            if (GlobalConfig.getInstance().isLogout()) {
                return;
            }
            if (TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToast("登录信息失效,请重新登录!");
            } else {
                ToastUtils.showToast(errMsg);
            }
            //登出
            GlobalConfig.getInstance().logout();
        } else if (errCode >= 400 && errCode < 500) {
            String msg;
            if (TextUtils.isEmpty(errMsg)) {
                msg = AppBuss.mApplication.getString(R.string.bu_comm_request_server_error);
            } else {
                msg = errMsg;
            }
            onError("status_error", msg, null);
        } else {
            String msg;
            if (TextUtils.isEmpty(errMsg)) {
                msg = AppBuss.mApplication.getString(R.string.bu_comm_request_server_error);
            } else {
                msg = errMsg;
            }
            onError("status_error", msg, null);
        }
    }

    @Override
    final public void onFailure(Call<T> call, Throwable t) {
        // A NetException goes to onNetError; any other throwable goes to the overridable
        // onFailure(Throwable).
        if (t instanceof NetException) {
            onNetError();
        } else {
            onFailure(t);
        }
    }

    /**
     * The default only toasts errMsg; overriders receive the code and the data.
     */
    protected void onError(String code, String errMsg, T data) {
        if (showFailure) {
            ToastUtils.showToast(errMsg);
        }
    }

    protected void onFailure(Throwable t) {
        if (SettingUtils.isDebug()) {
            // The message is logged only when SettingUtils reports debug mode.
            Logger.logError(TAG, t.getMessage());
        }
        if (showFailure) {
            ToastUtils.showToast(AppBuss.mApplication.getString(R.string.bu_comm_request_server_error));
        }
    }

    protected void onNetError() {
        // Toasts whatever the value of showFailure.
        ToastUtils.showToast(AppBuss.mApplication.getString(R.string.bu_comm_request_network_unavailable));
    }

    protected abstract void onSuccess(T data);
}
