/*
 * Loads and pages a shop's coupon list and changes a coupon's state. Each list call packs the
 * filter fields and the current page number into a CouponQuestBean, serialises it to JSON with
 * fastjson, and passes that string with the shop number to the model. loadLatestList resets
 * pageIndex to 1, while loadMoreList and loadMoreListBySearch share the same counter and request
 * whatever page it holds, so paging restarts only when loadLatestList runs. Pages reach the view
 * through updateContentList with a second argument of 0, and updateCouponState reports its outcome
 * through successModify or failModify.
 */
package com.cyroza.pop.presenter.coupon;

import com.alibaba.fastjson.JSON;
import com.cyroza.pop.bean.Coupon.CouponBean;
import com.cyroza.pop.bean.Coupon.CouponInfo;
import com.cyroza.pop.bean.Coupon.CouponQuestBean;
import com.cyroza.pop.contract.coupon.CouponListContract;
import com.cyroza.pop.model.coupon.CouponListModel;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CouponListPresenter extends CouponListContract.CouponListPresenter {
    /**
     * Next page to request, shared by all three list loaders and advanced only when a page with
     * coupons arrives.
     */
    private int pageIndex;
    private int currentIndex = 2;

    public static CouponListPresenter create() {
        return new CouponListPresenter();
    }

    public CouponListContract.ICouponListModel createModel() {
        return CouponListModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public CouponListContract.ICouponListModel getModel() {
        return createModel();
    }

    @Override
    public void onItemClick(int position, Object itemObject, String filterStr) {
        // The item is cast to CouponBean, so any other item type throws ClassCastException.
        showItemDetail(position, (CouponBean) itemObject, filterStr);
    }

    @Override
    public void loadLatestList(String shopNo, String state, String couponName, String getType, String couponType, String sortType) {
        mIView.showLoadding();
        pageIndex = 1;
        // A new request object is built on each call, so no filter value carries over from an
        // earlier request.
        CouponQuestBean couponQuestBean = new CouponQuestBean();
        couponQuestBean.state = state;
        couponQuestBean.couponName = couponName;
        couponQuestBean.getType = getType;
        couponQuestBean.couponType = couponType;
        // pageNo is a string in the request, so the counter is converted here; on a refresh it is
        // always "1".
        couponQuestBean.pageNo = String.valueOf(pageIndex);
        String requestStr = JSON.toJSONString(couponQuestBean);
        mRxManager.add(mIModel.getCouponList(shopNo, requestStr).subscribe(new Consumer<CouponInfo>() {
            @Override
            public void accept(CouponInfo response) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                // Both an empty coupon list and a non-200 code show the empty state, unlike the
                // load-more paths, which report a non-200 code as a load-more error.
                if (response.getResult().getCode() == 200) {
                    if (response.getData().getCoupons() != null && response.getData().getCoupons().size() > 0) {
                        List<CouponBean> list = response.getData().getCoupons();
                        pageIndex++;
                        mIView.updateContentList(list, 0);
                    } else {
                        mIView.showNoData();
                    }
                } else {
                    mIView.showNoData();
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                // A stream error shows the network error only while the view says it is visible;
                // the loading indicator is hidden either way.
                if (mIView.isVisiable()) {
                    mIView.showNetworkError();
                }

            }

        }));

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList(String shopNo, String state, String couponName, String getType, String couponType, String sortType) {
        // Builds the same request as loadLatestList but with the current pageIndex, and leaves the
        // loading indicator alone.
        CouponQuestBean couponQuestBean = new CouponQuestBean();
        couponQuestBean.state = state;
        couponQuestBean.couponName = couponName;
        couponQuestBean.getType = getType;
        couponQuestBean.couponType = couponType;
        couponQuestBean.pageNo = String.valueOf(pageIndex);
        String requestStr = JSON.toJSONString(couponQuestBean);
        mRxManager.add(mIModel.getCouponList(shopNo, requestStr).subscribe(new Consumer<CouponInfo>() {
            @Override
            public void accept(CouponInfo response) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (response.getResult().getCode() == 200) {
                    // The page check runs before the list check. Example: after a refresh
                    // pageIndex is 2; if totalPage is 1 the view gets showNoMoreData even when
                    // coupons came back, while with totalPage 5 and coupons present they go to the
                    // view and pageIndex becomes 3.
                    if (pageIndex > response.getData().getTotalPage()) {
                        mIView.showNoMoreData();
                    } else if (response.getData().getCoupons() != null && response.getData().getCoupons().size() > 0) {
                        List<CouponBean> list = response.getData().getCoupons();
                        pageIndex++;
                        mIView.updateContentList(list, 0);
                    } else {
                        mIView.showNoMoreData();
                    }
                } else {
                    mIView.showLoadMoreError();
                }

            }

        }, new Consumer<Throwable>() {
            // A stream error here shows the network error only when the view is visible, rather
            // than the load-more error used for a non-200 code.
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (mIView.isVisiable()) {
                    mIView.showNetworkError();
                }
            }
        }));

    }

    @Override
    public void loadMoreListBySearch(String shopNo, String state, String couponName, String getType, String couponType, String sortType) {
        // Uses the same request building and response handling as loadMoreList, including the
        // shared pageIndex, so a search page continues from wherever the last list load left the
        // counter.
        CouponQuestBean couponQuestBean = new CouponQuestBean();
        couponQuestBean.state = state;
        couponQuestBean.couponName = couponName;
        couponQuestBean.getType = getType;
        couponQuestBean.couponType = couponType;
        couponQuestBean.pageNo = String.valueOf(pageIndex);
        String requestStr = JSON.toJSONString(couponQuestBean);
        mRxManager.add(mIModel.getCouponList(shopNo, requestStr).subscribe(new Consumer<CouponInfo>() {
            @Override
            public void accept(CouponInfo response) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (response.getResult().getCode() == 200) {
                    if (pageIndex > response.getData().getTotalPage()) {
                        mIView.showNoMoreData();
                    } else if (response.getData().getCoupons() != null && response.getData().getCoupons().size() > 0) {
                        List<CouponBean> list = response.getData().getCoupons();
                        pageIndex++;
                        mIView.updateContentList(list, 0);
                    } else {
                        mIView.showNoMoreData();
                    }
                } else {
                    mIView.showLoadMoreError();
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (mIView.isVisiable()) {
                    mIView.showNetworkError();
                }
            }
        }));

    }

    @Override
    public void loadMoreList() {

    }

    public void showItemDetail(int position, CouponBean dataInfo, String filterStr) {
    }

    //上下架
    @Override
    public void updateCouponState(String couponNo, String shopNo, String state) {
        // Code 200 means the state change succeeded and any other code means it failed. A failed
        // request is reported to the view as a failed change.
        mRxManager.add(mIModel.updateCouponState(couponNo, shopNo, state).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo response) throws Exception {
                if (mIView == null) {
                    return;
                }
                // The result code is read through BaseInfo's public fields rather than getters;
                // code 200 calls successModify.
                if (response.result.code == 200) {
                    mIView.successModify();
                } else {
                    mIView.failModify();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.failModify();
            }
        }));
    }
}
