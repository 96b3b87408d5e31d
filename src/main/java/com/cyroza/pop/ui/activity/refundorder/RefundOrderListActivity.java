/*
 * Shows a paged list of refund orders and lets the user search them by keyword, with the presenter
 * fetching data and calling back into the view methods here. The first page arrives through
 * updateContentList, which builds a fresh adapter wired for load-more and item clicks, and later
 * pages are appended to it. mSearch holds the trimmed search text and decides whether the search
 * icon or the keyboard's search key runs a keyword search or reloads the latest list. The isSearch
 * flag, set in successSearch and cleared in showNoData, picks which empty layout appears. When the
 * presenter reports an expired token, the view logs out and routes to the login screen.
 */
package com.cyroza.pop.ui.activity.refundorder;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.reorder.ReOrderListAdapter;
import com.cyroza.pop.bean.refundorder.ReOrdersBean;
import com.cyroza.pop.bean.refundorder.SearchReOrderBean;
import com.cyroza.pop.contract.refundorder.ReOrderListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.refundorder.ReOrderListPresenter;

import java.util.List;

public class RefundOrderListActivity extends BaseMVPCompatActivity<ReOrderListContract.ReOrderListPresenter, ReOrderListContract.IReOrderListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, ReOrderListContract.IReOrderListView {


    private TitleBar titlebar;
    private RecyclerView recycler;
    private ReOrderListAdapter reOrderListAdapter;
    private EditText search;
    private ImageView iv_search;
    private boolean isSearch;

    @Override
    protected void initView(Bundle bundle) {
        titlebar = findViewById(R.id.titlebar);
        search = findViewById(R.id.search);
        iv_search = findViewById(R.id.iv_search);
        recycler = findViewById(R.id.recycler);
        // An empty adapter is attached at once so that showLoadding and showNetworkError have an
        // adapter to hang their empty views on before the first page arrives; initRecycleView
        // later replaces it.
        reOrderListAdapter = new ReOrderListAdapter(R.layout.item_recycler_reorder);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(reOrderListAdapter);

        // The first load starts here, during initView, using the stored token.
        mPresenter.loadLatestList(spUtils.getToken());
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).showLine(false).setTitle(R.string.reorder_list).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                TextUtils.isEmpty(mSearch);
                finish();
            }

            @Override
            public void onAction(int action) {

            }
        });
    }

    /**
     * Kept in sync by afterTextChanged; it stays null until the user types, and TextUtils.isEmpty
     * treats null and "" alike, so either case takes the reload branch.
     */
    private String mSearch;
    InputMethodManager manager;

    @Override
    protected void initListener() {
        super.initListener();
        manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of trim, input of only spaces counts as empty and reloads the latest
                // list instead of searching.
                mSearch = search.getText().toString().trim();
            }
        };
        search.addTextChangedListener(listener);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearData runs before either request so that updateContentList sees an empty
                // adapter and rebuilds it from the new results instead of appending to the old
                // rows.
                if (!TextUtils.isEmpty(mSearch)) {
                    reOrderListAdapter.clearData();
                    mPresenter.searchOrderRefund(spUtils.getToken(), mSearch);
                } else {
                    reOrderListAdapter.clearData();
                    mPresenter.loadLatestList(spUtils.getToken());
                }
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // the default editor behaviour in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(),
                                0);
                    }
                    if (!TextUtils.isEmpty(mSearch)) {
                        reOrderListAdapter.clearData();
                        mPresenter.searchOrderRefund(spUtils.getToken(), mSearch);
                    } else {
                        reOrderListAdapter.clearData();
                        mPresenter.loadLatestList(spUtils.getToken());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Failure and end are reported through showLoadMoreError and showNoMoreData.
        mPresenter.loadMoreList(spUtils.getToken());
    }

    @Override
    public BasePresenter initPresenter() {
        return ReOrderListPresenter.createPresenter();
    }

    @Override
    public void updateContentList(List<ReOrdersBean> data) {
        // Example: after a clear the size is 0, so a first page of 10 orders builds a new adapter
        // with load-more on; the next page is then added to those 10, and loadMoreComplete re-arms
        // the load-more footer.
        if (reOrderListAdapter.getData().size() == 0) {
            initRecycleView(data, true);
        } else {
            reOrderListAdapter.addData(data);
            reOrderListAdapter.loadMoreComplete();
        }
    }

    private void initRecycleView(List<ReOrdersBean> data, boolean isLoadMore) {
        // A new adapter is created each time, so the load-more and click listeners must be
        // attached again here. isLoadMore is true for the latest list and false for search
        // results, which therefore never page.
        reOrderListAdapter = new ReOrderListAdapter(R.layout.item_recycler_reorder, data);
        reOrderListAdapter.setOnLoadMoreListener(this, recycler);
        reOrderListAdapter.setEnableLoadMore(isLoadMore);
        reOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter gets both the position and the item, and can refresh that row
                // through itemNotifyChanged.
                mPresenter.onItemClick(position, (ReOrdersBean) adapter.getItem(position));
            }
        });
        recycler.setAdapter(reOrderListAdapter);
    }

    @Override
    public void itemNotifyChanged(int pos) {
        reOrderListAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        View loadding = View.inflate(this, R.layout.common_loading, null);
        ImageView iv_loading = loadding.findViewById(R.id.iv_loading);
        // The loading image is an animated GIF loaded with Glide, with the decoded resource cached
        // on disk.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv_loading);
        reOrderListAdapter.setEmptyView(loadding);
    }

    @Override
    public void showNetworkError() {
        reOrderListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }


    @Override
    public void showLoadMoreError() {
        reOrderListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // The false argument keeps the end-of-list footer visible instead of hiding it.
        reOrderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        if (isSearch) {
            // Old rows are cleared first; otherwise the search-empty view would not appear while
            // earlier results are still in the adapter.
            reOrderListAdapter.setNewData(null);
            reOrderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            reOrderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        // Reset after each use, so a later empty result from plain list loading shows the general
        // empty layout.
        isSearch = false;
    }

    @Override
    public void updateToken() {
        // The stored session is cleared before the login route opens.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void successSearch(SearchReOrderBean.DataBean data) {
        // Set before the check so that showNoData picks the search-empty layout, and cleared again
        // when orders were found.
        isSearch = true;
        if (data.getOrders() == null || data.getOrders().size() <= 0) {
            showNoData();
        } else {
            isSearch = false;
            initRecycleView(data.getOrders(), false);
        }
    }

    @Override
    public void failSearch(String msg) {
        // A failed search reuses the empty-state handling; the message is not shown.
        showNoData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_order_list;
    }
}
