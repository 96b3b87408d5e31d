/*
 * Lists one product's appraisals and lets the user filter them by a toggle flag (words) and by a
 * start and end date picked from a two-date wheel picker. Every fresh query clears the adapter,
 * then calls loadLatestList with the token, productNo, words and both dates. Scrolling to the end
 * calls loadMoreList with the same filters. Results return through updateContentList, which builds
 * a new adapter when the list is empty and appends otherwise, and through the empty, error and
 * no-more callbacks. Pinning a row calls topAppraise, and success reloads from the first page.
 */
package com.cyroza.pop.ui.activity.appraise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldevio.recyclerwheelpicker.dialog.WheelPicker;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.appraise.QueryAppraiseItemAdapter;
import com.cyroza.pop.bean.appraise.QueryAppraiseByProBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseByProContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.appraise.QueryAppraiseByProPresenter;
import com.cyroza.pop.ui.widget.TwoDataWheelPicker;

import java.util.List;

public class QueryAppraiseListActivity extends BaseMVPCompatActivity<QueryAppraiseByProContract.QueryAppraiseByProPresenter, QueryAppraiseByProContract.IQueryAppraiseByProModel>
    implements BaseQuickAdapter.RequestLoadMoreListener, WheelPicker.OnPickerListener,
    QueryAppraiseItemAdapter.OnItemTopClickListener,QueryAppraiseByProContract.IQueryAppraiseByProView {
    private TitleBar titlebar;
    private TextView tv_time;
    private TextView tv_select;
    private TextView tv_clean;
    private ImageView iv_select;
    private ImageView iv_search;
    private RecyclerView recycler;
    private LinearLayout ll_select;
    /**
     * Defaults to false; ll_select flips it and tv_clean resets it, and it is sent unchanged to
     * every list request.
     */
    private boolean words;
    /**
     * Null until a range is picked and "" after tv_clean; onPickResult stores both as
     * "year-month-day" strings.
     */
    private String startDate;
    private String endDate;
    /**
     * Replaced in initRecycleView, so the adapter created in initView never has the load-more or
     * top-click listeners attached.
     */
    private QueryAppraiseItemAdapter reOrderListAdapter;
    private String productNo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_time = findViewById(R.id.tv_time);
        tv_select = findViewById(R.id.tv_select);
        tv_clean = findViewById(R.id.tv_clean);
        iv_select = findViewById(R.id.iv_select);
        iv_search = findViewById(R.id.iv_search);
        recycler = findViewById(R.id.recycler);
        ll_select = findViewById(R.id.ll_select);

        reOrderListAdapter = new QueryAppraiseItemAdapter(R.layout.item_recycler_query_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(reOrderListAdapter);
        productNo = getIntent().getStringExtra("productNo");
        if (!TextUtils.isEmpty(productNo)) {
            // The first request goes out with words false and both dates still null.
            mPresenter.loadLatestList(spUtils.getToken(), productNo, words, startDate, endDate);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_appraise_list;
    }


    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .showLine(false)
                .setTitle(R.string.appraise_query)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {

                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select.setBackgroundResource(R.drawable.good_select);
                words = false;
                tv_time.setText("");
                // After clearing, the dates are "" rather than null, so the picker opens without
                // preset values.
                startDate = "";
                endDate = "";
                // Emptying the adapter first makes updateContentList treat the reply as a first
                // page and rebuild the adapter.
                reOrderListAdapter.clearItems();
                mPresenter.loadLatestList(spUtils.getToken(), productNo, words, startDate, endDate);
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-fills the picker only when both dates are set. For example, "2019-03-05"
                // splits into 2019, 03, 05. If either date yields fewer than three parts, the
                // click shows nothing.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    String[] split = startDate.split("-");
                    String[] split1 = endDate.split("-");
                    if (split.length >= 3 && split1.length >= 3) {
                        TwoDataWheelPicker.newBuilder()
                                .limit(2018)
                                .showAllItem(false)
                                .setUnits("年", "月", "日")
                                .setDefValues(split[0], split[1], split[2], split1[0], split1[1], split1[2])
                                .setDefPosition(0, 0, 0)
                                .setGravity(Gravity.BOTTOM)
                                .setPickerListener(QueryAppraiseListActivity.this)
                                .build().
                                show(getSupportFragmentManager(), "triple_date");
                    }
                } else {
                    // No complete range yet, so the picker opens at its default positions.
                    TwoDataWheelPicker.newBuilder()
                            .limit(2018)
                            .showAllItem(false)
                            .setUnits("年", "月", "日")
                            .setDefPosition(0, 0, 0)
                            .setGravity(Gravity.BOTTOM)
                            .setPickerListener(QueryAppraiseListActivity.this)
                            .build().
                            show(getSupportFragmentManager(), "triple_date");
                }

            }
        });
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and its icon change here; the list is not reloaded until iv_search
                // is tapped.
                if (words) {
                    iv_select.setBackgroundResource(R.drawable.good_select);
                    words = false;
                } else {
                    iv_select.setBackgroundResource(R.drawable.good_selected);
                    words = true;
                }

            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before the request keeps the new filter's results from being appended
                // to the old ones.
                reOrderListAdapter.clearItems();
                    mPresenter.loadLatestList(spUtils.getToken(), productNo, words, startDate, endDate);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current filters; if they changed since the first page without a new search,
        // later pages follow the new values.
        mPresenter.loadMoreList(spUtils.getToken(), productNo, words, startDate, endDate);
    }

    @Override
    public BasePresenter initPresenter() {
        return QueryAppraiseByProPresenter.create();
    }


    @Override
    public void updateContentList(List<QueryAppraiseByProBean.DataBean.ListBean> dataBeans) {
        // An empty adapter, at start or after clearItems, means a first page, so a new adapter is
        // built around it. Otherwise the page is appended and the load-more spinner is ended. An
        // empty first page still builds an adapter, with no rows.
        if (reOrderListAdapter.getData().size() == 0) {
            initRecycleView(dataBeans);
        } else {
            reOrderListAdapter.addData(dataBeans);
            reOrderListAdapter.loadMoreComplete();
        }
    }

    private void initRecycleView(List<QueryAppraiseByProBean.DataBean.ListBean> dataBeans) {
        // The new adapter takes the list directly and is wired for load-more and pin clicks; its
        // item-click handler does nothing.
        reOrderListAdapter = new QueryAppraiseItemAdapter(R.layout.item_recycler_query_list, dataBeans);
        reOrderListAdapter.setOnLoadMoreListener(QueryAppraiseListActivity.this, recycler);
        reOrderListAdapter.setOnItemTopClickListener(QueryAppraiseListActivity.this);
        reOrderListAdapter.setOnItemClickListener(new QueryAppraiseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, QueryAppraiseByProBean.DataBean.ListBean listBean) {
            }
        });
        recycler.setAdapter(reOrderListAdapter);
    }

    @Override
    public void itemNotifyChanged(int position) {
        // Refreshes only the single row at that position instead of rebinding the whole list.
        reOrderListAdapter.notifyItemChanged(position);
    }


    @Override
    public void showLoadding() {
        super.showLoadding();
        // A fresh loading layout is inflated on each call and set as the adapter's empty view, so
        // it shows only while the list has no rows.
        View inflate = View.inflate(this, R.layout.common_loading, null);
        ImageView loading = (ImageView) inflate.findViewById(R.id.iv_loading);

        Glide.with(this).
                asGif().
                load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        reOrderListAdapter.setEmptyView(inflate);
    }

    @Override
    public void showNetworkError() {
        // The error and empty layouts replace the adapter's empty view, so they appear only while
        // the list holds no rows.
        reOrderListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        reOrderListAdapter.loadMoreFail();

    }

    @Override
    public void showNoMoreData() {
        // With false, the adapter keeps its "no more" footer visible rather than hiding the
        // load-more view.
        reOrderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        reOrderListAdapter.setEmptyView(R.layout.common_empty, recycler);
    }


    @Override
    public void onPickResult(String tag, String... results) {
        // Both picker calls use the "triple_date" tag, so that is the only case handled.
        switch (tag) {
            case "triple_date":
                // The first three results form the start date and the last three the end date. If
                // the picker returns 2019, 03, 05, 2019, 04, 01, then startDate is "2019-03-05",
                // endDate is "2019-04-01", and the label reads "20190305~20190401". Picking a
                // range does not reload the list.
                startDate = results[0] + "-" + results[1] + "-" + results[2];
                endDate = results[3] + "-" + results[4] + "-" + results[5];
                tv_time.setText(results[0] + results[1] + results[2] + "~" + results[3] + results[4] + results[5]);
                break;
        }
    }

    @Override
    public void onItemTopClick(View v, String appraiseId, int word) {
        // The token, tapped appraisal, current product and the adapter's word value are forwarded
        // as they are.
        mPresenter.topAppraise(spUtils.getToken(),appraiseId,productNo,word);
    }

    @Override
    public void successTop() {
        // A successful pin can change the order of the list, so it is cleared and reloaded from
        // the first page.
        reOrderListAdapter.clearItems();
        mPresenter.loadLatestList(spUtils.getToken(), productNo, words, startDate, endDate);
    }

    @Override
    public void failTop() {
        showToast("操作失败，请稍后操作");
    }

    @Override
    public void muchTop() {
        showToast("该产品已经设置了3个置顶评论，请您取消原置顶帖后重新操作！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page only when a screen started with request code 0 returns
        // RESULT_OK.
        if (requestCode==0&& resultCode==RESULT_OK){
            reOrderListAdapter.clearItems();
            mPresenter.loadLatestList(spUtils.getToken(), productNo, words, startDate, endDate);
        }
    }
}
