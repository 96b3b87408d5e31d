/*
 * Retrofit endpoint that POSTs a ToolRequest form-encoded to the helpCustom home page path and
 * parses the reply as a ToolResponse.
 */
package cn.cyroza.staff.buss.guide.buss.ui.http.api;

import cn.cyroza.staff.buss.guide.buss.ui.http.data.request.ToolRequest;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ToolHttpService {

    @FormUrlEncoded
    @POST("staffmobile/profile/helpCustom/homePage")
    Call<ToolResponse> fetchHomePage(@GObject ToolRequest toolRequest);
}
