/*
 * Declares the coupon tab screen's roles: a model that supplies tab titles as a String array, a
 * view that shows those titles, a network error or a toast message, and a presenter that links
 * them through one getTabList call.
 */
package com.cyroza.pop.contract.coupon;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

/**
 * 显示优惠券状态列表的契约类
 */
public interface CouponContract {

    interface ICouponModel extends IBaseModel{
        String[] getTabs();
    }

    interface ICouponView extends IBaseView{
        void showTabList(String[] tabs);

        void showNetworkError();

        void showToast(String msg);
    }

    abstract class CouponPresenter extends BasePresenter<ICouponModel,ICouponView> {
        abstract public void getTabList();
    }
}
