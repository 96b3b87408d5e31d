/*
 * Posts crash records to a server over OkHttp. OkHttpBuilder gathers the settings, and builder()
 * copies them into a new OkHttpHelper and then prepares its client. With no client supplied, it
 * builds one with three interceptors that share one header-info object; otherwise it adds any
 * extra interceptors to the supplied client. upload sends a CrashLogBean as a JSON form field, and
 * uploadWithFile sends the same JSON plus a file as a multipart request. Both enqueue the call and
 * report through UploadCallBack on an OkHttp callback thread.
 */
package com.cyroza.mobile.frame.gcrash.uploadlog;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.http.interceptor.AppInterceptor;
import com.cyroza.ecmall.core.http.interceptor.CookieInterceptor;
import com.cyroza.ecmall.core.http.interceptor.PlusSignInterceptor;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.mobile.frame.gcrash.crash.CrashLogBean;
import com.cyroza.mobile.frame.ghttp.GomePlusHeaderInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpHelper {

    /**
     * 上传url
     */
    private final String url;
    /**
     * Okhttp实例
     */
    private OkHttpClient okHttpClient;
    /**
     * Kept so callers can reach settings that are not copied here, such as the exception listener
     * GCrash reads after each crash.
     */
    private OkHttpBuilder builder;
    private boolean enabled = true;
    /**
     * 拦截器
     */
    private Interceptor[] interceptors;
    /**
     * 接口
     */
    private ExposeModelInter exposeModelInter;
    /**
     * 平台
     */
    private String phonePlatform = "android";
    private String platformFlag = "1";

    /**
     * These copies are taken once in the constructor. Later setter calls on the builder do not
     * change them, though getBuilder still shows the new values.
     */
    private String currentActivity;
    private String uuid;
    private String userId;
    private String distinctId;
    private String channel;
    private String channelName;
    private String userAgent;
    private String appKey;
    private Context context;
    private OnCatchExceptionListener onCatchExceptionListener;

    private OkHttpHelper(OkHttpBuilder builder) {
        this.builder = builder;
        this.url = builder.url;
        this.okHttpClient = builder.okHttpClient;
        this.interceptors = builder.interceptor;
        this.exposeModelInter = builder.exposeModelInter;
        this.currentActivity = builder.currentActivity;
        this.uuid = builder.uuid;
        this.userId = builder.userId;
        this.distinctId = builder.distinct_id;
        this.channel = builder.channel;
        this.channelName = builder.channelName;
        this.userAgent = builder.userAgent;
        this.appKey = builder.appKey;
        this.context = builder.context;
        this.onCatchExceptionListener = builder.onCatchExceptionListener;
    }

    public OkHttpBuilder getBuilder() {
        return builder;
    }

    /**
     * 创建客户端
     */
    private void initClient(Context context, String userAgent, String appKey) {
        // No client was supplied, so a new one is built here; the extra interceptors array is not
        // applied on this path.
        if (okHttpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .a(10, TimeUnit.SECONDS)
                    .c(10, TimeUnit.SECONDS)
                    .b(20, TimeUnit.SECONDS);
            // If creating the header info or an interceptor throws, the exception is swallowed and
            // the client is still built without these interceptors.
            try {
                //  动态拼加请求头
                IHeaderInfo headerInfo = new GomePlusHeaderInfo
                        .Builder(context)
                        .appKey(appKey)
                        .userAgent(userAgent)
                        .build();
                //  加签
                PlusSignInterceptor plusSignInterceptor = new PlusSignInterceptor(headerInfo);
                // All three interceptors share the same headerInfo, so they see the same app key
                // and user agent.
                AppInterceptor appInterceptor = new AppInterceptor(headerInfo);
                CookieInterceptor cookieInterceptor = new CookieInterceptor(headerInfo);
                clientBuilder.a(plusSignInterceptor);
                clientBuilder.a(appInterceptor);
                clientBuilder.a(cookieInterceptor);
            } catch (Exception e) {
            }
            // Building produces an immutable client that every upload through this helper reuses.
            okHttpClient = clientBuilder.build();
        } else {
            // A supplied client gets the extra interceptors through newBuilder, which leaves the
            // caller's client unchanged. With no extra interceptors, the supplied client is used
            // as is.
            if (interceptors != null && interceptors.length > 0) {
                OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.a(interceptor);
                }
                okHttpClient = clientBuilder.build();
            }
        }
    }

    /**
     * 异步上传日志
     *
     * @param crashLogBean    异常信息
     */
    public void upload(String url, CrashLogBean crashLogBean, UploadCallBack uploadCallBack) {
        //上传信息
        postLog(url, crashLogBean, uploadCallBack);
    }

    /**
     * The url argument is the target for this call.
     */
    private void postLog(String url, CrashLogBean crashLogBean, final UploadCallBack uploadCallBack) {
        // A null bean sends nothing, and the callback is never invoked.
        if (crashLogBean == null) {
            return;
        }
        // The whole bean travels as one JSON string in the form field named body.
        String jsonStr = JSON.toJSONString(crashLogBean);
        FormBody formBodyBuilder = new FormBody.Builder()
                .a("body", jsonStr)
                .build();

        Request.Builder builder = new Request.Builder();
        builder.a(url);
        builder.a(formBodyBuilder);
        Request request = builder.build();
        // enqueue returns at once; one of the two callbacks runs later on an OkHttp thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (uploadCallBack != null) {
                    // Only the exception message is passed on, and it may be null.
                    uploadCallBack.onFailded(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status, including error codes, reaches onSuccess with the body text.
                // string() reads the whole body and closes it.
                String result = response.body().string();
                if (result != null && uploadCallBack != null) {
                    uploadCallBack.onSuccess(result);
                }
            }
        });

    }

    /**
     * 上传文件
     */
    public void uploadWithFile(String url, CrashLogBean crashLogBean, File file, final UploadCallBack uploadCallBack) {
        // Same null rule as postLog. file must be non-null, because its name is read while
        // building the body.
        if (crashLogBean == null) {
            return;
        }
        Request request;
        MultipartBody multipartBody;
        String jsonStr = JSON.toJSONString(crashLogBean);
        // Two parts: the file under the field name file, sent with its own name and a
        // multipart/form-data content type, then the JSON under body.
        multipartBody = new MultipartBody.Builder().setType(MultipartBody.e)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.b("multipart/form-data"), file))
                .addFormDataPart("body", jsonStr)
                .build();
        Request.Builder builder = new Request.Builder();
        builder.a(url);
        builder.a(multipartBody);
        request = builder.build();
        // Failure and response handling match postLog.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (uploadCallBack != null) {
                    uploadCallBack.onFailded(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (result != null && uploadCallBack != null) {
                    uploadCallBack.onSuccess(result);
                }
            }
        });

    }

    /**
     * GCrash calls this with the formatted crash text after each crash whose log is non-empty.
     */
    public interface OnCatchExceptionListener {
        void onCatchException(String crashInfo);
    }

    public interface ExposeModelInter {
        void onExposeExceptionData(CrashLogBean crashLogBean);
    }

    /**
     * 建造者模式传参
     */
    public static class OkHttpBuilder {
        /**
         * nickName, phoneNum, extparam, phonePlatform, platform_flag and isUploadByMcp are not
         * copied into OkHttpHelper; they are only readable through this builder's getters.
         */
        private String nickName;
        private String phoneNum;
        private String extparam;
        private String uuid;
        private String userId;
        private String distinct_id;
        private String currentActivity;
        private String userAgent;
        private String channel;
        private String channelName;
        private String url;
        private Interceptor[] interceptor;
        private OkHttpClient okHttpClient;
        private ExposeModelInter exposeModelInter;
        private String phonePlatform = "android";
        private String platform_flag = "1";
        private boolean isUploadByMcp = true;
        private String appKey;
        private Context context;
        private OnCatchExceptionListener onCatchExceptionListener;

        /**
         * context, userAgent and appKey are required because initClient uses them to build the
         * default client's header info.
         */
        public OkHttpBuilder(Context context, String userAgent, String appKey) {
            this.context = context;
            this.userAgent = userAgent;
            this.appKey = appKey;
        }

        /**
         * 设置拦截器
         */
        public OkHttpBuilder setInterceptor(Interceptor... interceptors) {
            // The varargs array is kept as passed; an empty call stores an empty array, which
            // initClient treats like null.
            this.interceptor = interceptors;
            return this;
        }

        /**
         * 是否为Mcp
         */
        public OkHttpBuilder setUploadByMcp(boolean isUploadByMcp) {
            this.isUploadByMcp = isUploadByMcp;
            return this;
        }

        /**
         * 上传url
         */
        public OkHttpBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * OkHttp实例
         */
        public OkHttpBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            // A client set here makes builder() keep it and only add the extra interceptors,
            // instead of creating the default client.
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * 接口暴露
         */
        public OkHttpBuilder setExposeModelInter(ExposeModelInter exposeModelInter) {
            this.exposeModelInter = exposeModelInter;
            return this;
        }

        /**
         * Read by GCrash after each saved crash; null means no one is notified.
         */
        public OnCatchExceptionListener getOnCatchExceptionListener() {
            return onCatchExceptionListener;
        }

        public OkHttpBuilder setOnCatchExceptionListener(OnCatchExceptionListener onCatchExceptionListener) {
            this.onCatchExceptionListener = onCatchExceptionListener;
            return this;
        }

        /**
         * 平台
         */
        public OkHttpBuilder setPhonePlatform(String phonePlatform) {
            this.phonePlatform = phonePlatform;
            return this;
        }

        public OkHttpBuilder setPlatform_flag(String platform_flag) {
            this.platform_flag = platform_flag;
            return this;
        }

        public OkHttpBuilder setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public OkHttpBuilder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public OkHttpBuilder setExtparam(String extparam) {
            this.extparam = extparam;
            return this;
        }

        public OkHttpBuilder setCurrentActivity(String currentActivity) {
            this.currentActivity = currentActivity;
            return this;
        }

        public OkHttpBuilder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public OkHttpBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public OkHttpBuilder setDistinct_id(String distinct_id) {
            this.distinct_id = distinct_id;
            return this;
        }

        public OkHttpBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public OkHttpBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getExtparam() {
            return extparam;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getUrl() {
            return url;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelName() {
            return channelName;
        }

        public OkHttpClient getOkHttpClient() {
            return okHttpClient;
        }

        public boolean isUploadByMcp() {
            return isUploadByMcp;
        }

        public Interceptor[] getInterceptor() {
            return interceptor;
        }

        public ExposeModelInter getExposeModelInter() {
            return exposeModelInter;
        }

        public String getPhonePlatform() {
            return phonePlatform;
        }

        public String getPlatform_flag() {
            return platform_flag;
        }

        public String getCurrentActivity() {
            return currentActivity;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUserId() {
            return userId;
        }

        public String getDistinct_id() {
            return distinct_id;
        }

        public OkHttpHelper builder() {
            // The constructor must run first, so initClient sees the copied client and
            // interceptors. Each call creates a new helper and, when no client is set, a new
            // client.
            OkHttpHelper helper = new OkHttpHelper(this);
            helper.initClient(context, userAgent, appKey);
            return helper;
        }


    }
}
