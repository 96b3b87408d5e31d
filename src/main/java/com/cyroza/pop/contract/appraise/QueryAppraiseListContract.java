package com.cyroza.pop.contract.appraise;

import android.os.Bundle;
import com.cyroza.pop.bean.appraise.QueryAppraiseBean;
import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.contract.order.BaseTabsContract;

import io.reactivex.Observable;

/**
 * Description: 查询评价列表contract
 */
public interface QueryAppraiseListContract {

    // 查询评价列表view
    interface IQueryAppraiseListView extends BaseTabsContract.IBaseTabsView<QueryAppraiseBean> {
        // Starts the detail screen from the fragment, which gets its result.
        void startNewActivityForResult1(Class<?> clz, Bundle bundle, int requestCode);
    }

    // 查询评价列表model
    interface IQueryAppraiseListModel extends BaseTabsContract.IBaseTabsModel {
        // 获取查询评价列表数据
        Observable<QueryAppraiseListBean> queryAppraiseList(String keyword, int index, String status);
    }

    // Presenter抽象类
    abstract class QueryAppraiseListPresenter extends BaseTabsContract.BaseTabsPresenter<IQueryAppraiseListModel, IQueryAppraiseListView, QueryAppraiseBean> {
        // 设置当前tab下标
        public abstract void setmCurrentIndex();

        // 加载当前index的list
        public abstract void loadLatestList(String status, String type);

        // 加载更多
        public abstract void loadMoreList(String status, String type);
    }

}
