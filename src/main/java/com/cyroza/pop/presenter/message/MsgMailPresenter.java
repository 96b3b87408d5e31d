package com.cyroza.pop.presenter.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.bean.message.MsgMailInfo;
import com.cyroza.pop.contract.message.MsgMailContract;
import com.cyroza.pop.model.message.MsgMailModel;
import com.cyroza.pop.popcomlib.base.MouldList;
import com.cyroza.pop.ui.activity.MsgDetailActivity;

import io.reactivex.functions.Consumer;

/**
 * Paged mail list presenter. pageIndex is the next page to request, and the loading flag stops
 * overlapping load-more calls.
 */
public class MsgMailPresenter extends MsgMailContract.MsgMailPresenter {

    @Override
    public MsgMailContract.IMsgMailModel getModel() {
        return createMailModel();
    }

    public MsgMailContract.IMsgMailModel createMailModel() {
        return MsgMailModel.newInstance();
    }

    public static MsgMailPresenter createPresenter(){
        return new MsgMailPresenter();
    }

    /**
     * Pages start at 1. For example, after a refresh loads page 1, pageIndex is 2 and the next
     * loadMoreList asks for page 2.
     */
    private int pageIndex;
    private boolean loading;

    @Override
    public void loadLatestList() {
    }

    @Override
    public void loadMoreList() {

    }

    @Override
    public void loadLatestList(String token) {
        // The reset happens before the early returns, so even a skipped refresh restarts paging at
        // page 1.
        pageIndex = 1;
        if(mIView == null || mIModel==null){
            return;
        }
        if(TextUtils.isEmpty(token)){
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.getMailList(token,pageIndex).subscribe(new Consumer<MsgMailInfo>() {
            @Override
            public void accept(MsgMailInfo msgMailInfo) throws Exception {
                if (mIView == null) return;
                if(msgMailInfo.getResult().getCode() == 200){
                    if(msgMailInfo.getData().getMail()!=null && msgMailInfo.getData().getMail().size()>0){
                        MouldList<MsgMailInfo.DataBean.MailBean> mails = msgMailInfo.getData().getMail();
                        // Advancing only after a non-empty page keeps load-more from skipping a
                        // page.
                        pageIndex++;
                        mIView.updateContentList(mails);
                    }else{
                        mIView.showNoData();
                    }
                }else if(msgMailInfo.getResult().getCode() == 401){
                    mIView.updateToken();
                }else{
                    mIView.showNoData();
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
    public void loadMoreList(String token) {
        // A load-more request is ignored while another is in flight. Both callbacks clear the
        // flag.
        if(loading){
            return;
        }
        loading = true;
        mRxManager.add(mIModel.getMailList(token,pageIndex).subscribe(new Consumer<MsgMailInfo>() {
            @Override
            public void accept(MsgMailInfo msgMailInfo) throws Exception {
                // The flag is cleared before the view check, so a detached view cannot leave
                // loading stuck at true.
                loading = false;
                if (mIView == null) return;
                if(msgMailInfo.getResult().getCode() == 200){
                    // A page past totalPage ends paging. For example, with totalPage 3 and
                    // pageIndex 4, the view shows no more data and the list is left unchanged.
                    if(pageIndex<=msgMailInfo.getData().getTotalPage()){
                        if(msgMailInfo.getData().getMail()!=null && msgMailInfo.getData().getMail().size()>0){
                            pageIndex++;
                            mIView.updateContentList(msgMailInfo.getData().getMail());
                        }else{
                            mIView.showNoMoreData();
                        }
                    }else{
                        mIView.showNoMoreData();
                    }
                }else{
                    mIView.showLoadMoreError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loading = false;
                if (mIView == null) return;
                mIView.showLoadMoreError();
            }
        }));
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onItemClick(int position, Object bean,int fromwhere) {
        // bean must be a MailBean, otherwise the cast throws ClassCastException.
        openMailDetail(position,(MsgMailInfo.DataBean.MailBean)bean,fromwhere);
    }

    /**
     * 打开邮件详情
     * @param position
     */
    public void openMailDetail(int position,MsgMailInfo.DataBean.MailBean bean,int fromwhere) {
        // The extras are STATUS (the caller's fromwhere) and MSG_ID (the mail id). The notice list
        // uses the same keys.
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS",fromwhere);
        bundle.putString("MSG_ID",bean.getMessageId());
        mIView.startNewActivity(MsgDetailActivity.class,bundle);
    }
}
