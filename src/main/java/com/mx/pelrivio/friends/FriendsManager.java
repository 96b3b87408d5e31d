/*
 * Keeps friend relationships in step between the server, the local Realm database and any
 * registered observers. Each server response first passes through HttpFunc1, which returns null
 * when the login has expired and schedules a logout. Valid responses are then written to Realm on
 * an io thread, and results reach the caller's SubscriberResult on the Android main thread. Push
 * messages from FriendShipChangeHelper are parsed for "fromUserId", resolved to a user profile
 * through UserService, and stored. Observers are held by weak reference in a shared list, which
 * registration prunes and notifyFriendsChanged reads.
 */
package com.mx.pelrivio.friends;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.cyroza.meixin.bean.shopping.AddFriendBean;
import cn.com.cyroza.meixin.bean.shopping.AddFriendsBean;
import cn.com.cyroza.meixin.utils.PinYinUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoData;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.FriendShipChangeHelper;
import com.cyroza.im.listener.FriendShipChangeListener;
import com.cyroza.im.user.bean.BaseUserTypeBean;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.mine.model.bean.ComboPersonInfoBean;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;
import com.mx.pelrivio.HttpFunc1;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.request.FriendsApi;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton: the private constructor runs once per instance, so the push listener and
 * the observer list are set up only when getInstance first creates it.
 */
public class FriendsManager {
  /**
   * All three callbacks come only from notifyFriendsChanged, and each call site of that method is
   * inside an onNext observed on the Android main thread.
   */
  public interface OnFriendShipChangedObserver {
    //好友删除了
    void onDelFriend(long userId);
    //同意好友请求了
    void agreeFriendRequest(FriendInfoRealm infoRealm);
    //新的请求过来了
    void newFriendRequest(NewFriendBean newFriendBean);
  }
  /**
   * These codes choose which observer method notifyFriendsChanged calls and how it casts its
   * Object payload: DEL expects a Long, AGREE a FriendInfoRealm, and APPLY a NewFriendBean.
   */
  private final  static  int FRIEND_CHANGED_TYPE_DEL=0;
  private final  static  int FRIEND_CHANGED_TYPE_AGREE=1;
  private final  static  int FRIEND_CHANGED_TYPE_APPLY=2;
  /**
   * Created lazily by getService; use that method rather than this field directly.
   */
  private  FriendsService service;
  /**
   * Weak references let an observer be garbage collected without unregistering; cleared entries
   * are removed in contain and skipped in notifyFriendsChanged.
   */
  private List<WeakReference<OnFriendShipChangedObserver>> wrObservers;
  private static FriendsManager instance;
  /**
   * The first call builds the instance, which also registers the push listener in init.
   */
  public static FriendsManager getInstance() {
    if (instance == null) {
      synchronized (FriendsManager.class) {
        if (instance == null) {
          instance = new FriendsManager();
        }
      }
    }
    return instance;
  }
  private FriendsManager() {
    init();
  }
  private void init() {
    wrObservers = new ArrayList<>();
    // Each push type is routed to its own handler; all three handlers drop the push if its JSON
    // cannot be parsed.
    FriendShipChangeHelper.getInstance().addListener(new FriendShipChangeListener() {
      @Override
      public void deleteFriend(String json) {
        receiveDelFriendPush(json);
      }

      @Override
      public void agreeFriend(String json) {
        receiveFriendAgreePush(json);
      }

      @Override
      public void requestFriend(String json) {
        receiveFriendRequestPush(json);
      }
    });
  }

