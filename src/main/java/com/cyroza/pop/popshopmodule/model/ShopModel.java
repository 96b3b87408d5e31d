package com.cyroza.pop.popshopmodule.model;

import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.popshopmodule.api.ShopApi;
import com.cyroza.pop.popshopmodule.contract.ShopContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopInfo;

import io.reactivex.Observable;

public class ShopModel extends BaseModel implements ShopContract.IShopModel {

    public static ShopModel newInstance() {
        return new ShopModel();
    }

    @Override
    public Observable<ShopInfo> getShopInfo(String token) {
        return RetrofitCreateHelper
                .createApi(ShopApi.class, ShopApi.baseUrl)
                .getShopInfo(token)
                .compose(RxHelper.<ShopInfo>applySchedulers());
    }
}
