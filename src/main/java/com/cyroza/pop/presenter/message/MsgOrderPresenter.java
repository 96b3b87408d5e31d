/*
 * Loads order messages of one message type into a paged list, and opens an order's detail screen
 * when an item is tapped. loadLatestList(String) restarts from page 1. loadMoreList(String)
 * fetches the page held in the shared page field, which each successful response with items moves
 * forward by one. The loadingMore flag lets only one load-more request run at a time. Results and
 * failures reach the view through mIView, and each request is registered with mRxManager.
 */
package com.cyroza.pop.presenter.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.bean.message.MsgOrderInfo;
import com.cyroza.pop.contract.message.MsgOrderContract;
import com.cyroza.pop.model.message.MsgOrderlModel;
import com.cyroza.pop.ui.activity.order.OrderDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MsgOrderPresenter extends MsgOrderContract.MsgOrderPresenter {

    /**
     * Next page to request. loadLatestList(String) sets it to 1, and it goes up by one only after
     * a page comes back with items, so a failed or empty response leaves it unchanged and a retry
     * asks for the same page.
     */
    private int page;
    /**
     * True while a load-more request is pending. Both the success and error callbacks clear it, so
     * the next scroll can request again.
     */
    private boolean loadingMore;

    /**
     * Builds a fresh model through createModel() on every call rather than returning a stored one.
     */
    @Override
    public MsgOrderContract.IMsgOrderModel getModel() {
        return createModel();
    }

    public static MsgOrderPresenter create() {
        return new MsgOrderPresenter();
    }

    public MsgOrderContract.IMsgOrderModel createModel() {
        return MsgOrderlModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList() {

    }

    @Override
    public void loadLatestList(String messageType){
        // Reset before the guards, so a call that returns early still leaves the next load-more
        // request pointed at page 1.
        page=1;
        if (null == mIView || null == mIModel) {
            return;
        }
        // An empty type sends no request and leaves the view unchanged.
        if(TextUtils.isEmpty(messageType)){
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.getOrderList(messageType,page)
                .subscribe(new Consumer<MsgOrderInfo>() {
                    @Override
                    public void accept(MsgOrderInfo msgOrderInfo) throws Exception {
                        if (null == mIView){
                            return;
                        }
                        // Code 200 with a non-empty list fills the list and moves page to 2. A
                        // missing or empty list, or any code other than 200 and 401, shows the
                        // empty state. Code 401 asks the view to refresh its token.
                        if(msgOrderInfo.getResult().getCode()==200){
                            if(msgOrderInfo.getData()!=null){
                                if(msgOrderInfo.getData().getOrderMsg()!=null&&msgOrderInfo.getData().getOrderMsg().size()>0){
                                    List<MsgOrderInfo.DataBean.OrderMsgBean> tempList=msgOrderInfo.getData().getOrderMsg();
                                    page++;
                                    mIView.updateContentList(tempList);
                                }else{
                                    mIView.showNoData();
                                }
                            }else{
                                mIView.showNoData();
                            }
                        }else if(msgOrderInfo.getResult().getCode()==401){
                            mIView.updateToken();
                        }else{
                            mIView.showNoData();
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

    @Override
    public void loadMoreList(String type) {
        // A second call while a request is in flight is dropped, not queued.
        if(!loadingMore){
            loadingMore = true;
            mRxManager.add(mIModel.getOrderList(type, page)
                    .subscribe( new Consumer<MsgOrderInfo>() {
                                    @Override
                                    public void accept(MsgOrderInfo msgOrderInfo) throws Exception {
                                        loadingMore = false;
                                        if (null == mIView){
                                            return;
                                        }
                                        if(msgOrderInfo.getResult().getCode()==200){
                                            if(msgOrderInfo.getData()!=null){
                                                // page still holds the requested page here, because
                                                // it only goes up below. Example: totalPage is 3 and
                                                // page is 2 after a fresh load; two load-more calls
                                                // fetch pages 2 and 3 and leave page at 4. A third
                                                // call requests page 4, fails this check and shows
                                                // the end-of-list state.
                                                if(page <= msgOrderInfo.getData().getTotalPage()){
                                                    if(msgOrderInfo.getData().getOrderMsg()!=null&&msgOrderInfo.getData().getOrderMsg().size()>0){
                                                        page++;
                                                        mIView.updateContentList(msgOrderInfo.getData().getOrderMsg());
                                                    }else{
                                                        mIView.showNoMoreData();
                                                    }
                                                }else{
                                                    mIView.showNoMoreData();
                                                }
                                            }else{
                                                mIView.showNoMoreData();
                                            }
                                        }else{
                                            // Any non-200 code, 401 included, is reported as a
                                            // load-more error here, unlike the fresh load.
                                            mIView.showLoadMoreError();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingMore = false;
                                        if (null == mIView){
                                            return;
                                        }
                                        mIView.showLoadMoreError();
                                    }
                            }
                    ));
        }
    }

    @Override
    public void onItemClick(int position, Object object, int viewId) {
        // The clicked object must be an OrderMsgBean, or the cast throws ClassCastException;
        // viewId is passed on as type.
        openOrderDetail(position,(MsgOrderInfo.DataBean.OrderMsgBean)object,viewId);
    }
    /**
     * The detail screen receives only these three string extras; position and type do not change
     * the bundle.
     */
    public void openOrderDetail(int position, MsgOrderInfo.DataBean.OrderMsgBean mMgOrderInfo,int type){
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId",mMgOrderInfo.getSubOrderId());
        bundle.putString("orderState",mMgOrderInfo.getOrderStatus());
        bundle.putString("messageId",mMgOrderInfo.getMessageId());
        mIView.startNewActivity(OrderDetailActivity.class,bundle);
    }

}