  /**
   * 获取更新的新的好友列表
   *
   * @param subscriber
   */
  public void getNewFriends(final int pageNumber, final long userId, final int userType, final int queryFriendType,
      final SubscriberResult<NewFriendResultBean> subscriber) {
    // The page size is fixed at 50, and the mapping below runs on the io scheduler because of
    // subscribeOn.
    getService().getNewFriends(50, pageNumber,userId,userType,queryFriendType)
        .map(new HttpFunc1<NewFriendsBean, NewFriendResultBean>() {
          @Override
          public NewFriendResultBean call(NewFriendsBean newFriendsBean) {
            // A null from the base class means the login expired and a logout has been posted;
            // returning null makes onNext below skip the callback entirely.
            if(super.call(newFriendsBean)==null){
              return null;
            }
            // May be null when the response or its data is missing.
            List<NewFriendBean> newFriends = translateNewFriends2NewFriend(newFriendsBean);
            //新的朋友缓存里面
            if (newFriends != null && newFriends.size() > 0) {
              // The cache is replaced wholesale: every stored NewFriendBean row is cleared and
              // only this page is written, so after fetching page 2 the cache holds only page 2.
              // Rows are stored reversed, e.g. server order [A,B,C] is stored as [C,B,A].
              Collections.reverse(newFriends);//最新的在最上面
              Realm realm = getCommonRealmInstance();
              RealmResults<NewFriendBean> friends = realm.where(NewFriendBean.class).findAll();
              realm.beginTransaction();
              friends.clear();
              realm.copyToRealm(newFriends);
              realm.commitTransaction();
            }
            // Reverses back so the caller receives server order, e.g. [A,B,C]; queryNewFriends
            // reverses what it reads from the cache.
            Collections.reverse(newFriends);
            //处理完毕
            return new NewFriendResultBean(pageNumber, newFriendsBean.data.totalPage, newFriends);
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewFriendResultBean>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // Network errors and exceptions thrown while mapping both arrive here as onFailure.
        if (subscriber != null) {
          subscriber.onFailure(e);
        }
      }

      @Override
      public void onNext(NewFriendResultBean newFriendBeans) {
        // An expired-login result (null) produces no callback at all, neither success nor failure.
        if (subscriber != null && newFriendBeans != null) {
          subscriber.onSuccess(newFriendBeans);
        }
      }
    });
  }

  /**
   * 查询所有的新的好友
   *
   * @param subscriber
   */
  public void queryLocalNewFriends(SubscriberResult<List<NewFriendBean>> subscriber) {
    // A null nick name means no filter, so every cached request is returned.
    queryNewFriends(null, subscriber);
  }

