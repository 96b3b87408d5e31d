/*
 * Stock screen for one item: the model queries a sellable quantity and updates a SKU's stock, both
 * as Observables. The view gets a DataBean or a message for the query, and successFinish or a list
 * of strings for the update.
 */
package com.cyroza.pop.contract.goods;

import com.cyroza.pop.bean.goods.SellNumBean;
import com.cyroza.pop.bean.goods.SellNumFinishBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface SellNumContract {

    interface ISellNumModel extends IBaseModel {
        Observable<SellNumFinishBean> updateStockNum(String skuId, String stockNum);
        Observable<SellNumBean> queryCanSellNum(String img, String goodName,String shopId);

    }

    interface ISellNumView  extends IBaseModel {
        void showNetworkError();
        void showToast(String msg);
        void successSellNum(SellNumBean.DataBean dataBean);
        void successFinish();
        /**
         * Unlike failSellNum, a failed update delivers a list of strings rather than one message.
         */
        void failFinish(List<String> stockBeanList);
        void failSellNum(String msg);
    }

    abstract class SellNumPresenter extends BasePresenter<ISellNumModel, ISellNumView> {

        abstract public void updateStockNum(String skuId, String sellNum);
        /**
         * Parameter names here (skuIdList, spuIdList) differ from the model's (img, goodName), so
         * the implementation maps them.
         */
        abstract public void queryCanSellNum(String skuIdList,String spuIdList ,String shopId);
    }
}
