/*
 * Queries how many units of a sku each warehouse can sell and submits changed stock numbers,
 * passing results to the view. Both requests return silently when any string argument is empty,
 * are added to mRxManager, and check mIView in each callback. Before the view receives a
 * successful query result, its warehouse list is split into groups of eight by splitSkuStockList
 * and stored back on the data.
 */
package com.cyroza.pop.presenter.goods;

import android.text.TextUtils;

import com.cyroza.pop.bean.goods.SellNumBean;
import com.cyroza.pop.bean.goods.SellNumFinishBean;
import com.cyroza.pop.contract.goods.SellNumContract;
import com.cyroza.pop.model.goods.SellNumModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SellNumPresenter extends SellNumContract.SellNumPresenter{

    public static SellNumPresenter createPresenter() {
        return new SellNumPresenter();
    }

    @Override
    public SellNumContract.ISellNumModel getModel() {
        return createModel();
    }

    @Override
    public void onStart() {

    }

    public SellNumContract.ISellNumModel createModel() {
        return SellNumModel.newInstance();
    }

    @Override
    public void queryCanSellNum(String token, String storeId, String skuId) {

        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(storeId)) {return;}

        if (TextUtils.isEmpty(skuId)) {return;}

        mRxManager.add(mIModel.queryCanSellNum(token, storeId, skuId).subscribe(new Consumer<SellNumBean>() {
            @Override
            public void accept(SellNumBean sellNumBean) throws Exception {
                if (mIView == null) {return;}
                if (sellNumBean.getResult().getCode()==200){
                    if (sellNumBean.getData().getWareHoseList()!=null&&sellNumBean.getData().getWareHoseList().size()>0){

                        // The list is stored in groups of 8, so 20 warehouses become groups of 8,
                        // 8 and 4. A null or empty list skips grouping, but the view still
                        // receives the data.
                        sellNumBean.getData().setMuSkuStockList(splitSkuStockList(sellNumBean.getData().getWareHoseList(), 8));
                    }
                    mIView.successSellNum(sellNumBean.getData());
                }else {
                    mIView.failSellNum(sellNumBean.getResult().getMessage());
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

    @Override
    public void updateStockNum(String token, String flagShopNum) {
        if (TextUtils.isEmpty(token)) {return;}

        if (TextUtils.isEmpty(flagShopNum)) {return;}

        mRxManager.add(mIModel.updateStockNum(token, flagShopNum).subscribe(new Consumer<SellNumFinishBean>() {
            @Override
            public void accept(SellNumFinishBean sellNumFinishBean) throws Exception {
                if (mIView == null) {return;}
                if (sellNumFinishBean.getResult().getCode()==200){
                    // Only code 200 with res 1 counts as finished. A different res, or a non-200
                    // code, passes the response's getFlist to failFinish.
                    if (sellNumFinishBean.getData().getRes()==1){
                        mIView.successFinish();
                    }else {
                        mIView.failFinish(sellNumFinishBean.getData().getFlist());
                    }
                }else {
                    mIView.failFinish(sellNumFinishBean.getData().getFlist());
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
     * 将集合按 splitSize 个一份拆分，存入到一个集合中
     * @param skuStockList
     * @param splitSize
     */
    public static List<SellNumBean.DataBean.MuSkuStockListBean> splitSkuStockList(List<SellNumBean.DataBean.SkuStockListBean> skuStockList, int splitSize) {

        List<SellNumBean.DataBean.MuSkuStockListBean> list = new ArrayList<>();

        // This is ceiling division. With 17 items and a split of 8, 17 % 8 is 1, so 17 / 8 + 1
        // gives 3 groups, while 16 items give exactly 2. An empty list gives 0 groups and an empty
        // result, and a splitSize of 0 throws ArithmeticException.
        int arrSize = skuStockList.size()%splitSize==0?skuStockList.size()/splitSize:skuStockList.size()/splitSize+1;

        for (int i=0;i<arrSize;i++){
            List<SellNumBean.DataBean.SkuStockListBean> launchList=new ArrayList<>();
            // Walks slots i*splitSize through (i+1)*splitSize-1, and the bounds check keeps only
            // indexes inside the list. With 17 items and a split of 8, the third group covers
            // slots 16 to 23 but holds only item 16.
            for (int j=i*splitSize;j<=splitSize*(i+1)-1;j++){
                if (j<=skuStockList.size()-1){
                    //将每一段加到集合中
                    launchList.add(skuStockList.get(j));
                }
            }
            SellNumBean.DataBean.MuSkuStockListBean muSkuStockListBean = new SellNumBean.DataBean.MuSkuStockListBean();
            muSkuStockListBean.setItemSkuStockList(launchList);
            list.add(muSkuStockListBean);
        }
        return list;
    }
}
