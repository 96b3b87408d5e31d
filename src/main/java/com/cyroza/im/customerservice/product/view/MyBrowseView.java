/*
 * Callbacks a presenter drives on its list screen: loading dialog toggle, network and request
 * failures, and a MyFootPrintBean result.
 */
package com.cyroza.im.customerservice.product.view;

import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface MyBrowseView extends MvpView {

    void handleDialog(boolean handle);

    void onEmptyBoxForNetWorkFail();

    void onRequestFail();

    void setData(MyFootPrintBean MyBrowseIBean);
}
