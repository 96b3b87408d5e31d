/*
 * Requests recommended contacts from the server and hands the result to a callback. The call runs
 * asynchronously through Retrofit's enqueue. The listener may be null, in which case every outcome
 * is dropped.
 */
package com.cyroza.im.chat.customexpression.interfaze;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.chat.customexpression.model.PhoneContactBean;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.network.MApi;
import com.mx.network.MCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserService {

    public static void fetchRecommendContacts(PhoneContactBean params, final OnReqbackListener listener) {
        // The caller's params object is modified in place: the current user's nickname and a type
        // fixed to 1 are written before sending.
        params.nickName = CurrentUserApi.getNickName();
        params.type = "1";
        MApi.instance().getServiceV2(UserServiceApi.class).fetchContactList(params).enqueue(new MCallback<PhoneContactsResultBean>() {

            @Override
            protected void onSuccess(Response<PhoneContactsResultBean> response, Call<PhoneContactsResultBean> call) {
                if (listener == null) {
                    return;
                }
                // Only a non-empty recommends list counts as success. A missing body, missing data
                // or empty list is reported with the same network-failure message used for server
                // errors and transport failures.
                if (response.body() != null
                        && response.body().data != null && !ListUtils.isEmpty(response.body().data.recommends)) {
                    listener.onSuccess(response.body().data.recommends);
                } else {
                    listener.onFailure("亲，您的手机网络不太顺畅喔~");
                }
            }

            // Server error codes reach this method and are reported to the listener as a failure.
            @Override
            protected void onError(int errorCode, String errorMsg, Call<PhoneContactsResultBean> call) {
                if (listener != null) {
                    listener.onFailure("亲，您的手机网络不太顺畅喔~");
                }
            }

            @Override
            public void onFailure(Call<PhoneContactsResultBean> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure("亲，您的手机网络不太顺畅喔~");
                }
            }
        });
    }

    public interface OnReqbackListener {

        void onSuccess(List<PhoneContactsResultBean.PhoneContactBean> data);

        void onFailure(String msg);
    }
}
