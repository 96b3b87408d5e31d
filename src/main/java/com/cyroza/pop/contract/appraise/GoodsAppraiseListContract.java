package com.cyroza.pop.contract.appraise;

import android.os.Bundle;
import com.cyroza.pop.bean.appraise.GoodsAppraiseBean;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.contract.order.BaseTabsContract;

import io.reactivex.Observable;

/**
 * Description: 商品评价列表contract
 */
public interface GoodsAppraiseListContract {

    // 商品评价列表view
    interface IGoodsAppraiseListView extends BaseTabsContract.IBaseTabsView<GoodsAppraiseBean> {
        // Starts the detail screen from the fragment, which gets its result.
        void startNewActivityForResult1(Class<?> clz, Bundle bundle, int requestCode);
    }

    // 商品评价列表model
    interface IGoodsAppraiseListModel extends BaseTabsContract.IBaseTabsModel {
        // 获取商品评价列表数据
        Observable<GoodsAppraiseListBean> getGoodsAppraiseList(String commentId, int index, String status);

        // 商品评价列表根据商品编码搜索
        Observable<GoodsAppraiseListBean> searchGoodsAppraiseById(String commentId, int index, String groupCode, String status);
    }

    // Presenter抽象类
    abstract class GoodsAppraiseListPresenter extends BaseTabsContract.BaseTabsPresenter<IGoodsAppraiseListModel, IGoodsAppraiseListView, GoodsAppraiseBean> {
        // 设置当前tab下标
        public abstract void setmCurrentIndex();

        // 加载当前index的list
        public abstract void loadLatestList(String status, String type);

        // 加载更多
        public abstract void loadMoreList(String status, String type);

        // 搜索商品评价列表根据商品编码
        public abstract void searchGoodsAppraiseById(String status, String keyword, String type);

    }

}
