/*
 * Presenter callbacks for a list screen: loading dialog toggle, network and request failures, and
 * a MaterialOrderResponse result.
 */
package com.cyroza.im.customerservice.product.view;

import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface MyOrderView extends MvpView{
    void handleDialog(boolean handle);
    void onEmptyBoxForNetWorkFail();
    void onRequestFail();
    void setData(MaterialOrderResponse bean);
}
