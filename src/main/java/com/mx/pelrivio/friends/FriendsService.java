/*
 * Declares the Retrofit endpoints for friendship operations, with relative paths resolved against
 * the base URL of whatever Retrofit instance builds the service. Endpoints returning Call are
 * enqueued by FriendsManager with MCallback callbacks. Endpoints returning Observable are mapped
 * through HttpFunc1 and scheduled on io with results on the main thread. Ids and business types
 * are sent as query parameters, while the application payloads go in the request body.
 */
package com.mx.pelrivio.friends;

import cn.com.cyroza.meixin.bean.shopping.AddFriendBean;
import cn.com.cyroza.meixin.bean.shopping.AddFriendsBean;

import com.cyroza.friend.bean.FriendListResponse;
import com.mx.network.MBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Add requests use PUT and delete uses DELETE. Approval is a POST whose body FriendsManager fills
 * with an empty Object. getNewFriends pages with pageSize and pageNum, and getMoreFriends fetches
 * changes since an updateTime value.
 */
public interface FriendsService {
  /**
   * 添加朋友
   *
   */
  @PUT("atomic/friendship/application")
  Call<AddTelephoneFriendResultBean> addFriend( @Query("userId")long userId,  @Query("relatedUserId")long relatedUserId,
                                                @Query("userType")int userType,@Query("relatedUseType")int
      relatedUseType , @Body AddFriendBean addFriendBean);

  /**
   * 批量添加通讯录联系人好友
   *
   * @param
   * @return
   */
  @PUT("atomic/friendship/batchApplication")
  Call<AddMoreTelephoneFriendResultBean> batchApplication(@Body AddFriendsBean addFriendBean);

  /**
   * 删除好友
   *
   * @param relatedUserId
   * @return
   */
  @DELETE("atomic/friendship/friendship")
  Observable<MBean> delFriend(@Query("relatedUserId") long relatedUserId);

  /**
   * 同意好友请求
   *
   * @param userId
   * @return
   */
  @POST("atomic/friendship/applicationApproval")
  Observable<MBean> agreeFriendRequest(@Query("relatedUserId") long userId,
      @Query("userType")int userType,@Query("relatedUseType")int relatedUseType, @Body Object obj);

  /**
   * 获取新的朋友请求
   *
   * @return
   */
  @GET("ext/friendship/applications")
  Observable<NewFriendsBean> getNewFriends(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum,
      @Query("userId")long userId,@Query("userType") int userType, @Query("queryFriendType")int queryFriendType);

  /**
   * 获取朋友关系
   *
   * @param userId
   * @param relatedUserId
   * @return
   */
  @GET("atomic/friendship/friendship")
  Call<FriendshipBean> getFriendship(@Query("userId") long userId, @Query("relatedUserId") long relatedUserId,
      @Query("userType") int userType, @Query("relatedUseType") int relatedUseType);

  /**
   * 获取好友备注
   *
   * @param userId        用户Id
   * @param relatedUserId 关系用户Id
   * @param userType        用户所属业务
   * @param relatedUseType        关系用户所属业务
   * @return
   */
  @GET("atomic/friendship/remark")
  Call<RemarkSingleBean> getRemark(@Query("userId") long userId, @Query("relatedUserId") long relatedUserId,
      @Query("userType") int userType, @Query("relatedUseType") int relatedUseType);

  /**
   * 获取好友
   *
   * @param userId
   * @param queryFriendType
   * @return
   */
  @GET("friendship/incrementFriendships")
  Call<FriendListResponse> getMoreFriends(@Query("updateTime") long updateTime, @Query("userId") long userId,@Query(
      "userType")int userType, @Query("queryFriendType") int queryFriendType);

}
