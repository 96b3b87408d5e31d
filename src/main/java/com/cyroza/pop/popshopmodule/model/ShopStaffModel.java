/*
 * Provides the staff list request for a shop. getShopStaff fetches one page of staff of the given
 * type through ShopApi and composes RxHelper.applySchedulers onto it.
 */
package com.cyroza.pop.popshopmodule.model;

import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.popshopmodule.api.ShopApi;
import com.cyroza.pop.popshopmodule.contract.ShopStaffContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopStaffInfo;

import io.reactivex.Observable;

public class ShopStaffModel extends BaseModel implements ShopStaffContract.IShopStaffModel {

    /**
     * Returns a new model instance on every call.
     */
    public static ShopStaffModel newInstance() {
        return new ShopStaffModel();
    }

    /**
     * type and page are passed straight to the endpoint without any checks.
     */
    @Override
    public Observable<ShopStaffInfo> getShopStaff(String type, int page) {

        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .getShopStaff(type, page)
                .compose(RxHelper.<ShopStaffInfo>applySchedulers());

    }

    @Override
    public Observable<Boolean> recordItemIsRead(String itemId) {
        return null;
    }
}
