/*
 * Defines the callbacks a presenter uses to drive its view: refresh and paging completion, plus
 * loading, empty and no-network states.
 */
package com.cyroza.collection;

public interface ICollectionView {

    void onRefreshComplete();

    void setPresenter(ICollectionPresenter presenter);

    void loadMoreComplete(boolean hasMore);

    void hideEmptyView();

    void showEmptyView();

    void showLoading();

    void hideLoading();

    void noNetWorkView();

    void seCanLoadMore(boolean isEnable);
}
