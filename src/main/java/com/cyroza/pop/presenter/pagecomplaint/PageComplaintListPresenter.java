/*
 * Drives a paged complaint list: loadLatestList fetches page 1, loadMoreList continues from the
 * next page counted in pageIndex, and loadMoreListBySearch pages through keyword results with its
 * own counter. All three pass received rows to updateContentList. The two load-more methods share
 * the loadingMore flag, so only one of them can have a request pending at a time. Every callback
 * checks mIView for null before touching the view, and tapping an item opens the detail screen for
 * that complaint's id.
 */
package com.cyroza.pop.presenter.pagecomplaint;

import android.os.Bundle;

import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintListContract;
import com.cyroza.pop.model.pagecomplaint.PageComplaintListModel;
import com.cyroza.pop.ui.activity.pagecomplaint.PageComDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PageComplaintListPresenter extends PageComplaintListContract.PageComplaintListPresenter {
    /**
     * Next search page to request; it starts at 2 and setmCurrentIndex resets it to 2, so the
     * first loadMoreListBySearch asks for page 2.
     */
    private int searchPageIndex = 2;
    /**
     * Next page for the plain list; loadLatestList sets it to 1 and each non-empty page advances
     * it, so after the first page it is 2.
     */
    private int pageIndex;
    /**
     * True while a load-more request is pending; both callbacks of both load-more methods clear
     * it, so an error does not lock paging.
     */
    private boolean loadingMore;

    @Override
    public PageComplaintListContract.IPageComplaintListModel getModel() {
        return createModel();
    }

    @Override
    public void onItemClick(int position, Object object, String pageTitle) {
        // The object must be a ComplaintsBean; any other type makes the cast throw.
        openComplaintDetail(position, (ComplaintsBean) object, pageTitle);
    }

    public static PageComplaintListPresenter createPresenter() {
        return new PageComplaintListPresenter();
    }

    public PageComplaintListContract.IPageComplaintListModel createModel() {
        return PageComplaintListModel.newInstance();
    }

    @Override
    public void setmCurrentIndex() {
        this.searchPageIndex = 2;
    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadLatestList(String key, String pageTitle) {
        // Restarting at page 1 lets a refresh follow any amount of earlier paging.
        pageIndex = 1;
        mIView.showLoadding();
        mRxManager.register(mIModel.getPageComplaintList(key, pageTitle, pageIndex).subscribe(new Consumer<PageComListBean>() {
            @Override
            public void accept(PageComListBean pageCompListItemResponse) throws Exception {
                if (mIView != null) {
                    mIView.hideLoadding();
                    if (pageCompListItemResponse.getResult().getCode() == 200) {
                        // The counter only advances when the page has rows, so an empty or failed
                        // first load leaves it at 1 and shows the empty state.
                        if (pageCompListItemResponse.getData().getComplaints() != null && pageCompListItemResponse.getData().getComplaints().size() > 0) {
                            List<ComplaintsBean> lists = pageCompListItemResponse.getData().getComplaints();
                            pageIndex++;
                            mIView.updateContentList(lists);
                        } else {
                            mIView.showNoData();
                        }
                    } else {
                        mIView.showNoData();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null) {
                    mIView.hideLoadding();
                    mIView.showNoData();
                }
            }
        }));
    }

    @Override
    public void loadMoreList() {

    }

    /**
     * 加载更多页面投诉列表
     */
    @Override
    public void loadMoreList(String key, String listKey) {
        // A call made while another load-more is pending is dropped, not queued.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        mRxManager.register(mIModel.getPageComplaintList(key, listKey, pageIndex).subscribe(new Consumer<PageComListBean>() {
            @Override
            public void accept(PageComListBean pageCompListItemResponse) throws Exception {
                loadingMore = false;
                if (mIView == null) {
                    return;
                }
                if (pageCompListItemResponse.getResult().getCode() == 200) {
                    // The request is sent before the page number is checked. With totalPage 3,
                    // pages 2 and 3 are appended and the counter advances to 4; the next call
                    // still requests page 4, and its reply ends in showNoMoreData.
                    if (pageIndex <= pageCompListItemResponse.getData().getTotalPage()) {
                        if (pageCompListItemResponse.getData().getComplaints() != null && pageCompListItemResponse.getData().getComplaints().size() > 0) {
                            pageIndex++;
                            mIView.updateContentList(pageCompListItemResponse.getData().getComplaints());
                        } else {
                            mIView.showNoMoreData();
                        }
                    } else {
                        mIView.showNoMoreData();
                    }
                } else {
                    // A non-200 result and a thrown error both end in showLoadMoreError and leave
                    // pageIndex unchanged, so the next call retries the same page.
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

    /**
     * 关键词加载更多
     */
    @Override
    public void loadMoreListBySearch(String key, String listKey) {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        mRxManager.register(mIModel.searchPageComplaint(key, listKey, searchPageIndex).subscribe(new Consumer<SearchPageComBean>() {
            @Override
            public void accept(SearchPageComBean searchPageComResponse) throws Exception {
                loadingMore = false;
                if (mIView == null) {
                    return;
                }
                if (searchPageComResponse.getResult().getCode() == 200) {
                    // Same page check as loadMoreList, applied to searchPageIndex against the
                    // search reply's totalPage.
                    if (searchPageIndex <= searchPageComResponse.getData().getTotalPage()) {
                        if (searchPageComResponse.getData().getComplaints() != null && searchPageComResponse.getData().getComplaints().size() > 0) {
                            searchPageIndex++;
                            mIView.updateContentList(searchPageComResponse.getData().getComplaints());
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

    /**
     * Only the complaint id travels in the bundle, under the key complaintId; the activity is
     * started with request code 1.
     */
    public void openComplaintDetail(int postion, ComplaintsBean mList, String pageTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("complaintId", mList.getComplaintId());
        mIView.startNewActivityForResult1(PageComDetailActivity.class, bundle, 1);
    }
}
