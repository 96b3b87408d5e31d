/*
 * Builds the network requests for viewing and editing an existing sub account. Each method creates
 * a ShopApi client on ShopApi.baseUrl through RetrofitCreateHelper, calls one endpoint and
 * composes RxHelper.applySchedulers onto the resulting Observable, which ShopChildPresenter then
 * subscribes to. editChild picks one of four update endpoints depending on which optional fields
 * are filled.
 */
package com.cyroza.pop.popshopmodule.model;

import android.text.TextUtils;

import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.popshopmodule.api.ShopApi;
import com.cyroza.pop.popshopmodule.contract.ShopChildContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopBaseInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import io.reactivex.Observable;

public class ShopChildModel extends BaseModel implements ShopChildContract.IShopChildModel {

    /**
     * Returns a new model instance on every call.
     */
    public static ShopChildModel newInstance() {
        return new ShopChildModel();
    }

    /**
     * The endpoint is chosen by two tests. An empty online_role with a password goes to
     * updateSubAccountPassword, and an empty role without a password goes to updateSubAccount. A
     * role with a password goes to updateSubAccountPasswordWithRole, and a role alone goes to
     * updateSubAccountRole. TextUtils.isEmpty treats null and "" alike, so either counts as not
     * entered.
     */
    @Override
    public Observable<ShopBaseInfo> editChild(String tooken, String mainUserCode, String password, String mobile, String emp_name, String online_role) {
        // The password and the role are only sent when they were entered
        if (TextUtils.isEmpty(online_role)) {
            if (!TextUtils.isEmpty(password)) {
                return RetrofitCreateHelper
                        .createApi(ShopApi.class, ShopApi.baseUrl)
                        .updateSubAccountPassword(tooken, mainUserCode, password, mobile, emp_name)
                        .compose(RxHelper.<ShopBaseInfo>applySchedulers());
            }
            return RetrofitCreateHelper
                    .createApi(ShopApi.class, ShopApi.baseUrl)
                    .updateSubAccount(tooken, mainUserCode, mobile, emp_name)
                    .compose(RxHelper.<ShopBaseInfo>applySchedulers());
        }
        if (!TextUtils.isEmpty(password)) {
            return RetrofitCreateHelper
                    .createApi(ShopApi.class, ShopApi.baseUrl)
                    .updateSubAccountPasswordWithRole(tooken, mainUserCode, password, mobile, emp_name, online_role)
                    .compose(RxHelper.<ShopBaseInfo>applySchedulers());
        }
        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .updateSubAccountRole(tooken, mainUserCode, mobile, emp_name, online_role)
                .compose(RxHelper.<ShopBaseInfo>applySchedulers());
    }

    /**
     * Loads the sub account identified by mainUserCode; the presenter reads the role lists from
     * this result.
     */
    @Override
    public Observable<ShopSubInfo> showChildInfo(String tooken, String mainUserCode) {
        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .getSubAccountInfo(tooken, mainUserCode)
                .compose(RxHelper.<ShopSubInfo>applySchedulers());
    }

    /**
     * Fetches the data needed to add a sub account using only the token; ShopCreateChildModel
     * calls the same getAddSubAccountInfo endpoint.
     */
    @Override
    public Observable<ShopSubInfo> subAccountInfo(String tooken) {
        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .getAddSubAccountInfo(tooken)
                .compose(RxHelper.<ShopSubInfo>applySchedulers());
    }
}
