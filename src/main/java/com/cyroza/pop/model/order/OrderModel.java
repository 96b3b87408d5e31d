/*
 * Drives the order overview. It supplies the fixed tab labels, per-tab counts from the server for
 * a shop, and a search by order id within the current status.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderNumInfo;
import com.cyroza.pop.bean.order.SearchOrderInfo;
import com.cyroza.pop.contract.order.OrderContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class OrderModel extends BaseModel implements OrderContract.IOrderModel {

    public static OrderModel newInstance() {
        return new OrderModel();
    }

    @Override
    public String[] getTabs() {
        // There are seven labels, and their array index is the tab position. The first covers the
        // last two years, and the others are order statuses. Reordering them moves the tabs, and
        // any count mapping done by position would shift with them.
        return new String[]{"近两年", "待付款", "待出库", "取消待审核","已出库", "已妥投", "已取消"};
    }

    /**
     * 获取 TAB LABEL NUMBER
     *
     * @param shopId
     */
    @Override
    public Observable<OrderNumInfo> getOrderTabNum(String shopId) {
        // The client is rebuilt per call, so repeated count refreshes each create a new OrderApi
        // instance.
        return RetrofitCreateHelper.create(OrderApi.class,OrderApi.baseUrl)
                .getOrderUpdateCount(shopId)
                .compose(RxHelper.<OrderNumInfo>applySchedulers());
    }

    @Override
    public Observable<SearchOrderInfo> searchOrderById(String currentOrderStatus,String id) {
        return RetrofitCreateHelper.create(OrderApi.class,OrderApi.baseUrl)
                .searchOrderById(currentOrderStatus,id)
                .compose(RxHelper.<SearchOrderInfo>applySchedulers());
    }


}
