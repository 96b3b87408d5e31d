/*
 * Presenter for a product's appraisal list, queried by product number, an id, a top flag, a time
 * type and a sort type. It supports paging, pinning individual appraisals to the top, and opening
 * an appraisal's detail screen. loadLatestList restarts at page 1 and leaves currentPage on the
 * next page for loadMoreList, while the loading flag stops load-more requests from overlapping.
 * topAppraise sends a pin request and maps the returned status to successTop, muchTop or failTop,
 * and the parameterless list methods do nothing.
 */
package com.cyroza.pop.presenter.appraise;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.bean.appraise.QueryAppraiseByProBean;
import com.cyroza.pop.bean.appraise.TopAppraiseBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseByProContract;
import com.cyroza.pop.model.appraise.QueryAppraiseByProModel;
import com.cyroza.pop.ui.activity.appraise.QueryAppraiseDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class QueryAppraiseByProPresenter extends QueryAppraiseByProContract.QueryAppraiseByProPresenter {
    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadLatestList(String productNo, String atgGlsId, boolean IsTop, String timeType, String sortType) {
        // Every refresh starts again from page 1; a non-empty result moves currentPage to 2 for
        // the next loadMoreList call.
        currentPage = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.queryAppraiseByProduct(productNo, atgGlsId, currentPage, IsTop, timeType, sortType).subscribe(new Consumer<QueryAppraiseByProBean>() {
            @Override
            public void accept(QueryAppraiseByProBean baseBean) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                if (baseBean.getResult().getCode() == 200) {
                    // A null or empty list shows the empty state without advancing the page.
                    if (baseBean.getData().getList() == null || (baseBean.getData().getList()).size() <= 0) {
                        mIView.showNoData();
                    } else {
                        List<QueryAppraiseByProBean.DataBean.ListBean> items = baseBean.getData().getList();
                        currentPage++;
                        mIView.updateContentList(items);
                    }
                } else {
                    mIView.showNetworkError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return; //当前页面可能是销毁状态
                mIView.hideLoadding();
                // Unlike the goods list presenter, the error view is shown whether or not the view
                // reports itself visible.
                mIView.showNetworkError();
            }
        }));
    }


    /**
     * Next page to request for this product's appraisals; only a non-empty page advances it.
     */
    private int currentPage;
    /**
     * Guards loadMoreList against overlapping requests; it is reset in both the success and the
     * error callback.
     */
    private boolean loading;

    @Override
    public void loadMoreList() {

    }

    @Override
    public void loadMoreList(String productNo, String atgGlsId, boolean IsTop, String timeType, String sortType) {
        if (loading) {
            return;
        }
        loading = true;
        mRxManager.add(mIModel.queryAppraiseByProduct(productNo, atgGlsId, currentPage, IsTop, timeType, sortType).subscribe(new Consumer<QueryAppraiseByProBean>() {
            @Override
            public void accept(QueryAppraiseByProBean baseBean) throws Exception {
                loading = false;
                if (mIView == null) {
                    return;
                }
                if (baseBean.getResult().getCode() == 200) {
                    // Paging stops at the server's total page count: with currentPage 4 and a
                    // total of 3 pages, showNoMoreData is called; within range, an empty list also
                    // ends paging.
                    if (currentPage <= baseBean.getData().getTotalPage()) {
                        if (baseBean.getData().getList() != null && (baseBean.getData().getList()).size() > 0) {
                            currentPage++;
                            mIView.updateContentList(baseBean.getData().getList());
                        } else {
                            mIView.showNoMoreData();
                        }
                    } else {
                        mIView.showNoMoreData();
                    }
                } else {
                    mIView.showLoadMoreError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loading = false;
                if (mIView == null) {
                    return;
                }
                mIView.showLoadMoreError();
            }
        }));
    }


    @Override
    public void onStart() {

    }

    @Override
    public QueryAppraiseByProContract.IQueryAppraiseByProModel getModel() {
        return createModel();
    }

    public QueryAppraiseByProContract.IQueryAppraiseByProModel createModel() {
        return QueryAppraiseByProModel.newInstance();
    }

    @Override
    public void onItemClick(int viewId, Object object, int top) {
        // The clicked object must be a ListBean, or the cast throws ClassCastException.
        openDetail(viewId, (QueryAppraiseByProBean.DataBean.ListBean) object, top);
    }

    public void openDetail(int viewId, QueryAppraiseByProBean.DataBean.ListBean bean, int top) {

    }

    public static QueryAppraiseByProPresenter create() {
        return new QueryAppraiseByProPresenter();
    }

    @Override
    public void topAppraise(String productNo, String imAtgGlsId, String atgAppraiseId, int flag) {
        // All three ids must be non-empty; otherwise no request is made and the view hears
        // nothing.
        if (TextUtils.isEmpty(productNo)) {
            return;
        }
        if (TextUtils.isEmpty(imAtgGlsId)) {
            return;
        }
        if (TextUtils.isEmpty(atgAppraiseId)) {
            return;
        }
        // flag is passed to the model unchanged; this presenter does not check its value.
        mRxManager.add(mIModel.topAppraise(productNo, imAtgGlsId, atgAppraiseId, flag).subscribe(new Consumer<TopAppraiseBean>() {
            @Override
            public void accept(TopAppraiseBean TopAppraiseBean) throws Exception {
                if (mIView != null) {
                    if (TopAppraiseBean.getResult().getCode() == 200) {
                        // With code 200 the data value decides the outcome: 0 means the pin
                        // succeeded, -2 means the pinned limit is reached, and any other value,
                        // like any non-200 code, counts as failure.
                        if (TopAppraiseBean.getData() == 0) {
                            mIView.successTop();
                        } else if (TopAppraiseBean.getData() == -2) {//置顶的评论总数已达到最大，请先取消部分置顶的评价后，再进行置顶编辑操作
                            mIView.muchTop();
                        } else {
                            mIView.failTop();
                        }
                    } else {
                        mIView.failTop();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null) {
                    mIView.showNetworkError();
                }
            }
        }));
    }



    @Override
    public void onItemClick1(QueryAppraiseByProBean.DataBean.ListBean bean) {
        // The detail screen receives the product number, the appraisal id and the current top
        // flag, and it is started with request code 0.
        Bundle bundle = new Bundle();
        bundle.putString("productNo", bean.getProductNo());
        bundle.putString("atgAppraiseId", bean.getAtgAppraiseId());
        bundle.putInt("topFlag", bean.getTopFlag());
        mIView.startNewActivityForResult(QueryAppraiseDetailActivity.class, bundle, 0);
    }
}
