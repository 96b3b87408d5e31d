/*
 * Retrofit service describing the shop and sub-account HTTP calls; each method returns an RxJava
 * Observable, so no request is sent until a caller subscribes. Reads are GETs that put the token
 * and any id or page number into the URL path, and getShopStaff pages through staff by an int page
 * number. Writes are form-encoded POSTs. Every call carries the token first. Several writes share
 * one endpoint and differ only in which form fields they send: two post to addSubAccountInfo and
 * four to modifySubAccountInfo.
 */
package com.cyroza.pop.popshopmodule.api;

import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.popshopmodule.model.bean.ShopBaseInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopStaffInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Paths start with a slash, so Retrofit resolves each against the root of whatever base URL the
 * service's Retrofit instance was built with; none of the annotations read baseUrl.
 */
public interface ShopApi {

    /**
     * Picked once, when the interface is initialized, from PopConfig.isPopEnabled(); later changes
     * to that flag do not alter it.
     */
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api-uat.example" : "https://api.example";


    /***
     * 查看店铺信息
     */
    @GET("/app/subAccount/showShopInfo/{token}")
    Observable<ShopInfo> getShopInfo(@Path("token") String token);

    /***
     * 查看子账号信息
     */
    @GET("/app/subAccount/showEmployee/{token}/{pageNo}")
    Observable<ShopStaffInfo> getShopStaff(@Path("token") String token, @Path("pageNo") int pageNo);

    /***
     * 查看子帐户详情
     */
    @GET("/app/subAccount/showSubAccountInfo/{token}/{empId}")
    Observable<ShopSubInfo> getSubAccountInfo(@Path("token") String token, @Path("empId") String empId);

    /***
     * 修改子账号信息
     */
    @FormUrlEncoded
    @POST("/app/subAccount/modifySubAccountInfo")
    Observable<ShopBaseInfo> updateSubAccount(@Field("token") String token, @Field("emp_id") String emp_id,
                                              @Field("mobile") String mobile, @Field("emp_name") String emp_name);

    /***
     * 增加子账号
     */
    @FormUrlEncoded
    @POST("/app/subAccount/addSubAccountInfo")
    Observable<ShopBaseInfo> addSubAccount(@Field("token") String token, @Field("user_code") String user_code,
                                           @Field("password") String password, @Field("mobile") String mobile, @Field("emp_name") String emp_name);

    @FormUrlEncoded
    @POST("/app/subAccount/addSubAccountInfo")
    Observable<ShopBaseInfo> addSubAccountWithRole(@Field("token") String token, @Field("user_code") String user_code,
                                                   @Field("password") String password, @Field("mobile") String mobile, @Field("emp_name") String emp_name
            , @Field("online_role") String onlineRole);

    /***
     * 增加子帐户显示
     */
    @GET("/app/subAccount/toAddSubAccountInfo/{token}")
    Observable<ShopSubInfo> getAddSubAccountInfo(@Path("token") String token);

    /***
     * 检查用户名是否可用
     */
    @FormUrlEncoded
    @POST("/app/subAccount/checkUserCode")
    Observable<ShopBaseInfo> checkUserCode(@Field("token") String token, @Field("userCode") String userCode);


    /***
     * 更改子账号密码
     */
    @FormUrlEncoded
    @POST("/app/subAccount/modifySubAccountInfo")
    Observable<ShopBaseInfo> updateSubAccountPassword(@Field("token") String token, @Field("emp_id") String emp_id,
                                                      @Field("password") String password, @Field("mobile") String mobile, @Field("emp_name") String emp_name);

    /***
     * 更改子账号密码
     */
    @FormUrlEncoded
    @POST("/app/subAccount/modifySubAccountInfo")
    Observable<ShopBaseInfo> updateSubAccountPasswordWithRole(@Field("token") String token, @Field("emp_id") String emp_id,
                                                               @Field("password") String password, @Field("mobile") String mobile, @Field("emp_name") String emp_name,
                                                               @Field("online_role") String onlineRole);


    //修改角色权限
    @FormUrlEncoded
    @POST("/app/subAccount/modifySubAccountInfo")
    Observable<ShopBaseInfo> updateSubAccountRole(@Field("token") String token, @Field("emp_id") String emp_id,
                                                  @Field("mobile") String mobile, @Field("emp_name") String emp_name, @Field("online_role") String onlineRole);
}
