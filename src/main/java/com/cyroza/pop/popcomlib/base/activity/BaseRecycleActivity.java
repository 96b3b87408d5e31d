/*
 * Activity version of the recycle base: it holds empty, error and loading view slots, and
 * subclasses must supply loading display and error-click handling.
 */
package com.cyroza.pop.popcomlib.base.activity;

import android.view.View;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

public abstract class BaseRecycleActivity<P extends BasePresenter, M extends IBaseModel> extends BaseMVPCompatActivity<P, M> {

    protected View emptyView, errorView, loadingView;

    protected abstract void showLoading();

    protected abstract void onErrorViewClick(View v);

}
