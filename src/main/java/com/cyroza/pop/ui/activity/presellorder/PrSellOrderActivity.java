/*
 * Shows pre-sell orders, fetched with the stored token, in a paged list with a keyword search box,
 * acting as the view for a presenter that does the loading. Plain loads and later pages arrive
 * through updateContentList, which builds a fresh adapter when the list is empty and appends
 * otherwise. Search results arrive through successSearch, which swaps in a new adapter with paging
 * turned off. Every user-started query first clears the adapter, so the next plain-load reply is
 * treated as a first page, and the isSearch flag picks which empty view showNoData displays.
 */
package com.cyroza.pop.ui.activity.presellorder;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.cyroza.pop.adapter.prorder.PrOrderListAdapter;
import com.cyroza.pop.bean.presellorder.PrOrderBean;
import com.cyroza.pop.bean.presellorder.SearchPrOrderBean;
import com.cyroza.pop.contract.presellorder.PrOrderListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.presellorder.PrOrderListPresenter;

import java.util.List;

/**
 * Also acts as the adapter's load-more listener, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
public class PrSellOrderActivity extends BaseMVPCompatActivity<PrOrderListContract.PrOrderListPresenter,
        PrOrderListContract.IPrOrderListModel> implements BaseQuickAdapter.RequestLoadMoreListener,
        PrOrderListContract.IPrOrderListView{
    private TitleBar titlebar;
    private EditText search;
    private RecyclerView recycler;
    private ImageView iv_search;
    /**
     * Reassigned by initRecycleView on each first page or search result; every callback reads this
     * field, so it acts on the adapter currently attached to the recycler.
     */
    private PrOrderListAdapter prOrderListAdapter;
    /**
     * Trimmed search text kept current by the text watcher; when empty, a query loads the plain
     * latest list instead of searching.
     */
    private String mSearch;
    /**
     * True only from starting a search until successSearch or failSearch runs, so showNoData can
     * tell an empty search result from an empty plain list.
     */
    private boolean isSearch;
    /**
     * Set in initListener and used only to close the soft keyboard when the IME search action
     * fires.
     */
    InputMethodManager manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pr_sell_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        search = findViewById(R.id.search);
        iv_search = findViewById(R.id.iv_search);
        recycler = findViewById(R.id.recycler);
        // Starts empty, so the first updateContentList sees size 0 and replaces it with an adapter
        // holding the first page with load-more enabled.
        prOrderListAdapter = new PrOrderListAdapter(R.layout.item_recycler_prorder);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(prOrderListAdapter);
        //加载预售列表
        mPresenter.loadLatestList(spUtils.getToken());
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).showLine(false).setTitle(R.string.prorder_list)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int id) {
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        manager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so "  abc " searches for "abc" and a box holding only spaces counts as
                // empty.
                mSearch = search.getText().toString().trim();

            }
        };
        search.addTextChangedListener(tw);

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first makes the next loadLatestList reply look like a first page, so
                // updateContentList rebuilds the adapter instead of appending to stale rows.
                prOrderListAdapter.clearData();
                if (TextUtils.isEmpty(mSearch)) {
                    mPresenter.loadLatestList(spUtils.getToken());
                } else {
                    // Set before the request so a reply with no results shows the search-specific
                    // empty view.
                    isSearch = true;
                    mPresenter.searchPreSellOrderList(spUtils.getToken(), mSearch);
                }

            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent
                    event) {
                // Only the keyboard's search key is handled; any other action returns false and
                // gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(
                                search.getApplicationWindowToken(), 0);
                    }
                    prOrderListAdapter.clearData();
                    if (TextUtils.isEmpty(mSearch)) {
                        mPresenter.loadLatestList(spUtils.getToken());
                    } else {
                        isSearch = true;
                        mPresenter.searchPreSellOrderList(spUtils.getToken(), mSearch);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return PrOrderListPresenter.createPresenter();
    }

    @Override
    public void updateContentList(List<PrOrderBean> data) {
        // An empty adapter means a first page (initial load or after a query cleared it), so the
        // adapter is rebuilt with paging on; otherwise the data is a later page requested by
        // onLoadMoreRequested.
        if (prOrderListAdapter.getData().size() == 0) {
            initRecycleView(data,true);
        } else {
            prOrderListAdapter.addData(data);
            // Marks the pending load-more as finished so the adapter can ask for the next page at
            // the list's end.
            prOrderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The reply comes back through updateContentList, showLoadMoreError or showNoMoreData.
        mPresenter.loadMoreList(spUtils.getToken());
    }

    private void initRecycleView(List<PrOrderBean> data,boolean enableLoadMore) {
        // A new adapter is built instead of resetting data, so the load-more listener, paging flag
        // and click listener are set again each time.
        prOrderListAdapter = new PrOrderListAdapter(R.layout.item_recycler_prorder,
                data);
        prOrderListAdapter.setOnLoadMoreListener(this,
                recycler);
        // False for search results, which arrive as one unpaged batch; true for the plain list.
        prOrderListAdapter.setEnableLoadMore(enableLoadMore);
        prOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position) {
                // Hands the clicked position and its bean to the presenter.
                mPresenter.onItemClick(position, (PrOrderBean)
                        adapter.getItem(position));
            }
        });
        recycler.setAdapter(prOrderListAdapter);

    }

    @Override
    public void itemNotifyChanged(int position) {
        prOrderListAdapter.notifyItemChanged(position);
    }

    @Override
    public void showNetworkError() {
        prOrderListAdapter.setEmptyView(R.layout.common_network_error1,recycler);
    }

    @Override
    public void showLoadMoreError() {
        prOrderListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        prOrderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        if (isSearch) {
            // Drops the current rows so the search-empty view can show; the plain branch leaves
            // existing rows in place.
            prOrderListAdapter.setNewData(null);
            prOrderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            prOrderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
    }

    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void successSearch(SearchPrOrderBean.DataBean data) {
        if (data != null && data.getOrders().size() > 0) {
            // Example: a search returning 3 orders replaces the list with those 3 rows and no
            // load-more footer.
            initRecycleView(data.getOrders(),false);
        } else {
            showNoData();
        }
        // Reset after either branch; showNoData above still saw true, so an empty result shows the
        // search-empty layout.
        isSearch = false;
    }

    @Override
    public void failSearch() {
        showNoData();
        isSearch = false;
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        View loadingView = View.inflate(this, R.layout.common_loading, null);
        ImageView loading = loadingView.findViewById(R.id.iv_loading);
        // The GIF goes into the adapter's empty view, so it shows only while the adapter holds no
        // rows.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        prOrderListAdapter.setEmptyView(loadingView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down hides the keyboard for the focused view before normal dispatch
        // continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }
}
