/*
 * Base for one typed network request. The constructor reads the service interface from the
 * subclass's first generic argument and asks HttpApi to create an API object for it. attach stores
 * the request and a weakly held callback, and enqueue asks the subclass's onResponse for a Call
 * and starts it. Results from BaseResponseCallBack reach the HttpCallBack only while that callback
 * object is still reachable, so the caller must keep its own strong reference for results to
 * arrive.
 */
package cn.cyroza.staff.buss.guide.buss.base.http;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.base.callback.BaseResponseCallBack;
import cn.cyroza.staff.buss.guide.buss.base.http.callback.HttpCallBack;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.BaseRequest;
import retrofit2.Call;

/**
 * 请求入口参数类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public abstract class HttpResponse<Service, Request extends BaseRequest, Response extends MResponse> {

    private Service mService;
    private Request mRequest;
    private Call<Response> mResponse;
    // Held weakly so that a pending request does not keep the callback's owner alive; once the
    // callback is collected, every result is silently dropped.
    private WeakReference<HttpCallBack<Response>> mCallBackRef;

    @Keep
    public HttpResponse() {
        Class<?> serviceCls = getServiceClass();
        if (serviceCls == null) {
            throw new NullPointerException("service的泛型获取为空");
        }

        mService = HttpApi.getInstance().createApi((Class<Service>) serviceCls);
    }

    protected void attach(Request request, HttpCallBack<Response> callback) {
        mRequest = request;
        mCallBackRef = new WeakReference<>(callback);
    }

    /**
     * 服务请求方法
     */
    protected void enqueue() {
        // Calling enqueue again cancels the earlier Call first, so only the newest request reports
        // results.
        if (mResponse != null) {
            mResponse.cancel();
            mResponse = null;
        }

        // attach must have run before this so mRequest is set, and onResponse must return a
        // non-null Call or the next line throws.
        mResponse = onResponse(mService, mRequest);

        mResponse.enqueue(new BaseResponseCallBack<Response>() {
            @Override
            protected void onSuccess(Response data) {
                if (!isViewAttached()) {
                    return;
                }

                mCallBackRef.get().onSuccess(data);
            }

            @Override
            protected void onNetError() {
                if (!isViewAttached()) {
                    return;
                }

                mCallBackRef.get().onNetError();
            }

            @Override
            protected void onError(String code, String errMag, Response data) {
                if (!isViewAttached()) {
                    return;
                }

                mCallBackRef.get().onError(code, errMag, data);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                mCallBackRef.get().onFailure(throwable);
            }

        });
    }

    /**
     * 子类重写
     */
    protected abstract Call<Response> onResponse(Service service, Request request);

    /**
     * 判断回调是否仍然存在
     */
    public boolean isViewAttached() {
        return mCallBackRef != null && mCallBackRef.get() != null;
    }

    /**
     * 获取参数类型
     */
    private Class<?> getServiceClass() {

        // Only the direct superclass is read, so the concrete class must extend HttpResponse
        // itself with a real interface as the first argument, such as extends
        // HttpResponse<SomeApi, SomeRequest, SomeResponse>. A type variable or an intermediate
        // subclass makes this return null, and the constructor then throws.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass == null) {
            return null;
        }

        String superStr = superclass.toString();
        if (!superStr.contains("<") || !superStr.contains(">")) {
            return null;
        }

        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] types = type.getActualTypeArguments();
        if (types == null || types.length < 1) {
            return null;
        }

        Type typeService = types[0];
        // Class.toString prefixes interface types with "interface", so a class given as the first
        // argument is rejected here.
        if (!typeService.toString().contains("interface")) {
            return null;
        }

        return (Class<Service>) types[0];
    }
}
