/*
 * Checks a remark for a member complaint, submits it, and reports the server's verdict to the
 * view. Both ids must be non-empty or nothing happens. The remark must be 10 to 300 characters
 * long, and each rejection shows a toast before any request is sent.
 */
package com.cyroza.pop.presenter.mobilecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.bean.mobilecomplaint.MoFinishBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintEditContract;
import com.cyroza.pop.model.mobilecomplaint.MoComplaintEditModel;

import io.reactivex.functions.Consumer;

public class MoComplaintEditPresenter extends MoComplaintEditContract.MocomplaintEditPresenter {

    @Override
    public MoComplaintEditContract.IMoEditModel getModel() {
        return createModel();
    }

    public static MoComplaintEditPresenter create() {
        return new MoComplaintEditPresenter();
    }

    public MoComplaintEditContract.IMoEditModel createModel() {
        return MoComplaintEditModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void editedMemberComplaintRemark(String complaintId,String shopId,String remark){
        if (TextUtils.isEmpty(complaintId)){
            return;
        }
        if (TextUtils.isEmpty(shopId)){
            return;
        }
        if (TextUtils.isEmpty(remark)){
            mIView.showToast("请填写备注信息");
            return;
        }
        // Both bounds are inclusive: 9 characters is rejected, 10 and 300 pass, 301 is rejected.
        // length() counts UTF-16 units, so each common Chinese character counts as one.
        if (remark.length()<10){
            mIView.showToast("回复字数不能少于10个字  ");
            return;
        }
        if (remark.length()>300){
            mIView.showToast("备注字数超过300，请缩减后提交");
            return;
        }
        // No loading indicator is shown for this request.
        mRxManager.add(mIModel.editedMemberComplaintRemark(complaintId,shopId,remark)
                .subscribe(new Consumer<MoFinishBean>() {
                    @Override
                    public void accept(MoFinishBean moFinishBean) throws Exception {
                            if (null == mIView){
                                return;
                            }
                            // Code 200 still needs data type 0 to count as success. Types -1 and
                            // -2 show fixed toasts, and any other type leaves the view unchanged.
                            // A non-200 code shows the server's message.
                            if (moFinishBean.getResult().getCode()==200){
                                if (moFinishBean.getData().getType()==0){
                                    mIView.successEdit();
                                }else if (moFinishBean.getData().getType()==-1){
                                    mIView.showToast("缺少参数");
                                }else if (moFinishBean.getData().getType()==-2){
                                    mIView.showToast("字数过长");
                                }
                             }else {
                                mIView.showToast(moFinishBean.getResult().getMessage());
                            }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                            if (null == mIView){
                                return;
                            }
                            mIView.showNetworkError();
                    }
        }));
    }
}
