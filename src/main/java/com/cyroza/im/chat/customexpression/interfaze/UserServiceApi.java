/*
 * Retrofit declaration for the contact-list endpoint: a POST to the relative path
 * ext/user/contactList with the params as request body.
 */
package com.cyroza.im.chat.customexpression.interfaze;

import com.cyroza.im.chat.customexpression.model.PhoneContactBean;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserServiceApi {

    @POST("ext/user/contactList")
    Call<PhoneContactsResultBean> fetchContactList(@Body PhoneContactBean params);
}
