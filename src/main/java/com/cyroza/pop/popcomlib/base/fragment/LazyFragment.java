package com.cyroza.pop.popcomlib.base.fragment;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

/**
 * 懒加载Fragment：页面对用户可见时调用lazyLoad
 */
public abstract class LazyFragment<P extends BasePresenter, M extends IBaseModel> extends BaseRecycleFragment<P, M> {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (!hidden) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
