/*
 * Presenter for the device settings screen. getDeviceList sends a shop id to the model's
 * DeviceList request and routes the reply to the view. A 200 reply is split into current, bound
 * and PC devices, code 401 leads to a token refresh, and a failed stream shows a network error.
 */
package com.cyroza.pop.presenter.setting;

import android.text.TextUtils;

import com.cyroza.pop.bean.setting.DeviceListInfo;
import com.cyroza.pop.contract.setting.DeviceContract;
import com.cyroza.pop.model.setting.DeviceModel;

import io.reactivex.functions.Consumer;

public class DevicePresenter extends DeviceContract.DevicePresenter {

    @Override
    public DeviceContract.IDeviceModel getModel() {
        // Each call builds a fresh model through createModel rather than returning a stored one.
        return createModel();
    }

    public static DevicePresenter newPresenter() {
        return new DevicePresenter();
    }

    public DeviceContract.IDeviceModel createModel() {
        return DeviceModel.newInstance();
    }

    /**
     * 获取设备列表信息
     */
    @Override
    public void getDeviceList(String shopId) {
        // With no view or model there is nowhere to send the result, so the request is skipped; an
        // empty shopId is dropped the same way, silently.
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        mRxManager.register(mIModel.DeviceList(shopId).subscribe(new Consumer<DeviceListInfo>() {
            @Override
            public void accept(DeviceListInfo deviceListInfo) throws Exception {
                // The reply arrives after the call returns, so the view is checked again before
                // use.
                if (mIView == null) {
                    return;
                }
                // On 200 all three device areas are filled from one reply, 401 calls updateToken,
                // and any other code shows the "data request failed" toast.
                if (deviceListInfo.result.code == 200) {
                    mIView.updateNowDevice(deviceListInfo.data.current);
                    mIView.updateBindingDevice(deviceListInfo.data.list);
                    mIView.updatePcDevice(deviceListInfo.data.pc);
                } else if (deviceListInfo.result.code == 401) {
                    mIView.updateToken();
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
                // Only failures of the stream itself end here; non-200 codes are handled in the
                // success callback.
                mIView.showNetworkError();
            }
        }));
    }

    /**
     * Nothing is started here; the list loads only when getDeviceList is called.
     */
    @Override
    public void onStart() {

    }
}
