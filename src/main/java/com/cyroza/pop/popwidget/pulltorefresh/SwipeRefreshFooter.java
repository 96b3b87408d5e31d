package com.cyroza.pop.popwidget.pulltorefresh;

/**
 * 下拉刷新 or 上拉加载
 *
 * @Description 接口
 */
public interface SwipeRefreshFooter {

    /**
     * 拖动视图时的回调
     *
     * @param distance        偏移距离
     */
    void onDrag(float distance);

    /**
     * 加载时的回调
     *
     * @param isComplete 是否加载完成
     */
    void onLoadMore(boolean isComplete);
}
