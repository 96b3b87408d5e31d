package com.cyroza.pop.popcomlib.base.activity;

import android.os.Bundle;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseActivity;
import com.cyroza.pop.popcomlib.base.IBaseModel;

/**
 * MVP的Activity基类：initData时创建Presenter并绑定Model与View，销毁时解绑
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter, M extends IBaseModel> extends BaseCompatActivity
        implements IBaseActivity {

    protected P mPresenter;
    protected M mIMode;

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        super.initData();
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            mIMode = (M) mPresenter.getModel();
            mPresenter.attachMV(mIMode, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachMV();
        }
    }

    @Override
    public void showLoadding() {
    }

    @Override
    public void hideLoadding() {
    }

    @Override
    public void startNewActivity(Class<?> clz) {
        startActivity(clz);
    }

    @Override
    public void startNewActivity(Class<?> clz, Bundle bundle) {
        startActivity(clz, bundle);
    }

    @Override
    public void startNewActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        startActivityForResult(clz, bundle, requestCode);
    }

    public boolean isVisiable() {
        return !isFinishing();
    }
}
