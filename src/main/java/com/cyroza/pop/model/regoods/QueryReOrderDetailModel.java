/*
 * Retrieves a return order's detail. queryReturnOrderDetail passes the back number and shop id to
 * ReGoodsApi.getReturnOrderDetail and composes the stream with RxHelper's transformer. No state is
 * kept.
 */
package com.cyroza.pop.model.regoods;

import com.cyroza.pop.api.ReGoodsApi;
import com.cyroza.pop.bean.regoods.QueryReOrderDetailBean;
import com.cyroza.pop.contract.regoods.QueryReOrderDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class QueryReOrderDetailModel extends BaseModel implements QueryReOrderDetailContract.IQueryReOrderDetailModel {
    public static QueryReOrderDetailModel newInstance() {
        return new QueryReOrderDetailModel();
    }

    @Override
    public Observable<QueryReOrderDetailBean> queryReturnOrderDetail(String backNo, String shopId) {
        // The interface method and the API method have different names, so searching for one name
        // will not find the other.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).getReturnOrderDetail(backNo, shopId).compose(RxHelper.transformer());
    }
}
