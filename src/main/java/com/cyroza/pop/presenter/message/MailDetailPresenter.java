package com.cyroza.pop.presenter.message;

import android.text.TextUtils;

import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeDetailInfo;
import com.cyroza.pop.bean.message.ReadNotice;
import com.cyroza.pop.contract.message.MsgDetailContract;
import com.cyroza.pop.model.message.MsgDetailModel;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the mail or notice detail page. It also marks a notice as read.
 */
public class MailDetailPresenter extends MsgDetailContract.MsgMailPresenter {

    @Override
    public MsgDetailContract.IMsgDetailModel getModel() {
        return createDetailModel();
    }

    public MsgDetailContract.IMsgDetailModel createDetailModel() {
        return MsgDetailModel.newInstance();
    }

    public static MailDetailPresenter createPresenter(){
        return new MailDetailPresenter();
    }

    @Override
    public void getMailDetail(String msgId,String token) {
        // No request is sent unless view and model are attached and msgId is non-empty. The token
        // is not checked here.
        if(mIView == null || mIModel==null){
            return;
        }
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        mRxManager.add(mIModel.getMailDetail(msgId,token).subscribe(new Consumer<MailDetailInfo>() {
            @Override
            public void accept(MailDetailInfo detailInfo) throws Exception {
                if (mIView == null) return;
                // 200 shows the mail, 401 asks the view for a new token, and any other code shows
                // a generic failure toast.
                if(detailInfo.getResult().getCode() == 200){
                    mIView.showMailDetail(detailInfo.getData());
                }else if(detailInfo.getResult().getCode() == 401){
                    mIView.updateToken();
                }else{
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void getNoticeDetail(String noticeId, String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        if(TextUtils.isEmpty(noticeId)){
            return;
        }
        mRxManager.add(mIModel.getNoticeDetail(noticeId,token).subscribe(new Consumer<NoticeDetailInfo>() {
            @Override
            public void accept(NoticeDetailInfo noticeDetailInfo) throws Exception {
                if (mIView == null) return;
                // Same mapping as getMailDetail, but this bean exposes result and data as fields
                // instead of getters.
                if(noticeDetailInfo.result.code == 200){
                    mIView.showNoticeDetail(noticeDetailInfo.data);
                }else if(noticeDetailInfo.result.code == 401){
                    mIView.updateToken();
                }else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void readNotice(String noticeId, String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        if(TextUtils.isEmpty(noticeId)){
            return;
        }
        mRxManager.add(mIModel.readNotice(noticeId,token).subscribe(new Consumer<ReadNotice>() {
            @Override
            public void accept(ReadNotice readNotice) throws Exception {
                if (mIView == null) return;
                // There is no 401 branch here, so an expired token gets the same generic toast as
                // any other failure.
                if(readNotice.getResult().getCode() == 200){
                    mIView.updateReadStatus();
                }else{
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void onStart() {

    }
}
