/*
 * Serves the order-completion screen. queryLogistics loads logistics data for an order, and
 * deliver submits a shipment with carrier, tracking number and a proof list. Each method validates
 * its arguments first, then subscribes to the model's observable and registers the subscription
 * with mRxManager. Server-side failures appear as toasts carrying the server message rather than
 * through a separate failure callback. Thrown errors show the network-error view.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.LogisticsBean;
import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.contract.order.QueryOrderFinishContract;
import com.cyroza.pop.model.order.QueryOrderFinishModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public class QueryOrderFinishPresenter extends QueryOrderFinishContract.QueryOrderFinishPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }


    public static QueryOrderFinishPresenter create(){
        return new QueryOrderFinishPresenter();
    }
    public QueryOrderFinishContract.IQueryOrderFinishModel createModel(){
        return QueryOrderFinishModel.newInstance();
    }

    @Override
    public void queryLogistics(String pid, String OrderNO) {
        // Both pid and OrderNO must be non-empty; otherwise nothing is requested and the view is
        // not told.
        if(TextUtils.isEmpty(pid)) return;
        if(TextUtils.isEmpty(OrderNO)) return;
        mRxManager.add(mIModel.queryLogistics(pid,OrderNO)
                .subscribe(new Consumer<LogisticsBean>() {
                    @Override
                    public void accept(LogisticsBean logisticsBean) throws Exception {
                        if(mIView != null){
                            if(logisticsBean.getResult().getCode()==200){
                                // On success the data goes to the view's own queryLogistics
                                // method, which shares its name with this presenter method.
                                mIView.queryLogistics(logisticsBean.getData());
                            }else {
                                mIView.showToast(logisticsBean.getResult().getMessage());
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

    /** 订单妥投
     * @param pId 供应商Id
     * @param orderNo 订单ID
     * @param logisticsNo 运单号
     * @param logisticsCompany 物流公司
     * @param logisticsCompanyNo
     * @param deliveryProof 快递单
     */
    @Override
    public void deliver(String pId, String orderNo, String logisticsNo, String logisticsCompany, String logisticsCompanyNo, List<String> deliveryProof) {

        // Only pId, logisticsCompany and logisticsNo are checked; orderNo, logisticsCompanyNo and
        // deliveryProof go to the model as given. The company is checked before the tracking
        // number, so when both are empty the user is asked for the company first.
        if(TextUtils.isEmpty(pId)){
            return;
        }
        if(TextUtils.isEmpty(logisticsCompany)){
            mIView.showToast("请选择快递公司");
            return;
        }
        if(TextUtils.isEmpty(logisticsNo)){
            mIView.showToast("请输入运单号");
            return;
        }

        mRxManager.add(mIModel.deliver(pId,orderNo,logisticsNo,logisticsCompany,logisticsCompanyNo,deliveryProof)
                .subscribe(new Consumer<OrderBaseInfo>() {
                    @Override
                    public void accept(OrderBaseInfo orderBaseInfo) throws Exception {
                        if(mIView != null){
                            if(orderBaseInfo.getResult().getCode() == 200){
                                // Within a 200 response the data code picks the outcome: 0 calls
                                // successDeliver, -1 reports a duplicate tracking number, -2 a
                                // failed shipment and -3 a wrong tracking number. Any other value,
                                // for example 5, matches no branch and the view receives no
                                // callback.
                                if(orderBaseInfo.getData() == 0){
                                    mIView.successDeliver();
                                }else if(orderBaseInfo.getData() == -1){
                                    mIView.showToast("运单号重复");
                                }else if(orderBaseInfo.getData() == -2){
                                    mIView.showToast("发货失败");
                                }else if(orderBaseInfo.getData() == -3){
                                    mIView.showToast("运单号错误");
                                }
                            }else{
                                mIView.showToast(orderBaseInfo.getResult().getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mIView != null){
                            // A thrown error, not a server code, lands here and shows the generic
                            // network-error view.
                            mIView.showNetworkError();
                        }
                    }
                }));
    }
}
