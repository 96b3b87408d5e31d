package com.cyroza.pop.contract.appraise;

import com.cyroza.pop.bean.appraise.QueryAppraiseDetailBean;
import com.cyroza.pop.bean.appraise.TopAppraiseBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

/**
 * 查询评价详情
 */

public interface QueryAppraiseDetailContract {

    //查询评价详情view
    interface IQueryAppraiseDetailView extends IBaseView {

        // 获取信息成功
        void successInfo(QueryAppraiseDetailBean.DataBean detail);

        // 获取信息失败
        void failOrderInfo();

        //更新token
        void updateToken();

        //置顶操作成功
        void successTop();

        //置顶操作失败
        void failTop();

        //置顶操作过多
        void muchTop();

        //显示网络异常提示
        void showNetworkError();
    }

    //查询评价详情model
    interface IQueryAppraiseDetailModel extends IBaseModel {

        // 请求评价详情信息
        Observable<QueryAppraiseDetailBean> getAppraiseInfo(String commentId, String orderNo);

        //置顶或取消置顶
        Observable<TopAppraiseBean> topAppraise(String commentId, String productId, String orderId, int topType);
    }

    // Presenter抽象类
    abstract class QueryAppraiseDetailPresenter extends BasePresenter<IQueryAppraiseDetailModel, IQueryAppraiseDetailView> {
        // 请求评价详情信息
        public abstract void getAppraiseInfo(String commentId, String orderNo);

        //置顶或取消置顶
        public abstract void topAppraise(String commentId, String productId, String orderId, int topType);
    }
}
