/*
 * Base contract that every MVP view here implements: access to its context and activity, long and
 * short toasts by resource id or by text, and injection of its presenter.
 */
package com.cyroza.im.base.mvp;

import android.app.Activity;
import android.content.Context;

/**
 * MVP模式中最顶层的View的抽象；
 *
 */

public interface BaseView<T> {

    Context getContext();

    Activity getActivity();

    void longToast(int tipResId);

    void longToast(String tip);

    void shortToast(int tipResId);

    void shortToast(String tip);

    /**
     * 设置Presenter。
     * @param presenter view对应的presenter
     */
    void setPresenter(T presenter);

}
