/*
 * Loads the details of a buyer-cancelled order and submits the seller's review of it.
 * queryBuyerCancel needs both orderId and pId before calling the model. It then forwards the data
 * on result code 200, or the server message otherwise. reviewBuyerCancel checks its inputs in a
 * fixed order and shows a toast for the first missing form field before sending anything. Its
 * success needs both a 200 code and a data value of 0. Every subscription is handed to mRxManager,
 * and a thrown error shows the network-error view.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.QueryNoExReasonInfo;
import com.cyroza.pop.contract.order.QueryBuyerCancelContract;
import com.cyroza.pop.model.order.QueryBuyerCancelModel;

import io.reactivex.functions.Consumer;

public class QueryBuyerCancelPresenter extends QueryBuyerCancelContract.QueryBuyerCancelPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }
    public static QueryBuyerCancelPresenter create(){
        return new QueryBuyerCancelPresenter();
    }
    public QueryBuyerCancelContract.IQueryBuyerCanceleModel createModel(){
        return QueryBuyerCancelModel.newInstance();
    }

    /**
     * 查询取消单详情信息
     *
     * @param orderId
     * @param pId
     */
    @Override
    public void queryBuyerCancel(String orderId, String pId) {
        // Blank ids return without any toast, unlike the form fields checked in reviewBuyerCancel.
        if (TextUtils.isEmpty(orderId)) return;
        if (TextUtils.isEmpty(pId)) return;
        mRxManager.add(mIModel.queryBuyerCancel(orderId,pId).subscribe(new Consumer<QueryNoExReasonInfo>() {
            @Override
            public void accept(QueryNoExReasonInfo queryNoExReasonInfo) throws Exception {
                if(mIView!=null){
                    if (queryNoExReasonInfo.getResult().getCode()==200){
                        mIView.successqueryBuyerCancel(queryNoExReasonInfo.getData());
                    }else {
                        mIView.failedqueryBuyerCancel(queryNoExReasonInfo.getResult().getMessage());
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

    /**
     * 订单复议
     *
     * @param orderId
     * @param pId
     * @param type
     * @param message
     */
    @Override
    public void reviewBuyerCancel(String orderId, String pId, String type,String message) {
        // The ids are checked first and fail silently; the checks on type and message that follow
        // show toasts asking the user to pick an opinion or enter a note.
        if(TextUtils.isEmpty(orderId)){
            return;
        }
        if(TextUtils.isEmpty(pId)){
            return;
        }
        if(TextUtils.isEmpty(type)){
            mIView.showToast("请选择处理意见");
            return;
        }
        if(TextUtils.isEmpty(message)){
            mIView.showToast("请输入备注信息");
            return;
        }
        // length counts UTF-16 chars. With message "abc" (3 chars) the toast asks for at least 10
        // characters and nothing is sent; a 10-char note passes.
        if(message.length()<10){
            mIView.showToast("请至少输入10个字");
            return;
        }
        mRxManager.add(mIModel.reviewBuyerCancel(orderId,pId,type,message)
                .subscribe(new Consumer<OrderBaseInfo>() {
                    @Override
                    public void accept(OrderBaseInfo orderBaseInfo) throws Exception {
                        if(mIView != null){
                            if(orderBaseInfo.getResult().getCode() == 200){
                                // A 200 code alone is not success here. Data 0 calls
                                // successFinish; any other value, such as 1, shows a fixed
                                // "request failed, try again later" text instead of the server
                                // message.
                                if(orderBaseInfo.getData() == 0){
                                    mIView.successFinish();
                                }else{
                                    mIView.failedFinish("请求失败，请稍后再试");
                                }
                            }else{
                                mIView.failedFinish(orderBaseInfo.getResult().getMessage());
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
