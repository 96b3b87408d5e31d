/*
 * Retrofit service declaring POST endpoints for group sessions, customer info, message switch
 * settings and customer avatars. Each method sends its request bean as the body and returns a Call
 * that the caller must execute or enqueue. Two responses come wrapped in IMBaseRep, while the
 * others are returned directly as their response type.
 */
package com.cyroza.im.customerservice.service;

import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoReq;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerServiceApi {

    /**
     * Because these paths start with a slash, Retrofit resolves them against the host of the base
     * URL and drops any path the base URL carries.
     */
    @POST("/im-platform-group/session/getByGroupId.json")
    Call<CustomerServiceGroupInfoResponse> getSessionByGroupId(@Body()CustomerServiceGroupInfoReq param);

    /**
     * The payload arrives inside IMBaseRep, so callers unwrap it before reading the customer info.
     */
    @POST("/im-platform-group/customer/getCustomerInfo.json")
    Call<IMBaseRep<CustomerServiceInfoResponse>> getCustomerInfo(@Body() CustomerServiceInfoRequest param);

    /**
     * 获取消息开关设置
     */
    @POST("/open/getMsgSwitch")
    Call<CustomerServiceMesSwitchResponse> getMsgSwitch(@Body() CustomerServiceMesSwitchRequest param);

    /**
     * 设置消息开关
     */
    @POST("/open/updateMsgSwitch")
    Call<CustomerServiceMesSwitchSaveResponse> updateMsgSwitch(@Body() CustomerServiceMesSwitchSaveRequest param);

    /**
     * 获取客服头像
     */
    @POST("/im-platform-group/customer/getEveryCustomerAvatar.json")
    Call<IMBaseRep<CustomerServiceUserInfoResponse>> getEveryCustomerAvatar(@Body() CustomerServiceUserInfoRequest param);
}
