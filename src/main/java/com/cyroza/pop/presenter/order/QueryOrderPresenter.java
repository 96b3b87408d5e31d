/*
 * Loads order details and requests decoded buyer info for one order. getQueryOrder fetches the
 * order and copies each goods line's quantity into its editable quantity. It then passes the data
 * to successQueryOrder. getUserCipherInfo calls the model's getOrderUserInfoDecode and passes the
 * result to successUserInfoDecode. Both register their subscription with mRxManager and show the
 * server message as a toast when the result code is not 200. Both show the network-error view on a
 * thrown error.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.order.QueryGoodsBean;
import com.cyroza.pop.bean.order.QueryOrderBean;
import com.cyroza.pop.contract.order.QueryOrderContract;
import com.cyroza.pop.model.order.QueryOrderModel;

import io.reactivex.functions.Consumer;

public class QueryOrderPresenter extends QueryOrderContract.QueryOrderPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public static QueryOrderPresenter create(){
        return new QueryOrderPresenter();
    }
    public QueryOrderContract.IQueryOrderModel createModel(){
        return QueryOrderModel.newInstance();
    }

    /**
     * 订单详情
     *
     * @param orderId
     * @param orderNo
     */
    @Override
    public void getQueryOrder(String orderId, String orderNo) {
        // Only orderId is required; orderNo is forwarded even if empty or null.
        if(TextUtils.isEmpty(orderId)) return;
        mRxManager.add(mIModel.getQueryOrder(orderId,orderNo).subscribe(new Consumer<QueryOrderBean>() {
            @Override
            public void accept(QueryOrderBean queryOrderBean) throws Exception {
                if(mIView != null){
                    if(queryOrderBean.getResult().getCode() == 200){
                        // When the goods list is null or empty, no copying happens and the order
                        // data is still delivered. Otherwise editQuantity is seeded from quantity,
                        // so a line with quantity 3 starts with editQuantity 3 before the view
                        // lets it be edited.
                        if(queryOrderBean.getData().getUNEXGoods()!=null&&queryOrderBean.getData().getUNEXGoods().size()>0){
                            for (QueryGoodsBean goodsBean: queryOrderBean.getData().getUNEXGoods()) {
                                goodsBean.setEditQuantity(goodsBean.getQuantity());
                            }
                        }
                        mIView.successQueryOrder(queryOrderBean.getData());
                    }else {
                        mIView.showToast(queryOrderBean.getResult().getMessage());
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
     * 订单解密
     * @param pId 供应商Id
     * @param orderId
     */
    @Override
    public void getUserCipherInfo(String pId, String orderId) {
        // Both pId and orderId must be non-empty, checked in that order, and either failing
        // returns without telling the view.
        if(TextUtils.isEmpty(pId)){
            return;
        }
        if(TextUtils.isEmpty(orderId)){
            return;
        }
        mRxManager.add(mIModel.getOrderUserInfoDecode(pId,orderId)
                .subscribe(new Consumer<OrderUserInfoDecodeBean>() {
                    @Override
                    public void accept(OrderUserInfoDecodeBean orderUserInfoDecodeBean) throws Exception {

                        // The view may have become null before the decoded data arrives, so it is
                        // checked before either success or toast.
                        if (mIView != null) {
                            if(orderUserInfoDecodeBean.getResult().getCode() == 200){
                                mIView.successUserInfoDecode(orderUserInfoDecodeBean.getData());
                            }else{
                                mIView.showToast(orderUserInfoDecodeBean.getResult().getMessage());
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
