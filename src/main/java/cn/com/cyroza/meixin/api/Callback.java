package cn.com.cyroza.meixin.api;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** A Retrofit callback in the older form: {@link #onResponse(Response, Retrofit)} and {@link #onFailure(Throwable)}. */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResponse(response, null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }

    public abstract void onResponse(Response<T> response, Retrofit retrofit);

    public abstract void onFailure(Throwable t);
}
