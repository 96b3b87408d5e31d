/*
 * Consumes an RxJava response by checking its result code: code 401 goes to logout, and every
 * other code goes to handleResponse, which subclasses implement.
 */
package com.cyroza.pop.presenter.message;

import io.reactivex.functions.Consumer;

/**
 * @Description 网络请求引用类
 */
public abstract class NetworkConsumer<T extends BaseResponse> implements Consumer<T> {
    @Override
    public void accept(T t) throws Exception {
        if (t.getResult().getCode() == 401) {
            logout();
        } else {
            handleResponse(t);
        }
    }


    public abstract void handleResponse(T t);

    public abstract void logout();
}
