package com.cyroza.pop.contract.order;

import com.cyroza.pop.popcomlib.base.BaseContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;

import java.util.List;

/**
 * Paged tab lists (orders, returns, goods, complaints, ...): BaseContract's tab view and model, with a
 * visibility check for error display, an order-count variant, and item clicks that carry the tab's filter.
 */
public interface BaseTabsContract {

    interface IBaseTabsView<L> extends BaseContract.IBaseTabsView<L> {
        boolean isVisiable();
    }

    interface IBaseOrderTabsView<L> extends IBaseTabsView<L> {
        void showCount(long allCount, long warnCount);

        /** isLoad: true for a later page, false for the first page or a search. */
        void updateContentList(List<L> list, boolean isLoad);
    }

    interface IBaseTabsModel extends BaseContract.IBaseTabsModel {
    }

    abstract class BaseTabsPresenter<M extends IBaseTabsModel, V extends IBaseTabsView, T> extends BasePresenter<M, V> {
        public abstract void loadLatestList();

        public void loadMoreList() {
        }

        public abstract void onItemClick(int position, Object item, String filter);
    }
}
