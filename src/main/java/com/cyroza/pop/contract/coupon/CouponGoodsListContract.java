/*
 * Ties a coupon goods list screen together: the model returns the list as an RxJava Observable of
 * CouponGoodsListBean, and the view receives a plain List of CouponGoodsBean or a network-error
 * call. A presenter implementation sits between them and unwraps the bean into the list the view
 * expects.
 */
package com.cyroza.pop.contract.coupon;

import com.cyroza.pop.bean.Coupon.CouponGoodsBean;
import com.cyroza.pop.bean.Coupon.CouponGoodsListBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 优惠券商品列表的契约类
 */
public interface CouponGoodsListContract {

    interface ICouponGoodsListModel extends IBaseModel{

        Observable<CouponGoodsListBean> getCouponGoodsList(String shopId, String pageIndex, String pageSize);
    }

    interface ICouponGoodsListView  extends IBaseView{

        void updateContentList(List<CouponGoodsBean> CouponGoodsBeanList);

        void showNetworkError();
    }

    abstract class CouponGoodsListPresenter extends BasePresenter<ICouponGoodsListModel,ICouponGoodsListView> {

        /**
         * The presenter takes couponId, status and type, while the model call takes shopId,
         * pageIndex and pageSize, so the implementation decides how these map and where paging
         * values come from.
         */
        abstract public void getCouponGoodsList(String couponId, String status, String type);

        public abstract void loadMoreList(String couponId,String status, String type);
    }
}
