package cn.cyroza.staff.buss.guide.buss.base.http.callback;

/**
 * 请求回调class
 */
public interface HttpCallBack<Response> {
    /**
     * 请求成功
     */
    void onSuccess(Response data);

    /**
     * 网络异常
     */
    void onNetError();

    /**
     * 逻辑错误
     *
     * @param code
     * @param errMsg
     * @param data
     */
    void onError(String code, String errMsg, Response data);

    /**
     * 请求失败异常
     */
    void onFailure(Throwable throwable);
}
