/*
 * Looks up user profiles by id, reading the local Realm store first and falling back to the
 * user-info API. Both fetch methods send the same request. They treat a response as good only when
 * it is HTTP-successful, has an empty message and carries a non-null user; they then persist it
 * through saveUserRealm and report success. Any other response is reported as onFailure(null).
 * saveUserRealm builds a UserRealm from the response, writes it with an insert-or-update
 * transaction and then notifies UserUpdateHelper.
 */
package com.cyroza.im.business.user;

import android.text.TextUtils;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.im.business.user.helper.UserUpdateHelper;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.im.user.bean.UserInfoEntity;
import com.cyroza.im.user.bean.UserInfoResponse;
import com.cyroza.im.user.userapi.UserApiService;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.network.MApi;

import io.realm.Realm;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * UserInfoHelper
 * 用户信息查询
 */

public class UserInfoHelper {
    private static UserInfoHelper instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static UserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (UserInfoHelper.class) {
                if (instance == null) {
                    instance = new UserInfoHelper();
                }
            }
        }
        return instance;
    }

    private UserInfoHelper() {

    }

    /**
     * 加载realm中的用户信息，不存在则从网络加载
     */
    public void loadUserRealm(long userId, SubscriberResult<UserRealm> listener) {
        // Ids are stored as strings, so the long id is converted before matching. findFirst gives
        // null when no row exists.
        UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class)
                .equalTo("userId", String.valueOf(userId))
                .findFirst();
        if (userRealm != null) {
            // A cached row reaches the listener within this call. Otherwise the answer arrives
            // later from the network callback.
            listener.onSuccess(userRealm);
        } else {
            fetchUserRealm(userId, listener);
        }
    }

    /**
     * 查询realm中的用户信息
     */
    public UserRealm queryUserRealm(long userId) {
        UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class)
                .equalTo("userId", String.valueOf(userId))
                .findFirst();
        return userRealm;
    }

    /**
     * 从网络获取用户信息
     */
    public void fetchUserRealm(long userId, final SubscriberResult<UserRealm> listener) {
        MApi.instance().getServiceV2(UserApiService.class)
                .getUserInfo(userId)
                .enqueue(new CallbackV2<UserInfoResponse>() {
                    @Override
                    protected void onSuccess(Response<UserInfoResponse> response, Retrofit retrofit) {
                        // A non-empty message in the body counts as a failure even when the HTTP
                        // call succeeded.
                        if (response.isSuccessful() && TextUtils.isEmpty(response.body()
                                .getMessage())) {
                            UserInfoEntity userInfoEntity = response.body().getData();
                            if (userInfoEntity.getUser() != null) {
                                UserRealm realm = saveUserRealm(userInfoEntity);
                                listener.onSuccess(realm);
                            } else {
                                // onFailure gets null rather than a Throwable here, so listeners
                                // must accept a null argument.
                                listener.onFailure(null);
                            }
                        } else {
                            listener.onFailure(null);
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        // Errors that carry a code and message are forwarded unchanged.
                        listener.onError(code, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        listener.onFailure(t);
                    }
                });
    }

    /**
     * 从网络获取用户信息-userEntity
     */
    public void fetchUserEntity(long userId, final SubscriberResult<UserEntity> listener) {
        MApi.instance().getServiceV2(UserApiService.class)
                .getUserInfo(userId)
                .enqueue(new CallbackV2<UserInfoResponse>() {
                    @Override
                    protected void onSuccess(Response<UserInfoResponse> response, Retrofit retrofit) {
                        if (response.isSuccessful() && TextUtils.isEmpty(response.body()
                                .getMessage())) {
                            UserInfoEntity userInfoEntity = response.body().getData();
                            UserEntity userEntity = userInfoEntity.getUser();
                            if (userEntity != null) {
                                // The profile is saved as a side effect, but the listener gets the
                                // API entity, not the stored UserRealm.
                                saveUserRealm(userInfoEntity);
                                listener.onSuccess(userEntity);
                            } else {
                                listener.onFailure(null);
                            }
                        } else {
                            listener.onFailure(null);
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        listener.onFailure(t);
                    }
                });
    }

    public UserRealm saveUserRealm(UserInfoEntity data) {
        // Returns null without saving or notifying when there is no data or no user.
        if (data == null || data.getUser() == null)
            return null;
        UserEntity userEntity = data.getUser();
        data.getExpertInfo();
        final UserRealm user = new UserRealm();
        // The numeric id becomes the string key that queryUserRealm and loadUserRealm match on.
        user.setUserId(String.valueOf(userEntity.getId()));
        user.setNickname(userEntity.getNickname());
        // A null face picture URL is stored as an empty string.
        user.setUserPic(userEntity.getFacePicUrl() == null ? "" : userEntity.getFacePicUrl());
        //保存到realm
        if (user.getUserId() != null) {
            // copyToRealmOrUpdate means saving the same user again replaces the stored fields
            // instead of adding a row.
            CommonRealmHelper.getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(user);
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                }
            });
        }
        //发送给UI
        UserUpdateHelper.getInstance().notifyUserInfoUpdated(user);
        // Returns the unmanaged object built here, not the managed copy in Realm. UserUpdateHelper
        // is told with that same object right after the write is started.
        return user;
    }
}
