package cn.com.cyroza.meixin.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Retrofit callback in the older form: {@link #onSuccess} for an HTTP success, {@link #onError} with the HTTP
 * code and message otherwise, {@link #onFailure(Throwable)} when the call failed.
 */
public abstract class CallbackV2<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response, null);
        } else {
            onError(response.code(), response.message(), null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }

    protected void onSuccess(Response<T> response, Retrofit retrofit) {
    }

    protected void onError(int code, String message, Retrofit retrofit) {
    }

    public void onFailure(Throwable t) {
    }
}
