/*
 * Validates a cancel-order request, then sends it through the model's Rx stream and reports the
 * outcome to the attached view. getModel delegates to createModel, which returns a model from
 * CancelOrderModel.newInstance(). mIView, mIModel and mRxManager come from the base presenter.
 * Each subscription is registered with mRxManager, and each callback checks that the view is still
 * attached before it touches it.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.contract.order.CancelOrderContract;
import com.cyroza.pop.model.order.CancelOrderModel;

import io.reactivex.functions.Consumer;

public class CancelOrderPresenter extends CancelOrderContract.CancelOrderPresenter{
    @Override
    public Object getModel() {
        return createModel();
    }

    public static CancelOrderPresenter create() {
        return new CancelOrderPresenter();
    }

    public CancelOrderContract.ICancelOrderModel createModel() {
        return CancelOrderModel.newInstance();
    }

    @Override
    public void getReasonList() {
        // Does nothing until both view and model are attached; the model returns the reason list
        // directly, not as a stream.
        if (mIView==null || mIModel == null)
            return;
        mIView.showReasonList(mIModel.getReasonList());
    }

    @Override
    public void cancel(String storeId, String userId, String orderId, String reason, String remark) {
        // A missing store id aborts without feedback, while the later checks tell the user with a
        // toast.
        if (TextUtils.isEmpty(storeId))
            return;
        if (TextUtils.isEmpty(reason)){
            mIView.showToast("请选择取消原因");
            return;
        }
        if (TextUtils.isEmpty(remark)){
            mIView.showToast("请填写备注");
            return;
        }
        // The remark needs at least 10 characters: a 9-character remark stops here with a toast
        // and no request is sent.
        if (remark.length()<10){
            mIView.showToast("备注字数少于10个字");
            return;
        }
        mRxManager.register(mIModel.cancel(storeId,userId,orderId,reason,remark).subscribe(
                new Consumer<OrderBaseInfo>() {
                    @Override
                    public void accept(OrderBaseInfo baseInfo) throws Exception {
                        if (mIView==null)
                            return;
                        // Only result code 200 counts as success; any other code goes to
                        // failedCancel.
                        if (baseInfo.getResult().getCode()== 200){
                            mIView.successCancel();
                        }else {
                            mIView.failedCancel();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView==null)
                            return;
                        mIView.showNetworkError();
                    }
                }
        ));
    }

    @Override
    public void onStart() {

    }
}
