/*
 * Coupon list per status tab, built on the shared BaseTabsContract roles. The model fetches
 * coupons by shop and status, changes a coupon's state, and returns paged goods or search results,
 * all as Observables. The view gets list updates tagged with a tab index, plus separate success
 * and failure callbacks for a state change.
 */
package com.cyroza.pop.contract.coupon;

import com.cyroza.pop.bean.Coupon.CouponBean;
import com.cyroza.pop.bean.Coupon.CouponGoodsListBean;
import com.cyroza.pop.bean.Coupon.CouponInfo;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.contract.order.BaseTabsContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 显示优惠劵分类列表的契约类
 */
public interface CouponListContract {

    interface ICouponListModel extends BaseTabsContract.IBaseTabsModel {

        Observable<CouponInfo> getCouponList(String shopId, String status);
        Observable<BaseInfo> updateCouponState(String shopId, String status, String couponId);
        /**
         * Page index and size are both Strings here, while loadMoreListBySearch below takes an int
         * page index and a String size, so callers convert differently for each.
         */
        Observable<CouponGoodsListBean> getCouponGoodsList(String couponId, String pageIndex, String pageSize);
        Observable<SearchGoodsInfo> loadMoreListBySearch(String keyword, int pageIndex, String pageSize);
    }

    interface ICouponListView  extends BaseTabsContract.IBaseTabsView<CouponBean>{

        /**
         * The index argument tells the view which tab the coupon list belongs to, since one view
         * serves every status tab.
         */
        void updateContentList(List<CouponBean> couponBeanList,int index);
        void successModify();
        void failModify();
    }

    abstract class CouponListPresenter extends BaseTabsContract.BaseTabsPresenter<ICouponListModel,ICouponListView,CouponBean> {
        abstract public void loadLatestList(String shopId, String status, String startTime, String endTime,String pageIndex, String pageSize);
        public abstract void loadMoreList(String shopId, String status, String startTime, String endTime, String pageIndex, String pageSize);
        public abstract void loadMoreListBySearch(String couponId, String shopId, String status,String gtPrice,  String pageIndex, String pageSize);
        /**
         * The result of a state change reaches the view through successModify or failModify, not
         * through updateContentList.
         */
        abstract public void updateCouponState(String shopId, String status, String couponId);
    }
}
