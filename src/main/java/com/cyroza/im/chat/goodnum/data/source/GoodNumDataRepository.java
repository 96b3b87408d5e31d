/*
 * Keeps a per-id cache of list items built from conversations and reports loads, additions and
 * changes to one registered listener. Each entry point builds a GoodNumItem from a conversation,
 * then looks for its GomeNumber in the local source. A hit is attached at once. A miss starts a
 * remote fetch that saves the result locally on a worker thread and attaches it on the main
 * thread. Whether the listener gets onItemAdded or onItemUpdated depends only on whether the id is
 * already a cache key, so each cache write comes after that check. With no listener set, nothing
 * is reported.
 */
package com.cyroza.im.chat.goodnum.data.source;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.chat.goodnum.callback.GoodNumInfoCallback;
import com.cyroza.im.chat.goodnum.callback.GoodNumListDataCallback;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.chat.goodnum.util.GoodNumMsgHelper;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Describe：美号宝 数据入口类
 * 1.对应 不同 vm操作
 * 1.1 前台初始化读取 美号数据
 * 1.2 拉取消息 通知vm 更新美号宝
 * 1.3 美号信息修改 同步数据到ui上
 * 1.4 删除等dao层操作
 * 2.数据层的 本地、远程业务统一
 */
public class GoodNumDataRepository {
    private static final String TAG = "GoodNumDataRepository";
    // 本地数据源
    private GoodNumLocalDataSource mLocalDataSource;
    // 远程数据源
    private GoodNumRemoteDataSource mRemoteDataSource;
    // 美号数据缓存（主要用于查询相关item是否存在，便于更新）
    private Map<Long, GoodNumItem> mCachedData = new ArrayMap<>();
    // 回调
    private GoodNumListDataCallback mCallback;

    /**
     * Lazily created singleton; getInstance keeps the data sources from its first call and ignores
     * those passed on later calls.
     */
    private static GoodNumDataRepository INSTANCE;

    private GoodNumDataRepository(GoodNumLocalDataSource localDataSource, GoodNumRemoteDataSource remoteDataSource) {
        this.mLocalDataSource = localDataSource;
        this.mRemoteDataSource = remoteDataSource;
    }