  /**
   * 查询新的朋友
   *
   * @param nickName
   * @param subscriber
   */
  public void queryNewFriends(final String nickName, final SubscriberResult<List<NewFriendBean>> subscriber) {
    Observable.just(nickName)
      .map(new Func1<String, List<NewFriendBean>>() {
              @Override
              public List<NewFriendBean> call(String nickName) {
                // Filters on the "nick" field with a substring match; a null or empty nick name
                // returns all rows.
                List<NewFriendBean> newFriends=!TextUtils.isEmpty(nickName)?getCommonRealmInstance()
                    .where(NewFriendBean.class).contains("nick",nickName).findAll():getCommonRealmInstance().where(NewFriendBean.class)
                    .findAll();
                List<NewFriendBean> realms = new ArrayList<>();
                for (NewFriendBean friend : newFriends) {
                  // Realm rows are tied to the thread that loaded them, so each row is passed
                  // through CloneUtils before the list is handed to the main thread.
                  realms.add(CloneUtils.clone(friend));
                }
                Collections.reverse(realms);
                return realms;
              }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NewFriendBean>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // Local query errors use the fixed code -1 with the exception text as the message.
        subscriber.onError(-1, e.toString());
      }

      @Override
      public void onNext(List<NewFriendBean> o) {
        subscriber.onSuccess(o);
      }
    });

  }

  /**
   * 搜索获取所有的好友
   *
   * @param subscriber
   */
  public void queryLocalFriends(SubscriberResult<List<FriendInfoRealm>> subscriber) {
    queryFriends(null, subscriber);
  }

  /**
   * 搜索好友
   *
   * @param subscriber
   */
  public void queryFriends(String nickName, SubscriberResult<List<FriendInfoRealm>> subscriber) {
    // Runs synchronously on the calling thread, with no Rx scheduling.
    List<FriendInfoRealm> friends = FriendInfoHelper.getInstance().searchFriends(nickName);

    if(friends!=null&&friends.size()>0){
      int size=friends.size();
      List<FriendInfoRealm> friendInfos=new ArrayList<>(size);
      for(FriendInfoRealm infoRealm:friends){
        friendInfos.add(CloneUtils.clone(infoRealm));
      }
      subscriber.onSuccess(friendInfos);
    }else{
      // A null or empty result is reported as onFailure(null), not as success with an empty list.
      subscriber.onFailure(null);
    }

  }

  /**
   * 查询本地好友
   *
   * @param subscriber
   */
  public void getFriends(final SubscriberResult<List<FriendInfoRealm>> subscriber) {
    // Both error and failure collapse to onFailure(null), so the callback never sees the code,
    // message or cause.
    FriendInfoHelper.getInstance().fetchFriends(false,new SubscriberResult<List<FriendInfoRealm>>() {
        @Override
        public void onSuccess(List<FriendInfoRealm> friendInfoRealmList) {
          subscriber.onSuccess(friendInfoRealmList);
        }

        @Override
        public void onError(int code, String errorMessage) {
          subscriber.onFailure(null);
        }

        @Override
        public void onFailure(Throwable e) {
          subscriber.onFailure(null);
        }
      });



  }


  /**
   * 添加好友请求
   *
   * @param subscriber
   */
  public void addFriend( final long userId, final long relatedUserId, final int userType, final int relatedUseType, final String applyNick,
      final String extraInfo, final SubscriberResult<AddTelephoneFriendResultBean> subscriber) {
    // The nick and extra info travel in the request body, while the ids and types go as query
    // parameters.
    AddFriendBean addFriendBean=new AddFriendBean(applyNick,extraInfo);
    getService().addFriend(userId, relatedUserId, userType, relatedUseType,addFriendBean).enqueue(
        new MCallback<AddTelephoneFriendResultBean>() {
          @Override
          protected void onSuccess(Response<AddTelephoneFriendResultBean> response, Call<AddTelephoneFriendResultBean> call) {
            // A null subscriber is tolerated; the server response is then simply ignored.
            if (subscriber != null) {
              subscriber.onSuccess(response.body());
            }
          }

          @Override
          protected void onError(int code, String errorMessage, Call<AddTelephoneFriendResultBean> call) {
            if (subscriber != null) {
              subscriber.onError(code, errorMessage);
            }
          }

          @Override
          public void onFailure(Call<AddTelephoneFriendResultBean> call, Throwable t) {
            if (subscriber != null) {
              subscriber.onFailure(t);
            }
          }
        });

  }

  /**
   * 批量添加通讯录朋友
   *  @param nickName
   * @param extraInfo
   * @param useList
   * @param subscriber
   */
  public void batchApplication(final String nickName, final String extraInfo,
      final List<BaseUserTypeBean> useList, final SubscriberResult<AddMoreTelephoneFriendResultBean> subscriber) {
    AddFriendsBean addFriendsBean=new AddFriendsBean(nickName,extraInfo,useList);
    // One request covers every user in useList, and the reply is a single
    // AddMoreTelephoneFriendResultBean.
    getService().batchApplication(addFriendsBean).enqueue(new MCallback<AddMoreTelephoneFriendResultBean>() {
      @Override
      protected void onSuccess(Response<AddMoreTelephoneFriendResultBean> response, Call<AddMoreTelephoneFriendResultBean> call) {
        if (subscriber != null) {
          subscriber.onSuccess(response.body());
        }
      }

      @Override
      protected void onError(int code, String errorMessage, Call<AddMoreTelephoneFriendResultBean> call) {
        if (subscriber != null) {
          subscriber.onError(code, errorMessage);
        }
      }

      @Override
      public void onFailure(Call<AddMoreTelephoneFriendResultBean> call, Throwable t) {
        if (subscriber != null) {
          subscriber.onFailure(t);
        }
      }
    });
  }

  /**
   * 删除好友
   *
   * @param relatedUserId
   * @param subscriber
   */
  public void delFriend( final long relatedUserId,final SubscriberResult<Long> subscriber) {

    // On success, the local friend row is deleted through FriendInfoHelper on the io thread before
    // the id is passed on.
    getService().delFriend(relatedUserId).map(new HttpFunc1<MBean, Long>() {
              @Override
              public Long call(MBean voidMBean) {
                if(super.call(voidMBean)==null){
                  return null;
                }
                //更新数据库
                FriendInfoHelper.getInstance().deleteFriend(""+relatedUserId);
                return relatedUserId;
              }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Long>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof HttpException) {
              int code = ((HttpException) e).code();
              // A 404 is shown to the user as "this user is not your friend"; every other HTTP
              // code goes to onFailure.
              if (code == 404) {
                subscriber.onError(code, "该用户不是您的好友");
              } else {
                subscriber.onFailure(e);
              }
            }else{
              subscriber.onFailure(e);
            }

          }

          @Override
          public void onNext(Long aLong) {
            // Null means the login expired, and it is reported with EXPIRED_CODE (400) and an
            // empty message.
            if(aLong==null){
              subscriber.onError(HttpFunc1.EXPIRED_CODE,"");
              return;
            }
            subscriber.onSuccess(aLong);
            // The caller is told first, then the observers; a null subscriber would throw here
            // before any observer is notified.
            notifyFriendsChanged(FRIEND_CHANGED_TYPE_DEL, aLong);
          }



        });

  }

  /**
   * 同意好友请求
   *
   * @param relatedUserId
   * @param subscriber
   */
  public void agreeFriendRequest( final long relatedUserId,final int userType, final int relatedUseType,
      final SubscriberResult<Long> subscriber) {
    // The empty Object is sent as the POST body.
    getService().agreeFriendRequest(relatedUserId, userType, relatedUseType, new Object()).map(new HttpFunc1<MBean, FriendInfoRealm>() {
      @Override
      public FriendInfoRealm call(MBean mBean) {
        if(super.call(mBean)==null){
          return null;
        }
        Realm realm = getCommonRealmInstance();
        // Brings this io-thread Realm up to date, so rows written elsewhere (for example by a
        // request push) are visible to the query below.
        realm.refresh();
        FriendInfoRealm friendInfoRealm = new FriendInfoRealm();
        // Preset so that, when no pending request row exists, a FriendInfoRealm holding only the
        // id is still returned and notified, though it is never stored.
        friendInfoRealm.setUserId(""+relatedUserId);
        NewFriendBean friendBean = realm.where(NewFriendBean.class).equalTo("userId", relatedUserId).findFirst();
        if (friendBean != null) {
          realm.beginTransaction();
          // Status 1 marks the request as accepted; request pushes store new requests with status
          // 0.
          friendBean.setStatus(1);
          realm.copyToRealmOrUpdate(friendBean);
          realm.commitTransaction();

          friendInfoRealm.setUserId(""+friendBean.getUserId());
          friendInfoRealm.setFirstLetter(PinYinUtils.getFirstLetter(friendBean.getNick()));
          // This path writes amFriend 0, while the delete push writes amFriend 1 on the same
          // field.
          friendInfoRealm.setAmFriend(0);

          // The friend row and the user row are written in separate transactions after the status
          // update, so a failure partway leaves the earlier writes committed.
          realm.beginTransaction();
          realm.copyToRealmOrUpdate(friendInfoRealm);
          realm.commitTransaction();
          UserRealm userRealm=new UserRealm();
          userRealm.setUserId(""+friendBean.getUserId());
          userRealm.setNickname(friendBean.getNick());
          userRealm.setUserPic(friendBean.getIcon());
          userRealm.setUsertType(friendBean.getUserType());
          realm.beginTransaction();
          realm.copyToRealmOrUpdate(userRealm);
          realm.commitTransaction();

        }
        return friendInfoRealm;
      }


    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Subscriber<FriendInfoRealm>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof HttpException) {
              // HTTP errors pass on their status code and message; any other exception, including
              // one thrown by the Realm writes, goes to onFailure.
              subscriber.onError(((HttpException) e).code(), ((HttpException) e).message());
            } else {
              subscriber.onFailure(e);
            }
          }

          @Override
          public void onNext(FriendInfoRealm friendInfoRealm) {
            if(friendInfoRealm==null){
              // An expired login is reported here with code 0, unlike delFriend, which uses
              // EXPIRED_CODE.
              subscriber.onError(0,"");
              return;
            }
            // The id string was built from a long (either relatedUserId or the stored userId), so
            // parsing it back succeeds.
            subscriber.onSuccess(Long.parseLong(friendInfoRealm.getUserId()));

            notifyFriendsChanged(FRIEND_CHANGED_TYPE_AGREE, friendInfoRealm);
          }
        });

  }

  /**
   * 获取好友关系
   *
   * @param userId
   * @param relatedUserId
   * @param subscriber
   */
  public void getFriendship(long userId, long relatedUserId, int userType, int relatedUseType,
      final SubscriberResult<FriendshipBean.Friendship> subscriber) {
    // Unlike the add methods, there is no null check on the subscriber here.
    getService().getFriendship(userId, relatedUserId, userType, relatedUseType).enqueue(new MCallback<FriendshipBean>() {
      @Override
      protected void onSuccess(Response<FriendshipBean> response, Call<FriendshipBean> call) {
        // Passes the inner Friendship payload (the body's data field), not the whole
        // FriendshipBean.
        subscriber.onSuccess(response.body().data);
      }

      @Override
      protected void onError(int code, String errorMessage, Call<FriendshipBean> call) {
        subscriber.onError(code, errorMessage);
      }

      @Override
      public void onFailure(Call<FriendshipBean> call, Throwable t) {
        subscriber.onFailure(t);
      }
    });

  }


  /**
   * 注册好友监听
   *
   * @param onFriendShipChangedObserver
   */
  public void registerFriendShipChangedObserver(OnFriendShipChangedObserver onFriendShipChangedObserver) {
    // Registering the same observer twice has no effect; the check also prunes cleared references.
    if (!contain(onFriendShipChangedObserver)) {
      wrObservers.add(new WeakReference<>(onFriendShipChangedObserver));
    }
  }

  /**
   * 解绑好友监听
   *
   * @param onFriendShipChangedObserver
   */
  public void unRegisterFriendShipChangedObserver(OnFriendShipChangedObserver onFriendShipChangedObserver) {
    // Matches by identity and removes only the first match; the break ends iteration right after
    // the removal, so the for-each loop never advances over the modified list.
    for (WeakReference<OnFriendShipChangedObserver> observer : wrObservers) {
      OnFriendShipChangedObserver o = observer.get();
      if (o == onFriendShipChangedObserver) {
        wrObservers.remove(observer);
        break;
      }
    }
  }

  private FriendsService getService() {
    // Lazily cached without synchronization.
    if(service == null) {
      service= FriendsApi.getFriendsService();
    }
    return service;
  }

  private UserService getUserService(){
    // Not cached: each call asks MApi for the v2 service again.
    return MApi.instance().getServiceV2(UserService.class);
  }


  /**
   * 将新的朋友的数据结构转化
   *
   * @param newFriendsBean
   * @return
   */
  private List<NewFriendBean> translateNewFriends2NewFriend(NewFriendsBean newFriendsBean) {

    // Returns null when the response or its data is missing; otherwise it returns a list, possibly
    // empty, in server order.
    List<NewFriendBean> friends = null;
    if(newFriendsBean!=null&&newFriendsBean.data!=null){
      friends=new ArrayList<>();
      for (NewFriendsBean.NewFriend friend : newFriendsBean.data.applications) {
        ComboPersonInfoBean.User user = friend.user;
        // Applications without a user are skipped, so the result can be shorter than the server
        // list.
        if (user == null) {
          continue;
        }
        NewFriendBean f = new NewFriendBean();
        f.setUserId(user.id);
        f.setNick(user.nickname);
        f.setIcon(user.facePicUrl);
        f.setStatus(friend.status);
        f.setExtraInfo(friend.memo);

        friends.add(f);
      }

    }

    return friends;

  }

