/*
 * Keeps a local Realm copy of the current user's friend list in step with the friends service and
 * answers friend lookups from it. fetchFriendPage requests pages one after another. Its start time
 * is the stored pull time, or zero when forced. It hands each page to saveFriends, which in one
 * transaction upserts or removes friend rows, upserts user rows and records the page's max update
 * time. A synchronized map from user id to remark is filled by saving, updating, deleting and
 * querying, and getRemark reads it before touching Realm. getAllFriends, searchFriends and
 * queryFriend return copies detached with copyFromRealm, usable after their Realm is closed.
 */
package com.cyroza.im.business.friend;

import android.text.TextUtils;
import android.util.Log;

import cn.com.cyroza.meixin.utils.PinYinUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.PullTimeRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.network.MCallback;
import com.mx.pelrivio.friends.FriendsService;
import com.mx.pelrivio.request.FriendsApi;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Process-wide singleton: every caller shares one remark cache, one service and one cachedFriend
 * field.
 */
public class FriendInfoHelper {
    private static FriendInfoHelper instance;
    /**
     * Keys are friend user ids as decimal strings; an empty value means the friend is known to
     * have no remark, which getRemark tells apart from a missing key so it skips the database.
     */
    private Map<String, String> remarkCache = Collections.synchronizedMap(new HashMap<String, String>());
    private FriendsService friendsService;
    /**
     * Holds the result of the latest queryFriend, written from inside its transaction callback.
     */
    private FriendInfoRealm cachedFriend;

    private FriendInfoHelper() {
        if (friendsService == null)
            friendsService = FriendsApi.getFriendsService();
    }

