/*
 * Sends a friend's new remark to the server, writes it to the local friend store and reports the
 * outcome to a listener for that call. The same outcome is then broadcast to observers registered
 * here. changeRemark runs the request and the store update on RxJava's IO scheduler, then delivers
 * results on the Android main thread. Observers are held through weak references in one shared
 * list that is created on first registration. Entries whose referent has been collected are pruned
 * whenever contain or notifyObserver walks the list.
 */
package com.mx.pelrivio.remark;

import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.mx.network.MBean;
import com.mx.pelrivio.HttpFunc1;
import com.mx.pelrivio.remark.bean.RemarkInfoBean;
import com.mx.pelrivio.remark.callback.OnRemarkChangedListener;
import com.mx.pelrivio.request.FriendsApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemarkManager {

    private static RemarkManager instance;

    /**
     * Stays null until the first registration. Newest observers sit at the front.
     */
    private List<WeakReference<OnRemarkChangedObserver>> wrObservers;

    private RemarkManager() {

    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static RemarkManager getInstance() {
        if (instance == null) {
            synchronized (RemarkManager.class) {
                if (instance == null) {
                    instance = new RemarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once whatever FriendInfoHelper holds for the id in decimal text, so 42 is looked
     * up as "42".
     */
    public String getRemarkAsync(long userId) {
        return FriendInfoHelper.getInstance().getRemark(userId + "");
    }

    public void changeRemark(long userId, long relatedUserId, int userType,
                             int targetType, final String remark,
                             final OnRemarkChangedListener callback) {

        // The friend store is addressed by string ids, so the id is turned into text once here.
        // The later + "" leaves it unchanged.
        final String relatedUserIdText = Long.toString(relatedUserId);
        RemarkInfoBean remarkInfoBean = new RemarkInfoBean();
        remarkInfoBean.setName(remark);
        // targetType is sent as the relatedUseType query parameter. The remark travels in the
        // request body as the bean's name.
        Observable<FriendInfoRealm> observable = FriendsApi.getRemarkService()
                .updateRemark(userId, relatedUserId, userType, targetType, remarkInfoBean)
                .map(new HttpFunc1<MBean, FriendInfoRealm>() {
                    @Override
                    public FriendInfoRealm call(MBean tHttpBean) {
                        // When the base check yields null, the remark was not stored, so the
                        // request ends in onError and the listener gets onFailure.
                        if (super.call(tHttpBean) == null) {
                            throw new IllegalStateException("remark was not updated");
                        }
                        // The store is updated before it is queried, so the entity passed on
                        // already carries the new remark.
                        FriendInfoHelper.getInstance().updateRemark(relatedUserIdText + "", remark);
                        return FriendInfoHelper.getInstance().queryFriend(relatedUserIdText + "");
                    }
                });
        // subscribeOn moves the request and the store writes off the main thread. observeOn makes
        // the listener and observers run on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendInfoRealm>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // callback is used without a null check, so callers must pass a non-null
                        // listener.
                        callback.onFailure(throwable.toString());
                    }

                    @Override
                    public void onNext(FriendInfoRealm entity) {
                        // With a stored friend row, its id string is parsed back to a long.
                        // Without one, the ids and remark passed in are reported instead.
                        if (entity != null) {
                            callback.onSuccess(Long.parseLong(entity.getUserId()), entity.getRemark());
                            notifyObserver(Long.parseLong(entity.getUserId()), entity.getRemark());
                        } else {
                            callback.onSuccess(relatedUserId, remark);
                            notifyObserver(relatedUserId, remark);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Duplicates are detected by identity and ignored. A new observer is inserted at index 0, so
     * it is notified before older ones.
     */
    public void registerRemarkChangObserver(OnRemarkChangedObserver remarkChangedObserver) {
        if (wrObservers == null) {
            wrObservers = new ArrayList<>();
        }
        if (!contain(remarkChangedObserver)) {
            wrObservers.add(0, new WeakReference<>(remarkChangedObserver));
        }
    }

    /**
     * Removes the first entry whose referent is this exact object. Returning right after
     * list.remove keeps the iterator from being advanced over the changed list.
     */
    public void unregisterRemarkChangeObserver(OnRemarkChangedObserver remarkChangedObserver) {
        if (wrObservers == null) {
            return;
        }
        Iterator<WeakReference<OnRemarkChangedObserver>> iterator = wrObservers.iterator();
        while (iterator.hasNext()) {
            WeakReference<OnRemarkChangedObserver> observerWeakReference = iterator.next();
            if (observerWeakReference.get() == remarkChangedObserver) {
                wrObservers.remove(observerWeakReference);
                return;
            }
        }
    }

    /**
     * Cleared references are collected and removed after the loop, because removing inside the
     * for-each would throw ConcurrentModificationException. On a match, only the cleared entries
     * seen before it are pruned.
     */
    private boolean contain(OnRemarkChangedObserver remarkChangedObserver) {
        if (wrObservers == null) {
            return false;
        }
        List<WeakReference<OnRemarkChangedObserver>> needRemoveList = new ArrayList<>();
        for (WeakReference<OnRemarkChangedObserver> observerWeakReference : wrObservers) {
            OnRemarkChangedObserver remarkChangedObserver1 = observerWeakReference.get();
            if (remarkChangedObserver1 == null) {
                needRemoveList.add(observerWeakReference);
                continue;
            }
            if (remarkChangedObserver == remarkChangedObserver1) {
                wrObservers.removeAll(needRemoveList);
                return true;
            }
        }
        wrObservers.removeAll(needRemoveList);
        return false;

    }

    private void notifyObserver(long userId, String remark) {
        // A user id of 0 is not broadcast, though the listener has already been told of success.
        if (wrObservers == null || userId == 0) {
            return;
        }
        List<WeakReference<OnRemarkChangedObserver>> needRemoveList = new ArrayList<>();
        // Live observers are called in list order, newest first, and cleared references are
        // dropped afterwards.
        for (WeakReference<OnRemarkChangedObserver> wrObserver : wrObservers) {
            OnRemarkChangedObserver remarkChangedObserver = wrObserver.get();
            if (remarkChangedObserver != null) {
                remarkChangedObserver.remarkChanged(userId, remark);
                continue;
            }
            needRemoveList.add(wrObserver);
        }
        wrObservers.removeAll(needRemoveList);

    }

    /**
     * Implementations are held only weakly, so a registrant must keep its own strong reference or
     * it may stop receiving calls.
     */
    public interface OnRemarkChangedObserver {
        void remarkChanged(long userId, String remark);
    }
}
