/*
 * Declares the Retrofit endpoints for page complaints: a keyword search, the detail for an order
 * number, a paged list by type, and a form post that saves a reply to a complaint. The three GETs
 * put the session token in the URL path, while the POST sends it as a form field, and every call
 * returns an RxJava Observable of its response bean.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.PageFinishBean;
import com.cyroza.pop.bean.pagecomplaint.PagecomDetailBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PageComplaintsApi {
    /**
     * Picked from the PopConfig flag once, when the interface is first initialized, so a later
     * change to the flag does not move these calls.
     */
    String baseUrl = PopConfig.isPopEnabled() ? "http://backend.staging.example" : "https://mobile.store.example";

    @GET("/app/complaint/searchPageComplaint/{token}/{pageNo}?")
    Observable<SearchPageComBean> searchPageComplaint(@Path("token") String token, @Path("pageNo") int pageNo, @Query("key") String key);

    @GET("/app/complaint/getPageComplaintInfo/{token}/{orderNo}")
    Observable<PagecomDetailBean> getPageComplaintInfo(@Path("token") String token, @Path("orderNo") String orderNo);

    @GET("/app/complaint/queryPageComplaintList/{token}/{type}/{pageNo}")
    Observable<PageComListBean> queryPageComplaintList(@Path("token") String token, @Path("type") String type, @Path("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("/app/complaint/editedPageComplaint")
    Observable<PageFinishBean> editPageComplaint(@Field("token") String token, @Field("comlaintId") String comlaintId, @Field("reply") String reply);
}
