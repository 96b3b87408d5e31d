/*
 * Loads a shop's coupons for a status and changes one coupon's status, each through a new
 * CouponApi client at CouponApi.baseUrl composed with RxHelper.rxSchedulerHelper().
 */
package com.cyroza.pop.model.coupon;

import com.cyroza.pop.api.CouponApi;
import com.cyroza.pop.bean.Coupon.CouponGoodsListBean;
import com.cyroza.pop.bean.Coupon.CouponInfo;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.contract.coupon.CouponListContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class CouponListModel implements CouponListContract.ICouponListModel {


    public CouponListModel() {
    }

    public static CouponListModel newInstance() {
        return new CouponListModel();
    }

    @Override
    public Observable<CouponInfo> getCouponList(String shopId, String status) {

        // status is forwarded as the filter; shopId and status go to getCouponList in that order.
        return RetrofitCreateHelper.createApi(CouponApi.class, CouponApi.baseUrl)
                .getCouponList(shopId, status)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<CouponGoodsListBean> getCouponGoodsList(String shopId,String couponId,String pageSize) {
        return null;
    }

    @Override
    public Observable<SearchGoodsInfo> loadMoreListBySearch(String shopId, int offset, String keyword) {
        return null;
    }

    @Override
    public Observable<BaseInfo> updateCouponState(String shopId, String couponId,String status) {
        // The argument order changes here: the method takes (shopId, couponId, status) but
        // updateCouponState on the API takes (shopId, status, couponId), so both signatures must
        // keep this mapping when edited.
        return RetrofitCreateHelper.createApi(CouponApi.class, CouponApi.baseUrl)
                .updateCouponState(shopId, status, couponId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String idMd5) {
        return null;
    }
}
