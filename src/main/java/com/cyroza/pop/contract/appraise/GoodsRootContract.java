package com.cyroza.pop.contract.appraise;

import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * 商品评价 Contract
 */

public interface GoodsRootContract {

    // 商品评价根view
    interface IGoodsRootView extends IBaseModel {

        // 展示tab列表
        void showTabList(String[] data);

        //刷新tab列表个数
        void updateGoodsTabNum(GoodsAppraiseListBean.DataBean data);

        //失败
        void failUpdate();

        //显示网络异常提示
        void showNetworkError();
    }

    // 商品评价根model
    interface IGoodsRootModel extends IBaseModel {

        // 获取tab列表数据
        String[] getTabs();

        // 商品评价列表获取tab个数
        Observable<GoodsAppraiseListBean> getGoodsTabNum(String shopId);
    }

    // Presenter抽象类
    abstract class GoodsRootPresenter extends BasePresenter<IGoodsRootModel, IGoodsRootView> {
        // 获取tab列表
        public abstract void getTabList();

        // 商品评价列表获取tab个数
        public abstract void getGoodsTabNum(String index);
    }
}
