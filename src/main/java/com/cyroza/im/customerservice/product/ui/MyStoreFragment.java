/*
 * Shows a paged, pull-to-refresh list of goods loaded through MyStorePresenter and lets the user
 * send a tapped item into the chat as a product card. When the view is created, initView builds
 * the list, adapter and empty-state box and reads the inventory division code, and only then is
 * the first page requested. The presenter answers through the MyStoreView callbacks. mCurrentPage
 * is the state shared between them: refresh and reload reset it to 1, load-more advances it before
 * the request, and a failed later page rolls it back. A confirmed tap posts a SuspenEvent and then
 * a SendProductEvent.
 */
package com.cyroza.im.customerservice.product.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.OnRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.product.adapter.MyStoreItemAdapter;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.im.customerservice.product.presenter.MyStorePresenter;
import com.cyroza.im.customerservice.product.view.MyStoreView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.engine.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;

public class MyStoreFragment extends BaseMvpFragment<MyStoreView, MyStorePresenter> implements AdapterView.OnItemClickListener, EmptyViewBox.OnEmptyClickListener, OnRefreshListener, MyStoreView {

    private PullToRefreshLayout mRefreshListView;
    private PullableListView mBrowseListView;
    /**
     * One-based page number sent with every request; page 1 means the adapter contents are
     * replaced rather than appended to.
     */
    private int mCurrentPage = 1;
    private EmptyViewBox mDefaultView;
    private MyStoreItemAdapter mMyBrowseItemAdapter;
    /**
     * Division code passed to every load; initView sets it only when the inventory division has a
     * non-empty code, otherwise it keeps its existing value, which may be null.
     */
    public String mDivisionCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.im_chat_product_browse_fragment, container, false);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            initView(view);
            // Runs after initView so the first request already carries the division code and the
            // views the callbacks update exist.
            loadData();
        }
    }

    private void initView(View view) {
        mRefreshListView = (PullToRefreshLayout) view.findViewById(R.id.im_chat_product_browse_parent);
        mBrowseListView = (PullableListView) view.findViewById(R.id.im_chat_product_browse_lv);
        mMyBrowseItemAdapter = new MyStoreItemAdapter(getActivity());
        mBrowseListView.setAdapter(mMyBrowseItemAdapter);
        // This fragment receives both pull-to-refresh and load-more callbacks from the list.
        mBrowseListView.setOnRefreshListener(this);
        mBrowseListView.setOnItemClickListener(this);
        initEmptyView();
        InventoryDivision division = DivisionUtils.getInstance(getActivity()).getInventoryDivision();
        String divisionCode = null;
        if (division != null && !TextUtils.isEmpty(division.divisionCode)) {
            divisionCode = division.divisionCode;
        }
        if (divisionCode != null) {
            mDivisionCode = divisionCode;
        }
    }

    private void initEmptyView() {
        // The box is attached to the refresh layout and shows the no-network, load-fail and empty
        // states used by the callbacks below.
        mDefaultView = new EmptyViewBox(getActivity(), mRefreshListView);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyStorePresenter createPresenter() {
        return new MyStorePresenter(getActivity());
    }

    @Override
    public MyStorePresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void reload(View view) {
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mBrowseListView.setFooterState(4);
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; onRequestFail decrements it again on failure, so
        // after page 3 fails the next load-more asks for page 3 again.
        mCurrentPage++;
        loadData();
    }

    private void loadData() {
        getPresenter().loadStoreList(mDivisionCode, mCurrentPage);
    }

    @Override
    public void handleDialog(boolean show) {
        if (show) {
            // The dialog is shown only while the host activity is still running; dismissing
            // happens unconditionally.
            if (mContext != null && !mContext.isFinishing()) {
                showLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onEmptyBoxForNetWorkFail() {
        dismissLoadingDialog();
        if (mDefaultView != null) {
            mDefaultView.showNoNetLayout();
        }
    }

    @Override
    public void onRequestFail() {
        dismissLoadingDialog();
        // Ends the pending load-more as failed but keeps hasMore true so the user can retry.
        mBrowseListView.onLoadMoreComplete(false);
        mBrowseListView.setHasMore(true);
        if (1 == mCurrentPage) {
            mDefaultView.showLoadFailLayout();
        } else {
            mCurrentPage--;
        }
    }

    @Override
    public void setData(MyStore1Bean bean) {
        // A null bean or empty goods list shows the empty message on page 1, while on a later page
        // it only marks the end of the list.
        if (bean == null || ListUtils.isEmpty(bean.goodsList)) {
            if (mCurrentPage == 1) {
                mDefaultView.showEmptyView(mContext.getString(R.string.im_customer_no_print));
            } else {
                mBrowseListView.setHasMore(false);
            }
        } else {
            if (mDefaultView != null) {
                mDefaultView.hideAll();
            }
            // Page 1 clears the adapter and scrolls to the top so a refresh replaces the old list.
            if (mCurrentPage == 1) {
                mMyBrowseItemAdapter.clearData();
                mBrowseListView.setSelection(0);
            }
            mMyBrowseItemAdapter.addData(bean.goodsList);
            try {
                // More pages exist while the accumulated count is below the server total: with
                // totalCount 25 and pages of 10, 20 items keeps loading on and 25 stops it; any
                // exception here also stops further loading.
                if (mMyBrowseItemAdapter.getCount() >= bean.totalCount) {
                    mBrowseListView.setHasMore(false);
                } else {
                    mBrowseListView.setHasMore(true);
                }
            } catch (Exception e) {
                mBrowseListView.setHasMore(false);
            }
        }
        // Reached on both the empty and non-empty paths so every successful response ends the
        // load-more state.
        mBrowseListView.onLoadMoreComplete(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        new GCommonDialog.Builder(mContext)
                .setContent(mContext.getString(R.string.im_customer_service_send_product))
                .setNegativeName(mContext.getString(R.string.im_cancel))
                .setPositiveName(mContext.getString(R.string.im_yes))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // The guard checks only that the adapter is non-empty and its first item
                        // is non-null before reading the item at the tapped position and casting
                        // it to MyStore1Bean.
                        if (mMyBrowseItemAdapter.getCount() > 0 && mMyBrowseItemAdapter.getData().get(0) != null) {
                            ProductParam pro = new ProductParam();
                            MyStore1Bean productList = (MyStore1Bean) mMyBrowseItemAdapter.getData().get(position);
                            pro.skuId = productList.skuID;
                            pro.title = productList.skuName;
                            pro.content = productList.salePriceDesc;
                            pro.skuno = productList.id;
                            pro.schemeUrl = productList.schemeUrl;
                            pro.imageUrl = productList.productImgURL;
                            pro.storeId = productList.storeId;

                            // SuspenEvent goes out before the SendProductEvent carrying the card
                            // built from the copied fields.
                            EventProxy.getDefault().post(new SuspenEvent());
                            ProductExtra extra = ProductCardMsgHelper.createProductCardExtra(pro);
                            SendProductEvent sendProductEvent = new SendProductEvent(extra);
                            EventProxy.getDefault().post(sendProductEvent);
                        }
                    }
                }).build().show();
    }
}
