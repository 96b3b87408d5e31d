/*
 * Declares the HTTP endpoints the IM client calls through Retrofit. They cover group creation,
 * joining, quitting, invitations and kicks, owner and validation settings, group info, notices and
 * member lists, face-to-face groups, single-chat info, the system greeting config, and the meihao
 * subscription queries. Every method is a POST. Each sends its request object as the JSON body,
 * except saveVideoPending, which is form-encoded from a @GObject parameter. Results come back as
 * Call objects that the caller executes or enqueues, apart from queryOneSubscribe, which returns
 * an rx Observable. The nested IMParam enum fixes configuration values and a trace id once, when
 * the enum is first loaded.
 */
package com.cyroza.im.business.group;

import com.cyroza.im.business.group.bean.AddOrDeleteGroupMember;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.AddedMembersBody;
import com.cyroza.im.business.group.bean.ChatBackgroundReq;
import com.cyroza.im.business.group.bean.ChatBackgroundResp;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.ExitedMembersBody;
import com.cyroza.im.business.group.bean.FaceGroupBody;
import com.cyroza.im.business.group.bean.FaceGroupJoinReq;
import com.cyroza.im.business.group.bean.FaceGroupReq;
import com.cyroza.im.business.group.bean.GoodNumReq;
import com.cyroza.im.business.group.bean.GreetingResp;
import com.cyroza.im.business.group.bean.GroupChatListRepBody;
import com.cyroza.im.business.group.bean.GroupChatListReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupInfoListBody;
import com.cyroza.im.business.group.bean.GroupInfoListReq;
import com.cyroza.im.business.group.bean.GroupInfoReq;
import com.cyroza.im.business.group.bean.GroupInviteDetailBody;
import com.cyroza.im.business.group.bean.GroupInviteDetailReq;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.GroupMemberByIdReq;
import com.cyroza.im.business.group.bean.GroupMemberReq;
import com.cyroza.im.business.group.bean.GroupNoticeBean;
import com.cyroza.im.business.group.bean.GroupOwnerChangeReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.InvitedAddGroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.QuerySubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SaveVideoPendingReq;
import com.cyroza.im.business.group.bean.SaveVideoRsp;
import com.cyroza.im.business.group.bean.SearchSubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SearchSubscribeGomeNumberResponse;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberResponse;
import com.cyroza.im.business.group.bean.SubscribedGomeNumberStatusResponse;
import com.cyroza.im.business.group.bean.UpdateGroupInfo;
import com.cyroza.im.business.group.bean.UpdateGroupMemberMark;
import com.cyroza.im.business.group.bean.UpdateGroupNotice;
import com.cyroza.im.business.group.bean.UpdateGroupValidateReq;
import com.cyroza.im.business.single.bean.UserInfoBody;
import com.cyroza.im.business.single.bean.UserInfoReq;
import com.cyroza.im.business.templet.system.model.LoginGreetingBean;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.manager.UrlManager;

import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit resolves paths without a leading slash against the base URL of the Retrofit instance,
 * so the im-platform-group and im-platform-meihao prefixes are joined to that base. The one path
 * that begins with a slash, in saveVideoPending, resolves from the host root and discards the base
 * URL's own path. Responses wrapped in IMBaseRep<T> carry a typed payload, while NoDataResponse
 * and the raw IMBaseRep carry no typed payload.
 */
public interface IMApi {