//===============处理推送======================
  private void receiveDelFriendPush(String extra) {
    // A malformed payload or a missing "fromUserId" throws JSONException, and the push is then
    // ignored.
    long userId=0;
    try {
       JSONObject jsonObject=new JSONObject(extra);
      userId=jsonObject.getLong("fromUserId");
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }

    // The id that gets updated comes from the profile response, not directly from the push.
    getBaseUserInfo(userId).map(new HttpFunc1<UserInfoData, Long>() {
      @Override
      public Long call(UserInfoData userInfoData) {
        if(super.call(userInfoData)==null){
          return null;
        }
        long userId = userInfoData.getData().getId();
        // Uses CommonRealmHelper directly, which is the same source as getCommonRealmInstance.
        Realm realm = CommonRealmHelper.getRealm();
        FriendInfoRealm friendInfoRealm = realm.where(FriendInfoRealm.class).equalTo("userId", "" + userId).findFirst();
        // Only an existing friend row is touched, setting amFriend to 1; missing rows are not
        // created.
        if(friendInfoRealm!=null){
          realm.beginTransaction();
          friendInfoRealm.setAmFriend(1);
          realm.commitTransaction();
        }
        return userId;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Subscriber<Long>() {
          // This push notifies no observers, and its errors are discarded.
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(Long userId) {

          }
        });
  }

  private Observable<UserInfoData> getBaseUserInfo(long userId){
    return  getUserService().getBaseUserInfo(userId);
  }

  /**
   * Same parsing rule as the delete push: bad JSON or a missing "fromUserId" drops the push.
   */
  private void receiveFriendAgreePush(String extra) {
    long userId=0;
    try {
      JSONObject jsonObject=new JSONObject(extra);
      userId=jsonObject.getLong("fromUserId");
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }
   getBaseUserInfo(userId).map(new HttpFunc1<UserInfoData, FriendInfoRealm>() {
     @Override
     public FriendInfoRealm call(UserInfoData userInfoData) {
       if(super.call(userInfoData)==null){
         return null;
       }
       // Fresh FriendInfoRealm and UserRealm objects are built from the server profile;
       // copyToRealmOrUpdate below replaces any stored row with the same primary key.
       FriendInfoRealm friendInfo=new FriendInfoRealm();
       friendInfo.setUserId(""+userInfoData.getData().getId());
       friendInfo.setFirstLetter(PinYinUtils.getFirstLetter(userInfoData.getData().getNickname()));
       // The remark lookup runs here on the io thread, and its result is stored with the friend
       // row.
       friendInfo.setRemark(RemarkManager.getInstance().getRemarkAsync(userInfoData.getData().getId()));

       UserRealm userRealm=new UserRealm();
       userRealm.setUserId(""+userInfoData.getData().getId());
       userRealm.setUserPic(userInfoData.getData().getFacePicUrl());
       userRealm.setNickname(userInfoData.getData().getNickname());

       Realm realm = getCommonRealmInstance();
       realm.beginTransaction();
       realm.copyToRealmOrUpdate(friendInfo);
       realm.commitTransaction();

       realm.beginTransaction();
       realm.copyToRealmOrUpdate(userRealm);
       realm.commitTransaction();
       return friendInfo;
     }
   }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
       new Subscriber<FriendInfoRealm>() {
         @Override
         public void onCompleted() {

         }

         // Errors, including an expired login, are discarded with no notification.
         @Override
         public void onError(Throwable e) {

         }

         @Override
         public void onNext(FriendInfoRealm friendInfoRealm) {
           // An expired login yields null, and an empty id is also skipped, so only a resolved
           // friend is broadcast.
           if (friendInfoRealm != null&&!TextUtils.isEmpty(friendInfoRealm.getUserId())) {
             notifyFriendsChanged(FRIEND_CHANGED_TYPE_AGREE, friendInfoRealm);
           }
         }
       });
  }

  /**
   * A request push without "memo" is kept, with a null memo.
   */
  private void receiveFriendRequestPush(String extra) {
    long userId=0;
    String reason=null;

    try {
      JSONObject jsonObject=new JSONObject(extra);
      userId=jsonObject.getLong("fromUserId");
      reason=jsonObject.optString("memo", null);
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }
    // Copied to a final local so the anonymous mapper can read it.
    final String memo=reason;
    getBaseUserInfo(userId).map(new HttpFunc1<UserInfoData, NewFriendBean>() {
        @Override
        public NewFriendBean call(UserInfoData userInfoData) {
          if(super.call(userInfoData)==null){
            return null;
          }
          NewFriendBean newFriendBean=new NewFriendBean();
          newFriendBean.setIcon(userInfoData.getData().getFacePicUrl());
          newFriendBean.setUserId(userInfoData.getData().getId());
          newFriendBean.setNick(userInfoData.getData().getNickname());

          newFriendBean.setExtraInfo(memo);
          // Status 0 marks a pending request; agreeFriendRequest later sets it to 1.
          newFriendBean.setStatus(0);
          Realm realm = getCommonRealmInstance();
          // A profile id of 0 is not stored, and onNext below does not broadcast it either.
          if (newFriendBean.getUserId() != 0) {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(newFriendBean);
            realm.commitTransaction();
          }
          return newFriendBean;
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Subscriber<NewFriendBean>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(NewFriendBean newFriendBean) {
            if (newFriendBean != null && newFriendBean.getUserId() != 0) {
              notifyFriendsChanged(FRIEND_CHANGED_TYPE_APPLY, newFriendBean);
            }
          }
        });
  }


  /**
   * Recreates the list if it is null. Cleared references are gathered during the loop and removed
   * afterwards, on both the found and not-found paths, because removing inside the for-each would
   * break the iteration.
   */
  private boolean contain(OnFriendShipChangedObserver onFriendShipChangedObserver) {
    if (wrObservers == null) {
      wrObservers = new ArrayList<>();
      return false;
    }
    List<WeakReference<OnFriendShipChangedObserver>> delList=new ArrayList<>();
    for (WeakReference<OnFriendShipChangedObserver> wrObserver : wrObservers) {
      OnFriendShipChangedObserver observer = wrObserver.get();
      if (observer == null) {
        delList.add(wrObserver);
      } else if(observer == onFriendShipChangedObserver){
        wrObservers.removeAll(delList);
        return true;
      }
    }
    wrObservers.removeAll(delList);
    return false;
  }

  private void notifyFriendsChanged(int type, Object obj) {
    // Does not prune the list; cleared references are simply skipped.
    for (WeakReference<OnFriendShipChangedObserver> wrObserver : wrObservers) {
      OnFriendShipChangedObserver observer = wrObserver.get();
      if (observer != null) {
        // An unknown type does nothing, and the payload must match the type or the cast throws.
        switch (type) {
          case FRIEND_CHANGED_TYPE_DEL:
            observer.onDelFriend((Long) obj);
            break;
          case FRIEND_CHANGED_TYPE_AGREE:
            observer.agreeFriendRequest((FriendInfoRealm) obj);
            break;
          case FRIEND_CHANGED_TYPE_APPLY:
            observer.newFriendRequest((NewFriendBean) obj);
            break;
        }
      }
    }
  }
  Handler messageHandler=new Handler(Looper.getMainLooper());
  private void runOnUIThread(Runnable runnable){
    messageHandler.post(runnable);
  }

  /**
   * Every Realm access in this class goes through CommonRealmHelper.
   */
  private Realm getCommonRealmInstance(){
        return CommonRealmHelper.getRealm();
   }
}
