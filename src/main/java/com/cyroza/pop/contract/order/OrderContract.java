package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderNumInfo;
import com.cyroza.pop.bean.order.SearchOrderInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * Contract for the order tab screen, covering tab titles, per-tab counts and search by order id.
 */
public interface OrderContract {
    interface IOrderView extends IBaseModel {
        /**
         * 订单菜单List
         *
         * @param orderMenuList
         */
        void showTabList(String[] orderMenuList);

        /**
         * 订单条数更新
         *
         * @param bean
         */
        void updateOrderNum(OrderNumInfo.DataBean bean);

        /**
         * 更新失败
         */
        void failUpdate();

        /**
         * 订单详情搜索成功
         *
         * @param bean
         */
        void successSearch(SearchOrderInfo.DataBean bean);

        /**
         * 订单详情搜索失败
         *
         * @param msg
         */
        void failSearch(String msg);

        /**
         * 弹出toast
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 显示网络错误
         */
        void showNetworkError();

    }

    /**
     * getTabs returns a plain array at once; the count and search calls return Observables.
     * getOrderTabNum takes only a shop id and no token, unlike searchOrderById.
     */
    interface IOrderModel extends IBaseModel {
        /**
         * 获取订单菜单类别
         */
        String[] getTabs();

        /**
         * 获取订单各类型数量
         */
        Observable<OrderNumInfo> getOrderTabNum(String shopId);

        /**
         * 通过订单号搜索订单
         *
         * @param orderId
         * @param token
         * @return
         */
        Observable<SearchOrderInfo> searchOrderById(String orderId, String token);
    }

    abstract class OrderPresenter extends BasePresenter<IOrderModel, IOrderView> {

        /**
         * Results reach the view only through its callbacks. failUpdate takes no message, while
         * failSearch takes one.
         */
        public abstract void getTabList();

        public abstract void getOrderTabNum(String shopId);

        public abstract void searchOrderById(String orderId, String token);
    }
}
