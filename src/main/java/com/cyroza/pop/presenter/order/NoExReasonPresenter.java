/*
 * Files a not-yet-shipped report for a sub-order. It offers the reason list from the model, checks
 * the form fields, then submits through the model's Rx stream. The checks run in a fixed order
 * (store id, sub-order id, reason code, expected delivery time, remark) and stop at the first
 * failure, so the user sees one toast at a time. Success needs both result code 200 and a data
 * value of 0. Every other response shows the same failure toast.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.contract.order.NoExReasonContract;
import com.cyroza.pop.model.order.NoExReasonModel;

import io.reactivex.functions.Consumer;

public class NoExReasonPresenter extends NoExReasonContract.NoExReasonPresenter {
    @Override
    public Object getModel() {
        return createModel();
    }

    public static NoExReasonPresenter create() {
        return new NoExReasonPresenter();
    }

    public NoExReasonContract.INoExReasonModel createModel() {
        return NoExReasonModel.newInstance();
    }

    @Override
    public void getReasonList() {
        // Does nothing until both view and model are attached; the list comes back directly from
        // the model.
        if (mIView==null || mIModel == null)
            return;
        mIView.showReasonList(mIModel.getReasonList());
    }

    @Override
    public void saveNoExReason(String storeId,String subOrderId,String reportInfo,String expectedDeliveryTime,String code) {
        // Missing store or sub-order ids return without a toast, unlike the user-entered fields
        // below.
        if (TextUtils.isEmpty(storeId))
            return;
        if (TextUtils.isEmpty(subOrderId))
            return;
        if (TextUtils.isEmpty(code)){
            mIView.showToast("请选择未出库原因");
            return;
        }
        if (TextUtils.isEmpty(expectedDeliveryTime)){
            mIView.showToast("请选择预计发货时间");
            return;
        }
        if (TextUtils.isEmpty(reportInfo)){
            mIView.showToast("请填写备注信息");
            return;
        }
        // The remark needs at least 10 characters: "abc" stops here with a toast.
        if (reportInfo.length()<10){
            mIView.showToast("请至少输入10个字");
            return;
        }
        mRxManager.register(mIModel.saveNoExReason(storeId,subOrderId,reportInfo,expectedDeliveryTime,code).subscribe(
                new Consumer<OrderBaseInfo>() {
                    @Override
                    public void accept(OrderBaseInfo baseInfo) throws Exception {
                        if (mIView==null)
                            return;
                        if (baseInfo.getResult().getCode()== 200){
                            // Code 200 alone is not enough. Data must also be 0, so code 200 with
                            // data 1 still shows the failure toast.
                            if (baseInfo.getData()==0){
                                mIView.successReason();
                            }else {
                                mIView.showToast("未出库报备失败");
                            }
                        }else {
                            mIView.showToast("未出库报备失败");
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
