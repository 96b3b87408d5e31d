/*
 * Shows a chat's shared messages whose extra JSON parses to an ImShareBase with source content
 * "商品" as a paged list, and opens a message's origin share URL when its row is tapped.
 * onCreateView builds the views, then initParams loads the first page through fetchMessage.
 * fetchMessage queries the IM SDK in batches, removes duplicates by sender and origin URL,
 * filters, and trims the result to mPageSize. mLastMessage is the shared cursor: each fetch moves
 * it, so onLoadMore continues from where the previous page ended. mLocalMessageList holds every
 * loaded message, and mImShareBaseList holds its parsed payloads at the same indices for the click
 * handler.
 */
package com.cyroza.im.business.group.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.bridge.promotions.PromotionJumpUtils;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.pullrefresh.OnRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.business.group.adapter.ChatGoodsAdapter;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ChatGoodsFragment extends Fragment {

    /**
     * sdk返回的拉取数量
     */
    private int mSDKPageSize = 1000;
    /**
     * 分页的返回数量
     */
    private int mPageSize = 20;
    private Activity mActivity;
    private PullableListView mListView;
    private PullToRefreshLayout mRefreshLayout;
    private ChatGoodsAdapter mChatGoodsAdapter; // 适配器
    private String mGroupID;
    private int mGroupChatType;
    private int mMessageType;
    /**
     * Cursor for the next SDK query. fetchMessage sets it to the last message of each SDK batch,
     * or to the last kept message after trimming, and both initParams and onLoadMore continue from
     * it.
     */
    private XMessage mLastMessage = null; // 每次查询到的最后一条数据
    /**
     * Every message shown so far. onLoadMore appends each page to it and then replaces the
     * reference with the deduplicated, re-sorted result.
     */
    private List<XMessage> mLocalMessageList = new ArrayList<>(); // 获取的全部数据
    private List<XMessage> mAddMessageList; // 新增的数据
    /**
     * Parsed ImShareBase for each entry of mLocalMessageList at the same index. The click handler
     * reads it by list position.
     */
    private List<ImShareBase> mImShareBaseList;
    private GCommonDefaultView mGCommonDefaultView;
    private Gson mGson = new Gson();

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initParams, because initParams writes to the adapter, list view
        // and default view that initView creates.
        View view = View.inflate(mActivity, R.layout.im_fragment_chat_goods, null);
        initView(view);
        initParams();
        setListeners();
        return view;
    }

    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, mGroupID stays null and the chat and message types stay 0 for the
            // SDK query.
            mGroupID = bundle.getString("groupId", "");
            mGroupChatType = bundle.getInt("chatType", 0);
            mMessageType = 96;
        }
        // First page, built from a null accumulator so fetchMessage starts a new list.
        mLocalMessageList = fetchMessage(mPageSize, mLastMessage, null);
        if (ListUtils.isEmpty(mLocalMessageList)) {
            showNoResultView();
            return;
        }

        mChatGoodsAdapter.setMessages(mLocalMessageList);
        mImShareBaseList = convertData(mLocalMessageList);
        // A first page shorter than mPageSize is taken as the end, so load-more is turned off. For
        // example, 12 goods messages with mPageSize 20 disable it.
        if (mLocalMessageList.size() < mPageSize) {
            mListView.setNeedHasMore(false);
            mListView.setHasMore(false);
        } else {
            mListView.setNeedHasMore(true);
            mListView.setHasMore(true);
        }
    }

    /**
     * Fills localMessageList (a new list when null) and returns it. Each call asks the SDK for up
     * to mSDKPageSize messages around mLastMessage, then deduplicates, filters and appends them. A
     * raw batch smaller than pageSize ends the page at once. Otherwise, a list still short of
     * pageSize recurses on the same list, and a longer list is cut to mPageSize with the cursor
     * moved to the last kept entry. Example: with pageSize 20, batches that filter to 8 and then
     * 15 give 23 entries; entries 21 to 23 are dropped and the cursor points at entry 20.
     */
    private List<XMessage> fetchMessage(int pageSize, XMessage lastMessage, List<XMessage> localMessageList) {
        if (localMessageList == null) {
            localMessageList = new ArrayList<>();
        }

        // The query uses the mLastMessage field, which the recursion and previous pages have
        // advanced, as its starting point.
        List<XMessage> mSdkMessageList = IMManager.getInstance().queryMessagesAround(mGroupID, mGroupChatType,
                mSDKPageSize, mMessageType, mLastMessage);

        // 去除重复的商品消息
        mSdkMessageList = removeDuplicationChatGoods(mSdkMessageList);

        // 查询消息为空时
        if (ListUtils.isEmpty(mSdkMessageList)) {
            // A null or empty batch returns what has been gathered and leaves the cursor
            // unchanged; this also ends any recursion.
            return localMessageList;
        }

        // 将获取数据的最后一条数据赋值给最后一条
        mLastMessage = mSdkMessageList.get(mSdkMessageList.size() - 1);

        // 查询消息不为空时
        // 过滤类型不是商品的数据
        if (mSdkMessageList.size() < pageSize) {
            // A short SDK result is taken as the final page and its filtered items are added to
            // the list. The filtered list is never null here, because the list was checked for
            // empty above.
            localMessageList.addAll(fliterData(mSdkMessageList));
            return localMessageList;
        }

        // The raw batch was at least pageSize messages, so more data may follow and the filtered
        // page may need another batch or trimming.
        localMessageList.addAll(fliterData(mSdkMessageList));

        if (!ListUtils.isEmpty(localMessageList)) { // 过滤后的数据不为空
            if (localMessageList.size() >= pageSize) {
                if (localMessageList.size() == pageSize) {
                    return localMessageList;
                } else {
                    // i is the 1-based original position of each element. Removing through the
                    // iterator does not reset it, so everything after the first mPageSize entries
                    // is dropped.
                    int i = 1;
                    // 用迭代器删除超出分页数量的数据
                    for (Iterator<XMessage> iterator = localMessageList.iterator(); iterator.hasNext(); i++) {
                        XMessage e = iterator.next();
                        if (i > mPageSize) {
                            iterator.remove();
                        }
                    }
                }
                // Moves the cursor back from the end of the batch to the last kept message, so the
                // next query starts from there.
                mLastMessage = localMessageList.get(localMessageList.size() - 1);
                return localMessageList;
            }
            // Still short of a page: the next batch is appended to the same list in place, so the
            // recursive call's return value is not needed.
            fetchMessage(mPageSize, mLastMessage, localMessageList);
        } else { // 过滤后的数据为空
            // Every message in this batch was filtered out, so query again from the advanced
            // cursor.
            fetchMessage(pageSize, mLastMessage, localMessageList);
        }
        return localMessageList;
    }

    private void showNoResultView() {
        mRefreshLayout.setVisibility(View.GONE);
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
    }

    private void initView(View view) {
        mListView = (PullableListView) view.findViewById(R.id.lv_gome_numbers_list);
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        mGCommonDefaultView = (GCommonDefaultView) view.findViewById(R.id.default_view);

        mChatGoodsAdapter = new ChatGoodsAdapter(getContext());
        mListView.setAdapter(mChatGoodsAdapter);
        mRefreshLayout.setRefrshModeBothnot();

        // 点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the parsed list are ignored. Entries whose extra did not parse
                // are null and do nothing.
                if (position >= 0 && position < mImShareBaseList.size()) {
                    ImShareBase imShareBase = mImShareBaseList.get(position);
                    if (imShareBase != null) {
                        PromotionJumpUtils.jumpToPromotion(getContext(), imShareBase.getOriginShareUrl(), "", "", null);
                    }
                }
            }
        });

    }

    /**
     * 对数据进行过滤
     */
    private List<XMessage> fliterData(List<XMessage> messageList) {
        // Null or empty input gives null, which callers treat the same as empty through
        // ListUtils.isEmpty.
        if (ListUtils.isEmpty(messageList)) {
            return null;
        }
        // Removes in place any message whose parsed extra has a source content other than "商品".
        // Messages whose extra parses to null are kept. The same list is returned.
        for (Iterator<XMessage> iterator = messageList.iterator(); iterator.hasNext(); ) {
            XMessage xMessage = iterator.next();
            String extra = xMessage.getExtra();
            ImShareBase base = mGson.fromJson(extra, ImShareBase.class);
            if (base != null && !"商品".equals(base.getSourceContent())) {
                iterator.remove();
            }
        }
        return messageList;
    }

    /**
     * 去除重复的商品消息
     */
    private List<XMessage> removeDuplicationChatGoods(List<XMessage> xMessages) {
        // Empty input gives null, not an empty list.
        if (ListUtils.isEmpty(xMessages)) {
            return null;
        }
        // Sorted first with the IM manager's ordering. Because a message is dropped whenever a
        // later one duplicates it, the last occurrence in this order is the one kept.
        Collections.sort(xMessages, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                return IMManager.getInstance().compareMessages(o1, o2);
            }
        });
        // 当前消息在列表中的位置，删除后位置不变
        int i = 0;
        // i is the current element's index in the shrinking list. After a removal the next element
        // slides into index i, so i only advances when nothing is removed. Example: in [A, B, A'],
        // A is removed at 0; B is then at 0 and kept, so i becomes 1; A' at 1 is kept.
        for (Iterator<XMessage> iterator = xMessages.iterator(); iterator.hasNext(); ) {
            XMessage xMessage = iterator.next();
            boolean isDelect = false;
            String count = xMessage.getExtra();
            ImShareBase data1 = mGson.fromJson(count, ImShareBase.class);
            for (int j = i + 1; j < xMessages.size(); j++) {
                ImShareBase data2 = mGson.fromJson(xMessages.get(j).getExtra(), ImShareBase.class);
                // Duplicates share a sender and equal, non-empty origin share URLs. Messages whose
                // extra does not parse are never matched.
                if (xMessage.getSenderId() == xMessages.get(j).getSenderId()
                        && data1 != null && data2 != null
                        && !TextUtils.isEmpty(data1.getOriginShareUrl()) && !TextUtils.isEmpty(data2.getOriginShareUrl())
                        && data1.getOriginShareUrl().equals(data2.getOriginShareUrl())) {
                    iterator.remove();
                    isDelect = true;
                    break;
                }
            }
            if (!isDelect) {
                i++;
            }
        }
        // The final order is by send time, newest first: a larger send time sorts earlier.
        Collections.sort(xMessages, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                return o1.getSendTime() - o2.getSendTime() > 0 ? -1 : ((o1.getSendTime() - o2.getSendTime()) < 0 ? 1 : 0);
            }
        });
        return xMessages;
    }

    /**
     * Returns the text between the first "-" and the first "html", or "" when the URL is empty,
     * either marker is missing, or they are out of order. For example, "x-123.html" gives "123.".
     */
    private String getGoodId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (url.contains("-") && url.contains("html")) {
                if (url.indexOf("-") + 1 < url.indexOf("html")) {
                    return url.substring(url.indexOf("-") + 1, url.indexOf("html"));
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 转换数据
     */
    private List<ImShareBase> convertData(List<XMessage> xMessageList) {
        // Parses each extra in order and adds null for extras that don't parse, so indices line up
        // with the message list. Empty input gives null.
        if (ListUtils.isEmpty(xMessageList)) {
            return null;
        }
        List<ImShareBase> baseList = new ArrayList<>();
        for (XMessage xMessage : xMessageList) {
            String extra = xMessage.getExtra();
            ImShareBase base = mGson.fromJson(extra, ImShareBase.class);
            baseList.add(base);
        }
        return baseList;
    }

    private void setListeners() {
        mListView.setOnRefreshListener(new OnRefreshListener() { // 刷新
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Passing null starts a fresh page list. The result is never null: it is always
                // that list.
                mAddMessageList = fetchMessage(mPageSize, mLastMessage, null);
                // A short or empty page marks that no more data is available.
                if (ListUtils.isEmpty(mAddMessageList) || mAddMessageList.size() < mPageSize) {
                    mListView.setNeedHasMore(true);
                    mListView.setHasMore(false);
                }
                // The page is appended and the whole list is deduplicated and re-sorted again, so
                // a link the same sender shared on an earlier page keeps only one entry.
                mLocalMessageList.addAll(mAddMessageList);
                mLocalMessageList = removeDuplicationChatGoods(mLocalMessageList);
                mChatGoodsAdapter.setMessages(mLocalMessageList);
                // The parsed list is rebuilt after re-sorting, so click positions match the new
                // order.
                mImShareBaseList = convertData(mLocalMessageList);
                mListView.onLoadMoreComplete(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
