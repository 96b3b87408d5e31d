/*
 * Acts as the view side of SearchTextOrFileContract. Search bar input, the two function buttons,
 * item clicks and load-more requests go to the presenter, and the presenter pushes results back
 * through refreshData, setEmptyLayout, setSearchHint and setSearchMode. setPresenter must run
 * before initData and before any listener fires, because every handler dereferences the field
 * without a null check. The screen switches between three areas: the function menu, the result
 * list inside swipeRefreshLayout, and flSearchEmptyViewContainer for the empty layout.
 */
package com.cyroza.im.chat.searchconversation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.fragment.PullToRefreshAndLoadMoreFragment;
import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.interfaze.ILoadMoreCallback;
import com.cyroza.im.base.view.rvadapter.interfaze.IRefreshCallback;
import com.cyroza.im.chat.searchconversation.adapter.SearchTextOrFileMsgAdapter;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.chat.searchconversation.mvp.SearchTextOrFileContract;
import com.cyroza.im.chat.searchconversation.view.IMSearchBar;
import com.cyroza.im.chat.searchconversation.view.SearchBarListener;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTextOrFileFragment extends PullToRefreshAndLoadMoreFragment implements SearchTextOrFileContract.View{

    private LinearLayout llFunctionMenu;
    private IMSearchBar imSearchBar;
    private TextView tvImageAndVideo;
    private TextView tvFile;
    private FrameLayout flSearchEmptyViewContainer;
    private SearchTextOrFileContract.Presenter presenter;
    /**
     * Owned by this fragment and passed to the adapter; refreshData clears and refills it rather
     * than replacing it.
     */
    private List<SearchTextOrFileBaseItemBean> searchResultList = new ArrayList<>();
    private SearchTextOrFileMsgAdapter adapter;
    /**
     * Holds the last text that onTextChange passed on; it starts empty, so an initial empty-text
     * event is ignored.
     */
    private String lastSearchKey = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.im_fragment_search_text_or_file;
    }

    @Override
    protected void initView() {
        super.initView();
        hideCommonBaseTitle();
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        llFunctionMenu = (LinearLayout)rootView.findViewById(R.id.ll_function_menu);
        imSearchBar = (IMSearchBar)rootView.findViewById(R.id.im_search_bar);
        tvImageAndVideo = (TextView)rootView.findViewById(R.id.tv_image_and_video);
        flSearchEmptyViewContainer = (FrameLayout) rootView.findViewById(R.id.fl_search_empty_view_container);
        tvFile = (TextView)rootView.findViewById(R.id.tv_file);
        tvImageAndVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onImageAndVideoBtnClicked();
            }
        });
        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFileBtnClicked();
            }
        });
        //设置搜索框对应事件的监听
        imSearchBar.setSearchBarListener(new SearchBarListener() {
            @Override
            public boolean onSearch(String keyWord) {
                presenter.onSearch(keyWord);
                imSearchBar.closeKeyboard();
                return true;
            }

            @Override
            public boolean onTextChange(String keyWord) {
                //禁止连续相同的事件触发
                if(TextUtils.equals(lastSearchKey,keyWord)){
                    return true;
                }
                // Clearing the text asks the presenter to reset, and any other text runs a search.
                // For example, typing a and then ab triggers two searches, and a repeated ab
                // triggers none.
                if (TextUtils.isEmpty(keyWord)) {
                    presenter.onClearEditText();
                } else {
                    presenter.onSearch(keyWord);
                }
                lastSearchKey = keyWord;
                return true;
            }

            @Override
            public boolean onCancelClick() {
                getActivity().onBackPressed();
                return true;
            }
        });
        // Refresh is also turned off through isDisableRefresh, so only load-more stays active.
        disableRefresh();
        //显示软键盘
        imSearchBar.showKeyboard();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter.initData();
    }

    @Override
    public void setPresenter(SearchTextOrFileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected float getDividerLineWidth() {
        return 0;
    }

    @Override
    protected RecyclerView.Adapter getListRvAdapter() {
        adapter = new SearchTextOrFileMsgAdapter<SearchTextOrFileBaseItemBean>(getActivity(),
                searchResultList);
        adapter.setOnItemClickListener(new MultiTypeRvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    presenter.onItemClicked(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected void loadMoreData(ILoadMoreCallback pullMoreCallback) {
        Log.e("loadMoreData", "loadMoreData"+System.currentTimeMillis());
        // Pages using the key currently in the search bar rather than lastSearchKey.
        presenter.onLoadMore(imSearchBar.getSearchKey(),pullMoreCallback);
    }

    @Override
    public <T extends SearchTextOrFileBaseItemBean> void refreshData(SearchTextOrFileContract.Presenter.ShowState showState, List<T> itemBeanList) {
        // MANAGE shows the function menu with an emptied list, SHOW replaces the list with the
        // given items or shows the empty layout, and any other state changes nothing.
        switch (showState){
            case MANAGE:
                // hideEmptyView makes the list visible, so the list is hidden again below once the
                // empty container is gone.
                hideEmptyView();
                searchResultList.clear();
                adapter.setData(searchResultList);
                notifyAdapterDataChanged();
                swipeRefreshLayout.setVisibility(View.GONE);
                llFunctionMenu.setVisibility(View.VISIBLE);
                break;
            case SHOW:
                llFunctionMenu.setVisibility(View.GONE);
                searchResultList.clear();
                // A null or empty result clears the old rows and shows the empty layout, which
                // also hides the menu and the list.
                if(itemBeanList==null || itemBeanList.isEmpty()){
                    showEmptyView();
                }else {
                    hideEmptyView();
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    searchResultList.addAll(itemBeanList);
                    adapter.setData(searchResultList);
                }
                notifyAdapterDataChanged();
                break;
            default:

                break;
        }
    }

    /**
     * 设置搜索框提示文字
     * @param hintText
     */
    @Override
    public void setSearchHint(String hintText) {
       // A null hint becomes an empty string before reaching the search bar.
       hintText = TextUtils.isEmpty(hintText)? "":hintText;
       imSearchBar.setHint(hintText);
    }

    @Override
    public void setSearchMode(String searchMode) {
        imSearchBar.setSearchMode(searchMode);
    }

    /**
     * 开启上拉加载更多的功能
     */
    @Override
    protected boolean isDisableLoadMore() {
        return false;
    }

    /**
     * 关闭下拉刷新的功能
     */
    @Override
    protected boolean isDisableRefresh() {
        return true;
    }

    @Override
    public void initOrRefreshData(IRefreshCallback pullCallback) {

    }

    @Override
    public void showConfirmDialog(String message) {

    }


    @Override
    public void setEmptyLayout(int resLayoutId) {
        // The old layout is always cleared, and a non-positive id leaves the container empty.
        flSearchEmptyViewContainer.removeAllViews();
        if(resLayoutId>0){
            // Inflating with a null parent drops the root's own layout parameters, so addView
            // applies default ones.
            View view = mLayoutInflater.inflate(resLayoutId, null);
            flSearchEmptyViewContainer.addView(view);
        }
    }

    @Override
    public void hideEmptyView() {
        // Only swaps visibility between the list and the empty container and leaves the function
        // menu as it is.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        flSearchEmptyViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        // Also hides the function menu, so the empty layout is the only area shown.
        llFunctionMenu.setVisibility(View.GONE);
        flSearchEmptyViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyItemChangedByPosition(int position, SearchTextOrFileBaseItemBean itemBean) {

    }
}
