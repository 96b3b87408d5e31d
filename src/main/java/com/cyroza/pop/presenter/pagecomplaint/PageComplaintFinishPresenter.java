/*
 * Submits the handling result that closes a page complaint. editedPageComplaint validates its
 * input locally, then sends it through mIModel and registers the subscription with mRxManager. Its
 * callbacks do nothing when mIView is null. Unlike the detail presenter, it shows no loading
 * indicator.
 */
package com.cyroza.pop.presenter.pagecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.bean.pagecomplaint.PageFinishBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintFinishContract;
import com.cyroza.pop.model.pagecomplaint.PageComplaintFinishModel;

import io.reactivex.functions.Consumer;

public class PageComplaintFinishPresenter extends PageComplaintFinishContract.PagecomplaintEditPresenter {
    @Override
    public PageComplaintFinishContract.IPageFinishModel getModel() {
        return createModel();
    }

    public static PageComplaintFinishPresenter createPresenter() {
        return new PageComplaintFinishPresenter();
    }

    public PageComplaintFinishContract.IPageFinishModel createModel() {
        return PageComplaintFinishModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void editedPageComplaint(String complaintId, String ordersn, String complaintResultCont) {
        // A missing complaint id returns silently, while problems with the reply text are reported
        // to the user as toasts; ordersn is passed on unchecked.
        if(TextUtils.isEmpty(complaintId)){
            return;
        }
        if(TextUtils.isEmpty(complaintResultCont)){
            mIView.showToast("请输入回复处理内容");
            return;
        }
        // String.length() counts UTF-16 units: 9 characters are rejected, 10 through 260 pass, and
        // 261 is rejected.
        if(complaintResultCont.length() < 10){
            mIView.showToast("请至少输入10个字");
            return;
        }
        if(complaintResultCont.length() > 260){
            mIView.showToast("处理结果字数超过260，请缩减后提交");
            return;
        }
        mRxManager.register(mIModel.editedPageComplaint(complaintId, ordersn, complaintResultCont).subscribe(new Consumer<PageFinishBean>() {
            @Override
            public void accept(PageFinishBean pageFinishBean) throws Exception {
                if(mIView != null){
                    // Under code 200 the data field carries the outcome: 0 calls successFinish,
                    // and -1, -2 and -3 each show their own toast. Any other value gives no
                    // feedback, and a non-200 code shows the server message.
                    if(pageFinishBean.getResult().getCode() == 200){
                        if (pageFinishBean.getData() == 0) {//投诉结案成功
                            mIView.successFinish();
                        }else if(pageFinishBean.getData() == -1){
                            mIView.showToast("回复失败");
                        }else if(pageFinishBean.getData() == -2){
                            mIView.showToast("回复内容包含违禁词");
                        }else if(pageFinishBean.getData() == -3){
                            mIView.showToast("回复内容超长");
                        }
                    } else{
                        mIView.showToast(pageFinishBean.getResult().getMessage());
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