    /**
     * 加入群
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/joinGroup.json")
    Call<NoDataResponse> joinGroup(@Body AddOrQuitGroup body);


    /**
     * 邀请加入群
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/inviteGroup.json")
    Call<NoDataResponse> inviteGroupMember(@Body AddOrDeleteGroupMember body);


    /**
     * 踢出群成员
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/kickGroup.json")
    Call<NoDataResponse> kickGroupMember(@Body AddOrDeleteGroupMember body);

    /**
     * 退出群
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/quitGroup.json")
    Call<NoDataResponse> quitGroup(@Body AddOrQuitGroup body);

    /**
     * 获取聊天消息背景
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/getGroupBackgroudPic.json")
    Call<IMBaseRep<ChatBackgroundResp>> getChatBackground(@Body ChatBackgroundReq body);

    /**
     * 建群接口
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/addGroup.json")
    Call<IMBaseRep<CreateGroupRepBody>> createGroup(@Body CreateGroupReq body);

    /**
     * 加入面对面群
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/face/joinGroup.json")
    Call<IMBaseRep<FaceGroupBody>> joinFaceGroup(@Body FaceGroupJoinReq body);

    /**
     * 面对面建群
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/face/createCode.json")
    Call<IMBaseRep<FaceGroupBody>> createFaceCode(@Body FaceGroupReq body);

    /**
     * 获取聊天列表
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/getCollectGroupListByUserId.json")
    Call<IMBaseRep<GroupChatListRepBody>> getCollectGroupList(@Body GroupChatListReq body);

    /**
     * 获取群列表
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/getGroupListByGroupIds.json")
    Call<IMBaseRep<GroupInfoListBody>> getGroupInfoList(@Body GroupInfoListReq body);

    /**
     * 获取群信息
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/getGroupInfoByGroupId.json")
    Call<IMBaseRep<GroupInfoBody>> getGroupInfo(@Body GroupInfoReq body);

    /**
     * 获取邀请内容
     */
    @POST("im-platform-group/groupOwner/toValidateGroupMember.json")
    Call<IMBaseRep<GroupInviteDetailBody>> getGroupInviteDetail(@Body GroupInviteDetailReq body);

    /**
     * 群成员信息
     *
     * @param body
     * @return Call<IMBaseRep < GroupMember>>
     */
    @POST("im-platform-group/group/getJoinGroupMemberByUserId.json")
    Call<IMBaseRep<GroupMember>> getJoinGroupMemberById(@Body GroupMemberByIdReq body);

    /**
     * 群成员列表
     *
     * @param body
     * @return Call<IMBaseRep < AddedMembersBody>>
     */
    @POST("im-platform-group/group/getJoinGroupMemberList.json")
    Call<IMBaseRep<AddedMembersBody>> getJoinGroupMemberList(@Body GroupMemberReq body);

    /**
     * 修改群主
     *
     * @param body
     * @return Call<IMBaseRep>
     */
    @POST("im-platform-group/groupOwner/groupOwnerChange.json")
    Call<IMBaseRep> changeGroupOwner(@Body GroupOwnerChangeReq body);

    /**
     * 设置邀请验证(yes or no)
     */
    @POST("im-platform-group/groupOwner/setValidateGroupMember.json")
    Call<IMBaseRep> setValidateGroupMember(@Body InvitedAddGroupMember body);

    /**
     * 更新验证开关
     *
     * @param body
     * @return
     */
    @POST("im-platform-group/groupOwner/updateGroupValidate.json")
    Call<IMBaseRep> updateGroupValidate(@Body UpdateGroupValidateReq body);

    /**
     * 更新群信息
     *
     * @param body
     * @return
     */
    @POST("im-platform-group/group/updateGroupInfo.json")
    Call<NoDataResponse> updateGroupInfo(@Body UpdateGroupInfo body);

    /**
     * 更改群成员昵称等内容
     *
     * @param body
     * @return
     */
    @POST("im-platform-group/group/updateGroupMemberMark.json")
    Call<NoDataResponse> updateGroupMemberMark(@Body UpdateGroupMemberMark body);

    /**
     * 修改群公告
     *
     * @param body
     * @return
     */
    @POST("im-platform-group/group/updateGroupNotice.json")
    Call<NoDataResponse> updateGroupNotice(@Body UpdateGroupNotice body);

    /**
     * 获取群公告
     *
     * @param body
     * @return
     */
    @POST("im-platform-group/group/getGroupNoticeByGroupId.json")
    Call<IMBaseRep<GroupNoticeBean>> getGroupNotice(@Body AddOrQuitGroup body);

    /**
     * 获取单聊信息
     *
     * @param body
     * @return
     */
    @POST("im-platform-group/single/getSingleChatInfo.json")
    Call<IMBaseRep<UserInfoBody>> getSingleChatInfo(@Body UserInfoReq body);

    /**
     * 获取系统招呼语
     *
     * @param body
     * @return
     */
    @POST("im-platform-group/publishMsg/getSysMsgConfig.json")
    Call<IMBaseRep<GreetingResp>> getSysMsgConfig(@Body LoginGreetingBean body);


    /**
     * 查询美号
     */
    @POST("im-platform-meihao/meihao/queryonesub.json")
    Observable<IMBaseRep<GomeNumber>> queryOneSubscribe(@Body GoodNumReq body);


