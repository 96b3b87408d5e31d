/*
 * Retrofit calls for product questions and answers: keyword search and status-filtered paging of
 * questions, loading one question by id, and posting a reply. The reply is a single form POST that
 * sends status, questionId and the reply text together.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.goodsquestion.GoodsQuesDetailBean;
import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 货品问答
 */

public interface GoodsQuestionApi {
    /**
     * Fixed at interface initialisation: the plain-HTTP test host if PopConfig.isPopEnabled() is
     * true, else the HTTPS host. In searchGoodsQuestions a null param is left out of the query,
     * while null path values make the request fail to build.
     */
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";

    /** 
     * @description 根据搜索条件搜索货品问答
     */
    @GET("/app/goodsQuestion/goodsQuestionListByParam/{token}/{pageNo}?")
    Observable<SearchGoodsQuesBean> searchGoodsQuestions(@Path("token") String token, @Path("pageNo") int pageNo, @Query("param") String param);

    /**
     * @description 根据问题id查询详情
     */
    @GET("/app/goodsQuestion/goodsQuestionInfo/{token}/{quesId}")
    Observable<GoodsQuesDetailBean> getGoodsQuestionDetail(@Path("token") String token, @Path("quesId") String quesId);

    /**
     * @description 根据回复状态查询货品问答列表
     */
    @GET("/app/goodsQuestion/goodsQuestionList/{token}/{status}/{pageNo}")
    Observable<GoodsQuesListBean> getGoodsQuestionList(@Path("token") String token, @Path("status") String status, @Path("pageNo") int pageNo);

    /**
     * @description 回复货品问答
     */
    @FormUrlEncoded
    @POST("/app/goodsQuestion/updateGoodsQuestionStatus")
    Observable<BaseInfo> updateGoodsQuestionStatus(@Field("token") String token, @Field("status") String status, @Field("questionId") String questionId, @Field("reply") String reply);
}
