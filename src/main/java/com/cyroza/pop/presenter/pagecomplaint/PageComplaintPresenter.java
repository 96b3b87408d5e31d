/*
 * Serves the complaint screen's header: getTabList hands the model's tabs to the view
 * synchronously, getCount fetches the counts for a given id, and searchPageComplaint runs a
 * keyword search for that id. The two network calls register their subscriptions with mRxManager
 * and ignore replies when mIView is null.
 */
package com.cyroza.pop.presenter.pagecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintContract;
import com.cyroza.pop.model.pagecomplaint.PageComplaintModel;

import io.reactivex.functions.Consumer;

public class PageComplaintPresenter extends PageComplaintContract.PageComplaintPresenter {
    @Override
    public PageComplaintContract.IPageComplaintModel getModel() {
        return createModel();
    }

    public static PageComplaintPresenter createPresenter() {
        return new PageComplaintPresenter();
    }

    @Override
    public void onStart() {
    }

    public PageComplaintContract.IPageComplaintModel createModel() {
        return PageComplaintModel.newInstance();
    }

    @Override
    public void getTabList() {
        // Unless both a view and a model are present, nothing is shown, not even an empty tab
        // list.
        if (mIView == null || mIModel == null) {
            return;
        }
        mIView.showTabList(mIModel.getTabs());
    }

    @Override
    public void getCount(String mstId) {
        // A null or empty id skips the request, and no failure is reported to the view in that
        // case.
        if(TextUtils.isEmpty(mstId)){
            return;
        }
        mRxManager.register(mIModel.getCount(mstId).subscribe(new Consumer<PageComListBean>() {
            @Override
            public void accept(PageComListBean pageComNumberResponse) throws Exception {
                if(mIView != null){
                    // The count data comes back as the list bean's data and goes to updateNum; a
                    // non-200 code and a thrown error both call failUpdate.
                    if(pageComNumberResponse.getResult().getCode() == 200){
                        mIView.updateNum(pageComNumberResponse.getData());
                    }else{
                        mIView.failUpdate();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mIView != null){
                    mIView.failUpdate();
                }
            }
        }));
    }

    @Override
    public void searchPageComplaint(String mstId, String searchInfo) {
        // Only the id is required; searchInfo is sent as given, even if empty.
        if(TextUtils.isEmpty(mstId)){
            return;
        }
        mRxManager.register(mIModel.searchPageComplaint(mstId, searchInfo).subscribe(new Consumer<SearchPageComBean>() {
            @Override
            public void accept(SearchPageComBean searchPageComResponse) throws Exception {
                if(mIView != null){
                    // A non-200 code passes the server message to failSearch, while a thrown error
                    // calls showNetworkError instead.
                    if(searchPageComResponse.getResult().getCode() == 200){
                        mIView.successSearch(searchPageComResponse.getData());
                    }else{
                        mIView.failSearch(searchPageComResponse.getResult().getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mIView != null){
                    mIView.showNetworkError();
                }
            }
        }));
    }
}
