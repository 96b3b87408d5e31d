/*
 * Loads the goods attached to a coupon, page by page, for one shop. getCouponGoodsList resets
 * pageIndex to 1 and shows a loading indicator, and loadMoreList requests whatever page pageIndex
 * points to; both advance the counter only when a page with goods arrives. The page number reaches
 * the model as a string. loadMoreList keeps no in-flight flag and does no total-page check, so the
 * end of the data shows up only as a page with no goods.
 */
package com.cyroza.pop.presenter.coupon;

import com.cyroza.pop.bean.Coupon.CouponGoodsBean;
import com.cyroza.pop.bean.Coupon.CouponGoodsListBean;
import com.cyroza.pop.contract.coupon.CouponGoodsListContract;
import com.cyroza.pop.model.coupon.CouponGoodListModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CouponGoodListPresenter extends CouponGoodsListContract.CouponGoodsListPresenter {
    /**
     * Next page to request: 0 until getCouponGoodsList sets it to 1, then 2 after a first page
     * with goods.
     */
    private int pageIndex;
    public static CouponGoodListPresenter create() {
        return new CouponGoodListPresenter();
    }

    public CouponGoodsListContract.ICouponGoodsListModel createModel() {
        return CouponGoodListModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getCouponGoodsList(String couponNo, String shopNo, String couponType) {
        mIView.showLoadding();
        pageIndex = 1;
        // A failed request hides the loading indicator and shows the network error on the view.
        mRxManager.add(mIModel.getCouponGoodsList(couponNo,shopNo,String.valueOf(pageIndex)).subscribe(new Consumer<CouponGoodsListBean>() {
            @Override
            public void accept(CouponGoodsListBean response) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                if (response.getResult().getCode() == 200) {
                    // A null or empty goods list is reported through showNetworkError, the same
                    // call used for a non-200 code.
                    if (response.getData().getGoodsList() != null && response.getData().getGoodsList().size() > 0) {
                        List<CouponGoodsBean> list = response.getData().getGoodsList();
                        pageIndex++;
                        mIView.updateContentList(list);
                    } else  {
                        mIView.showNetworkError();
                    }
                } else  {
                    mIView.showNetworkError();
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                mIView.showNetworkError();
            }
        }));

    }

    @Override
    public void loadMoreList(String couponNo, String shopNo, String couponType) {
        // Reuses the current pageIndex without resetting it and shows no loading indicator, so the
        // error callback only shows the network error.
        mRxManager.add(mIModel.getCouponGoodsList(couponNo,shopNo,String.valueOf(pageIndex)).subscribe(new Consumer<CouponGoodsListBean>() {
            @Override
            public void accept(CouponGoodsListBean response) throws Exception {

                if (mIView == null) {
                    return;
                }
                if (response.getResult().getCode() == 200) {
                    // Example: after a first page with goods pageIndex is 2, so this requests page
                    // "2"; goods there move it to 3, while an empty page leaves it at 2 and shows
                    // the network error.
                    if (response.getData().getGoodsList() != null && response.getData().getGoodsList().size() > 0) {
                        List<CouponGoodsBean> list = response.getData().getGoodsList();
                        pageIndex++;
                        mIView.updateContentList(list);
                    } else  {
                        mIView.showNetworkError();
                    }
                } else  {
                    mIView.showNetworkError();
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.showNetworkError();
            }
        }));

    }

    @Override
    public CouponGoodsListContract.ICouponGoodsListModel getModel() {
        return createModel();
    }


}
