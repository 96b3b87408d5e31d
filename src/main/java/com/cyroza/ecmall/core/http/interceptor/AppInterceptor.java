/*
 * Makes the package-private HeaderInterceptor usable outside this package, with its behaviour
 * unchanged.
 */
package com.cyroza.ecmall.core.http.interceptor;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

/**
 * 加入必要的头信息
 */
public class AppInterceptor extends HeaderInterceptor {

    public AppInterceptor(IHeaderInfo iHeaderInfo) {
        super(iHeaderInfo);
    }

}