    public static GoodNumDataRepository getInstance(GoodNumLocalDataSource localDataSource, GoodNumRemoteDataSource remoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new GoodNumDataRepository(localDataSource, remoteDataSource);
        }
        return INSTANCE;
    }

    public void setGoodNumCallback(GoodNumListDataCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 加载美号数据功能（供前台初始化 调用）
     * 1.前台初始化时 调用此功能进行数据的加载
     * 2.如果数据库中有关联的美号宝数据 则由此功能统一返回
     * 3.加载立即返回，如果既没有远程也没有本地数据（下次拉取消息到时候，完成本地、远程数据回调）
     */
    public void loadGoodNumData() {
        List<Conversation> data = mLocalDataSource.getConversions();
        // An empty conversation list reports null, not an empty list, to the listener.
        if (ListUtils.isEmpty(data)) {
            if (mCallback != null) {
                mCallback.onDataLoaded(null);
            }
        } else {
            // The cache is rebuilt from scratch. Only conversations whose number is already stored
            // locally land in it before onDataLoaded; remote misses arrive later through
            // onItemAdded or onItemUpdated.
            mCachedData.clear();
            for (Conversation conversation : data) {
                handleForegroundData(conversation);
            }
            if (mCallback != null) {
                // Copies the cache values into a new list, so sorting does not reorder anything
                // held by the map.
                ArrayList<GoodNumItem> items = new ArrayList<>(mCachedData.values());
                mCallback.onDataLoaded(sortList(items));
            }
        }
    }

    /**
     * 处理前台数据
     *
     * @param conversation 请求到的数据源
     */
    // ---------------------------------------------------------------美号宝首页业务逻辑相关-----------------------------------------

    private void handleForegroundData(Conversation conversation) {
        BDebug.d(TAG, "start handle conversation");
        // The cache key here is parsed from the group id, while remote results are keyed by the
        // returned meihaoId, so the two must agree for later lookups to match.
        long meiHaoId = ImUtil.getInstance().parseMeihaoId(conversation.getGroupId());
        GoodNumItem item = createGoodNumItem(conversation);
        // 1.首先查询本地
        GomeNumber goodNumInfo = mLocalDataSource.getGoodNumInfo(meiHaoId);
        if (goodNumInfo == null) {
            //本地不存在，就拉远程
            BDebug.d(TAG, "本地没有 拉取远端数据");
            getRemoteProvider(conversation.getGroupId(), item);
        } else {
            // 包含美号信息，直接返回
            BDebug.d(TAG, "本地有 直接读取");
            item.setGomeNumber(goodNumInfo);
            mCachedData.put(meiHaoId, item);
        }
        BDebug.d(TAG, "end handle conversation");
    }

    /**
     * 远程返回数据源
     *
     * @param meihaoId 会话的groupId
     * @param item     美号实体GoodNumItem 这里主要是对于美号实体的存储和查询 包含了美号实体的操作（不仅仅是美号item的操作）
     */
    private void getRemoteProvider(String meihaoId, final GoodNumItem item) {
        // The response is handled twice. First, on a new thread, a zero code with data saves it to
        // the local store. Then, on the main thread, the item is reported and cached. Errors are
        // only logged.
        mRemoteDataSource.getObservable(meihaoId).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).doOnNext(new Action1<IMBaseRep<GomeNumber>>() {
            @Override
            public void call(IMBaseRep<GomeNumber> gomeNumberIMBaseRep) {
                if (gomeNumberIMBaseRep.getCode() == 0) {
                    GomeNumber gomeNumber = gomeNumberIMBaseRep.data;
                    if (gomeNumber != null) {
                        mLocalDataSource.saveToDB(gomeNumber);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IMBaseRep<GomeNumber>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                BDebug.d(TAG, "error:" + e.getMessage());
            }

            @Override
            public void onNext(IMBaseRep<GomeNumber> gomeNumberIMBaseRep) {
                BDebug.d(TAG, "success:" + gomeNumberIMBaseRep.toString());
                // This step checks only for non-null data, not the code. With no listener
                // registered, the item is neither reported nor cached, although the number may
                // still have been saved locally.
                if (mCallback != null && gomeNumberIMBaseRep.data != null) {
                    long meihaoId = gomeNumberIMBaseRep.data.meihaoId;
                    GomeNumber data = gomeNumberIMBaseRep.data;
                    item.setGomeNumber(data);
                    // Checked before the put below, so the first fetch for an id reports added and
                    // a later fetch for a cached id reports updated.
                    if (isExistConversion(meihaoId)) {
                        mCallback.onItemUpdated(item);
                    } else {
                        mCallback.onItemAdded(item);
                    }
                    // 更新缓存
                    mCachedData.put(meihaoId, item);

                }
            }
        });
    }

    /**
     * Emits the given conversation once and completes.
     */
    private Observable<Conversation> getBackGroundObservable(final Conversation conversation) {
        return Observable.create(new Observable.OnSubscribe<Conversation>() {
            @Override
            public void call(Subscriber<? super Conversation> subscriber) {
                subscriber.onNext(conversation);
                subscriber.onCompleted();
            }
        });
    }

    //------------------------------------------------------------------美号宝首页回调相关---------------------------------------

    /**
     * 美号宝shcema 修改 同步到 mVM和ui上
     *
     * @param conversation 产生变动的会话
     */
    public void updateConversion(Conversation conversation) {
        long meihaoId = ImUtil.getInstance().parseMeihaoId(conversation.getGroupId());
        GomeNumber info = mLocalDataSource.getGoodNumInfo(meihaoId);
        // 设置相关信息
        GoodNumItem item = createGoodNumItem(conversation);
        // Same lookup as the foreground path, but a local hit is reported at once instead of being
        // batched into onDataLoaded.
        if (info == null) {
            getRemoteProvider(conversation.getGroupId(), item);
        } else {
            item.setGomeNumber(info);
            if (mCallback != null) {
                if (isExistConversion(meihaoId)) {
                    mCallback.onItemUpdated(item);
                } else {
                    mCallback.onItemAdded(item);
                }
            }
            // 更新缓存
            mCachedData.put(meihaoId, item);
        }
    }

    /**
     * 拉取消息服务调用（进行美号存在与否的拉取操作）
     *
     * @param xMessage 可能涉及到美号宝的渲染
     */
    public void getPullMsg(XMessage xMessage) {
        final String meihaoId = xMessage.getGroupId();
        int chatType = xMessage.getGroupChatType();
        // getConversation runs on the calling thread; the observable only moves
        // handleBackgroundData onto the main thread, where the cache and listener are touched.
        final Conversation conversation = ImUtil.getInstance().getConversation(meihaoId, chatType);
        getBackGroundObservable(conversation)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Conversation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BDebug.d(TAG, "拉取消息异常" + e.getMessage());
                    }

                    @Override
                    public void onNext(Conversation conversation) {
                        handleBackgroundData(conversation);
                    }
                });

    }

    /**
     * 拉取美号相关信息 用来进行美号宝聊天界面体系回调
     */
    public void getRemoteProvider(String meihaoId, final GoodNumInfoCallback infoCallback) {
        // Like the private overload, but results go to the given callback. The callback runs on
        // the main thread with the response data even when that data is null or the code is
        // non-zero. Errors never reach it.
        mRemoteDataSource.getObservable(meihaoId).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).doOnNext(new Action1<IMBaseRep<GomeNumber>>() {
            @Override
            public void call(IMBaseRep<GomeNumber> gomeNumberIMBaseRep) {
                if (gomeNumberIMBaseRep.getCode() == 0) {
                    GomeNumber gomeNumber = gomeNumberIMBaseRep.data;
                    if (gomeNumber != null) {
                        // Only the DB write happens here; an already cached item gets the new
                        // number on the main thread in onNext.
                        mLocalDataSource.saveToDB(gomeNumber);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IMBaseRep<GomeNumber>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                BDebug.d(TAG, "error:" + e.getMessage());
            }

            @Override
            public void onNext(IMBaseRep<GomeNumber> gomeNumberIMBaseRep) {
                BDebug.d(TAG, "success:" + gomeNumberIMBaseRep.toString());
                GomeNumber number = gomeNumberIMBaseRep.data;
                // Updates the cached item in place only for a zero code with data whose id is
                // already cached.
                if (gomeNumberIMBaseRep.getCode() == 0 && number != null && isExistConversion(number.meihaoId)) {
                    mCachedData.get(number.meihaoId).setGomeNumber(number);
                }
                infoCallback.getGoodNumInfo(gomeNumberIMBaseRep.data);
            }
        });
    }

    /**
     * 处理后台拉取的数据 用来实现美号宝相应的同步
     * 1) 本地存在 如果存在于缓存 则执行缓存更新 如果不存在执行添加操作
     * 2) 本地不存在 执行远程+本地操作
     */
    private void handleBackgroundData(Conversation conversation) {
        BDebug.d(TAG, "start handle background data");
        long meihaoId = ImUtil.getInstance().parseMeihaoId(conversation.getGroupId());
        final GoodNumItem item = createGoodNumItem(conversation);
        GomeNumber gomeNumber = mLocalDataSource.getGoodNumInfo(meihaoId);
        // A local miss defers all reporting to the fetch callback below; a null result leaves the
        // cache and listener untouched.
        if (gomeNumber == null) {
            // 拉取远程
            BDebug.d(TAG, "拉取消息,本地没有 拉取远端数据");
            getRemoteProvider(conversation.getGroupId(), new GoodNumInfoCallback() {
                @Override
                public void getGoodNumInfo(GomeNumber info) {
                    if (info == null) {

                        return;
                    } else {
                        BDebug.d(TAG, "拉取远端数据返回结果：" + info.meihaoId + "\n" + info.name + "\n" + info.imageUrl + "\n" + info.scheme);
                        // By this point the public fetch's onNext has already set this number on
                        // any cached item for the id, and the branch below replaces that cache
                        // entry with this new item.
                        item.setGomeNumber(info);
                        long meihaoId = info.meihaoId;
                        if (isExistConversion(meihaoId)) {
                            // Reports the item built from this conversation and stores it in the
                            // cache.
                            mCachedData.put(meihaoId, item);
                            if (mCallback != null) {
                                mCallback.onItemUpdated(item);
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onItemAdded(item);
                            }
                            mCachedData.put(meihaoId, item);
                        }
                    }
                }
            });

        } else {
            BDebug.d(TAG, "拉取消息,本地有 直接读取");
            item.setGomeNumber(gomeNumber);
            if (mCallback != null) {
                if (isExistConversion(meihaoId)) {
                    mCallback.onItemUpdated(item);
                } else {
                    mCallback.onItemAdded(item);
                }
            }
            // 更新缓存
            mCachedData.put(meihaoId, item);
        }
        BDebug.d(TAG, "end handle background data");
    }

    // --------------------------------- 数据管理通用入口（内外数据管理）-----------------------------------

    /**
     * 构造主页实体对象
     *
     * @param conversation 会话对象
     * @return 主页实体对象
     */
    private GoodNumItem createGoodNumItem(Conversation conversation) {
        long count = ImUtil.getInstance().getUnreadCount(conversation.getGroupId(), conversation.getGroupChatType());
        GoodNumItem item = new GoodNumItem();
        item.setLastMsg(GoodNumMsgHelper.getLastMsg(conversation));
        item.setLastMsgTime(getShowTime(conversation));
        item.setGroupId(conversation.getGroupId());
        item.setUnReadCount(count);
        item.setGroupType(conversation.getGroupType());
        item.setGroupChatType(conversation.getGroupChatType());
        // An item is pinned when sortOrder is above zero, so 1 pins it and 0 does not; sortList
        // puts pinned items first.
        item.setTopItem(conversation.getSortOrder() > 0);

        // 设置草稿箱 和 realTime
        item.setDraftTime(conversation.getDraftTime());
        item.setRealTime(conversation.getRealShowTime());
        return item;
    }

    /**
     * 缓存是否为空
     */
    public boolean isCacheDataEmpty() {
        if (mCachedData.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 返回 美号对象是否已经存在缓存里面(ui)
     *
     * @param meihaoId 美号id
     */
    private boolean isExistConversion(long meihaoId) {
        return mCachedData.containsKey(meihaoId);
    }

    /**
     * 设置会话页对应时间的UI展示
     */
    private String getShowTime(Conversation conversation) {
        // A non-empty draft text makes the displayed time the draft time; otherwise the real show
        // time is formatted.
        if (!TextUtils.isEmpty(conversation.getMsgDraft())) {
            return DateFormat.getInstance().getTimeStringList(conversation.getDraftTime());
        }
        return DateFormat.getInstance().getTimeStringList(conversation.getRealShowTime());
    }

    /**
     * 保存美号宝信息到数据库中
     *
     * @param info 网络请求返回的对象
     */
    private void saveToGoodNumDB(GomeNumber info) {
        // Refreshes the cached item in place when the id is cached, then saves to the local store
        // in either case.
        long meihaoId = info.meihaoId;
        if (isExistConversion(meihaoId)) {
            GoodNumItem item = mCachedData.get(meihaoId);
            item.setGomeNumber(info);
        }
        mLocalDataSource.saveToDB(info);
    }

    public void deleteGoodNum(long meiHaoId) {
        // Removes the entry from both the cache and the local store; the listener is not notified
        // here.
        mCachedData.remove(meiHaoId);
        // 删除美号宝数据库
        mLocalDataSource.deleteGoodNum(meiHaoId);
    }

    public void updateItem(GoodNumItem item) {
        if (item == null) {
            return;
        }
        GomeNumber gomeNumber = item.getGomeNumber();
        if (gomeNumber != null) {
            // Items without a GomeNumber are ignored, since the cache key comes from it.
            mCachedData.put(gomeNumber.meihaoId, item);
        }
    }

    // ---------------------------------------美号宝通用排序------------------------------------------------------------------

    /**
     * 对分组中的会话列表按 draftTime倒序，draftTime相等时按realShowTime倒序
     */
    private void sortByTime(List<GoodNumItem> list) {
        // 对最新更新列表按照draftTime或realTime均需要降序
        Collections.sort(list, new Comparator<GoodNumItem>() {
            @Override
            public int compare(GoodNumItem itemOne, GoodNumItem itemTwo) {
                // Both keys sort in descending order. Draft times 50 and 0 put the 50 item first;
                // with equal draft times, real times 200 and 100 put the 200 item first. Items
                // equal on both keys compare as 0, and Collections.sort is stable, so they keep
                // their prior order.
                if (itemOne.getDraftTime() == itemTwo.getDraftTime()) {
                    //draftTime的时间相等时，按realShowTime取较大者在上
                    if (itemOne.getRealShowTime() == itemTwo.getRealShowTime()) {
                        return 0;
                    }
                    return itemOne.getRealShowTime() < itemTwo.getRealShowTime() ? 1 : -1;
                }
                //draftTime的时间不相等时，取较大者在上
                return itemOne.getDraftTime() < itemTwo.getDraftTime() ? 1 : -1;
            }
        });
    }

    /**
     * 对美号列表进行排序
     *
     * @param list 加载的美号列表
     * @return 已经排序的美号列表
     */
    private List<GoodNumItem> sortList(List<GoodNumItem> list) {
        // Pinned items are sorted and placed before the sorted unpinned ones, so a pinned item
        // with older times still comes before every unpinned item.
        List<GoodNumItem> topItem = new ArrayList<>();
        List<GoodNumItem> unTopItem = new ArrayList<>();
        for (GoodNumItem item : list) {
            if (item.isTopItem()) {
                topItem.add(item);
            } else {
                unTopItem.add(item);
            }
        }
        sortByTime(topItem);
        sortByTime(unTopItem);
        topItem.addAll(unTopItem);
        return topItem;
    }

    /**
     * 缓存数据置空
     */
    public void clearCacheData() {
        if (!mCachedData.isEmpty()) {
            mCachedData.clear();
        }
    }

}
