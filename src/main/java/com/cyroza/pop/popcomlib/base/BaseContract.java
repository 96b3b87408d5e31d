/*
 * Groups the contracts for tabbed message lists: a view that shows list states, replaces content
 * and starts activities, and a model that records a message as read by its id. BaseMsgPresenter
 * ties them together, adding refresh, load-more and item-click triggers on top of BasePresenter's
 * model and view attachment.
 */
package com.cyroza.pop.popcomlib.base;

import android.os.Bundle;

import io.reactivex.Observable;

import java.util.List;

/**
 * 此类中Contract承载了特定业务中的View层的接口 和 Model层的接口
 * 功能尽可能的单一化，直观化
 * */
public interface BaseContract {

    interface IBaseTabsView<L> extends IBaseView {
        void showNetworkError();
        void showNoData();
        void showLoadMoreError();
        void showNoMoreData();
        void updateContentList(List<L> msgTypes);
        void itemNotifyChanged(int pos);
        void startNewActivity(Class<?> clz);
        void startNewActivity(Class<?> clz, Bundle bundle);
        void startNewActivityForResult(Class<?> clz, Bundle bundle, int requestCode);
    }

    interface IBaseTabsModel extends IBaseModel{
        Observable<Boolean> recordItemIsRead(String messageId);
    }

    /**
     * Trigger 触发器
     */
    public abstract class BaseMsgPresenter<M extends IBaseTabsModel, V extends IBaseTabsView, T> extends BasePresenter<M, V> {
        public abstract void loadLatestList();
        public abstract void loadMoreList();
        public abstract void onItemClick(int position, Object clickItem, int clickChildPosition);
    }

}
