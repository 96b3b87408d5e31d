/*
 * Fetches shop info for a token through the model and routes the outcome to the view. A 200
 * response with data updates the personal info, and 401 asks the view to refresh its token. Any
 * other code, or a 200 with no data, shows a fixed toast, and a stream error shows the
 * network-error state. The subscription is added to the inherited mRxManager.
 */
package com.cyroza.pop.presenter.persion;

import android.text.TextUtils;

import com.cyroza.pop.bean.persion.ShopInfo;
import com.cyroza.pop.contract.persion.PersionMainContract;
import com.cyroza.pop.model.persion.PersionMainModel;

import io.reactivex.functions.Consumer;

public class PersionMainPresenter extends PersionMainContract.PersionMainPresenter {

    public static PersionMainPresenter createPresenter() {
        return new PersionMainPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public PersionMainContract.IPersionMainModel createModel() {
        return PersionMainModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getShopInfo(String token) {

        // Both view and model must be attached before a request is made, and an empty token skips
        // the request without telling the view.
        if (mIView == null || mIModel == null) return;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        mRxManager.add(mIModel.showShopInfo(token).subscribe(new Consumer<ShopInfo>() {
            @Override
            public void accept(ShopInfo result) throws Exception {
                // The view may detach while the request is in flight, so each callback checks it
                // again before using it.
                if (mIView == null) return;
                if (result.result.code == 200) {
                    if (result.data != null) {
                        mIView.updatePersionInfo(result.data);
                    } else {
                        mIView.showToast("数据请求失败");
                    }
                } else if (result.result.code == 401){
                    mIView.updateToken();
                } else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }
}
