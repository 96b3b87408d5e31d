/*
 * Drives a paged goods list for a given dataType and sends edits of stock, price and up/down
 * listing state to the model, reporting each outcome to the view. A first-page load resets
 * pageIndex to 1, and each successful non-empty page advances it, so more-loads ask for the page
 * after the last one shown. loadingMore keeps a second more-load from starting while one is
 * pending. A price change takes two requests: submitUpdateGoodsPrice checks with the model first
 * and only on a positive answer calls updateGoodsPrice. Every callback returns early when mIView
 * is null, and each subscription is passed to mRxManager.
 */
package com.cyroza.pop.presenter.goods;

import android.text.TextUtils;

import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.bean.goods.GoodsPriceBean;
import com.cyroza.pop.bean.goods.WarnGoodsListBean;
import com.cyroza.pop.contract.goods.WarnGoodsListContract;
import com.cyroza.pop.model.goods.WarnGoodsListModel;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class WarnGoodsListPresenter extends WarnGoodsListContract.WarnGoodsListPresenter {

    /**
     * Number of the next page to request; it is set to 1 on a fresh load and moved forward only
     * after a page with items arrives.
     */
    private int pageIndex;
    /**
     * Set while a more-load is in flight and cleared in both its success and error callbacks, so a
     * failed request does not block later ones.
     */
    private boolean loadingMore;

    @Override
    public void onStart() {
    }

    @Override
    public WarnGoodsListContract.IWarnGoodsListModel getModel() {
        return createModel();
    }

    @Override
    public void onItemClick(int position, Object object, int state) {
        // The list hands back untyped items; an object that is not a GoodsBean throws
        // ClassCastException here.
        handleItemClick(position, (GoodsBean) object, state);
    }

    public void handleItemClick(int position, GoodsBean board, int state) {
    }

    /**
     * 创建Presenter
     *
     * @return WarnGoodsListPresenter
     */
    public static WarnGoodsListPresenter createPresenter() {
        return new WarnGoodsListPresenter();
    }

    /**
     * 创建模型类
     *
     * @return WarnGoodsListModel
     */
    public WarnGoodsListContract.IWarnGoodsListModel createModel() {
        return WarnGoodsListModel.newInstance();
    }

    @Override
    public void loadLatestList() {
    }

    /**
     * 加载数据
     */
    @Override
    public void loadLatestList(String dataType) {
        mIView.showLoadding();
        // Restarting at page 1 makes a refresh replace the paging state even if later pages were
        // already loaded; this path neither checks nor sets loadingMore.
        this.pageIndex = 1;
        mRxManager.add(mIModel.getGoodsList(dataType, pageIndex).subscribe(new Consumer<WarnGoodsListBean>() {
            @Override
            public void accept(WarnGoodsListBean bean) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                if (bean.getResult().getCode() == 200) {
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        List<GoodsBean> list = bean.getData().getList();
                        // After page 1 arrives pageIndex becomes 2, which is the page loadMoreList
                        // asks for next.
                        pageIndex += 1;
                        mIView.updateContentList(list);
                    } else {
                        mIView.showNoData();
                    }
                } else {
                    // A non-200 code is shown the same way as an empty list; only a thrown error
                    // reaches showNetworkError.
                    mIView.showNoData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMoreList() {
    }

    /**
     * 加载数据
     */
    @Override
    public void loadMoreList(String dataType) {
        // Drops the call while a more-load is pending, for example on repeated scroll-end events,
        // so the same pageIndex is not fetched twice.
        if (loadingMore) return;
        loadingMore = true;
        mRxManager.add(mIModel.getGoodsList(dataType, pageIndex).subscribe(new Consumer<WarnGoodsListBean>() {
            @Override
            public void accept(WarnGoodsListBean bean) throws Exception {
                // Cleared before the view check, so the flag is reset even when the view has gone.
                loadingMore = false;
                if (mIView == null) return;
                if (bean.getResult().getCode() == 200) {
                    // The requested page is checked against the server's total: with pageIndex 3
                    // and totalPage 3 the page is shown and pageIndex becomes 4; the next call,
                    // with 4 > 3, reports no more data.
                    if (pageIndex <= bean.getData().getTotalPage()) {
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            pageIndex += 1;
                            mIView.updateContentList(bean.getData().getList());
                        } else {
                            mIView.showNoMoreData();
                        }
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
                loadingMore = false;
                if (mIView == null) return;
                mIView.showLoadMoreError();
            }
        }));
    }

    @Override
    public void setmCurrentIndex() {
        // Sets the next page to 2, the state reached after page 1 has loaded, without fetching
        // anything.
        pageIndex = 2;
    }

    @Override
    public void updateGoodsStock(String goodsId, String stock) {
        if (mIView == null) return;
        if (mIModel == null) return;
        // An empty id or stock ends the call silently, with no toast.
        if (TextUtils.isEmpty(goodsId)) return;
        if (TextUtils.isEmpty(stock)) return;
        mRxManager.add(mIModel.updateGoodsStock(goodsId, stock).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                if (mIView == null) return;
                if (info.result.code == 200) {
                    mIView.showToast("修改成功");
                    mIView.successStock();
                } else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void submitUpdateGoodsPrice(String token, String goodsId, String sku, String price) {
        if (mIView == null) return;
        if (mIModel == null) return;
        if (TextUtils.isEmpty(token)) return;
        if (TextUtils.isEmpty(goodsId)) return;
        // Only an empty price gets a toast; the other missing values return silently. sku is not
        // checked here, but an empty sku makes updateGoodsPrice return after this check succeeds,
        // so no price is changed.
        if (TextUtils.isEmpty(price)) {
            mIView.showToast("请输入价格");
            return;
        }
        // First request: only token and goodsId go to the model; sku and price are held by the
        // callback for the second step.
        mRxManager.add(mIModel.submitUpdateGoodsPrice(token, goodsId).subscribe(new Consumer<GoodsPriceBean>() {
            @Override
            public void accept(GoodsPriceBean bean) throws Exception {
                if (mIView == null) return;
                if (bean.getResult().getCode() == 200) {
                    // A res of 1 lets the change go ahead; any other value shows the server's
                    // message and stops.
                    if (bean.getData().getRes() == 1) {
                        // token is passed through as updateGoodsPrice's dataType argument.
                        updateGoodsPrice(token, sku, price);
                    } else {
                        mIView.showToast(bean.getData().getMessage());
                    }
                } else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * 商品价格修改
     *
     * @param dataType
     * @param sku
     * @param price
     */
    @Override
    public void updateGoodsPrice(String dataType, String sku, String price) {
        if (mIView == null) return;
        if (mIModel == null) return;
        if (TextUtils.isEmpty(dataType)) return;
        if (TextUtils.isEmpty(sku)) return;
        if (TextUtils.isEmpty(price)) return;
        mRxManager.add(mIModel.updateGoodsPrice(dataType, sku, price).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                if (mIView == null) return;
                // When reached through submitUpdateGoodsPrice, successPrice fires only after both
                // requests have succeeded.
                if (info.result.code == 200) {
                    mIView.showToast("修改成功");
                    mIView.successPrice();
                } else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * 商品修改上下架
     *
     * @param dataType
     * @param quesId
     * @param goodsId
     * @param isUp
     */
    @Override
    public void goodsModifyUpDown(String dataType, String quesId, String goodsId, String isUp) {
        if (mIView == null) return;
        if (mIModel == null) return;
        if (TextUtils.isEmpty(dataType)) return;
        // Only a missing goodsId gets a prompt to pick a product; quesId is not checked and goes
        // to the model as given.
        if (TextUtils.isEmpty(goodsId)) {
            mIView.showToast("请选择商品");
            return;
        }
        if (TextUtils.isEmpty(isUp)) return;
        mRxManager.add(mIModel.goodsModifyUpDown(dataType, quesId, goodsId, isUp).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                if (mIView == null) return;
                if (info.result.code == 200) {
                    // On success the toast shows the server's own message from data.msg rather
                    // than a fixed text.
                    mIView.showToast(info.data.msg);
                    mIView.successModify();
                } else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }
}
