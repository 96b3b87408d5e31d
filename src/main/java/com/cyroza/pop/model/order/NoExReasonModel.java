/*
 * Backs the flow that records an exception reason on an order. It offers a reason list parsed
 * locally from the asset reason.json, and saveNoExReason, which posts the chosen code, description
 * and question type to the server. The local list only fills the choices, and the reason code and
 * text are then passed to the save call.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.ReasonBean;
import com.cyroza.pop.contract.order.NoExReasonContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

public class NoExReasonModel extends BaseModel implements NoExReasonContract.INoExReasonModel {
    public static NoExReasonModel newInstance() {
        return new NoExReasonModel();
    }

    @Override
    public List<ReasonBean> getReasonList() {
        // This parses the same way as the cancel-reason list, but reads reason.json, so the two
        // reason sets are kept in separate assets.
        Type type = new TypeToken<List<ReasonBean>>() {
        }.getType();
        String str = ResourcesUtils.readAssetFile("reason.json");
        return new Gson().fromJson(str, type);
    }

    @Override
    public Observable<OrderBaseInfo> saveNoExReason(String orderId, String shopId, String code, String extDesc, String extQuestionType) {
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .saveNoExReason(orderId, shopId, code, extDesc, extQuestionType)
                .compose(RxHelper.<OrderBaseInfo>applySchedulers());
    }
}
