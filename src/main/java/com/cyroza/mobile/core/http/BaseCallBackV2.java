package com.cyroza.mobile.core.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback for {@link MResponseV2} answers: {@link #onSuccess} when the HTTP call succeeded and the answer says
 * isSuccess "Y", {@link #onError} with its failure code and reason (or the HTTP code and message) otherwise.
 */
public abstract class BaseCallBackV2<T extends MResponseV2> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null && body.isSuccess()) {
            onSuccess(response, call);
            return;
        }
        int code = response.code();
        String message = response.message();
        if (body != null) {
            try {
                code = Integer.parseInt(body.failCode);
            } catch (NumberFormatException e) {
                // keep the HTTP code
            }
            message = body.failReason;
        }
        onError(code, message, call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, t == null ? null : t.getMessage(), call);
    }

    protected abstract void onSuccess(Response<T> response, Call<T> call);

    protected void onError(int code, String message, Call<T> call) {
    }
}
