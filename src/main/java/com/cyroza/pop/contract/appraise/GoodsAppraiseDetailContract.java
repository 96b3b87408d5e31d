package com.cyroza.pop.contract.appraise;

import com.cyroza.pop.bean.appraise.AppraiseInfo;
import com.cyroza.pop.bean.appraise.GoodsAppraiseDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

/**
 * 商品评价详情
 */

public interface GoodsAppraiseDetailContract {

    // 商品评价详情view
    interface IGoodsAppraiseDetailView extends IBaseView {

        // 获取信息成功
        void successInfo(GoodsAppraiseDetailBean.DataBean detail);

        // 获取信息失败
        void failOrderInfo();

        //更新Token信息
        void updateToken();

        //回复评论成功
        void successEdit();

        //显示网络异常提示
        void showNetworkError();

    }

    // 商品评价详情model
    interface IGoodsAppraiseDetailModel extends IBaseModel {

        // 请求商品评价详情信息
        Observable<GoodsAppraiseDetailBean> queryGoodsAppraiseInfo(String commentId, String orderNo);

        // 商品评价回复
        Observable<AppraiseInfo> replyGoodsAppraise(String commentId, String content, String imgCode);
    }

    // Presenter抽象类
    abstract class GoodsAppraiseDetailPresenter extends BasePresenter<IGoodsAppraiseDetailModel, IGoodsAppraiseDetailView> {
        // 请求商品评价详情信息
        public abstract void queryGoodsAppraiseInfo(String commentId, String orderNo);

        // 商品评价回复
        public abstract void replyGoodsAppraise(String commentId, String content, String imgCode);
    }
}
