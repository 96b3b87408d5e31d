/*
 * Loads the detail of one page complaint for the view: getPageComplaintInfo checks both ids, shows
 * a loading indicator, asks mIModel for the data and hands the subscription to mRxManager. The
 * success callback sorts the reply by its result code. Both callbacks hide the indicator, and both
 * do nothing when mIView is null. getModel builds a fresh model through createModel on every call.
 */
package com.cyroza.pop.presenter.pagecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.bean.pagecomplaint.PagecomDetailBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintDetailContract;
import com.cyroza.pop.model.pagecomplaint.PageComplaintDetailModel;

import io.reactivex.functions.Consumer;

public class PageComplaintDetailPresenter extends PageComplaintDetailContract.PagecomplaintDetailPresenter {
    @Override
    public PageComplaintDetailContract.IPagecomplaintDetailModel getModel() {
        return createModel();
    }

    public static PageComplaintDetailPresenter createPresenter() {
        return new PageComplaintDetailPresenter();
    }

    public PageComplaintDetailContract.IPagecomplaintDetailModel createModel() {
        return PageComplaintDetailModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getPageComplaintInfo(String complaitnId, String orderSn) {
        // A null or empty value for either id ends the call silently, with no loading indicator
        // and no message.
        if(TextUtils.isEmpty(complaitnId)){
            return;
        }
        if(TextUtils.isEmpty(orderSn)){
            return;
        }
        mIView.showLoadding();
        mRxManager.register(mIModel.getPageComplaintInfo(complaitnId, orderSn).subscribe(new Consumer<PagecomDetailBean>() {
            @Override
            public void accept(PagecomDetailBean pagecomDetailBean) throws Exception {
                if(mIView != null){
                    mIView.hideLoadding();
                    // Code 200 passes the data to successReGoodsInfo, 401 calls updateToken, and
                    // any other code shows the server message as a toast.
                    if(pagecomDetailBean.getResult().getCode() == 200){
                        mIView.successReGoodsInfo(pagecomDetailBean.getData());
                    } else if(pagecomDetailBean.getResult().getCode() == 401){
                        mIView.updateToken();
                    }else{
                        mIView.showToast(pagecomDetailBean.getResult().getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mIView != null){
                    mIView.hideLoadding();
                    mIView.showNetworkError();
                }
            }
        }));
    }
}
