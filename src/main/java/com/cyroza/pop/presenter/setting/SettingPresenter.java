/*
 * Presenter for the settings screen, handling two independent requests. logOut sends the user
 * token to the model and reports successLogOut only on code 200. lastVersion asks the model for
 * the newest version of a given type and passes its version value to updateVersion. Each reply is
 * checked against a still-attached view before use, and both calls hand their subscription to
 * mRxManager.
 */
package com.cyroza.pop.presenter.setting;

import android.text.TextUtils;

import com.cyroza.pop.bean.setting.VersionInfo;
import com.cyroza.pop.contract.setting.SettingContract;
import com.cyroza.pop.model.setting.SettingModel;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.functions.Consumer;

public class SettingPresenter extends SettingContract.SettingPresenter{

    @Override
    public SettingContract.ISettingModel getModel() {
        // Returns a new model from createModel on every call.
        return createModel();
    }

    public static SettingPresenter newPresenter() {
        return new SettingPresenter();
    }

    public SettingContract.ISettingModel createModel() {
        return SettingModel.newInstance();
    }


    @Override
    public void logOut(String userToken) {
        if (mIView == null || mIModel == null) {
            return;
        }
        // An empty token returns at once, so the view gets neither success nor error feedback.
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mRxManager.register(mIModel.logOut(userToken).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) throws Exception {
                // The reply comes back later than the call, so the view is checked again before it
                // is touched.
                if (mIView == null) {
                    return;
                }
                // There is no 401 branch here; any code but 200 shows the generic failure toast.
                if (baseInfo.result.code == 200) {
                    mIView.successLogOut();
                } else {
                    mIView.showToast("数据请求失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void lastVersion(int type) {
        // No check is made on type; any int, zero included, is passed to the model.
        if (mIView == null || mIModel == null) {
            return;
        }
        mRxManager.register(mIModel.lastVersion(type).subscribe(new Consumer<VersionInfo>() {
            @Override
            public void accept(VersionInfo versionInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                // A non-200 code is shown as a network error, the same as a failed stream, rather
                // than as a toast.
                if (versionInfo.getResult().getCode() == 200) {
                    mIView.updateVersion(versionInfo.getData().getVersion());
                } else {
                    mIView.showNetworkError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void onStart() {

    }


}
