/*
 * Searches the locally stored group records for the typed keyword and lists the matches; tapping
 * one opens that group's chat and closes the screen. Each text change or submit runs a Realm query
 * that matches the keyword inside either groupName or groupChatName. arrangeData rebuilds
 * realmSreachGroupList, which feeds the adapter and also resolves clicked positions. The Realm
 * instance is opened in initView and closed in onDestroy, so queries are only valid in between.
 */
package com.cyroza.im.business.group.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.base.fragment.IMBaseFragment;
import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.utils.RecyclerViewNoBugLinearLayoutManager;
import com.cyroza.im.business.group.adapter.SearchGroupListAdapter;
import com.cyroza.im.business.group.bean.SearchGroupItemBean;
import com.cyroza.im.chat.searchconversation.view.IMSearchBar;
import com.cyroza.im.chat.searchconversation.view.SearchBarListener;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchGroupChatFragment extends IMBaseFragment {
    private String searchKeyWord;
    private IMSearchBar searchBar;
    private RecyclerView rvSearchRecyclerView;
    private RelativeLayout rlSearchEmptyView;
    private LinearLayout llSearchContentView;
    /**
     * One Realm instance is reused for all searches; it is reopened in initView only when missing
     * or closed.
     */
    private Realm groupChatListRealm;
    /**
     * Rebuilt on each search; adapter positions map straight into this list.
     */
    private List<SearchGroupItemBean> realmSreachGroupList = new ArrayList<>();
    private SearchGroupListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.im_search_group_chat;
    }

    @Override
    protected void initView() {
        searchBar = (IMSearchBar) rootView.findViewById(R.id.im_search_bar);
        llSearchContentView = (LinearLayout) rootView.findViewById(R.id.ll_search_group_list);
        rvSearchRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_search_group_chat);
        rlSearchEmptyView = (RelativeLayout) rootView.findViewById(R.id.rl_search_empty);
        searchBar.setSearchBarListener(searchBarListener);
        llSearchContentView.setVisibility(View.GONE);
        rlSearchEmptyView.setVisibility(View.GONE);
        searchBar.showKeyboard();
        searchBar.setHint("搜索");
        // initView can run again on the same instance, so an open Realm and an existing adapter
        // are reused rather than replaced.
        if (groupChatListRealm == null || groupChatListRealm.isClosed()) {
            groupChatListRealm = IMDBHelper.getIMRealmInstance();
        }
        if (adapter == null) {
            adapter = new SearchGroupListAdapter(getActivity());
        }
        adapter.setOnItemClickListener(new MultiTypeRvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position is looked up in realmSreachGroupList, which matches what the
                // adapter shows only as long as each rebuild goes through setData.
                SearchGroupItemBean searchGroupItemBean = realmSreachGroupList.get(position);
                ChatBridge.startGroupChat(getContext(), 2, searchGroupItemBean.getGroupId());
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        rvSearchRecyclerView.setLayoutManager(layoutManager);
        rvSearchRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    private void searchGroupListByKeyWord(String keyWord) {
        // 按群名称或群聊名称匹配关键字
        RealmResults<GroupInfoRealm> groupInfoRealmRealmResults = groupChatListRealm.where(GroupInfoRealm.class).contains("groupName", keyWord).or().contains("groupChatName", keyWord).findAll();
        arrangeData(groupInfoRealmRealmResults);
        // With no hits the adapter is left holding the cleared list and only the empty view is
        // shown; with hits the adapter is updated and the list shown.
        if (realmSreachGroupList.size() == 0) {
            llSearchContentView.setVisibility(View.GONE);
            rlSearchEmptyView.setVisibility(View.VISIBLE);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(realmSreachGroupList);
                    adapter.notifyDataSetChanged();
                    llSearchContentView.setVisibility(View.VISIBLE);
                    rlSearchEmptyView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 数据整理
     *
     * @param groupInfoRealms
     */
    private void arrangeData(RealmResults<GroupInfoRealm> groupInfoRealms) {
        // Cleared first so that a search with no matches leaves the list empty rather than keeping
        // stale rows.
        realmSreachGroupList.clear();
        if (null == groupInfoRealms || 0 == groupInfoRealms.size()) {
            return;
        }
        for (Iterator<GroupInfoRealm> it = groupInfoRealms.iterator(); it.hasNext(); ) {
            GroupInfoRealm value = it.next();
            String groupName = value.getGroupName();
            // A group with no groupName is shown under its groupChatName, the other field the
            // query matches on.
            if (TextUtils.isEmpty(groupName)) {
                groupName = value.getGroupChatName();
            }
            // Every item carries the current keyword along with the group's name, icon, id and
            // member count.
            SearchGroupItemBean itemBean = new SearchGroupItemBean(searchKeyWord,
                    groupName,
                    value.getGroupIcon(),
                    value.getGroupId(),
                    value.getMemberNum());
            realmSreachGroupList.add(itemBean);
        }
    }

    private SearchBarListener searchBarListener = new SearchBarListener() {

        @Override
        public boolean onSearch(String txt) {
            // An empty submit hides both the results and the empty view and asks for input; the
            // keyboard is closed either way.
            if (TextUtils.isEmpty(txt)) {
                llSearchContentView.setVisibility(View.GONE);
                rlSearchEmptyView.setVisibility(View.GONE);
                GCommonToast.show(getActivity(), "请输入搜索内容");
            } else {
                searchKeyWord = txt;
                searchGroupListByKeyWord(txt);
            }
            searchBar.closeKeyboard();
            return false;
        }

        @Override
        public boolean onTextChange(String txt) {
            // Clearing the box hides both views without querying; any other change reruns the
            // search on each keystroke.
            if (TextUtils.isEmpty(txt)) {
                llSearchContentView.setVisibility(View.GONE);
                rlSearchEmptyView.setVisibility(View.GONE);
            } else {
                searchKeyWord = txt;
                searchGroupListByKeyWord(txt);
            }
            return false;
        }

        @Override
        public boolean onCancelClick() {
            getActivity().finish();
            return false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here ends the Realm opened in initView; no searches may run after this.
        if (groupChatListRealm != null) {
            groupChatListRealm.close();
        }
    }
}
