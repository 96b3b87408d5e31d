/*
 * Drives the finish step of a return: it loads the selectable return addresses and submits the
 * final return state. queryChangeAddress marks the server's default address as selected and puts
 * it at the head of the address list before handing the data to the view. updateReturnOrderState
 * first checks the handling note locally for a length of 10 to 300 characters, and only then shows
 * the loading indicator and submits. Both requests hide the indicator in their success and error
 * callbacks, and both report thrown errors as network errors.
 */
package com.cyroza.pop.presenter.regoods;

import android.text.TextUtils;

import com.cyroza.pop.bean.regoods.AddressListBean;
import com.cyroza.pop.bean.regoods.BaseReGoodsBean;
import com.cyroza.pop.contract.regoods.RegoodsFinishContract;
import com.cyroza.pop.model.regoods.ReGoodFinishModel;

import io.reactivex.functions.Consumer;

public class ReGoodsFinishPresenter extends RegoodsFinishContract.RegoodsFinishPresenter {


    public static ReGoodsFinishPresenter create() {
        return new ReGoodsFinishPresenter();
    }

    public RegoodsFinishContract.IRegoodsFinishModel createModel() {
        return ReGoodFinishModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void queryChangeAddress(String returnNo) {
        if (TextUtils.isEmpty(returnNo)) return;
        mIView.showLoadding();
        mRxManager.add(mIModel.queryChangeAddress(returnNo).subscribe(new Consumer<AddressListBean>() {
            @Override
            public void accept(AddressListBean addressListBean) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();

                if (addressListBean.getResult().getCode() == 200) {
                    // When a default exists, it is flagged selected and inserted at index 0, so
                    // the list handed to the view opens with it first and chosen.
                    // getOrderBackAddresses() must return a non-null list that accepts add(0,
                    // ...).
                    if (addressListBean.getData().getDefaultOrderBackAddress() != null) {
                        addressListBean.getData().getDefaultOrderBackAddress().setSelect(true);
                        addressListBean.getData().getOrderBackAddresses().add(0, addressListBean.getData().getDefaultOrderBackAddress());
                    }
                    mIView.successAddress(addressListBean.getData());
                } else {
                    mIView.showToast(addressListBean.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void updateReturnOrderState(String orderNo, String returnNo, String returnCompany, String returnTrackingNo, String editHandleNote, String operator, boolean backGoods) {
        // A missing orderNo or returnNo ends the call silently, while the note checks below tell
        // the user why nothing was sent.
        if (TextUtils.isEmpty(orderNo)) return;
        if (TextUtils.isEmpty(returnNo)) return;
        if (TextUtils.isEmpty(editHandleNote)) {
            mIView.showToast("请输入备注信息");
            return;
        }
        // Length is String.length(). For example, a 9-character note is rejected here and a
        // 10-character note passes. A 300-character note passes the next check and a 301-character
        // note fails it.
        if (editHandleNote.length() < 10) {
            mIView.showToast("请至少输入10个字");
            return;
        }
        if (editHandleNote.length() > 300) {
            mIView.showToast("处理结果字数超过300，请缩减后提交");
            return;
        }
        // returnCompany, returnTrackingNo, operator and backGoods go to the model unchecked; only
        // the two order keys and the note are validated.
        mIView.showLoadding();
        mRxManager.add(mIModel.updateReturnOrderState(orderNo, returnNo, returnCompany, returnTrackingNo, editHandleNote, operator, backGoods).subscribe(new Consumer<BaseReGoodsBean>() {
            @Override
            public void accept(BaseReGoodsBean baseReGoodsBean) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                if (baseReGoodsBean.getResult().getCode() == 200) {
                    mIView.successFinish();
                } else {
                    // On a non-200 code the view receives failFinish and then the server message,
                    // in that order.
                    mIView.failFinish();
                    mIView.showToast(baseReGoodsBean.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                mIView.showNetworkError();
            }
        }));
    }
}