    /**
     * Double-checked creation: the outer check avoids the lock after the first call, the inner one
     * stops two threads that both passed the outer check from building two instances.
     */
    public static FriendInfoHelper getInstance() {
        if (instance == null) {
            synchronized (FriendInfoHelper.class) {
                if (instance == null) {
                    instance = new FriendInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Throws NumberFormatException if the current user id is not a decimal number. force starts
     * paging from update time 0 instead of the stored pull time.
     */
    public void fetchFriends(boolean force, SubscriberResult<List<FriendInfoRealm>> subscriber) {
        long userId = Long.parseLong(CurrentUserApi.getUserId());
        long updateTime = 0;
        if (!force) {
            Realm realm = CommonRealmHelper.getRealm();
            // The pull time row is looked up by type alone; saveFriends writes it with type
            // friendList.
            PullTimeRealm pullTimeRealm = realm.where(PullTimeRealm.class).equalTo("type", "friendList").findFirst();
            if (pullTimeRealm != null) {
                updateTime = pullTimeRealm.getLastPullTime();
            }
            // Closing here is fine since only a primitive is kept from this Realm.
            realm.close();
        }
        int userType = CurrentUserApi.getUserType();
        int queryFriendType = 0;
        fetchFriendPage(subscriber, updateTime, userId, userType, queryFriendType);
    }

    /**
     * Each page that saves and reports hasNextPage requests the next page from that page's
     * maxUpdateTime, so pages are requested one at a time in order; the subscriber can be called
     * once per saved page.
     */
    private void fetchFriendPage(final SubscriberResult<List<FriendInfoRealm>> subscriber, final long updateTime,
                                 final long userId, final int userType, final int queryFriendType) {
        friendsService.getMoreFriends(updateTime, userId, userType, queryFriendType).enqueue(new MCallback<FriendListResponse>() {
            @Override
            protected void onSuccess(Response<FriendListResponse> response, Call<FriendListResponse> call) {
                if (response.body().data != null && response.body().data.friendships != null) {
                    List<FriendListResponse.Friend> friendList = response.body().data.friendships;
                    for (FriendListResponse.Friend friend : friendList) {
                        Log.d("FriendListResponse", friend.toString());
                    }
                    // Each page is committed in its own transaction, so a failure on a later page
                    // leaves earlier pages and their pull time stored.
                    saveFriends(response.body().data, subscriber);

                    // Continue paging from the last update time of this page
                    if (response.body().data.hasNextPage) {
                        fetchFriendPage(subscriber, response.body().data.maxUpdateTime, userId, userType, queryFriendType);
                    }
                } else if (subscriber != null) {
                    // A body without data or friendships is reported like a network error, as
                    // onFailure with null.
                    subscriber.onFailure(null);
                }
            }

            @Override
            protected void onError(int errCode, String errMsg, Call<FriendListResponse> call) {
                if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<FriendListResponse> call, Throwable t) {
                if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }
        });
    }

    /**
     * An empty page returns at once: nothing is written, the pull time does not advance and the
     * subscriber is not called.
     */
    private void saveFriends(final FriendListResponse.FriendList data, final SubscriberResult<List<FriendInfoRealm>> subscriber) {
        final List<FriendListResponse.Friend> friends = data.friendships;
        final int size = friends.size();
        if (size <= 0)
            return;

        final Realm realm = CommonRealmHelper.getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<FriendInfoRealm> friendRealmList = new ArrayList<FriendInfoRealm>(size);
                List<FriendInfoRealm> deleteFriendList = new ArrayList<FriendInfoRealm>(size);
                List<UserRealm> userRealmList = new ArrayList<UserRealm>(size);
                FriendListResponse.Friend friend;
                FriendInfoRealm dbFriend;
                for (int i = 0; i < size; i++) {
                    friend = friends.get(i);
                    // An existing row is reused so fields this loop doesn't set are kept; a new
                    // row is built only for an unseen id.
                    dbFriend = realm.where(FriendInfoRealm.class).equalTo("userId", "" + friend.userId).findFirst();
                    if (dbFriend == null) {
                        dbFriend = new FriendInfoRealm();
                    }

                    dbFriend.setUserId("" + friend.userId);
                    // status is stored as is and only status 0 marks the row as a friend, e.g.
                    // status 2 stores 2 with the friend flag false.
                    dbFriend.setAmFriend(friend.status);
                    dbFriend.setFriend(friend.status == 0);

                    if (friend.gomeEmployeeVo != null) {
                        dbFriend.setServiceLevelDsc(friend.gomeEmployeeVo.serviceLevelDsc);
                    }

                    // The sort letter comes from the remark if present, else the nickname, else an
                    // empty string; e.g. nickname Tom with remark Ann uses Ann.
                    String firstCharacter = "";
                    if (friend.user != null) {
                        // A fresh user object is upserted, so stored user fields are replaced,
                        // including a nickname left null when the server sends none.
                        UserRealm userRealm = new UserRealm();
                        if (!TextUtils.isEmpty(friend.user.nickname)) {
                            firstCharacter = friend.user.nickname;
                            userRealm.setNickname(friend.user.nickname);
                        }
                        userRealm.setUserId("" + friend.user.id);
                        userRealm.setUserPic(friend.user.facePicUrl);
                        userRealm.setUsertType(friend.userType);
                        userRealmList.add(userRealm);
                    }

                    // An empty remark is cached as an empty string so a later getRemark answers
                    // without a query.
                    if (friend.remark != null && !TextUtils.isEmpty(friend.remark.name)) {
                        dbFriend.setRemark(friend.remark.name);
                        firstCharacter = friend.remark.name;
                        remarkCache.put("" + friend.userId, friend.remark.name);
                    } else {
                        dbFriend.setRemark("");
                        remarkCache.put("" + friend.userId, "");
                    }
                    dbFriend.setFirstLetter(PinYinUtils.getFirstLetter(firstCharacter));

                    // Rows flagged isDelete 1 are not saved; they are removed after the upserts
                    // below.
                    if (friend.isDelete == 1) {
                        deleteFriendList.add(dbFriend);
                    } else {
                        friendRealmList.add(dbFriend);
                    }
                }
                realm.copyToRealmOrUpdate(friendRealmList);
                realm.copyToRealmOrUpdate(userRealmList);
                // Deletion looks the row up by id because a listed object may be a new,
                // never-stored one; ids not in the database are skipped.
                for (FriendInfoRealm deleteFriend : deleteFriendList) {
                    FriendInfoRealm stored = realm.where(FriendInfoRealm.class).equalTo("userId", deleteFriend.getUserId()).findFirst();
                    if (stored != null) {
                        stored.removeFromRealm();
                    }
                }

                // This page's maxUpdateTime becomes the start of the next non-forced fetchFriends.
                PullTimeRealm updateTimeRealm = new PullTimeRealm();
                updateTimeRealm.setUserId(CurrentUserApi.getUserId());
                updateTimeRealm.setLastPullTime(data.maxUpdateTime);
                updateTimeRealm.setType("friendList");
                realm.copyToRealmOrUpdate(updateTimeRealm);
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }

            @Override
            public void onSuccess() {
                if (subscriber != null) {
                    // The subscriber gets every stored friend, not only this page, as live results
                    // of the outer Realm.
                    RealmResults<FriendInfoRealm> friends = realm.where(FriendInfoRealm.class).findAll();
                    subscriber.onSuccess(friends);
                }
            }
        });
    }

    /**
     * Changes only the local row and cache, not the server. Returns quietly if the friend isn't
     * stored, the remark is unchanged or anything throws.
     */
    public void updateRemark(String userId, String remark) {
        try {
            FriendInfoRealm friendInfoRealm = queryFriend(userId);
            if (friendInfoRealm == null) {
                return;
            }
            if (TextUtils.equals(friendInfoRealm.getRemark(), remark)) {
                return;
            }

            Realm realm = CommonRealmHelper.getRealm();
            realm.beginTransaction();
            friendInfoRealm.setRemark(remark);
            // Clearing a remark caches an empty string but takes the sort letter from the
            // nickname, e.g. clearing Ann on user Tom sorts under Tom's letter; with no nickname
            // the old letter stays.
            if (TextUtils.isEmpty(remark)) {
                UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", userId).findFirst();
                if (userRealm != null) {
                    remark = userRealm.getNickname();
                }
                remarkCache.put(userId, "");
            } else {
                remarkCache.put(userId, remark);
            }
            if (!TextUtils.isEmpty(remark)) {
                friendInfoRealm.setFirstLetter(PinYinUtils.getFirstLetter(remark.trim()));
            }
            // queryFriend returned a detached copy, so the edits above reach the database only
            // through this upsert.
            realm.copyToRealmOrUpdate(friendInfoRealm);
            realm.commitTransaction();
            realm.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A detached snapshot: later database changes don't show in it.
     */
    public List<FriendInfoRealm> getAllFriends() {
        Realm realm = CommonRealmHelper.getRealm();
        List<FriendInfoRealm> infoRealmList = realm.copyFromRealm(realm.where(FriendInfoRealm.class).findAll());
        realm.close();
        return infoRealmList;
    }

    /**
     * Friends with the friend flag set whose remark contains the text come first, then any stored
     * friend whose user nickname contains it; Realm's contains is case-sensitive by default. Empty
     * text returns all friends.
     */
    public List<FriendInfoRealm> searchFriends(String condition) {
        if (!TextUtils.isEmpty(condition)) {
            Realm realm = CommonRealmHelper.getRealm();
            List<FriendInfoRealm> resultFriendList = new ArrayList<>();
            List<FriendInfoRealm> friendList = realm.where(FriendInfoRealm.class).findAll();
            List<FriendInfoRealm> contactFriends = realm.where(FriendInfoRealm.class).equalTo("isFriend", true).contains("remark", condition).findAll();
            resultFriendList.addAll(contactFriends);

            List<UserRealm> contactUser = realm.where(UserRealm.class).contains("nickname", condition).findAll();
            boolean isExist = false;
            int size1 = contactFriends.size();
            int size2 = contactUser.size();
            int size = friendList.size();
            // Friends already matched by remark are skipped so none appears twice; nickname
            // matches are not limited to rows with the friend flag set.
            for (int i = 0; i < size; i++) {
                isExist = false;
                for (int k = 0; k < size1; k++) {
                    if (friendList.get(i).getUserId().equals(contactFriends.get(k).getUserId())) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    continue;
                }
                for (int k = 0; k < size2; k++) {
                    if (friendList.get(i).getUserId().equals(contactUser.get(k).getUserId())) {
                        resultFriendList.add(friendList.get(i));
                        break;
                    }
                }
            }
            List<FriendInfoRealm> copiedFriendList = realm.copyFromRealm(resultFriendList);
            realm.close();
            return copiedFriendList;
        }
        return getAllFriends();
    }

    /**
     * The cache entry is dropped even when no row exists, so the next getRemark queries the
     * database.
     */
    public void deleteFriend(String userId) {
        Realm realm = CommonRealmHelper.getRealm();
        FriendInfoRealm infoRealm = realm.where(FriendInfoRealm.class).equalTo("userId", userId).findFirst();
        if (infoRealm != null) {
            realm.beginTransaction();
            infoRealm.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();
        remarkCache.remove(userId);
    }

    /**
     * cachedFriend is reset first so a miss or a swallowed error returns null instead of the
     * previous lookup.
     */
    public FriendInfoRealm queryFriend(final String userId) {
        cachedFriend = null;
        try {
            Realm realm = CommonRealmHelper.getRealm();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Prefixing an empty string turns a null id into the text null.
                    FriendInfoRealm dbFriend = realm.where(FriendInfoRealm.class).equalTo("userId", "" + userId).findFirst();
                    if (dbFriend != null) {
                        cachedFriend = realm.copyFromRealm(dbFriend);
                    }
                }
            });
            if (realm != null) {
                realm.close();
            }
        } catch (Throwable e) {
        }
        return cachedFriend;
    }

    /**
     * Both hits and misses are cached, so an id absent from the database is queried once and then
     * answered with an empty string until the cache entry changes or is cleared.
     */
    public String getRemark(String userId) {
        if (remarkCache.containsKey(userId)) {
            return remarkCache.get(userId);
        }
        FriendInfoRealm realm = queryFriend(userId);
        if (realm != null) {
            remarkCache.put(userId, realm.getRemark());
            return realm.getRemark();
        }
        remarkCache.put(userId, "");
        return "";
    }

    /**
     * Only the in-memory remarks go; the database is untouched and getRemark refills lazily.
     */
    public void clearCache() {
        remarkCache.clear();
    }

}
