/*
 * Drives the order list screen. getTabList passes the model's tab list straight to the view,
 * getOrderTabNum loads per-status counts used as badge numbers, and searchOrderById looks up an
 * order by its number. Both network calls return early on a blank required argument, keep their
 * subscription in mRxManager, and treat result code 200 as success. getOrderTabNum reports
 * failUpdate for both a non-200 code and a thrown error. searchOrderById instead shows the server
 * message, or the network-error view.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderNumInfo;
import com.cyroza.pop.bean.order.SearchOrderInfo;
import com.cyroza.pop.contract.order.OrderContract;
import com.cyroza.pop.model.order.OrderModel;

import io.reactivex.functions.Consumer;

public class OrderPresenter extends OrderContract.OrderPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public static OrderPresenter create(){
        return new OrderPresenter();
    }

    /**
     * 获取订单标签列表
     */
    @Override
    public void getTabList() {
        // Both the view and the model must be set, otherwise nothing happens; the tabs come
        // synchronously from the model, not from a request.
        if(mIView != null && mIModel != null){
            mIView.showTabList(mIModel.getTabs());
        }
    }

    /**
     * 获取订单各个状态的数量,角标的数量
     * @param pid 供应商Id
     */
    @Override
    public void getOrderTabNum(String pid) {
        // Only pid is validated; with an empty supplier id no counts are requested and the view
        // keeps its current badges.
        if (TextUtils.isEmpty(pid)) return;
        mRxManager.add(mIModel.getOrderTabNum(pid)
                .subscribe(new Consumer<OrderNumInfo>() {
                    @Override
                    public void accept(OrderNumInfo orderNumInfo) throws Exception {
                        if(mIView != null){
                            if(orderNumInfo.getResult().getCode() == 200){
                                mIView.updateOrderNum(orderNumInfo.getData());
                            }else{
                                // Count failures carry no server message, so the view gets the
                                // same failUpdate call as in the error consumer below.
                                mIView.failUpdate();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mIView != null){
                            mIView.failUpdate();
                        }
                    }
                }));
    }

    /**
     * 订单查询
     * @param orderNumber
     * @param pid
     */
    @Override
    public void searchOrderById(String orderNumber, String pid) {
        // orderNumber must be non-empty, while pid is forwarded as given, even when null.
        if(TextUtils.isEmpty(orderNumber)) return;
        mRxManager.add(mIModel.searchOrderById(orderNumber,pid)
                .subscribe(new Consumer<SearchOrderInfo>() {
                    @Override
                    public void accept(SearchOrderInfo orderNumInfo) throws Exception {
                        if(mIView != null){
                            if(orderNumInfo.getResult().getCode() == 200){
                                mIView.successSearch(orderNumInfo.getData());
                            }else{
                                mIView.failSearch(orderNumInfo.getResult().getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView != null) {
                            mIView.showNetworkError();
                        }
                    }
                }));
    }

    /**
     * Supplies the model used for the tab list and both requests; getModel delegates here.
     */
    public OrderContract.IOrderModel createModel(){
        return OrderModel.newInstance();
    }
}
