/*
 * Retrofit interface with one form-encoded POST that sends a CustomerMemberRequest's fields and
 * returns the parsed CustomerMemberResponse.
 */
package cn.cyroza.staff.group.member.service;

import cn.cyroza.staff.group.member.bean.request.CustomerMemberRequest;
import cn.cyroza.staff.group.member.bean.response.CustomerMemberResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GroupService {


    //顾问下属用户列表
    @POST("/staffmobile/profile/guide/getUserList")
    @FormUrlEncoded
    Call<CustomerMemberResponse> getUserList(@GObject CustomerMemberRequest customerMemberRequest);
}
