/*
 * Contract for building an HTTP request: a fluent Builder collects the URL, tag, GET or POST
 * parameters and method type, then build binds the request to a response class and an RxJava
 * subscriber.
 */
package com.cyroza.im.common.http.interfaze;

import java.util.Map;

import rx.Subscriber;

public interface IIMHttpRequest {

    enum Type{
        GET,
        POST
    }

    interface Builder<T> {
        Builder url(String url);

        Builder tag(String tag);

        Builder getParam(Map<String,String> param);

        Builder postParam(Object param);

        Builder postParam(Map<String,String> param);

        Builder type(Type type);

        IIMHttpRequest build(Class<T> clazz, Subscriber<T> subscriber);
    }
}
