/*
 * Shows the user's browse footprints as a paged, pull-to-refresh list and lets the user send one
 * of them into the chat as a product card. onViewCreated builds the views and then requests page 1
 * through the presenter, passing the inventory division code. Refresh, retry from the empty view
 * and load-more each adjust mCurrentPage and call loadData. The presenter answers through setData,
 * onRequestFail, onEmptyBoxForNetWorkFail and handleDialog, and each answer is read against the
 * page number last requested. Tapping a row asks for confirmation, then posts one event that
 * closes the suspension layer and another that carries the product card.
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
import com.cyroza.im.customerservice.product.adapter.MyBrowseItemAdapter;
import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.im.customerservice.product.presenter.MyBrowsePresenter;
import com.cyroza.im.customerservice.product.view.MyBrowseView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.engine.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;

public class MyBrowseFragment extends BaseMvpFragment<MyBrowseView, MyBrowsePresenter> implements AdapterView.OnItemClickListener,
        EmptyViewBox.OnEmptyClickListener, OnRefreshListener, MyBrowseView {

    private PullToRefreshLayout mRefreshListView;
    private PullableListView mBrowseListView;
    private MyBrowseItemAdapter mMyBrowseItemAdapter;
    /**
     * 1-based number of the page last requested; setData and onRequestFail compare it with 1 to
     * choose between replacing the list and appending to it.
     */
    private int mCurrentPage = 1;
    private EmptyViewBox mDefaultView;
    /**
     * Stays null unless the inventory division has a non-empty code, and is passed unchanged to
     * the presenter on every request.
     */
    public String mDivisionCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_product_browse_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            initView(view);
            loadData();
        }
    }


    private void initView(View view) {
        mRefreshListView = (PullToRefreshLayout) view.findViewById(R.id.im_chat_product_browse_parent);
        mBrowseListView = (PullableListView) view.findViewById(R.id.im_chat_product_browse_lv);
        mMyBrowseItemAdapter = new MyBrowseItemAdapter(getActivity());
        mBrowseListView.setAdapter(mMyBrowseItemAdapter);
        mBrowseListView.setOnRefreshListener(this);
        mBrowseListView.setOnItemClickListener(this);
        initEmptyView();
        InventoryDivision inventoryDivision = DivisionUtils.getInstance(getActivity()).getInventoryDivision();
        // An empty code is treated the same as a missing division, so mDivisionCode keeps its
        // current value instead of becoming an empty string.
        String diviCode = (inventoryDivision != null && !TextUtils.isEmpty(inventoryDivision.divisionCode)) ? inventoryDivision.divisionCode : null;
        if (diviCode != null) {
            mDivisionCode = diviCode;
        }
    }

    private void initEmptyView() {
        mDefaultView = new EmptyViewBox(getActivity(), mRefreshListView);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyBrowsePresenter createPresenter() {
        return new MyBrowsePresenter(getActivity());
    }


    @Override
    public MyBrowsePresenter getPresenter() {
        return super.getPresenter();
    }

    //empty view reload
    @Override
    public void reload(View view) {
        // A retry from the empty view always starts again at page 1.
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
        // The page advances before the request. onRequestFail rolls it back if that request fails.
        mCurrentPage++;
        loadData();
    }

    private void loadData() {
        // The presenter reports the outcome through setData on success, or through onRequestFail
        // or onEmptyBoxForNetWorkFail on failure.
        getPresenter().loadBrowseList(mDivisionCode, mCurrentPage);
    }

    @Override
    public void handleDialog(boolean isShow) {
        if (isShow) {
            // The loading dialog is shown only while the host activity is not finishing, but
            // dismissing it is always attempted.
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
            mDefaultView.showNoNetwork();
        }
    }


    @Override
    public void onRequestFail() {
        dismissLoadingDialog();
        // The footer is closed as unsuccessful while hasMore stays true, so the user can try
        // load-more again.
        mBrowseListView.onLoadMoreComplete(false);
        mBrowseListView.setHasMore(true);
        // A failed first page shows the failed view. A failed later page undoes the increment from
        // onLoadMore: if page 3 fails, mCurrentPage goes back to 2, and the next load-more asks
        // for page 3 again.
        if (1 == mCurrentPage) {
            mDefaultView.showLoadFailedView();
        } else {
            mCurrentPage--;
        }
    }

    @Override
    public void setData(MyFootPrintBean response) {
        if (response != null && !ListUtils.isEmpty(response.footPrints)) {
            if (mDefaultView != null) {
                mDefaultView.hideEmptyView();
            }
            // Page 1 replaces the whole list and scrolls back to the top, while later pages are
            // appended.
            if (mCurrentPage == 1) {
                mMyBrowseItemAdapter.clearData();
                mBrowseListView.setSelection(0);
            }
            mMyBrowseItemAdapter.appendData(response.footPrints);
            try {
                // With totalPage 5, pages 1 to 4 leave hasMore true and page 5 ends paging. A
                // totalPage of 0 also ends paging after page 1, and any exception here falls back
                // to no more pages.
                if (mCurrentPage >= response.totalPage) {
                    mBrowseListView.setHasMore(false);
                } else {
                    mBrowseListView.setHasMore(true);
                }
            } catch (Exception e) {
                mBrowseListView.setHasMore(false);
            }
        } else {
            // An empty answer for page 1 shows the no-footprints message. An empty answer for a
            // later page only ends paging and keeps the rows already loaded.
            if (mCurrentPage == 1) {
                mDefaultView.showEmptyView(mContext.getString(R.string.im_customer_no_print));
            } else {
                mBrowseListView.setHasMore(false);
            }
        }
        // Every answered response closes the footer as successful, whether or not it held any
        // rows.
        mBrowseListView.onLoadMoreComplete(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        new GCommonDialog.Builder(mContext).setContent(mContext.getString(R.string.im_customer_service_send_product)).setNegativeName(mContext.getString(R.string.im_cancel)).setPositiveName(mContext.getString(R.string.im_yes)).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View v) {
                // The guard checks only that the list is non-empty and that its first entry is
                // non-null. The bean that is sent is the one at the tapped position.
                if (mMyBrowseItemAdapter.getCount() > 0 && mMyBrowseItemAdapter.getList().get(0) != null) {
                    ProductParam param = new ProductParam();
                    MyFootPrintBean bean = mMyBrowseItemAdapter.getList().get(position);
                    // Maps footprint fields onto the product card: produceName becomes the title,
                    // salePrice becomes the content and shopId becomes storeId.
                    param.skuId = bean.skuId;
                    param.title = bean.produceName;
                    param.content = bean.salePrice;
                    param.skuno = bean.skuNo;
                    param.schemeUrl = bean.schemeUrl;
                    param.imageUrl = bean.imgUrl;
                    param.storeId = bean.shopId;
                    //关闭悬浮层
                    EventProxy.getDefault().post(new SuspenEvent());
                    //发商品卡片
                    ProductExtra sendProductextra = ProductCardMsgHelper.createProductCardExtra(param);
                    SendProductEvent sendProductEvent = new SendProductEvent(sendProductextra);
                    EventProxy.getDefault().post(sendProductEvent);
                }
            }
        }).build().show();
    }

}
