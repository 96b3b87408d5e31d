/*
 * Feeds a paged return-goods list for one order and tab, checks whether a return may go on to its
 * next step, and opens the detail screen for a tapped item. pageIndex holds the next page to
 * request. loadLatestList resets it to 1 and bumps it after a non-empty first page, and
 * loadMoreList requests that page and bumps it again whenever orders come back. loadingMore lets
 * only one load-more request run at a time. The no-argument load methods do nothing; the versions
 * taking orderNo and tabType do the work.
 */
package com.cyroza.pop.presenter.regoods;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.bean.regoods.CheckProcessBean;
import com.cyroza.pop.bean.regoods.ReGoodsBean;
import com.cyroza.pop.bean.regoods.ReGoodsListBean;
import com.cyroza.pop.contract.regoods.ReGoodsListContract;
import com.cyroza.pop.model.regoods.ReGoodsListModel;
import com.cyroza.pop.ui.activity.regoods.ReGoodsDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ReGoodsListPresenter extends ReGoodsListContract.ReGoodsListPresenter {

    /**
     * The next page number to request; it stays at its default of 0 until loadLatestList sets it
     * to 1.
     */
    private int pageIndex;
    /**
     * True while a loadMoreList request is pending; both of its callbacks clear it before checking
     * the view.
     */
    private boolean loadingMore;

    public static ReGoodsListPresenter create() {
        return new ReGoodsListPresenter();
    }

    public ReGoodsListContract.IReGoodsListModel createModel() {
        return ReGoodsListModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList() {

    }

    @Override
    public void loadLatestList(String orderNo, String tabType) {
        // A refresh always restarts at the first page. For example, after pages 1 to 3 have
        // loaded, pageIndex is 4; a refresh sets it back to 1, and then to 2 once orders arrive.
        pageIndex = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.getOrderBackList(orderNo, tabType, pageIndex).subscribe(new Consumer<ReGoodsListBean>() {
            @Override
            public void accept(ReGoodsListBean reGoodsListBean) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();

                if (reGoodsListBean.getResult().getCode() == 200) {
                    // A null or empty order list shows the no-data state and leaves pageIndex at
                    // 1, so a later load-more asks for page 1 again.
                    if (reGoodsListBean.getData().getOrders() != null && reGoodsListBean.getData().getOrders().size() > 0) {
                        List<ReGoodsBean> data = reGoodsListBean.getData().getOrders();
                        pageIndex++;
                        mIView.updateContentList(data);
                    } else {
                        mIView.showNoData();
                    }
                } else {
                    // A non-200 code here shows the network error view rather than the server's
                    // message.
                    mIView.showNetworkError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                // The error view appears only when the view reports itself visible through
                // isVisiable.
                if (mIView.isVisiable()) {
                    mIView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void loadMoreList(String orderNo, String tabType) {
        // A second call while a page is pending returns at once instead of sending a duplicate
        // request for the same pageIndex.
        if (loadingMore) return;
        loadingMore = true;
        mRxManager.add(mIModel.getOrderBackList(orderNo, tabType, pageIndex).subscribe(new Consumer<ReGoodsListBean>() {
            @Override
            public void accept(ReGoodsListBean reGoodsListBean) throws Exception {
                loadingMore = false;
                if (mIView == null) return;
                if (reGoodsListBean.getResult().getCode() == 200) {
                    // The compared pageIndex is the page just requested, checked against totalPage
                    // from the reply. With totalPage 3 and pageIndex 3, the page is shown and
                    // pageIndex becomes 4. A later reply then finds 4 > 3 and shows no more data
                    // even if orders came back.
                    if (pageIndex <= reGoodsListBean.getData().getTotalPage()) {
                        if (reGoodsListBean.getData().getOrders() != null && reGoodsListBean.getData().getOrders().size() > 0) {
                            //返回数据
                            pageIndex++;
                            mIView.updateContentList(reGoodsListBean.getData().getOrders());
                        } else {
                            mIView.showNoMoreData();
                        }
                    } else {
                        mIView.showNoMoreData();
                    }
                } else {
                    // pageIndex is left unchanged on a failure code, so a retry asks for the same
                    // page.
                    mIView.showLoadMoreError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingMore = false;
                if (mIView == null) return;
                mIView.showLoadMoreError();
            }
        }));
    }

    @Override
    public void checkProcessingStatus(String orderNo, String returnNo) {
        if (TextUtils.isEmpty(orderNo)) return;
        if (TextUtils.isEmpty(returnNo)) return;

        mRxManager.add(mIModel.checkProcessingStatus(orderNo, returnNo).subscribe(new Consumer<CheckProcessBean>() {
            @Override
            public void accept(CheckProcessBean checkProcessBean) throws Exception {
                if (mIView == null) return;
                if (checkProcessBean.getResult().getCode() == 200) {
                    // Only the exact string "true" in tonext counts as passing. A null, empty,
                    // "false" or any other value, and any non-200 code, all lead to failedCheck.
                    if (!TextUtils.isEmpty(checkProcessBean.getData().getTonext())) {
                        if (checkProcessBean.getData().getTonext().equals("true")) {
                            mIView.successCheck();
                        } else {
                            mIView.failedCheck();
                        }
                    } else {
                        mIView.failedCheck();
                    }
                } else {
                    mIView.failedCheck();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                // Thrown errors go to the network error view instead of failedCheck.
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void onItemClick(int position, Object data, String orderNo) {
        // data is cast to ReGoodsBean, so any other item type throws ClassCastException here.
        openDetail(position, (ReGoodsBean) data, orderNo);
    }

    public void openDetail(int position, ReGoodsBean reGoodsBean, String orderNo) {
        Bundle bundle = new Bundle();
        // The bundle carries only the tapped item's own order number, under the key "orderNo";
        // position and the orderNo argument do not change what opens.
        bundle.putString("orderNo", reGoodsBean.getOrderNo());
        mIView.startNewActivity(ReGoodsDetailActivity.class, bundle);
    }
}
