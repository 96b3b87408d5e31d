/*
 * Builds the requests used when creating a sub account: a user name check, the creation call and
 * the data for the creation form. Each method creates a ShopApi client on ShopApi.baseUrl and
 * composes RxHelper.applySchedulers onto the call. ShopCreateChildPresenter runs checkUserCode
 * first and calls addChild only after that check reports the name as free.
 */
package com.cyroza.pop.popshopmodule.model;

import android.text.TextUtils;

import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.popshopmodule.api.ShopApi;
import com.cyroza.pop.popshopmodule.contract.ShopCreateChildContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopBaseInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import io.reactivex.Observable;

public class ShopCreateChildModel extends BaseModel implements ShopCreateChildContract.IShopCreateChildModel {

    /**
     * Returns a new model instance on every call.
     */
    public static ShopCreateChildModel newInstance() {
        return new ShopCreateChildModel();
    }

    /**
     * A non-empty online_role is sent through addSubAccountWithRole; otherwise addSubAccount
     * leaves the role out. The password is passed exactly as given, with no checks here, so
     * validation has to happen before this call.
     */
    @Override
    public Observable<ShopBaseInfo> addChild(String tooken, String userCode, String password, String mobile, String emp_name, String online_role) {

        if (!TextUtils.isEmpty(online_role)) {
            return RetrofitCreateHelper
                    .createApi(ShopApi.class, ShopApi.baseUrl)
                    .addSubAccountWithRole(tooken, userCode, password, mobile, emp_name, online_role)
                    .compose(RxHelper.<ShopBaseInfo>applySchedulers());
        }
        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .addSubAccount(tooken, userCode, password, mobile, emp_name)
                .compose(RxHelper.<ShopBaseInfo>applySchedulers());
    }

    /**
     * Asks the server whether userCode is taken; the answer comes back in data.res of the
     * ShopBaseInfo reply.
     */
    @Override
    public Observable<ShopBaseInfo> checkUserCode(String tooken, String userCode) {
        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .checkUserCode(tooken, userCode)
                .compose(RxHelper.<ShopBaseInfo>applySchedulers());
    }

    @Override
    public Observable<ShopSubInfo> subAccountInfo(String tooken) {
        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .getAddSubAccountInfo(tooken)
                .compose(RxHelper.<ShopSubInfo>applySchedulers());
    }
}