    /**
     * 查询美号
     */
    @POST("im-platform-meihao/meihao/querysubscribe.json")
    Call<IMBaseRep<SubscribeGomeNumberResponse>> querySubscribe(
            @Body QuerySubscribeGomeNumberRequest body);

    /**
     * 获取订阅和取消订阅功能后的状态
     */
    @POST("im-platform-meihao/meihao/subscribestutas.json")
    Call<IMBaseRep<SubscribedGomeNumberStatusResponse>> getSubscribeStatus(@Body SubscribeGomeNumberRequest body);

    /**
     * Cancels a subscription using the same request type as getSubscribeStatus. Its payload is
     * typed as SearchSubscribeGomeNumberResponse, the type searchSubscribe also returns, so
     * callers read the cancel result through that class.
     */
    @POST("im-platform-meihao/meihao/cancelsubscribe.json")
    Call<IMBaseRep<SearchSubscribeGomeNumberResponse>> cancelSubscribe(@Body SubscribeGomeNumberRequest body);

    /**
     * 搜索美号
     */
    @POST("im-platform-meihao/meihaosearch/searchscribe.json")
    Call<IMBaseRep<SearchSubscribeGomeNumberResponse>> searchSubscribe(@Body SearchSubscribeGomeNumberRequest body);


    /**
     * 邀请进群信息(验证)
     */
    @POST("im-platform-group/groupOwner/getValidateGroupMember.json")
    Call<IMBaseRep<GroupInviteDetailBody>> getValidateGroupMember(@Body GroupInviteDetailReq body);

    /**
     * 退群列表
     */
    @POST("im-platform-group/group/getQuitGroupMemberList.json")
    Call<IMBaseRep<ExitedMembersBody>> getQuitGroupMemberList(@Body GroupMemberReq body);

    /**
     * 同意加入群请求
     */
    @POST("im-platform-group/groupOwner/invertJoinGroupByValidate.json")
    Call<NoDataResponse> invertJoinGroupByValidate(@Body AddOrDeleteGroupMember body);

    /**
     * 验证加入群
     */
    @POST("im-platform-group/group/scanJoinGroup.json")
    Call<NoDataResponse> scanJoinGroup(@Body AddOrQuitGroup body);

    /**
     * 微商建群接口
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/group/addVideoShoppingGuideGroup.json")
    Call<IMBaseRep<CreateGroupRepBody>> addVideoShoppingGuideGroup(@Body CreateGroupReq body);

    /**
     * 获取聊天室成员
     *
     * @param body
     * @return Call
     */
    @POST("im-platform-group/face/getEnterCodeMembers.json")
    Call<IMBaseRep<FaceGroupBody>> getEnterCodeMembers(@Body FaceGroupReq body);

    /**
     * 视频达人造群
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/manager/saveVideoPending")
    Call<SaveVideoRsp> saveVideoPending(
            @GObject SaveVideoPendingReq body);

    /**
     * Each constant's value is evaluated once, when the enum class is first initialised. The value
     * field has no setter, so none of them change afterwards.
     */
    enum IMParam {
        /**
         * Copies the reference held in UrlManager.configUrl at initialisation time; reassigning
         * configUrl later does not update AppId.
         */
        AppId(UrlManager.configUrl),
        /**
         * Snapshots UrlManager.imGroupUrl in the same way, so later changes to that field are not
         * seen through BaseUrl.
         */
        BaseUrl(UrlManager.imGroupUrl),
        /**
         * Reads imGroupBackupUrl, and it is likewise fixed at initialisation.
         */
        GomeNumberUrl(UrlManager.imGroupBackupUrl),
        /**
         * Builds an 11-digit random id. nextDouble gives a value in [0, 1), and %.15f with
         * Locale.ROOT always prints a dot followed by 15 decimals. substring(2, 13) then keeps
         * decimals 1 to 11. For 0.123456789012345678 the text is "0.123456789012346" and the id is
         * "12345678901". The formatted text is always 17 characters, so the substring never goes
         * out of range. The id stays the same while the enum class stays loaded.
         */
        TraceId(String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13));

        /**
         * Set only by the constructor and returned unchanged by getValue.
         */
        private String value;

        /**
         * Runs once per constant during enum initialisation, with the argument evaluated at that
         * moment.
         */
        IMParam(String value) {
            this.value = value;
        }

        /**
         * Returns the value captured at initialisation, not a fresh read of UrlManager.
         */
        public String getValue() {
            return value;
        }
    }
}
