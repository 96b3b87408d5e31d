/*
 * Fetches the goods attached to one coupon from CouponApi at CouponApi.baseUrl, on the schedulers
 * set by RxHelper.rxSchedulerHelper().
 */
package com.cyroza.pop.model.coupon;

import com.cyroza.pop.api.CouponApi;
import com.cyroza.pop.bean.Coupon.CouponGoodsListBean;
import com.cyroza.pop.contract.coupon.CouponGoodsListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class CouponGoodListModel implements CouponGoodsListContract.ICouponGoodsListModel {


    public CouponGoodListModel() {
    }

    public static CouponGoodListModel newInstance() {
        return new CouponGoodListModel();
    }

    @Override
    public Observable<CouponGoodsListBean> getCouponGoodsList(String shopId, String couponId, String offset) {

        // offset is passed as a String unchanged, so the caller tracks and advances the paging
        // position.
        return RetrofitCreateHelper.createApi(CouponApi.class, CouponApi.baseUrl)
                .getCouponGoodsList(shopId, couponId, offset)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
