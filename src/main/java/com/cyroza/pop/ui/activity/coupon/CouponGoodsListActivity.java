/*
 * Lists the goods that belong to one coupon batch, one page at a time. initData reads the batch
 * code from the launching intent and asks the presenter for the first page. Each push-up load-more
 * asks for another page with the same code. The presenter answers through updateContentList, which
 * appends rows and refreshes a header count, or through showNetworkError, which puts an error
 * layout in the list. Pull-down refresh is off and only push-up loading is enabled.
 */
package com.cyroza.pop.ui.activity.coupon;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.adapter.coupon.CouponGoodsListAdapter;
import com.cyroza.pop.bean.Coupon.CouponGoodsBean;
import com.cyroza.pop.contract.coupon.CouponGoodsListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.pulltorefresh.DefaultSwipeLayout;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.coupon.CouponGoodListPresenter;
import com.cyroza.pop.ui.widget.RecyclerViewNoBugLinearLayoutManager;

import java.util.List;

/**
 * 优惠券-商品列表
 */
public class CouponGoodsListActivity extends BaseMVPCompatActivity<CouponGoodsListContract.CouponGoodsListPresenter, CouponGoodsListContract.ICouponGoodsListModel>
        implements CouponGoodsListContract.ICouponGoodsListView, DefaultSwipeLayout.OnLoadMoreListener {

    private TitleBar titlebar;
    private RecyclerView recycler;
    private CouponGoodsListAdapter couponGoodsListAdapter;
    private DefaultSwipeLayout vDefaultSwipeLayout;
    /**
     * Batch code read from the intent extras in initData; both the first request and every
     * load-more request send it.
     */
    private String batchCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_good_list;
    }

    @Override
    public BasePresenter initPresenter() {
        return CouponGoodListPresenter.create();
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry extras with a "batchCode" string, because the first
        // request below and every later onLoadMore call use this value.
        batchCode=getIntent().getExtras().getString("batchCode");
        mPresenter.getCouponGoodsList(spUtils.getToken(),batchCode,"");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        recycler = findViewById(R.id.recycler);
        vDefaultSwipeLayout=new DefaultSwipeLayout(this);
        vDefaultSwipeLayout=findViewById(R.id.default_swipe);
        // Only push-up loading is enabled, and this activity receives it through onLoadMore.
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnPushEnable(true);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        couponGoodsListAdapter = new CouponGoodsListAdapter(R.layout.item_recycler_coupon_goods);

        recycler.setAdapter(couponGoodsListAdapter);
        recycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.coupon_goods_list).setOnActionListener(new TitleBar.OnActionListener() {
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
    public void updateContentList(List<CouponGoodsBean> contentList) {
        // Ends the load-more spinner before appending, whether or not the page brought rows.
        vDefaultSwipeLayout.setLoadMore(false);
        // addData appends to what is already shown. The count in the header below is the adapter's
        // total, not the size of this call's list.
        couponGoodsListAdapter.addData(contentList);
        // An empty page leaves the header as it was, so the header stays hidden until some page
        // has rows. For example, pages of 10 and then 4 rows show 10 and then 14.
        if (contentList.size()>0){
            TextView tvTitleSelectProductNum = findViewById(R.id.title_select_product_num);
            tvTitleSelectProductNum.setVisibility(View.VISIBLE);
            tvTitleSelectProductNum.setText(Html.fromHtml(mContext.getString(R.string.content_coupon_title_select_product_num, String.valueOf(couponGoodsListAdapter.getData().size()))));
        }

    }

    @Override
    public void showNetworkError() {
        couponGoodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    /**
     * Builds a fresh adapter over the given list and turns off both pull and push, so no more
     * pages can be requested through the swipe layout.
     */
    private void initRecycleView(List<CouponGoodsBean> mData) {
        couponGoodsListAdapter = new CouponGoodsListAdapter(R.layout.item_recycler_coupon_goods, mData);
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnPushEnable(false);
        recycler.setAdapter(couponGoodsListAdapter);
    }

    @Override
    public void onLoadMore() {
        // Sends the same token and batch code as the first request; the presenter picks the next
        // page and replies through updateContentList.
        mPresenter.loadMoreList(spUtils.getToken(),batchCode,"");
    }
}
