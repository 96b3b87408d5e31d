/*
 * Drives a goods list screen. It loads paged goods lists and search results through the model, and
 * sends stock, price, shelf-status, delete, release and share requests, passing each outcome to
 * the view. Every request is subscribed with a success consumer and an error consumer and added to
 * mRxManager, and each callback checks mIView for null before using it. Paging state lives in
 * pageIndex for the plain list and searchPageIndex for search, and one loading flag blocks a
 * second load-more or search-more call while one is still running. loadLatestList(token, status)
 * sets pageIndex to 1, so it comes before loadMoreList, and setmCurrentIndex and setmCurrentIndex1
 * set the counters to 2.
 */
package com.cyroza.pop.presenter.goods;

import android.text.TextUtils;

import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.bean.goods.GoodsListBean;
import com.cyroza.pop.bean.goods.GoodsPriceBean;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.bean.goods.ShareInfo;
import com.cyroza.pop.contract.goods.GoodsListContract;
import com.cyroza.pop.model.goods.GoodsListModel;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GoodsListPresenter extends GoodsListContract.GoodsListPresenter{

    /**
     * Next list page that loadMoreList requests. loadLatestList sets it to 1, and each response
     * with a non-empty page adds one, so it is 2 after the first page arrives.
     */
    private int pageIndex;

    /**
     * Next search page to request. It starts at 2, so the first loadMoreListBySearch call asks for
     * page 2, and it rises only when a page with goods arrives. Nothing in this class requests
     * search page 1.
     */
    private int searchPageIndex=2;

    /**
     * Guard shared by loadMoreList and loadMoreListBySearch. It is set before subscribing and
     * cleared in both consumers, so a call made while either request is in flight returns at once.
     * loadLatestList neither reads nor sets it.
     */
    private boolean loading;

    public static GoodsListPresenter createPresenter() {
        return new GoodsListPresenter();
    }

    @Override
    public GoodsListContract.IGoodsListModel getModel() {
        return createModel();
    }

    @Override
    public void onStart() {

    }

    /**
     * getModel calls this factory, so each getModel call builds a new model instance.
     */
    public GoodsListContract.IGoodsListModel createModel() {
        return GoodsListModel.newInstance();
    }


    @Override
    public void loadLatestList(String token, int status) {
        mIView.showLoadding();
        // Resetting to 1 makes this call always request the first page, whatever paging happened
        // before.
        pageIndex = 1;
        mRxManager.add(mIModel.getGoodsList(token, pageIndex,status).subscribe(new Consumer<GoodsListBean>() {
            @Override
            public void accept(GoodsListBean goodsListBean) throws Exception {
                if (mIView != null) mIView.hideLoadding();
                if (mIView != null) {
                    // With code 200 and a non-empty list, pageIndex goes from 1 to 2 and the list
                    // goes to the view along with getWareHoseNum. A null or empty list, or any
                    // other code, shows the no-data state instead.
                    if (goodsListBean.getResult().getCode()==200){
                        if (goodsListBean.getData().getGoodsList()!=null&&goodsListBean.getData().getGoodsList().size()>0){
                            List<GoodsBean> datas =goodsListBean.getData().getGoodsList();
                            pageIndex++;
                            mIView.updateContentList(datas,goodsListBean.getData().getWareHoseNum());
                        }else {
                            mIView.showNoData();
                        }
                    }else {
                        mIView.showNoData();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null) mIView.hideLoadding();
                // The loading indicator is hidden on every failure, but the network error is shown
                // only while the view reports itself visible.
                if (mIView != null && mIView.isVisiable()) {
                    mIView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void loadMoreList(String token, int status) {
        // A call made while a page is loading is dropped, not queued.
        if(loading)return;

        loading = true;
        mRxManager.add(mIModel.getGoodsList(token, pageIndex,status).subscribe(new Consumer<GoodsListBean>() {
            @Override
            public void accept(GoodsListBean goodsListBean) throws Exception {
                loading = false;
                if (mIView == null) return;
                if (goodsListBean.getResult().getCode()==200){
                    // The page counts only while pageIndex is within getTotalPage. For example,
                    // with pageIndex 3 and 2 total pages, the response is treated as the end of
                    // the list. pageIndex is increased only after this check, so the check uses
                    // the page that was requested.
                    if (pageIndex<=goodsListBean.getData().getTotalPage()){
                        if ( goodsListBean.getData().getGoodsList()!=null&& goodsListBean.getData().getGoodsList().size()>0){
                            pageIndex++;
                            mIView.updateContentList(goodsListBean.getData().getGoodsList(),goodsListBean.getData().getWareHoseNum());
                        }else {
                            mIView.showNoMoreData();
                        }
                    }else {
                        mIView.showNoMoreData();
                    }
                }else {
                    // A non-200 code shows the load-more error, whereas loadLatestList shows the
                    // no-data state for the same case.
                    mIView.showLoadMoreError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loading = false;
                if (mIView == null) return;
                mIView.showLoadMoreError();
            }
        }));
    }

    @Override
    public void onItemClick(int pos, Object o, String token) {
        // The item is cast to GoodsBean without a check, so any other object type throws
        // ClassCastException. handleItemClick has an empty body in this class.
        handleItemClick(pos, (GoodsBean) o, token);
    }

    /**
     * 处理item点击
     * @param pos
     * @param goodsBean
     * @param token
     */
    public void handleItemClick(int pos, GoodsBean goodsBean, String token){}

    /**
     * This no-argument variant and loadMoreList() have empty bodies; loading happens only through
     * the token and status forms.
     */
    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList() {

    }

    /**
     * 根据搜索词加载更多数据
     * @param token
     * @param search
     */
    @Override
    public void loadMoreListBySearch(String token, String search) {
        if(loading)return;

        loading = true;
        // Uses the same paging rules as loadMoreList, but over searchPageIndex and the model's
        // search call. The search term is passed to the model unchanged.
        mRxManager.add(mIModel.loadMoreListBySearch(token, searchPageIndex,search).subscribe(new Consumer<SearchGoodsInfo>() {
            @Override
            public void accept(SearchGoodsInfo searchGoodsInfo) throws Exception {
                loading = false;
                if (mIView == null) return;
                if (searchGoodsInfo.getResult().getCode()==200){
                    if (searchPageIndex<=searchGoodsInfo.getData().getTotalPage()){
                        if (searchGoodsInfo.getData().getGoodsList()!=null&&searchGoodsInfo.getData().getGoodsList().size()>0){
                            searchPageIndex++;
                            mIView.updateContentList(searchGoodsInfo.getData().getGoodsList(),searchGoodsInfo.getData().getWareHoseNum());
                        }else {
                            mIView.showNoMoreData();
                        }
                    }else {
                        mIView.showNoMoreData();
                    }
                }else {
                    mIView.showLoadMoreError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loading = false;
                if (mIView == null) return;
                mIView.showLoadMoreError();
            }
        }));
    }

    /**
     * 更新库存
     * @param token
     * @param goodsSn
     */
    @Override
    public void updateGoodsStock(String token, String goodsSn) {
        // Returns without any message when the view or model is missing, or when token or goodsSn
        // is empty.
        if (mIView == null || mIModel == null) {return;}

        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(goodsSn)) {return;}

        mRxManager.add(mIModel.updateGoodsStock(token, goodsSn).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) throws Exception {
                if (mIView == null) {return;}
                if (baseInfo.result.code == 200){
                    mIView.showToast("修改成功");
                    mIView.successStock();
                }else {mIView.showToast("数据请求失败");}
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {return;}
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * 提交修改价格
     * @param token
     * @param goodsSn
     * @param sku
     * @param price
     */
    @Override
    public void submitUpdateGoodsPrice(String token, String goodsSn, String sku, String price) {
        if (mIView == null || mIModel == null) {return;}

        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(goodsSn)) {return;}

        // Of the checks here, only an empty price tells the user, with a toast asking for a price.
        if (TextUtils.isEmpty(price)) {mIView.showToast("请输入价格");return;}

        // The change takes two steps. This first request sends only token and goodsSn, and the
        // price is sent by updateGoodsPrice only when the response has code 200 and getRes() is 1.
        // Any other res value toasts the server's message.
        mRxManager.add(mIModel.submitUpdateGoodsPrice(token, goodsSn).subscribe(new Consumer<GoodsPriceBean>() {
            @Override
            public void accept(GoodsPriceBean goodsPriceBean) throws Exception {
                if (mIView == null) {return;}
                if (goodsPriceBean.getResult().getCode()==200){

                    if (goodsPriceBean.getData().getRes()==1){
                        // sku fills the goodsSn parameter of updateGoodsPrice, so the second
                        // request identifies the item by sku.
                        updateGoodsPrice(token, sku, price);
                    }else {
                        mIView.showToast(goodsPriceBean.getData().getMessage());
                    }
                }else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {return;}
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * 更新商品价格
     * @param token
     * @param goodsSn
     * @param price
     */
    @Override
    public void updateGoodsPrice(String token, String goodsSn, String price) {
        // Uses the same guards as submitUpdateGoodsPrice, except that an empty price returns here
        // without a toast.
        if (mIView == null || mIModel == null) {return;}

        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(goodsSn)) {return;}

        if (TextUtils.isEmpty(price)) {return;}

        mRxManager.add(mIModel.updateGoodsPrice(token, goodsSn, price).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) throws Exception {
                if (mIView == null) {return;}
                if (baseInfo.result.code == 200){
                    mIView.showToast("修改成功");
                    mIView.successPrice();
                }else {mIView.showToast("数据请求失败");}
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {return;}
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * 操作上下架
     * @param token
     * @param skuId
     */
    @Override
    public void goodsModifyUpDown(String token, String storeId, String skuId, String status) {
        // storeId is not checked and goes to the model as given. Only an empty skuId produces a
        // toast.
        if (mIView == null || mIModel == null) {return;}

        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(skuId)) {mIView.showToast("请选择商品");return;}

        if (TextUtils.isEmpty(status)) {return;}

        mRxManager.add(mIModel.goodsModifyUpDown(token, storeId, skuId, status).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) throws Exception {
                if (mIView == null) {return;}
                if (baseInfo.result.code==200){
                    // With code 200, the server's data.msg is shown before successModify is
                    // called. A network failure shows the same toast as a failed code, not the
                    // network error view.
                    mIView.showToast(baseInfo.data.msg);
                    mIView.successModify();
                }else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {return;}
                mIView.showToast("数据请求失败");
            }
        }));
    }

    /**
     * 删除商品
     * @param token
     * @param skuId
     */
    @Override
    public void deleteGoodsList(String token, String skuId) {
        if (mIView == null || mIModel == null) {return;}

        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(skuId)) {mIView.showToast("请选择商品");return;}

        mRxManager.add(mIModel.deleteGoodsList(token, skuId).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) throws Exception {
                if (mIView == null) {return;}
                if (baseInfo.result.code==200){
                    // res is compared as the string "1". In both branches the server's msg is
                    // toasted, but only "1" calls successDelete.
                    if (baseInfo.data.res.equals("1")){
                        mIView.showToast(baseInfo.data.msg);
                        mIView.successDelete();
                    }else {
                        mIView.showToast(baseInfo.data.msg);
                    }
                }else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {return;}
                mIView.showToast("数据请求失败");
            }
        }));
    }

    /**
     * 上架商品
     * @param token
     * @param skuId
     */
    @Override
    public void applyRelease(String token, String skuId) {
        if (mIView == null || mIModel == null) {return;}

        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(skuId)) {mIView.showToast("请选择商品");return;}

        mRxManager.add(mIModel.applyRelease(token, skuId).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) throws Exception {
                if (mIView == null) {return;}
                if (baseInfo.result.code==200){
                    // Success calls successApply with no toast, unlike the other update calls.
                    mIView.successApply();
                }else {mIView.showToast("数据请求失败");}
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {return;}
                mIView.showToast("数据请求失败");
            }
        }));
    }

    @Override
    public void setmCurrentIndex() {
        // Sets pageIndex to the value it holds after a first page has loaded, so the next
        // loadMoreList requests page 2.
        pageIndex = 2;
    }

    @Override
    public void setmCurrentIndex1(){
        // Sets searchPageIndex back to its starting value, so the next loadMoreListBySearch
        // requests page 2 again.
        searchPageIndex = 2;
    }

    /**
     * 获取 ShareInfo
     * @param token
     * @param skuId
     */
    @Override
    public void getShareInfo(String token, String skuId) {

        // Unlike the other requests, this one does not check the view, model or arguments before
        // subscribing. token and skuId go to the model as given.
        mRxManager.add(mIModel.getShareInfo(token, skuId).subscribe(new Consumer<ShareInfo>() {
            @Override
            public void accept(ShareInfo shareInfo) {
                if (mIView == null) {return;}
                if (shareInfo.getResult().getCode()==200){
                    mIView.toastShareDialog(shareInfo);
                }else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (mIView == null) {return;}
                mIView.showToast("数据请求失败");
            }
        }));
    }
}
