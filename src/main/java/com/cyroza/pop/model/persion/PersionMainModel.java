/*
 * Fetches shop information by shop id. showShopInfo passes the id to the PersonApi call at its
 * base URL and returns that stream composed with RxHelper's transformer.
 */
package com.cyroza.pop.model.persion;

import com.cyroza.pop.api.PersonApi;
import com.cyroza.pop.bean.persion.ShopInfo;
import com.cyroza.pop.contract.persion.PersionMainContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class PersionMainModel extends BaseModel implements PersionMainContract.IPersionMainModel {

    /**
     * Returns a new instance each time; with no fields, instances are interchangeable.
     */
    public static PersionMainModel newInstance() {
        return new PersionMainModel();
    }


    @Override
    public Observable<ShopInfo> showShopInfo(String shopId) {
        // The service is obtained anew on every call rather than stored.
        return RetrofitCreateHelper.createService(PersonApi.class, PersonApi.baseUrl).showShopInfo(shopId).compose(RxHelper.transformer());
    }
}
