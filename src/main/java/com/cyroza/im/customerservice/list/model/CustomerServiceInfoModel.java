/*
 * Fetches customer-service account data and per-agent profiles for chat groups. The two getters
 * check the Realm database, hand any stored row to the callback at once, and start the network
 * request in every case. A successful response is written back to Realm and delivered again, so
 * callers may see onSuccess twice. Group-info lookups go straight to the network and pass the
 * caller's callback to the HTTP client. All callers share one lazily created instance.
 */
package com.cyroza.im.customerservice.list.model;

import android.text.TextUtils;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.customerservice.db.bean.CustomerServiceInfoDb;
import com.cyroza.im.customerservice.db.bean.CustomerServiceUserInfoDb;
import com.cyroza.im.customerservice.db.manager.CustomerServiceManager;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoReq;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoExtra;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoResponse;
import com.cyroza.im.customerservice.service.CustomerServiceApi;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.manager.UrlManager;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.google.gson.Gson;
import com.mx.network.MApiEmall;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerServiceInfoModel {
    private static volatile CustomerServiceInfoModel instance;

    /**
     * Double-checked locking: the volatile field makes the unlocked first check see a fully built
     * instance, and the lock stops two threads from each creating one.
     */
    public static CustomerServiceInfoModel getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceInfoModel.class) {
                if (instance == null) {
                    instance = new CustomerServiceInfoModel();
                }
            }
        }
        return instance;
    }

    /**
     * On a cache hit the stored copy is delivered first and the network call follows, so onSuccess
     * may be followed by a second onSuccess or by onError. On a miss, only the network result is
     * delivered.
     */
    public void getCustomerServiceInfo(final CustomerServiceInfoRequest requset, final SubscriberResult<CustomerServiceInfoDb> subscriberResult) {
        CustomerServiceInfoDb db = queryCustomerServiceInfoUser(requset.groupId);
        if (db != null) {
            subscriberResult.onSuccess(db);
            getCustomerServiceInfoFromNet(requset, subscriberResult);
        } else {
            getCustomerServiceInfoFromNet(requset, subscriberResult);
        }
    }

    public void getCustomerServiceInfoFromNet(final CustomerServiceInfoRequest requset, final SubscriberResult<CustomerServiceInfoDb> subscriberResult) {
        CustomerServiceApi service = MApiEmall.instance().getService(CustomerServiceApi.class, UrlManager.imGroupUrl);
        service.getCustomerInfo(requset).enqueue(new CallbackV2<IMBaseRep<CustomerServiceInfoResponse>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<CustomerServiceInfoResponse>> response, Retrofit retrofit) {
                // Success requires non-null data that holds a singleChat entry. Anything else, and
                // any transport error, reaches the caller as onError with code 0 and an empty
                // message, so the server's code and text are not passed on.
                if (response.body().data != null && response.body().data.singleChat != null) {
                    CustomerServiceInfoResponse.CustomerServiceInfo result = response.body().data.singleChat;
                    CustomerServiceInfoDb res = saveCustomerServiceInfo(result, requset.groupId);
                    subscriberResult.onSuccess(res);
                    // Runs only after the new row is stored; the user-info path below has no such
                    // call.
                    CustomerServiceManager.getInstance().notifyDataChanged();
                } else {
                    subscriberResult.onError(0, "");
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                subscriberResult.onError(0, "");
            }
        });
    }

    /**
     * 根据会话的群信息获取客服会话信息
     *
     * @param conversationBean
     * @param subscriberResult
     */
    public void getByUserId(ConversationBean conversationBean, final CallbackV2<CustomerServiceGroupInfoResponse> subscriberResult) {
        // The request copies the conversation's group id, group type and chat type, with the chat
        // type wrapped as a one-element array. osType is fixed at 11, and appId, traceId and
        // userType come from the request's own field initialisers.
        CustomerServiceGroupInfoReq request = new CustomerServiceGroupInfoReq();
        request.groupId = conversationBean.groupId;
        request.osType = 11;
        request.groupType = conversationBean.getConversation().getGroupType();
        request.groupChatTypes = new int[]{conversationBean.getConversation().getGroupChatType()};
        CustomerServiceApi service = MApiEmall.instance().getService(CustomerServiceApi.class, UrlManager.imGroupUrl);
        // The caller's CallbackV2 goes straight to enqueue, so this lookup is neither cached nor
        // saved.
        service.getSessionByGroupId(request).enqueue(subscriberResult);
    }

    /**
     * Uses the same cache-then-network order as getCustomerServiceInfo, keyed by group id plus
     * customer id.
     */
    public void getCustomerServiceUserInfo(final CustomerServiceUserInfoRequest request, final SubscriberResult<CustomerServiceUserInfoDb> subscriberResult) {
        CustomerServiceUserInfoDb customerServiceDb = queryCustomerServiceUserInfoUser(request.groupId, request.customerId);
        if (customerServiceDb != null) {
            subscriberResult.onSuccess(customerServiceDb);
            getCustomerServiceUserInfoFromNet(request, subscriberResult);
        } else {
            getCustomerServiceUserInfoFromNet(request, subscriberResult);
        }
    }

    public void getCustomerServiceUserInfoFromNet(final CustomerServiceUserInfoRequest request, final SubscriberResult<CustomerServiceUserInfoDb> subscriberResult) {
        CustomerServiceApi service = MApiEmall.instance().getService(CustomerServiceApi.class, UrlManager.imGroupUrl);
        service.getEveryCustomerAvatar(request).enqueue(new CallbackV2<IMBaseRep<CustomerServiceUserInfoResponse>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<CustomerServiceUserInfoResponse>> response, Retrofit retrofit) {
                if (response.body().data != null) {
                    CustomerServiceUserInfoResponse result = response.body().data;
                    //存数据库
                    CustomerServiceUserInfoDb res = saveCustomerServiceUserInfo(result);
                    subscriberResult.onSuccess(res);
                } else {
                    subscriberResult.onError(0, "");
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                subscriberResult.onError(0, "");
            }
        });
    }

    /**
     * Matches the composite id built on save: group "g1" and customer 42 give "g1#42". Returns the
     * first match or null, read without a transaction. Unlike queryCustomerServiceInfoUser, it
     * returns the Realm-managed object rather than a detached copy.
     */
    public CustomerServiceUserInfoDb queryCustomerServiceUserInfoUser(String groupId, long customerId) {
        return IMDBHelper.getIMRealmInstance().where(CustomerServiceUserInfoDb.class)
                .equalTo("id", groupId + "#" + customerId)
                .findFirst();
    }

    /**
     * Reads inside a transaction and uses copyFromRealm, so the returned object is detached from
     * Realm. The one-element array carries the result out of the anonymous Transaction. Any
     * Throwable here yields null, which leaves the caller with the network request alone.
     */
    public CustomerServiceInfoDb queryCustomerServiceInfoUser(final String groupId) {
        try {
            final CustomerServiceInfoDb[] userInfoDb = {null};
            IMDBHelper.getIMRealmInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    CustomerServiceInfoDb info = realm.where(CustomerServiceInfoDb.class)
                            .equalTo("groupId", groupId).findFirst();
                    if (info != null) {
                        userInfoDb[0] = realm.copyFromRealm(info);
                    }
                }
            });
            return userInfoDb[0];
        } catch (Throwable throwable) {

            return null;
        }
    }

    /**
     * Builds the row with id groupId#uid, the same key the query uses. It upserts the row through
     * copyToRealmOrUpdate, so a later fetch replaces the row with the same primary key. The
     * unmanaged object built here is what gets returned.
     */
    private CustomerServiceUserInfoDb saveCustomerServiceUserInfo(CustomerServiceUserInfoResponse result) {
        CustomerServiceUserInfoDb db = new CustomerServiceUserInfoDb();
        db.setId(result.groupId + "#" + result.uid);
        db.setGroupId(result.groupId);
        db.setUid(result.uid + "");
        db.setAvatar(result.avatar);
        db.setUserName(result.nickname);
        db = setUserInfoExtra(db, result.extra);
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(db);
        realm.commitTransaction();
        return db;
    }

    /**
     * Extra fields are applied only when the text is non-empty and not "{}". It is parsed with
     * JSONObject first, so malformed text raises a JSONException that is printed and leaves
     * storeid, staffid, guideDetailUrl and viplabel unset. Valid text is written back out and
     * mapped by Gson onto CustomerServiceInfoExtra.
     */
    private CustomerServiceUserInfoDb setUserInfoExtra(CustomerServiceUserInfoDb db, String extra) {
        if (!TextUtils.isEmpty(extra) && !"{}".equals(extra)) {
            try {
                JSONObject object = new JSONObject(extra);
                Gson gson = new Gson();
                CustomerServiceInfoExtra o = gson.fromJson(object.toString(), CustomerServiceInfoExtra.class);
                db.setStoreid(o.storeid);
                db.setStaffid(o.staffid);
                db.setGuideDetailUrl(o.guideDetailUrl);
                db.setViplabel(o.viplabel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return db;
    }

    /**
     * groupId comes from the request rather than the response, so the groupId query above finds
     * this row again. extra is stored unparsed, and the unmanaged object is returned.
     */
    private CustomerServiceInfoDb saveCustomerServiceInfo(CustomerServiceInfoResponse.CustomerServiceInfo result, String groupId) {
        CustomerServiceInfoDb db = new CustomerServiceInfoDb();
        db.setGroupId(groupId);
        db.setIconUrl(result.iconUrl);
        db.setAccountName(result.accountName);
        db.setSettingScheme(result.settingScheme);
        db.setAccountId(result.accountId);
        db.setPageType(result.pageType);
        db.setStatus(result.status);
        db.setSalerGradeName(result.salerGradeName);
        db.setStaffid(result.staffid);
        db.setStoreid(result.storeid);
        db.setExtra(result.extra);
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(db);
        realm.commitTransaction();
        return db;
    }
}
