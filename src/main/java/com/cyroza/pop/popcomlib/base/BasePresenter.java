/*
 * attachMV sets model and view and only then calls onStart, so onStart may use both; detachMV
 * calls mRxManager.clear() before nulling them.
 */
package com.cyroza.pop.popcomlib.base;

import com.cyroza.pop.popcomlib.RxManager;

/**
 * 项目Presenter基础类
 */
public abstract class BasePresenter<M, V> {

    public M mIModel;
    public V mIView;
    protected RxManager mRxManager = new RxManager();


    public void attachMV(M model, V view) {
        this.mIModel = model;
        this.mIView = view;
        onStart();
    }

    public void detachMV() {
        mRxManager.clear();
        mIView = null;
        mIModel = null;
    }

    /*m代表Model默认抛出Model层，可对Model进行扩展*/
    public abstract Object getModel();

    /*M,V已经初始化完成，你可以做默认操作了*/
    public abstract void onStart();
}
