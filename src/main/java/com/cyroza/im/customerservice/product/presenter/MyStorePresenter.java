/*
 * Loads a page of stores for the user's location division and shows it in a MyStoreView.
 * loadStoreList checks the network and shows the dialog, then calls loadByCurrentDivision. That
 * method uses the cached division or resolves one asynchronously. requestStoreByDivision gathers
 * the area codes into a headers map under "areaParam". startStoreTask then runs a MyStoreTask with
 * that map. The task field holds the single active task, so a new load cancels the previous one.
 * Results come back through updateUI, or through onCancelled.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.task.LevelFourLocationByLongitudeAndLatitudeTask;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.im.customerservice.product.bean.MyStoreRequest;
import com.cyroza.im.customerservice.product.constants.ProductConstant;
import com.cyroza.im.customerservice.product.service.CustomerService;
import com.cyroza.im.customerservice.product.ui.task.MyStoreTask;
import com.cyroza.im.customerservice.product.view.MyStoreView;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApiEmall;

import java.util.HashMap;
import java.util.Map;

public class MyStorePresenter extends MvpBasePresenter<MyStoreView> {
    private Context context;
    private CustomerService customerService;
    private MyStoreTask task;
    private String errorMessage;


    public MyStorePresenter(Context context) {
        this.context = context;
        customerService = MApiEmall.instance().getServiceV2(CustomerService.class);
    }

    public void loadStoreList(String divisionId, int currentPage) {
        // Offline, the view only gets its network-failure empty state and nothing else runs.
        if (!NetUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                getView().onEmptyBoxForNetWorkFail();
            }
            return;
        }

        if (getView() != null) {
            getView().handleDialog(true);
            MyStoreRequest request = new MyStoreRequest();
            request.areaCode = divisionId;
            request.pageSize = ProductConstant.defaultPageSize;
            request.currentPage = currentPage;
            // The page index is passed on to the division lookup, which ends by starting the store
            // task.
            loadByCurrentDivision(currentPage);
        }
    }

    public void startStoreTask(int pageIndex, Map<String, Object> headers, String extendInfo) {
        // Any running task is cancelled and dropped first, so only the latest page load stays in
        // the field.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        task = new MyStoreTask(context, false, pageIndex, headers, extendInfo) {

            @Override
            public void updateUI(MyStore1Bean data) {
                // The superclass handler runs before the view is checked. A null result closes the
                // dialog and reports failure; otherwise the data goes to setData.
                super.updateUI(data);
                if (getView() == null) {
                    return;
                }
                getView().handleDialog(false);
                if (data == null) {
                    errorMessage = "get productList failed!";
                    getView().onRequestFail();
                    return;
                }
                getView().setData(data);
            }

            @Override
            protected void onCancelled(MyStore1Bean data) {
                super.onCancelled(data);
                // A task cancelled by a newer startStoreTask is no longer stored in the field, so
                // it returns quietly. Only cancelling the current task reports failure to the
                // view.
                if (MyStorePresenter.this.task != this || getView() == null) {
                    return;
                }
                getView().handleDialog(false);
                getView().onRequestFail();
            }

        };
        task.exec(true);
    }

    public void loadByCurrentDivision(final int pageIndex) {
        InventoryDivision inventoryDivision = DivisionUtils.getInstance(context).getDivision();
        // With nothing cached in DivisionUtils, a location task resolves the division
        // asynchronously and the store request continues in its callback.
        if (inventoryDivision == null) {
            new LevelFourLocationByLongitudeAndLatitudeTask(context, false, null, null, false) {
                @Override
                public void onsetInventoryDivision(InventoryDivision newDivision) {
                    if (getView() == null) {
                        return;
                    }
                    // Failed location resolution closes the dialog and reports failure without
                    // starting a store task.
                    if (newDivision == null) {
                        getView().handleDialog(false);
                        errorMessage = "get address failed!";
                        getView().onRequestFail();
                        return;
                    }
                    requestStoreByDivision(newDivision, pageIndex);
                }
            }.exec();
        } else {
            if (getView() == null) {
                return;
            }
            // Closes the dialog before the store task starts; the task's updateUI closes it again
            // when data arrives.
            getView().handleDialog(false);
            requestStoreByDivision(inventoryDivision, pageIndex);
        }
    }

    private void requestStoreByDivision(InventoryDivision inventoryDivision, final int pageIndex) {
        Map<String, String> areaParam = new HashMap<>();
        Map<String, Object> headers = new HashMap<>();
        fillAreaParams(inventoryDivision, areaParam, headers);
        // The task receives the collected area headers and an empty extendInfo string.
        startStoreTask(pageIndex, headers, "");
    }

    // Walks up the division hierarchy, collecting each level's code into areaParam.
    private void fillAreaParams(InventoryDivision division, Map<String, String> areaParam, Map<String, Object> headers) {
        int divisionLevel = division.divisionLevel;
        String divisionCode = division.divisionCode;

        // Levels 1 to 4 map to the province, city, district and town keys. Any other level adds no
        // key, and a division above level 1 with a parent still recurses.
        switch (divisionLevel) {
            case 1:
                areaParam.put("provinceCode", divisionCode);
                break;
            case 2:
                areaParam.put("cityCode", divisionCode);
                break;
            case 3:
                areaParam.put("districtCode", divisionCode);
                break;
            case 4:
                areaParam.put("townCode", divisionCode);
                break;
            default:
                break;
        }

        InventoryDivision parentDivision = division.parentDivision;
        // Recursion ends at level 1 or at a division with no parent. For example, a town (4) under
        // district (3), city (2) and province (1) yields four keys, and the finished map is stored
        // under "areaParam".
        if (divisionLevel <= 1 || parentDivision == null) {
            headers.put("areaParam", areaParam);
        } else {
            fillAreaParams(parentDivision, areaParam, headers);
        }
    }

}
