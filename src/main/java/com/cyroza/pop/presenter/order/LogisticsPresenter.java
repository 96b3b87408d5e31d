/*
 * Fetches tracking entries for one shipped item and hands the outcome to the view. All four ids
 * must be non-empty before the model is called, and an empty one returns without feedback. The
 * subscription is registered with mRxManager, and both callbacks return early once the view is
 * detached. Success passes the data to successLogistics, a non-200 code passes the server message
 * to failedLogistics, and a stream error shows the network error.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.LogisticsListBean;
import com.cyroza.pop.contract.order.LogisticsContract;
import com.cyroza.pop.model.order.LogisticsModel;

import io.reactivex.functions.Consumer;

public class LogisticsPresenter extends LogisticsContract.LogisticsPresenter {
    @Override
    public Object getModel() {
        return createModel();
    }

    public static LogisticsPresenter create() {
        return new LogisticsPresenter();
    }

    public LogisticsContract.ILogisticsModel createModel() {
        return LogisticsModel.newInstance();
    }

    @Override
    public void queryLogistics(String storeId, String subOrderId, String shipOrdSkuItemId, String tracNbr) {
        if (TextUtils.isEmpty(storeId))
            return;
        if (TextUtils.isEmpty(subOrderId))
            return;
        if (TextUtils.isEmpty(shipOrdSkuItemId))
            return;
        if (TextUtils.isEmpty(tracNbr))
            return;
        mRxManager.register(mIModel.queryLogistics(storeId, subOrderId, shipOrdSkuItemId, tracNbr).subscribe(
                new Consumer<LogisticsListBean>() {
                    @Override
                    public void accept(LogisticsListBean baseInfo) throws Exception {
                        if (mIView==null)
                            return;
                        // On failure the server's own message is forwarded, so the view can show
                        // why the query was refused.
                        if (baseInfo.getResult().getCode()== 200){
                            mIView.successLogistics(baseInfo.getData());
                        }else {
                            mIView.failedLogistics(baseInfo.getResult().getMessage());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView==null)
                            return;
                        mIView.showNetworkError();
                    }
                }
        ));
    }

    @Override
    public void onStart() {

    }
}
