package com.cyroza.pop.presenter.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.bean.message.MsgNoticelInfo;
import com.cyroza.pop.contract.message.MsgNoticeContract;
import com.cyroza.pop.model.message.MsgNoticelModel;
import com.cyroza.pop.popcomlib.base.MouldList;
import com.cyroza.pop.ui.activity.MsgDetailActivity;

import io.reactivex.functions.Consumer;

/**
 * Paged notice list presenter. It follows the same paging rules as the mail list: pageIndex is the
 * next page, and loading blocks concurrent load-more calls.
 */
public class MsgNoticePresenter extends MsgNoticeContract.MsgMailPresenter {

    @Override
    public MsgNoticeContract.IMsgNoticeModel getModel() {
        return createNoticeModel();
    }

    public MsgNoticeContract.IMsgNoticeModel createNoticeModel() {
        return MsgNoticelModel.newInstance();
    }

    public static MsgNoticePresenter createPresenter(){
        return new MsgNoticePresenter();
    }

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
        // The reset comes before the view, model and token checks, so a skipped refresh still
        // rewinds paging to page 1.
        pageIndex = 1;
        if(mIView == null || mIModel==null){
            return;
        }
        if(TextUtils.isEmpty(token)){
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.getNoticeList(token,pageIndex).subscribe(new Consumer<MsgNoticelInfo>() {
            @Override
            public void accept(MsgNoticelInfo msgNoticelInfo) throws Exception {
                if (mIView == null) return;
                if(msgNoticelInfo.getResult().getCode() == 200){
                    if(msgNoticelInfo.getData().getNotice()!=null && msgNoticelInfo.getData().getNotice().size()>0){
                        MouldList<MsgNoticelInfo.DataBean.NoticeBean> notice = msgNoticelInfo.getData().getNotice();
                        // pageIndex moves on only when a non-empty page arrives. For example,
                        // after page 1 is shown it becomes 2.
                        pageIndex++;
                        mIView.updateContentList(notice);
                    }else{
                        mIView.showNoData();
                    }
                }else if(msgNoticelInfo.getResult().getCode() == 401){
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
        // A second load-more is ignored while one is pending. Success and error both clear the
        // flag.
        if(loading){
            return;
        }
        loading = true;
        mRxManager.add(mIModel.getNoticeList(token,pageIndex).subscribe(new Consumer<MsgNoticelInfo>() {
            @Override
            public void accept(MsgNoticelInfo msgNoticelInfo) throws Exception {
                // The flag is cleared before checking the view, so it never stays set after the
                // view detaches.
                loading = false;
                if (mIView == null) return;

                if(msgNoticelInfo.getResult().getCode() == 200){
                    // Once pageIndex exceeds totalPage, the end of the list is reported. For
                    // example, totalPage 2 with pageIndex 3 gives showNoMoreData.
                    if(pageIndex<=msgNoticelInfo.getData().getTotalPage()){
                        if(msgNoticelInfo.getData().getNotice()!=null && msgNoticelInfo.getData().getNotice().size()>0){
                            pageIndex++;
                            mIView.updateContentList(msgNoticelInfo.getData().getNotice());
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
        // bean must be a NoticeBean, otherwise the cast throws ClassCastException.
        openNoticeDetail(position,(MsgNoticelInfo.DataBean.NoticeBean)bean,fromwhere);
    }

    /**
     * 打开公告详情
     * @param position
     */
    public void openNoticeDetail(int position,MsgNoticelInfo.DataBean.NoticeBean bean,int fromwhere) {
        // The notice id travels under the same MSG_ID key the mail list uses, and STATUS carries
        // fromwhere.
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS",fromwhere);
        bundle.putString("MSG_ID",bean.getNoticeId());
        mIView.startNewActivity(MsgDetailActivity.class,bundle);
    }
}
