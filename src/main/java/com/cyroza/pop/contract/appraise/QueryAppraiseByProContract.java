package com.cyroza.pop.contract.appraise;

import com.cyroza.pop.bean.appraise.QueryAppraiseByProBean;
import com.cyroza.pop.bean.appraise.TopAppraiseBean;
import com.cyroza.pop.popcomlib.base.BaseContract;

import io.reactivex.Observable;

/**
 * Description: 按商品查询评价列表contract
 */
public interface QueryAppraiseByProContract {

    // 按商品查询评价view
    interface IQueryAppraiseByProView extends BaseContract.IBaseTabsView<QueryAppraiseByProBean.DataBean.ListBean> {

        //置顶操作成功
        void successTop();

        //置顶操作失败
        void failTop();

        //置顶操作过多
        void muchTop();
    }

    // 按商品查询评价model
    interface IQueryAppraiseByProModel extends BaseContract.IBaseTabsModel {
        // 获取评价列表List数据
        Observable<QueryAppraiseByProBean> queryAppraiseByProduct(String prodId, String keyword, int index, boolean hasImage, String startTime, String endTime);

        //置顶或取消置顶
        Observable<TopAppraiseBean> topAppraise(String commentId, String productId, String orderId, int topType);
    }

    // Presenter抽象类
    abstract class QueryAppraiseByProPresenter extends BaseContract.BaseMsgPresenter<IQueryAppraiseByProModel, IQueryAppraiseByProView, QueryAppraiseByProBean.DataBean.ListBean> {
        // 加载最新评价列表
        public abstract void loadLatestList(String sku, String keyword, boolean hasImage, String startTime, String endTime);

        // 加载更多评价
        public abstract void loadMoreList(String sku, String keyword, boolean hasImage, String startTime, String endTime);

        // 置顶或取消置顶
        public abstract void topAppraise(String commentId, String productId, String orderId, int cancelTop);

        // 页面点击事件
        public abstract void onItemClick1(QueryAppraiseByProBean.DataBean.ListBean data);

    }

}
