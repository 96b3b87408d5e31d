/*
 * Supports the complaint screen's tabs, their counts and keyword search. getTabList reads the tabs
 * from the model right away. getBackOrderUpdateCount and searchMemberComplaint each send one
 * request and report success or failure to the view through separate callbacks.
 */
package com.cyroza.pop.presenter.mobilecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintContract;
import com.cyroza.pop.model.mobilecomplaint.MoComplaintModel;

import io.reactivex.functions.Consumer;

public class MoComplaintPresenter extends MoComplaintContract.MoComplaintPresenter {


    /**
     * Returns a newly created model on each call.
     */
    @Override
    public MoComplaintContract.IMoComplaintModel getModel() {
        return createModel();
    }

    public static MoComplaintPresenter create() {
        return new MoComplaintPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getTabList(){
        // Unlike the request methods below, this one checks both the view and the model before
        // using them.
        if (mIView == null || mIModel == null) {
            return;
        }
        mIView.showTabList(mIModel.getTabs());
    }

    @Override
    public void getBackOrderUpdateCount(String shopId) {
        // An empty shop id sends no request and leaves the shown counts as they were.
        if (TextUtils.isEmpty(shopId)){
            return;
        }
        mRxManager.add(mIModel.getReGoodsTabNum(shopId)
                .subscribe(new Consumer<MoComplaintListBean>() {
            @Override
            public void accept(MoComplaintListBean moComplaintListBean) throws Exception {
                if (mIView ==null){
                        return;
                    }
                // The whole data object goes to updateOrderNum. A non-200 code and a network error
                // both end in failUpdate, so the view cannot tell them apart.
                if (moComplaintListBean.getResult().getCode()==200){
                    mIView.updateOrderNum(moComplaintListBean.getData());
                }else {
                    mIView.failUpdate();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView ==null){
                    return;
                }
                mIView.failUpdate();
            }
        }));

    }


    @Override
    public void searchMemberComplaint(String keyWord,String shopId){
        // Only the keyword is checked; shopId goes to the model as given. No page number is
        // passed, unlike the paged search in the list presenter.
        if (TextUtils.isEmpty(keyWord)){
            return;
        }
        mRxManager.add(mIModel.searchMemberComplaint(keyWord,shopId)
                .subscribe(new Consumer<SearchMoComplaintBean>() {
            @Override
            public void accept(SearchMoComplaintBean bean) throws Exception {
                if (mIView==null){
                    return;
                }
                // A non-200 code passes the server message to failSearch, while a network error
                // shows the general network error instead.
                if (bean.getResult().getCode()==200){
                    mIView.successSearch(bean.getData());
                }else {
                    mIView.failSearch(bean.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView==null){
                    return;
                }
                mIView.showNetworkError();
            }
        }));
    }

    public MoComplaintContract.IMoComplaintModel createModel() {
        return MoComplaintModel.newInstance();
    }
}
