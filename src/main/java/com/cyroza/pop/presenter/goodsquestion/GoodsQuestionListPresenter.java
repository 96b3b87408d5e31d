/*
 * Drives a paged list of goods questions, a searched variant of it, and opening a question's
 * detail screen. loadLatestList resets pageIndex to 1 and loads the first page. loadMoreList and
 * loadMoreListBySearch each fetch the next page of their own list, using pageIndex and
 * searchPageIndex, and advance it only when a non-empty page within totalPage arrives. Both
 * more-loads share the loadingMore flag, so at most one of them runs at a time. Clicking an item
 * passes its quesId and the list code to GoodsQuestionDetailActivity, started for a result.
 */
package com.cyroza.pop.presenter.goodsquestion;

import android.os.Bundle;

import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.GoodsQuestionsBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionListContract;
import com.cyroza.pop.model.goodsquestion.GoodsQuestionListModel;
import com.cyroza.pop.ui.activity.goodsquestion.GoodsQuestionDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GoodsQuestionListPresenter extends GoodsQuestionListContract.GoodsQuestionListPresenter {

    /**
     * Next page of the normal list; set to 1 by loadLatestList and advanced after each non-empty
     * page.
     */
    private int pageIndex;
    /**
     * Shared by both more-loads, so a search more-load and a normal more-load never overlap; it is
     * cleared in every callback of either.
     */
    private boolean loadingMore;
    /**
     * Next page of the search results; it starts at 2 and is reset to 2 by setmCurrentIndex, since
     * this class never requests search page 1.
     */
    private int searchPageIndex = 2;

    @Override
    public void onStart() {
    }

    @Override
    public GoodsQuestionListContract.IGoodsQuestionListModel getModel() {
        return createModel();
    }

    @Override
    public void onItemClick(int position, Object object, String code) {
        // Items arrive untyped; anything other than a GoodsQuestionsBean throws
        // ClassCastException. code becomes the type handed to the detail screen.
        openQuestionDetail(position, (GoodsQuestionsBean) object, code);
    }

    /**
     * 创建Presenter
     *
     * @return GoodsQuestionListPresenter
     */
    public static GoodsQuestionListPresenter createPresenter() {
        return new GoodsQuestionListPresenter();
    }

    /**
     * 创建模型类
     *
     * @return GoodsQuestionListModel
     */
    public GoodsQuestionListContract.IGoodsQuestionListModel createModel() {
        return GoodsQuestionListModel.newInstance();
    }

    @Override
    public void loadLatestList() {

    }

    /**
     * 加载数据
     */
    @Override
    public void loadLatestList(String token, String code) {
        this.pageIndex = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.getgoodsQuestionList(token, code, pageIndex).subscribe(new Consumer<GoodsQuesListBean>() {
            @Override
            public void accept(GoodsQuesListBean bean) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                if (bean.getResult().getCode() == 200) {
                    if (bean.getData().getGoodsQuestions() != null && bean.getData().getGoodsQuestions().size() > 0) {
                        List<GoodsQuestionsBean> goodsQuestions = bean.getData().getGoodsQuestions();
                        pageIndex += 1;
                        mIView.updateContentList(goodsQuestions);
                    } else {
                        mIView.showNoData();
                    }
                } else {
                    // Here a non-200 code is reported as a network error, not as an empty list.
                    mIView.showNetworkError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                // A thrown error shows the error view only while the view reports itself visible;
                // the loading state is hidden either way.
                if (mIView.isVisiable()) mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void loadMoreList() {
    }

    /**
     * 加载数据
     */
    @Override
    public void loadMoreList(String token, String code) {
        if (loadingMore) return;
        loadingMore = true;
        mRxManager.add(mIModel.getgoodsQuestionList(token, code, pageIndex).subscribe(new Consumer<GoodsQuesListBean>() {
            @Override
            public void accept(GoodsQuesListBean bean) throws Exception {
                loadingMore = false;
                if (mIView == null) return;
                if (bean.getResult().getCode() == 200) {
                    // Example: after the first page pageIndex is 2; with totalPage 2 this page is
                    // shown and pageIndex becomes 3, and the next call reports no more data.
                    if (pageIndex <= bean.getData().getTotalPage()) {
                        if (bean.getData().getGoodsQuestions() != null && bean.getData().getGoodsQuestions().size() > 0) {
                            pageIndex += 1;
                            mIView.updateContentList(bean.getData().getGoodsQuestions());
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
                // Reset before the view check, so a failed request never leaves both more-loads
                // blocked.
                loadingMore = false;
                if (mIView == null) return;
                mIView.showLoadMoreError();
            }
        }));
    }

    /**
     * 加载数据
     */
    @Override
    public void loadMoreListBySearch(String token, String dataType) {
        if (loadingMore) return;
        loadingMore = true;
        // The page number is the second argument here, while the normal list passes code before
        // pageIndex.
        mRxManager.add(mIModel.searchgoodsQuestionList(token, searchPageIndex, dataType).subscribe(new Consumer<SearchGoodsQuesBean>() {
            @Override
            public void accept(SearchGoodsQuesBean bean) throws Exception {
                loadingMore = false;
                if (mIView == null) return;
                if (bean.getResult().getCode() == 200) {
                    // Same page check as loadMoreList but on searchPageIndex, so paging the search
                    // never moves pageIndex.
                    if (searchPageIndex <= bean.getData().getTotalPage()) {
                        if (bean.getData().getGoodsQuestions() != null && bean.getData().getGoodsQuestions().size() > 0) {
                            searchPageIndex += 1;
                            mIView.updateContentList(bean.getData().getGoodsQuestions());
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
                loadingMore = false;
                if (mIView == null) return;
                mIView.showLoadMoreError();
            }
        }));
    }

    @Override
    public void setmCurrentIndex() {
        searchPageIndex = 2;
    }

    /**
     * 根据状态跳转处理
     */
    public void openQuestionDetail(int position, GoodsQuestionsBean data, String type) {
        // Only quesId and type go into the bundle; the detail screen is started through the view
        // with request code 1.
        Bundle bundle = new Bundle();
        bundle.putString("quesId", data.getQuesId());
        bundle.putString("type", type);
        mIView.startNewActivityForResult1(GoodsQuestionDetailActivity.class, bundle, 1);
    }

}
