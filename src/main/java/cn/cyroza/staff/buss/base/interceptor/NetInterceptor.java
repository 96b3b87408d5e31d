package cn.cyroza.staff.buss.base.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cyroza.staff.buss.base.exception.NetException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once with NetException when the device has no network, so callers can tell
 * "offline" from a server error (BaseResponseCallBack.onNetError).
 */
public class NetInterceptor implements Interceptor {

    private final Context context;

    public NetInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            throw new NetException("network unavailable");
        }
        return chain.proceed(chain.request());
    }
}
