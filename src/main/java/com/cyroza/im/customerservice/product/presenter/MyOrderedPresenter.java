/*
 * Loads a page of ordered materials scoped to the user's location. loadOrderedList takes the
 * division cached in DivisionUtils. If none is cached, it resolves one with
 * LevelFourLocationByLongitudeAndLatitudeTask. loadByDivision then builds a MyOrderedRequest with
 * page values, and fillAreaParams writes the codes of the division and its ancestors onto it.
 * requestOrderedList checks connectivity, shows the dialog and enqueues the Retrofit call. The
 * result reaches the MyOrderedView through setData, or through onRequestFail on any error.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.task.LevelFourLocationByLongitudeAndLatitudeTask;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;
import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderedRequest;
import com.cyroza.im.customerservice.product.constants.ProductConstant;
import com.cyroza.im.customerservice.product.service.CustomerService;
import com.cyroza.im.customerservice.product.view.MyOrderedView;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApiEmall;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderedPresenter extends MvpBasePresenter<MyOrderedView> {
    private Context context;
    private CustomerService customerService;
    private Call<MaterialOrderedResponse> call;
    private String errorMessage;

    public MyOrderedPresenter(Context context) {
        this.context = context;
        customerService = MApiEmall.instance().getServiceV2(CustomerService.class);
    }


    /**
     * Public entry for an already built request. Without network it only shows the empty state.
     * Otherwise the outcome is delivered asynchronously to the view.
     */
    public void requestOrderedList(MyOrderedRequest req) {
        if (!NetUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                getView().onEmptyBoxForNetWorkFail();
            }
            return;
        }
        // No view means no request, so results are never produced for a detached presenter.
        if (getView() != null) {
            getView().handleDialog(true);
            call = customerService.fetchOrderedList(req);
            call.enqueue(new Callback<MaterialOrderedResponse>() {
                @Override
                public void onResponse(Call<MaterialOrderedResponse> call, Response<MaterialOrderedResponse> response) {
                    // Re-checked because the view can detach while the call is in flight.
                    if (getView() == null) {
                        return;
                    }
                    getView().handleDialog(false);
                    if(response == null || !response.isSuccessful() || response.body() == null) {
                        getView().onRequestFail();
                        return;
                    }
                    MaterialOrderedResponse result = response.body();
                    if (result.isSuccess()) {
                        getView().setData(result);
                    }else{
                        getView().onRequestFail();
                    }
                }


                @Override
                public void onFailure(Call<MaterialOrderedResponse> call, Throwable t) {
                    BDebug.d("MaterialOrderResponse", "failed");

                    if (getView() == null) {
                        return;
                    }
                    getView().onRequestFail();
                }
            });
        }
    }

    public void loadOrderedList(final String currentPage) {
        InventoryDivision inventoryDivision = DivisionUtils.getInstance(context).getDivision();
        // With no cached division the lookup is asynchronous; loading continues inside
        // onsetInventoryDivision once a division is resolved.
        if (inventoryDivision == null) {
            new LevelFourLocationByLongitudeAndLatitudeTask(context, false, null, null, false) {
                @Override
                public void onsetInventoryDivision(InventoryDivision newDivision) {
                    if (getView() == null) {
                        return;
                    }
                    // If location resolution fails, the dialog is closed and the view is told the
                    // request failed, so no list request is made.
                    if (newDivision == null) {
                        getView().handleDialog(false);
                        errorMessage = "get address failed!";
                        getView().onRequestFail();
                        return;
                    }
                    loadByDivision(newDivision, currentPage);
                }
            }.exec();
        } else {
            if (getView() == null) {
                return;
            }
            // Closes any open dialog before loadByDivision; requestOrderedList opens it again for
            // the network call.
            getView().handleDialog(false);
            loadByDivision(inventoryDivision, currentPage);
        }
    }

    /**
     * Paging values are strings here, for example page "2" with page size "20". The area fields
     * are filled by fillAreaParams before the request is sent.
     */
    private void loadByDivision(InventoryDivision newDivision, String currentPage) {
        MyOrderedRequest request = new MyOrderedRequest();
        request.currentPage = currentPage;
        request.pageSize = String.valueOf(ProductConstant.defaultPageSize);
        Map<String, String> areaParam = new HashMap<>();
        Map<String, Object> headers = new HashMap<>();
        fillAreaParams(request,newDivision, areaParam, headers);
        requestOrderedList(request);
    }

    // Walks up the division hierarchy, setting each level's code on the request and in areaParam.
    private void fillAreaParams(MyOrderedRequest request, InventoryDivision division, Map<String, String> areaParam, Map<String, Object> headers) {
        int divisionLevel = division.divisionLevel;
        String divisionCode = division.divisionCode;

        // Levels 1 to 4 set the province, city, district and town field respectively. Any other
        // level sets nothing but still decides whether recursion continues.
        switch (divisionLevel) {
            case 1:
                areaParam.put("provinceCode", divisionCode);
                request.provinceId = divisionCode;
                break;
            case 2:
                areaParam.put("cityCode", divisionCode);
                request.cityId = divisionCode;
                break;
            case 3:
                areaParam.put("districtCode", divisionCode);
                request.districtId = divisionCode;
                break;
            case 4:
                areaParam.put("townCode", divisionCode);
                request.townId = divisionCode;
                break;
            default:
                break;
        }

        InventoryDivision parentDivision = division.parentDivision;
        // Recursion stops at level 1 or when there is no parent. For example, a level-4 town under
        // district, city and province sets townId, then districtId, cityId and provinceId over
        // four calls, then stores areaParam in headers.
        if (divisionLevel <= 1 || parentDivision == null) {
            headers.put("areaParam", areaParam);
        } else {
            fillAreaParams(request, parentDivision, areaParam, headers);
        }
    }
}
