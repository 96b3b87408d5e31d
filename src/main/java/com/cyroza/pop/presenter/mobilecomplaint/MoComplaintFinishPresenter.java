/*
 * Checks the form that closes a member complaint, submits it, and reports the result to the view.
 * finishMemberComplaint checks the fields in a fixed order and stops at the first failure with a
 * toast; only an empty complaint id returns silently. The communicated flag decides whether a
 * reason must be given. The response is read as in the remark editor: code 200 with data type 0
 * means success.
 */
package com.cyroza.pop.presenter.mobilecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.bean.mobilecomplaint.MoFinishBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintFinishContract;
import com.cyroza.pop.model.mobilecomplaint.MoComplaintFinishModel;

import io.reactivex.functions.Consumer;

public class MoComplaintFinishPresenter extends MoComplaintFinishContract.MocomplaintEditPresenter {

    @Override
    public MoComplaintFinishContract.IMoFinishModel getModel() {
        return createModel();
    }

    public static MoComplaintFinishPresenter create() {
        return new MoComplaintFinishPresenter();
    }

    public MoComplaintFinishContract.IMoFinishModel createModel() {
        return MoComplaintFinishModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void finishMemberComplaint(String complaintId,String shopId,String handleResult,String communicated,String communicateReason){
        if (TextUtils.isEmpty(complaintId)){
            return;
        }
        // shopId is not checked here and is sent as given.
        if (TextUtils.isEmpty(communicated)){
                mIView.showToast("请选择是否与用户沟通确认");
                return ;
        }
        if (TextUtils.isEmpty(handleResult)){
                mIView.showToast("请填写处理结果");
                return ;
        }
        // handleResult must be 10 to 300 characters, both bounds inclusive: 9 is rejected, 300
        // passes.
        if (handleResult.length()<10){
            mIView.showToast("回复字数不能少于10个字");
            return ;
        }
        if (handleResult.length()>300){
            mIView.showToast("处理结果字数超过300，请缩减后提交");
            return ;
        }
        // Only the exact string "N" makes a reason required. The comparison is case-sensitive, so
        // any other value takes the branch below, where the reason may be empty. Example:
        // communicated "Y" with an empty reason passes, but with a 5-character reason it is
        // rejected.
        if (communicated.equals("N")){
            if (TextUtils.isEmpty(communicateReason)){
                mIView.showToast("请输入未沟通原因");
                return ;
            }
            if (communicateReason.length()<10){
                mIView.showToast("沟通确认字数不能少于10个字 ");
                return ;
            }
            if (communicateReason.length()>300){
                mIView.showToast("沟通确认字数超过300，请缩减后提交");
                return ;
            }
        }else {
            if (!TextUtils.isEmpty(communicateReason)){
                if (communicateReason.length()<10){
                    mIView.showToast("沟通确认字数不能少于10个字 ");
                    return ;
                }
                if (communicateReason.length()>300){
                    mIView.showToast("沟通确认字数超过300，请缩减后提交");
                    return ;
                }
            }
        }
        // communicateReason is sent as given, so it can be empty when communicated is not "N".
        mRxManager.add(mIModel.finishMemberComplaint(complaintId,shopId,handleResult,communicated,communicateReason)
                .subscribe(new Consumer<MoFinishBean>() {
                    @Override
                    public void accept(MoFinishBean moFinishBean) throws Exception {
                        if (null == mIView){
                            return;
                        }
                        // Data types other than 0, -1 and -2 give no feedback at all.
                        if (moFinishBean.getResult().getCode()==200){
                            if (moFinishBean.getData().getType()==0){
                                mIView.successFinish();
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
