/*
 * Defines the roles for finishing a return order. The model updates the order's state from an
 * order number, shop id, type, operate code, freight and shipping codes and a shipping flag. It
 * also queries a changed address by order number. The view receives success or failure for each
 * call, and a token-update callback.
 */
package com.cyroza.pop.contract.regoods;

import com.cyroza.pop.bean.regoods.AddressListBean;
import com.cyroza.pop.bean.regoods.BaseReGoodsBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface RegoodsFinishContract {
    interface IRegoodsFinishModel extends IBaseModel {
        /**
         * Six arguments share the String type, so swapping two of them, such as the freight and
         * shipping codes, still compiles but sends the wrong values. Keep this order.
         */
        Observable<BaseReGoodsBean> updateReturnOrderState(String orderNo, String shopId,
                                                           String type, String operateCode,
                                                           String freightCode,
                                                           String shippingCode,
                                                           boolean isShip);

        Observable<AddressListBean> queryChangeAddress(String orderNo);
    }

    abstract class RegoodsFinishPresenter extends BasePresenter<IRegoodsFinishModel, IRegoodsFinishlView> {
        public abstract void updateReturnOrderState(String orderNo, String shopId,
                                                    String type, String operateCode,
                                                    String freight_code,
                                                    String shippingCode,
                                                    boolean isShip);

        public abstract void queryChangeAddress(String orderNo);
    }

    interface IRegoodsFinishlView extends IBaseView {
        void showNetworkError();

        void successFinish();

        void failFinish();

        void successAddress(AddressListBean.DataBean data);

        void failAddress();

        void updateToken();
    }
}
