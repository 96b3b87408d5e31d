package com.cyroza.pop.presenter.coupon;

import com.cyroza.pop.contract.coupon.CouponContract;
import com.cyroza.pop.model.coupon.CouponModel;

/**
 * Coupon screen: the tab titles; each tab's fragment loads its own list.
 */
public class CouponPresenter extends CouponContract.CouponPresenter {

    public static CouponPresenter newInstance() {
        return new CouponPresenter();
    }

    @Override
    public CouponContract.ICouponModel getModel() {
        return CouponModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getTabList() {
        if (mIView == null || mIModel == null) {
            return;
        }
        mIView.showTabList(mIModel.getTabs());
    }
}
