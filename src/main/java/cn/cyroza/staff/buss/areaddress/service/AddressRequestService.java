/*
 * Retrofit interface that posts an AreaRequest as form-encoded fields to the cascade-area endpoint
 * and returns a Call that yields an AreaResponse.
 */
package cn.cyroza.staff.buss.areaddress.service;

import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AddressRequestService {

    @FormUrlEncoded
    @POST("staffmobile/product/area/getCascadeArea")
    Call<AreaResponse> queryCascadeArea(@GObject AreaRequest request);

}
