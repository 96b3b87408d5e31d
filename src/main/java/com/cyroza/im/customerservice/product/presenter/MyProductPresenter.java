/*
 * Presenter over an untyped view whose loadData does nothing for either refresh mode.
 */
package com.cyroza.im.customerservice.product.presenter;

import com.cyroza.ecmall.business.search.base.mvp.MvpBasePresenter;

public class MyProductPresenter extends MvpBasePresenter<Object> {

    @Override
    public void loadData(boolean pullToRefresh) {

    }

}
