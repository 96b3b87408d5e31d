package com.mx.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Retrofit callback split into an HTTP success ({@link #onSuccess}) and an HTTP error ({@link #onError}). */
public abstract class MCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response, call);
        } else {
            onError(response.code(), response.message(), call);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    protected abstract void onSuccess(Response<T> response, Call<T> call);

    protected void onError(int code, String message, Call<T> call) {
    }
}
