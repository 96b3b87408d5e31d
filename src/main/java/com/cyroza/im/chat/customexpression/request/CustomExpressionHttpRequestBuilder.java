/*
 * Builds HTTP requests for the custom expression endpoints. It adds appId and a random traceId to
 * each Map passed to postParam. It also wraps each result subscriber in
 * ExpressionCommonSubscriber, so a response is checked before the caller sees it.
 */
package com.cyroza.im.chat.customexpression.request;

import com.cyroza.im.common.http.IMHttpRequest;
import com.cyroza.im.common.http.utils.GomeParamUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 自定义表情http请求构造
 */
public class CustomExpressionHttpRequestBuilder<T> extends IMHttpRequest.Builder<T> {
    @Override
    public CustomExpressionHttpRequestBuilder postParam(Map<String, String> map) {
        // A null map is replaced by a new one so the two common fields are still sent; a non-null
        // map is changed in place.
        if (map == null) {
            map = new HashMap<String, String>();
        }

        map.put("appId", GomeParamUtils.getAppId());
        map.put("traceId", GomeParamUtils.getRandomNumber());
        super.postParam(map);
        return this;
    }

    @Override
    public IMHttpRequest build(Class<T> clazz, Subscriber<T> subscriber) {
        return super.build(clazz, new ExpressionCommonSubscriber(subscriber));
    }
}
