/*
 * Callback contract for a pager: build and tear down each position's view from its item, and
 * receive scroll and selection events.
 */
package com.cyroza.mobile.widget.vpbuilder;

import android.view.View;

/**
 * <p>Description : 界面滑时监听
 */
public interface AutoListener<T> {
    /**
     * 创建视图
     */
    View createView(int position, T t);

    /**
     * 销毁视图
     */
    void destroyView(int position, T t);

    void onPageScrolled(int position, float positionOffset,int positionOffsetPixels);

    void onPageSelected(int position);
}
