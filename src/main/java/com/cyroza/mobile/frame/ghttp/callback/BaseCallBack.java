package com.cyroza.mobile.frame.ghttp.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Retrofit callback split into an HTTP success ({@link #onResult}) and an HTTP error ({@link #onError}). */
public abstract class BaseCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResult(response, call);
        } else {
            onError(response.code(), response.message(), call);
        }
    }

    protected abstract void onResult(Response<T> response, Call<T> call);

    protected abstract void onError(int code, String message, Call<T> call);

    @Override
    public abstract void onFailure(Call<T> call, Throwable t);
}
