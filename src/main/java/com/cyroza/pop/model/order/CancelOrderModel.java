/*
 * Supplies the data the order-cancel flow needs: a list of cancel reasons parsed from the bundled
 * asset cancelreason.json, and a server request that submits the chosen reason. The reason list is
 * read and parsed on the calling thread. The cancel request comes back as an Observable built from
 * a new OrderApi client on each call.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.ReasonBean;
import com.cyroza.pop.contract.order.CancelOrderContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

public class CancelOrderModel extends BaseModel implements CancelOrderContract.ICancelOrderModel {

    public static CancelOrderModel newInstance() {
        return new CancelOrderModel();
    }

    @Override
    public List<ReasonBean> getReasonList() {
        // The anonymous TypeToken subclass keeps the List<ReasonBean> element type, which erasure
        // would otherwise hide from Gson.
        Type type = new TypeToken<List<ReasonBean>>() {}.getType();
        String str = ResourcesUtils.readAssetFile("cancelreason.json");
        return new Gson().fromJson(str, type);
    }

    @Override
    public Observable<OrderBaseInfo> cancel(String orderId, String shopId, String reason, String reasonDesc, String tradeResult) {
        // A new OrderApi client is created for OrderApi.baseUrl on every call. All five strings go
        // to cancelOrder in the same order.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .cancelOrder(orderId, shopId, reason, reasonDesc, tradeResult)
                .compose(RxHelper.<OrderBaseInfo>applySchedulers());
    }
}
