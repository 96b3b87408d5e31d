/*
 * Retrofit interface for the IM customer-service endpoints. Each method takes a request bean sent
 * as the JSON body and returns a Call whose body is a BaseResponse envelope, typed with the reply
 * data where one is expected. The presenters build it through MApi against PopImUrlManager.baseUrl
 * and enqueue the calls so replies arrive asynchronously.
 */
package com.cyroza.pop.popim.api;

import com.cyroza.pop.popim.bean.request.BasePopRequest;
import com.cyroza.pop.popim.bean.request.ChatQueueingRequest;
import com.cyroza.pop.popim.bean.request.InviteChatRequest;
import com.cyroza.pop.popim.bean.request.SaveTransferRequest;
import com.cyroza.pop.popim.bean.request.SelfIntoGroupPopRequest;
import com.cyroza.pop.popim.bean.request.SkillListRequest;
import com.cyroza.pop.popim.bean.request.UpdateStatusRequest;
import com.cyroza.pop.popim.bean.response.BaseResponse;
import com.cyroza.pop.popim.bean.response.InviteChatReponse;
import com.cyroza.pop.popim.bean.response.PopAgentStatusResponse;
import com.cyroza.pop.popim.bean.response.ServiceTransReceptionBean;
import com.cyroza.pop.popim.bean.response.TransformCustomerSkillResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerTransService {

    /**
     * Takes a BasePopRequest, whose traceid is generated when the request object is constructed.
     */
    @POST("/popim/account/getPopAgentStatus")
    Call<BaseResponse<PopAgentStatusResponse>> getPopAgentStatus(@Body BasePopRequest popRequest);

    /**
     * 加载会话列表的分页数据
     */
    @POST("/popim/chat/agentuserList")
    Call<BaseResponse<ServiceTransReceptionBean>> loadAgentUserList(@Body ChatQueueingRequest request);


    /**
     * 邀请会话用户
     */
    @POST("/popim/chat/invite")
    Call<BaseResponse<InviteChatReponse>> inviteChat(@Body InviteChatRequest request);

    /**
     * Reply data is left untyped; CustomerTransformPresenter only checks the code field for "200".
     */
    @POST("/popim/chat/saveTransfer")
    Call<BaseResponse> saveTransfer(@Body SaveTransferRequest request);

    /**
     * The traceid comes from BasePopRequest, so the caller supplies only the session uid.
     */
    @POST("/popim/chat/pullSelfIntoGroup")
    Call<BaseResponse> pullSelfIntoGroup(@Body SelfIntoGroupPopRequest popRequest);


    /**
     * Returns agents grouped by skill, used to pick a transfer target.
     */
    @POST("/popim/orgi/transferAgentList")
    Call<BaseResponse<TransformCustomerSkillResponse>> loadTransferAgentList(@Body SkillListRequest request);

    /**
     * The caller chooses status and traceid through the request constructor.
     */
    @POST("/popim/account/updateStatus")
    Call<BaseResponse> updateStatus(@Body UpdateStatusRequest request);
}
