/*
 * Defines the roles for querying a return order's detail. The model returns the record for an
 * order number and shop id as an Observable. The view receives its DataBean through
 * successReGoodsInfo, or a failure, network-error or token callback.
 */
package com.cyroza.pop.contract.regoods;

import com.cyroza.pop.bean.regoods.QueryReOrderDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface QueryReOrderDetailContract {
    interface IQueryReOrderDetailModel extends IBaseModel {
        Observable<QueryReOrderDetailBean> queryReturnOrderDetail(String orderNo, String shopId);
    }

    abstract class QueryReOrderDetailPresenter extends BasePresenter<IQueryReOrderDetailModel, IQueryReOrderDetailView> {
        //获取退货单详细信息
        public abstract void queryReturnOrderDetail(String orderId, String shopId);
    }

    interface IQueryReOrderDetailView extends IBaseView {
        void showNetworkError();

        void successReGoodsInfo(QueryReOrderDetailBean.DataBean data);

        void failOrderInfo();

        void updateToken();
    }
}
