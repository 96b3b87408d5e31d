package com.cyroza.pop.contract.appraise;

import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.bean.appraise.SearchQueryBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * 商品评价 Contract
 */

public interface AppraiseContract {

    // 搜索view
    interface IAppraiseView extends IBaseModel {

        // 展示tab列表
        void showTabList(String[] data);

        //搜索商品评价
        void successGoodsSearch(GoodsAppraiseListBean.DataBean data);

        //失败
        void failSearch(String msg);

        //查询评价询单
        void successQuerySearch(SearchQueryBean.DataBean data);

        //提示信息
        void showToast(String msg);

        //显示网络异常提示
        void showNetworkError();

    }

    // 搜索model
    interface IAppraiseModel extends IBaseModel {

        // 获取tab列表数据
        String[] getTabs();

        // 搜索商品评价
        Observable<GoodsAppraiseListBean> searchGoodsAppraiseById(String keyword, String orderNo, String productNo);

        // 搜索评价询单
        Observable<SearchQueryBean> searchQueryAppraiseById(String orderNo, String productNo);
    }

    // Presenter抽象类
    abstract class AppraisePresenter extends BasePresenter<IAppraiseModel, IAppraiseView> {
        // 获取tab列表
        public abstract void getTabList();

        // 搜索商品评价
        public abstract void searchGoodsAppraiseById(String keyword, String orderNo, String productNo);

        // 搜索评价询单
        public abstract void searchQueryAppraiseById(String orderNo, String productNo);
    }
}
