/*
 * Loads one page of browse footprints for an area code and reports the outcome to the attached
 * MyBrowseView. The constructor gets a CustomerService from MApiEmall. loadBrowseList checks
 * connectivity, shows the dialog, builds a MyBrowseRequest with the shared page size and enqueues
 * it asynchronously. The anonymous callback then hides the dialog and routes the body to setData
 * or onRequestFail. The latest call is kept in the call field.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.product.bean.MyBrowseRequest;
import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.im.customerservice.product.constants.ProductConstant;
import com.cyroza.im.customerservice.product.service.CustomerService;
import com.cyroza.im.customerservice.product.view.MyBrowseView;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApiEmall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBrowsePresenter extends MvpBasePresenter<MyBrowseView> {
    private Context context;
    private CustomerService customerService;
    private Call<MyFootPrintBean> call;

    public MyBrowsePresenter(Context context) {
        this.context = context;
        customerService = MApiEmall.instance().getServiceV2(CustomerService.class);
    }

    public void loadBrowseList(String areaCode, int currentPage) {
        // With no network nothing is sent and the view shows its network-failure empty state; the
        // loading dialog is never shown in this case.
        if (!NetUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                getView().onEmptyBoxForNetWorkFail();
            }
            return;
        }

        // Nothing is requested while no view is attached, so a detached presenter makes no network
        // call.
        if (getView() != null) {
            getView().handleDialog(true);
            MyBrowseRequest myBrowseRequest = new MyBrowseRequest();
            myBrowseRequest.areaCode = areaCode;
            myBrowseRequest.pageSize = ProductConstant.defaultPageSize;
            myBrowseRequest.currentPage = currentPage;
            // The new call replaces any earlier one in the field; enqueue returns at once, so the
            // result only arrives in the callback below.
            call = customerService.fetchFootprints(myBrowseRequest);
            call.enqueue(new Callback<MyFootPrintBean>() {
                @Override
                public void onResponse(Call<MyFootPrintBean> call, Response<MyFootPrintBean> response) {
                    // The view may detach while the request is in flight, so each callback checks
                    // it again before using it.
                    if (getView() == null) {
                        return;
                    }
                    getView().handleDialog(false);
                    // An HTTP error status or an empty body is treated the same as a body whose
                    // isSuccess is false: the view gets onRequestFail.
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        getView().onRequestFail();
                        return;
                    }

                    MyFootPrintBean result = response.body();
                    if (result.isSuccess()) {
                        getView().setData(result);
                    } else {
                        getView().onRequestFail();
                    }
                }

                @Override
                public void onFailure(Call<MyFootPrintBean> call, Throwable t) {
                    if (getView() == null) {
                        return;
                    }
                    // Transport errors reach the view through the same onRequestFail used for
                    // rejected responses.
                    getView().onRequestFail();
                }

            });
        }
    }

}
