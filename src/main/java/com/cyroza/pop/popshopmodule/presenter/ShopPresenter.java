/*
 * Fetches shop details for a user code through the model and routes the outcome to the view. A 200
 * result with data calls updateShopInfo, a 401 result calls updateToken, any other code or missing
 * data shows a failure toast, and a stream error calls showNetworkError. The view and model come
 * from the inherited mIView and mIModel fields, and the subscription is handed to the inherited
 * mRxManager.
 */
package com.cyroza.pop.popshopmodule.presenter;

import android.text.TextUtils;

import com.cyroza.pop.popshopmodule.contract.ShopContract;
import com.cyroza.pop.popshopmodule.model.ShopModel;
import com.cyroza.pop.popshopmodule.model.bean.ShopInfo;

import io.reactivex.functions.Consumer;

public class ShopPresenter extends ShopContract.ShopPresenter {

    @Override
    public ShopContract.IShopModel getModel() {
        // Delegates to createModel, so a subclass that overrides createModel changes the model
        // returned here.
        return createModel();
    }

    public static ShopPresenter create() {
        return new ShopPresenter();
    }

    @Override
    public void onStart() {

    }

    public ShopContract.IShopModel createModel() {
        return ShopModel.newInstance();
    }

    @Override
    public void getShopInfo(String userCode) {
        // Returns without requesting anything when the view or model is not attached, or when
        // userCode is null or empty.
        if (mIView == null || mIModel == null) {
            return;
        }

        if (TextUtils.isEmpty(userCode)) {
            return;
        }

        mRxManager.add(mIModel.getShopInfo(userCode)
                .subscribe(new Consumer<ShopInfo>() {
                    @Override
                    public void accept(ShopInfo shopInfo) throws Exception {
                        // The view may be detached by the time a result arrives, so both callbacks
                        // check it again before touching it.
                        if (mIView == null) {
                            return;
                        }
                        if (shopInfo.result.code == 200) {
                            if (shopInfo.data != null) {
                                mIView.updateShopInfo(shopInfo.data);
                            } else {
                                mIView.showToast("数据请求失败");
                            }
                        } else if (shopInfo.result.code == 401) {
                            mIView.updateToken();
                        } else {
                            mIView.showToast("数据请求失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (mIView == null) {
                            return;
                        }
                        mIView.showNetworkError();
                    }
                }));
    }
}
