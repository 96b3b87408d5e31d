/*
 * Fetches the detail of one member complaint for a shop and hands it to the view.
 * getMemberComplaintInfo needs both ids and shows the loading indicator. Both the success and
 * error callbacks hide the indicator again before reporting the outcome.
 */
package com.cyroza.pop.presenter.mobilecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.bean.mobilecomplaint.MoComplaintDetailBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintDetailContract;
import com.cyroza.pop.model.mobilecomplaint.MoComplaintDetailModel;

import io.reactivex.functions.Consumer;

public class MoComplaintDetailPresenter extends MoComplaintDetailContract.MocomplaintDetailPresenter {

    /**
     * Returns a newly created model on each call.
     */
    @Override
    public MoComplaintDetailContract.IMocomplaintDetailModel getModel() {
        return createModel();
    }

    public static MoComplaintDetailPresenter create() {
        return new MoComplaintDetailPresenter();
    }

    public MoComplaintDetailContract.IMocomplaintDetailModel createModel() {
        return MoComplaintDetailModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getMemberComplaintInfo(String complaintId,String shopId){
        // If either id is empty the call ends silently: no request, no loading indicator, no
        // message.
        if (TextUtils.isEmpty(complaintId)){
            return;
        }
        if (TextUtils.isEmpty(shopId)){
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.getMemberComplaintInfo(complaintId,shopId)
                .subscribe(new Consumer<MoComplaintDetailBean>() {
                    @Override
                    public void accept(MoComplaintDetailBean moComplaintDetailBean) throws Exception {
                        // The view can be gone by the time the response arrives, so each callback
                        // checks it before using it.
                        if (null == mIView){
                            return;
                        }
                        mIView.hideLoadding();
                        // Code 200 delivers the data to the view and 401 asks for a token refresh.
                        // Any other code shows the server's own message as a toast.
                        if (moComplaintDetailBean.getResult().getCode()==200){
                            mIView.successReGoodsInfo(moComplaintDetailBean.getData());
                         }else if (moComplaintDetailBean.getResult().getCode()==401){
                             mIView.updateToken();
                         }else {
                            mIView.showToast(moComplaintDetailBean.getResult().getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null == mIView){
                            return;
                        }
                        mIView.hideLoadding();
                        mIView.showNetworkError();
                    }
        }));
    }

}
