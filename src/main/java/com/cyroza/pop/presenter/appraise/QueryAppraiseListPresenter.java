/*
 * Drives a paged appraisal list for a shop and appraisal level. loadLatestList fetches page 1 and
 * shows it; loadMoreList fetches the next page using the counter left by the previous successful
 * load; a tap opens the detail screen. pageIndex is the shared state: it holds the number of the
 * next page to request and moves only when a page with items arrives. loadLatestList has to run
 * before loadMoreList, since until then pageIndex is 0. The loadingMore flag keeps at most one
 * load-more request outstanding.
 */
package com.cyroza.pop.presenter.appraise;

import android.os.Bundle;

import com.cyroza.pop.bean.appraise.QueryAppraiseBean;
import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseListContract;
import com.cyroza.pop.model.appraise.QueryAppraiseListModel;
import com.cyroza.pop.ui.activity.appraise.QueryAppraiseDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class QueryAppraiseListPresenter extends QueryAppraiseListContract.QueryAppraiseListPresenter {

    /**
     * Starts at 2 and is put back to 2 by setmCurrentIndex.
     */
    private int currentIndex = 2;
    private int pageIndex;
    /**
     * True while a load-more request is outstanding; set in loadMoreList and cleared in both of
     * its callbacks.
     */
    private boolean loadingMore;

    @Override
    public QueryAppraiseListContract.IQueryAppraiseListModel getModel() {
        return createModel();
    }

    public static QueryAppraiseListPresenter create() {
        return new QueryAppraiseListPresenter();
    }

    @Override
    public void onStart() {
    }

    public QueryAppraiseListContract.IQueryAppraiseListModel createModel() {
        return QueryAppraiseListModel.newInstance();
    }

    @Override
    public void setmCurrentIndex() {
        currentIndex = 2;
    }

    @Override
    public void onItemClick(int position, Object itemObject, String filterStr) {
        // The item is cast to QueryAppraiseBean, so any other item type throws ClassCastException;
        // the filter string goes in as openDetail's shopNo argument.
        openDetail(position, (QueryAppraiseBean) itemObject, filterStr);
    }

    @Override
    public void loadLatestList(String shopNo, String appraiseLevel) {
        // Resetting to page 1 makes a refresh start the paging over; the counter moves to 2 only
        // once page 1 returns items.
        pageIndex = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.queryAppraiseList(shopNo, pageIndex, appraiseLevel).subscribe(new Consumer<QueryAppraiseListBean>() {
            @Override
            public void accept(QueryAppraiseListBean response) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                if (response.getResult().getCode() == 200) {
                    // A null or empty list on page 1 shows the empty state, while a non-200 code
                    // is shown as a network error.
                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        List<QueryAppraiseBean> list = response.getData().getList();
                        pageIndex++;
                        mIView.updateContentList(list);
                    } else {
                        mIView.showNoData();
                    }
                } else {
                    mIView.showNetworkError();
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                // The error is shown only while the view reports itself visible, so a failed
                // refresh of a hidden screen stays silent.
                if (mIView.isVisiable()) {
                    mIView.showNetworkError();
                }

            }
        }));

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList(String shopNo, String appraiseLevel) {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        mRxManager.add(mIModel.queryAppraiseList(shopNo, pageIndex, appraiseLevel).subscribe(new Consumer<QueryAppraiseListBean>() {
            @Override
            public void accept(QueryAppraiseListBean response) throws Exception {
                // The flag is cleared before the null-view check, so a response arriving after the
                // view reference is gone cannot leave later load-more calls blocked.
                loadingMore = false;
                if (mIView == null) {
                    return;
                }
                if (response.getResult().getCode() == 200) {
                    // The page check runs before the list check. Example: page 1 loaded, so
                    // pageIndex is 2; if the server reports totalPage 1, 2 > 1 and showNoMoreData
                    // runs. With totalPage 3 and items present, the items go to updateContentList
                    // and pageIndex becomes 3.
                    if (pageIndex > response.getData().getTotalPage()) {
                        mIView.showNoMoreData();
                    } else if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        pageIndex++;
                        mIView.updateContentList(response.getData().getList());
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
                loadingMore = false;
                if (mIView == null) {
                    return;
                }
                mIView.showLoadMoreError();
            }
        }));
    }

    @Override
    public void loadMoreList() {
    }

    /**
     * Only the product number reaches the detail activity, under the key "productNo", and the
     * activity is started with request code 1.
     */
    public void openDetail(int position, QueryAppraiseBean dataInfo, String shopNo) {
        Bundle bundle = new Bundle();
        bundle.putString("productNo", dataInfo.getProductNo());
        mIView.startNewActivityForResult1(QueryAppraiseDetailActivity.class, bundle, 1);
    }
}
