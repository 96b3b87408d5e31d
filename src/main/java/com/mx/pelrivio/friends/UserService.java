/*
 * Retrofit endpoint that returns a user's basic profile by id as an Observable.
 */
package com.mx.pelrivio.friends;

import com.cyroza.fxbim.domain.entity.im_entity.UserInfoData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {
  /**
   * 获取获取人的基本信息
   *
   * @param userId 用户id
   * @return
   */
  @GET("ext/online/user")
  Observable<UserInfoData> getBaseUserInfo(@Query("id") long userId);
}
