package com.cyroza.pop.contract.appraise;

import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * 查询评价 Contract
 */

public interface QueryRootContract {

    // 查询评价根view
    interface IQueryRootView extends IBaseModel {

        // 展示tab列表
        void showTabList(String[] data);

        //刷新tab列表个数
        void updateQueryTabNum(QueryAppraiseListBean.DataBean data);

        //失败
        void failUpdate();

        //显示网络异常提示
        void showNetworkError();

    }

    // 查询评价根model
    interface IQueryRootModel extends IBaseModel {

        // 获取tab列表数据
        String[] getTabs();

        // 查询评价列表获取tab个数
        Observable<QueryAppraiseListBean> getQueryTabNum(String shopId);
    }

    // Presenter抽象类
    abstract class QueryRootPresenter extends BasePresenter<QueryRootContract.IQueryRootModel, QueryRootContract.IQueryRootView> {
        // 获取tab列表
        public abstract void getTabList();

        // 查询评价列表获取tab个数
        public abstract void getQueryTabNum(String index);
    }
}
