/*
 * Groups several HttpResponse requests so they can be started together. The Builder creates each
 * HttpResponse subclass by reflection, attaches its request and callback, and collects the
 * instances in a set. createCalls then hands that set to an HttpCalls, whose enqueue starts every
 * collected request. Requests start in HashSet iteration order, which need not match the order
 * they were added.
 */
package cn.cyroza.staff.buss.guide.buss.base.http;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.guide.buss.base.http.callback.HttpCallBack;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.HashSet;
import java.util.Set;

import retrofit2.BaseRequest;

/**
 * 请求回调类
 */
@Keep
public class HttpCalls {

    private Set<HttpResponse<?, ? extends BaseRequest, ? extends MResponse>> mResponseSet;

    //构造方法
    HttpCalls(Set<HttpResponse<?, ? extends BaseRequest, ? extends MResponse>> mResponseSet) {
        this.mResponseSet = mResponseSet;
    }

    /**
     * 单独提供出来，只能该类执行Enqueue方法。
     */
    @Keep
    public void enqueue() {
        // A null or empty set makes enqueue do nothing.
        if (mResponseSet != null && mResponseSet.size() > 0) {
            for (HttpResponse<?, ? extends BaseRequest, ? extends MResponse> response : mResponseSet) {
                response.enqueue();
            }
        }
    }

    public static class Builder {

        private Set<HttpResponse<?, ? extends BaseRequest, ? extends MResponse>> mResponseSet;

        public Builder() {
            mResponseSet = new HashSet<>();
        }

        public <Request extends BaseRequest, Response extends MResponse> Builder addHttpResponse(Request request, Class<? extends HttpResponse<?, Request, Response>> clazz,
                                                                                                 HttpCallBack<Response> callBack) {
            HttpResponse<?, Request, Response> response;
            try {
                // newInstance needs an accessible no-argument constructor. If it or attach throws,
                // the stack trace is printed, the request is skipped and the builder is still
                // returned for chaining.
                response = (HttpResponse<?, Request, Response>) clazz.newInstance();
                response.attach(request, callBack);
                mResponseSet.add(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        public HttpCalls createCalls() {
            return new HttpCalls(mResponseSet);
        }

    }
}
