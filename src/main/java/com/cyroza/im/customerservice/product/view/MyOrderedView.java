/*
 * Presenter callbacks for a list screen: loading dialog toggle, network and request failures, and
 * a MaterialOrderedResponse result.
 */
package com.cyroza.im.customerservice.product.view;

import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface MyOrderedView extends MvpView{
    void handleDialog(boolean handle);
    void onEmptyBoxForNetWorkFail();
    void onRequestFail();
    void setData(MaterialOrderedResponse bean);
}
