/*
 * Callbacks MyStoreFragment implements for its presenter: dialog toggle, network and request
 * failures, and each MyStore1Bean page.
 */
package com.cyroza.im.customerservice.product.view;

import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface MyStoreView extends MvpView{
    void handleDialog(boolean handle);
    void onEmptyBoxForNetWorkFail();
    void onRequestFail();
    void setData(MyStore1Bean myStoreEBean);
}
