/*
 * Presenter for a paged list of goods appraisals filtered by product name and sort order, plus a
 * paged keyword search and navigation to an appraisal's detail screen. loadLatestList restarts at
 * page 1 and leaves currentPage pointing at the next page to fetch, which loadMoreList continues
 * from. The loading flag is shared by loadMoreList and the search, so only one of those requests
 * runs at a time. The search keeps its own page counter, which setmCurrentIndex puts back to 2,
 * and the parameterless list methods do nothing.
 */
package com.cyroza.pop.presenter.appraise;

import android.os.Bundle;

import com.cyroza.pop.bean.appraise.GoodsAppraiseBean;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.contract.appraise.GoodsAppraiseListContract;
import com.cyroza.pop.model.appraise.GoodsAppraiseListModel;
import com.cyroza.pop.ui.activity.appraise.GoodsAppraiseDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GoodsAppraiseListPresenter extends GoodsAppraiseListContract.GoodsAppraiseListPresenter {
    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadLatestList(String proName, String order) {
        // Resetting to page 1 means a refresh always refetches from the start; after a non-empty
        // first page currentPage becomes 2, which is the page loadMoreList asks for next.
        currentPage = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.getGoodsAppraiseList(proName, currentPage, order).subscribe(new Consumer<GoodsAppraiseListBean>() {
            @Override
            public void accept(GoodsAppraiseListBean baseBean) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                if (baseBean.getResult().getCode() == 200) {
                    // A null or empty list on the first page shows the empty state and leaves
                    // currentPage at 1.
                    if (baseBean.getData().getGoodsAppraiseList() == null || (baseBean.getData().getGoodsAppraiseList()).size() <= 0) {
                        mIView.showNoData();
                    } else {
                        List<GoodsAppraiseBean> items = baseBean.getData().getGoodsAppraiseList();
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
                // The error view is shown only while the view reports itself visible; otherwise
                // the failure just hides the loading indicator.
                if (mIView.isVisiable()) {//自身正在显示
                    mIView.showNetworkError();
                }
            }
        }));
    }

    /**
     * Next page number to request; advanced only when a page arrives with at least one item.
     */
    private int currentPage;
    /**
     * True while a load-more or search request is in flight; cleared in both the success and error
     * callbacks so a failed request does not block later ones.
     */
    private boolean loading;

    @Override
    public void loadMoreList() {

    }

    @Override
    public void loadMoreList(String proName, String order) {
        // A call made while another load-more or search request is pending is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        mRxManager.add(mIModel.getGoodsAppraiseList(proName, currentPage, order).subscribe(new Consumer<GoodsAppraiseListBean>() {
            @Override
            public void accept(GoodsAppraiseListBean baseBean) throws Exception {
                loading = false;
                if (mIView == null) {
                    return;
                }
                if (baseBean.getResult().getCode() == 200) {
                    // Paging stops once currentPage exceeds the total count the server reports:
                    // with currentPage 3 and a total of 2, showNoMoreData is called without
                    // reading the list.
                    if (currentPage <= baseBean.getData().getTotalCount()) {
                        if (baseBean.getData().getGoodsAppraiseList() != null && (baseBean.getData().getGoodsAppraiseList()).size() > 0) {
                            currentPage++;
                            mIView.updateContentList(baseBean.getData().getGoodsAppraiseList());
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
    public GoodsAppraiseListContract.IGoodsAppraiseListModel getModel() {
        return createModel();
    }

    public GoodsAppraiseListContract.IGoodsAppraiseListModel createModel() {
        return GoodsAppraiseListModel.newInstance();
    }

    @Override
    public void onItemClick(int viewId, Object object, String tabTextSel) {
        openDetail(viewId, (GoodsAppraiseBean) object, tabTextSel);
    }

    /**
     * Only the appraisal id is passed to the detail activity, under the key appraiseId, with
     * request code 1.
     */
    public void openDetail(int viewId, GoodsAppraiseBean bean, String tabTextSel) {
        Bundle bundle = new Bundle();
        bundle.putString("appraiseId", bean.getAppraiseId());
        mIView.startNewActivityForResult1(GoodsAppraiseDetailActivity.class, bundle, 1);
    }

    public static GoodsAppraiseListPresenter create() {
        return new GoodsAppraiseListPresenter();
    }

    /**
     * Page index for the keyword search; it starts at 2 and setmCurrentIndex resets it to 2.
     */
    private int searchPageIndex = 2;

    @Override
    public void searchGoodsAppraiseById(String proName, String order, String key) {
        if (loading) {
            return;
        }
        loading = true;
        mRxManager.add(mIModel.searchGoodsAppraiseById(proName, searchPageIndex, order, key).subscribe(new Consumer<GoodsAppraiseListBean>() {
            @Override
            public void accept(GoodsAppraiseListBean baseBean) throws Exception {
                loading = false;
                if (mIView == null) {
                    return;
                }
                if (baseBean.getResult().getCode() == 200) {
                    // Follows the same steps as loadMoreList, but bounds the search by the
                    // reported total page count and advances searchPageIndex instead of
                    // currentPage.
                    if (searchPageIndex <= baseBean.getData().getTotalPageCount()) {
                        if (baseBean.getData().getGoodsAppraiseList() != null && (baseBean.getData().getGoodsAppraiseList()).size() > 0) {
                            searchPageIndex++;
                            mIView.updateContentList(baseBean.getData().getGoodsAppraiseList());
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
    public void setmCurrentIndex() {
        searchPageIndex = 2;
    }
}
