/*
 * Loads a chat's account info, serving a cached copy from Realm first and then a fresh one from
 * the server. loadUserInfo reads the cache through queryLocalUserInfo and then always calls
 * fetchUserInfo. fetchUserInfo posts a request through IMApi, and a good reply goes through
 * toRealm, which saves the record and returns it. Because of this order, one subscriber can get
 * onSuccess twice: once with the cached record and once with the server record.
 */
package com.cyroza.im.business.single.helper;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.business.single.bean.UserInfoBody;
import com.cyroza.im.business.single.bean.UserInfoReq;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.network.MApi;

import io.realm.Realm;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SingleUserInfoHelper {

    private static SingleUserInfoHelper instance = null;

    private SingleUserInfoHelper(){}

    /**
     * Creates the instance lazily on the first call. The second null check inside the class lock
     * stops two threads that both saw null from each building an instance.
     */
    public static SingleUserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (SingleUserInfoHelper.class) {
                if (instance == null) {
                    instance = new SingleUserInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns before the network reply arrives. If a cached record exists, the subscriber gets it
     * at once, and a second onSuccess with server data may follow.
     */
    public void loadUserInfo(final String groupId,final int groupChatType, SubscriberResult<SingleUserInfoRealm> subscriberResult){
        // 1.从本地获取数据,
        SingleUserInfoRealm singleUserInfoRealm=queryLocalUserInfo(groupId);

        if (singleUserInfoRealm!=null){
            // 1.1 本地不为空,则先设置个默认数据,在获取服务端数据,直接处理,不影响当前方法返回.
            subscriberResult.onSuccess(singleUserInfoRealm);
            // Both branches fetch from the server. The only difference is whether a cached copy is
            // delivered first.
            fetchUserInfo(groupId,groupChatType,subscriberResult);
        }else{
            // 1.2 本地为空,则直接获取数据
            fetchUserInfo(groupId,groupChatType,subscriberResult);
        }
    }

    /**
     * Maps every outcome onto the subscriber. A server code of 0 with a non-null singleChat leads
     * to onSuccess. Any other code, or a missing singleChat, leads to onFailure(null). Transport
     * errors go to onError, and thrown exceptions go to onFailure(t).
     */
    public void fetchUserInfo(final String groupId,final int groupChatType, final SubscriberResult<SingleUserInfoRealm> subscriberResult){

        UserInfoReq reqBody=new UserInfoReq();
        reqBody.groupId=groupId;
        reqBody.groupChatType=groupChatType;

        IMApi api = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
        api.getSingleChatInfo(reqBody).enqueue(new CallbackV2<IMBaseRep<UserInfoBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<UserInfoBody>> response, Retrofit retrofit) {
                // Code 0 is the only server code treated as success. Every other code ends in
                // onFailure with a null throwable, so callers cannot tell it apart from an empty
                // singleChat.
                if (response.isSuccessful() && response.body().getCode() == 0) {
                    UserInfoBody.UserInfo groupInfo = response.body().data.singleChat;

                    if (groupInfo!=null){
                        // toRealm 同时存入本地
                        SingleUserInfoRealm singleUserInfoRealm= toRealm(groupInfo);
                        subscriberResult.onSuccess(singleUserInfoRealm);
                    }else{
                        subscriberResult.onFailure(null);
                    }

                }else{
                    subscriberResult.onFailure(null);
                }

            }

            @Override
            protected void onError(int requestCode, String errorMsg, Retrofit retrofit) {
                subscriberResult.onError(requestCode,errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                subscriberResult.onFailure(t);
            }
        });
    }

    /**
     * Returns null for null input without touching Realm. Otherwise it copies the fields, writes
     * the record inside a transaction and returns the unmanaged instance it built, not the managed
     * copy.
     */
    public SingleUserInfoRealm toRealm(UserInfoBody.UserInfo userInfo) {
        if(userInfo == null){
            return null;
        }

        SingleUserInfoRealm singleUserInfoRealm = new SingleUserInfoRealm();
        // Turns the numeric id into a string, for example 12345 becomes "12345". This matches the
        // String.valueOf form that queryLocalUserInfo searches for.
        singleUserInfoRealm.setAccountId(""+userInfo.accountId);
        singleUserInfoRealm.setIconUrl(userInfo.iconUrl);
        singleUserInfoRealm.setSettingScheme(userInfo.settingScheme);

        singleUserInfoRealm.setGroupChatType(userInfo.groupChatType);
        singleUserInfoRealm.setPageType(userInfo.pageType);
        singleUserInfoRealm.setPageScheme(userInfo.pageScheme);
        singleUserInfoRealm.setAccountName(userInfo.accountName);


        Realm imRlalm = IMDBHelper.getIMRealmInstance();
        imRlalm.beginTransaction();
        imRlalm.copyToRealmOrUpdate(singleUserInfoRealm);
        imRlalm.commitTransaction();

        return singleUserInfoRealm;
    }


    /**
     * Turns groupId into an account id through ImUtil and returns the first stored record with
     * that id, or null if none exists. copyFromRealm hands back a detached copy that is not bound
     * to the Realm instance.
     */
    public SingleUserInfoRealm queryLocalUserInfo(String groupId) {
        // A one-element array lets the inner transaction callback pass its result out, because
        // captured locals must be effectively final.
        final SingleUserInfoRealm[] systemInfo = {null};
        Realm realm = IMDBHelper.getIMRealmInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                long accountId = ImUtil.getInstance().getAccountId(groupId);
                SingleUserInfoRealm localGroup = realm.where(SingleUserInfoRealm.class).equalTo("accountId", String.valueOf(accountId)).findFirst();

                if (localGroup != null) {
                    systemInfo[0] = realm.copyFromRealm(localGroup);
                }
            }
        });
        return systemInfo[0];
    }

}
