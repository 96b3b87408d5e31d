/*
 * Describes and sends one HTTP call. Builder collects the url, method type, query map, body map or
 * object, result class and rx Subscriber. build creates a request that keeps a reference to that
 * builder, and execute dispatches it to HttpRequestApi. GET sends only the query map. POST also
 * sends the query map, with a body that prefers postParamObj over postParamMap. Because the
 * builder is read at execute time, builder changes made after build affect the request.
 */
package com.cyroza.im.common.http;

import com.cyroza.im.common.http.base.HttpRequestApi;
import com.cyroza.im.common.http.interfaze.IIMHttpRequest;

import java.util.Map;

import rx.Subscriber;

/**
 * 发起网络请求
 */
public class IMHttpRequest implements IIMHttpRequest {

    private IMHttpRequest.Builder builder;

    /**
     * Instances come from Builder.build, which passes the builder itself.
     */
    protected IMHttpRequest(IMHttpRequest.Builder builder) {
        this.builder = builder;
    }

    public void execute() {
        // If type was never set, getType returns null and the switch below throws
        // NullPointerException.
        if (null == builder) {
            return;
        }
        switch (builder.getType()) {
            case GET:
                HttpRequestApi.INSTANCE.getRequestCommon(builder.getUrl(), builder.getGetParamMap(), builder.getClazz(), builder.getSubscriber());
                break;
            case POST:
                // When both body forms are set, the object wins. If neither is set, a null body is
                // passed.
                Object object = builder.getPostParamObj() != null ? builder.getPostParamObj() : builder.getPostParamMap();
                HttpRequestApi.INSTANCE.postRequestByJson(builder.getUrl(), builder.getGetParamMap(), object, builder.getClazz(), builder.getSubscriber());
                break;
            default:
                break;
        }
    }

    /**
     * Setters return the raw Builder type for chaining, and build must be last since it also sets
     * the result class and subscriber. Calling build twice gives two requests sharing one builder.
     */
    public static class Builder<T> implements IIMHttpRequest.Builder<T> {
        private String url;
        private IIMHttpRequest.Type type;
        private Map<String, String> getParamMap;
        private Map<String, String> postParamMap;
        private Object postParamObj;
        private String tag;

        private Class<T> clazz;
        private Subscriber<T> subscriber;

        @Override
        public IMHttpRequest build(Class<T> mClass, Subscriber<T> subscriber) {
            this.clazz = mClass;
            this.subscriber = subscriber;
            return new IMHttpRequest(this);
        }

        @Override
        public IMHttpRequest.Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public IMHttpRequest.Builder type(IIMHttpRequest.Type type) {
            this.type = type;
            return this;
        }

        @Override
        public IMHttpRequest.Builder getParam(Map<String, String> params) {
            this.getParamMap = params;
            return this;
        }

        @Override
        public IMHttpRequest.Builder postParam(Map<String, String> params) {
            this.postParamMap = params;
            return this;
        }

        /**
         * Java picks this overload only when the argument's static type is not a Map<String,
         * String>. Such maps go to the map version, and execute sends the object form when both
         * are set.
         */
        @Override
        public IMHttpRequest.Builder postParam(Object params) {
            this.postParamObj = params;
            return this;
        }

        @Override
        public IMHttpRequest.Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public IIMHttpRequest.Type getType() {
            return type;
        }

        public Map<String, String> getGetParamMap() {
            return getParamMap;
        }

        public Map<String, String> getPostParamMap() {
            return postParamMap;
        }

        public Object getPostParamObj() {
            return postParamObj;
        }

        public String getTag() {
            return tag;
        }

        public Class<T> getClazz() {
            return clazz;
        }

        public Subscriber<T> getSubscriber() {
            return subscriber;
        }
    }
}
