/*
 * Declares the MVP contract for the device list screen. The presenter's getDeviceList drives the
 * model's DeviceList call, which returns an RxJava Observable of DeviceListInfo. The view is then
 * given the current device, the bound device list or the PC entry, or is told of a network error
 * or a token update.
 */
package com.cyroza.pop.contract.setting;

import com.cyroza.pop.bean.setting.DeviceListInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceContract {
    interface IDeviceModel extends IBaseModel {
        Observable<DeviceListInfo> DeviceList(String beseUrl);
    }

    interface IDeviceView extends IBaseView {
        void showNetworkError();

        void updateToken();

        void updateNowDevice(DeviceListInfo.DataBean.CurrentBean bean);

        void updateBindingDevice(List<DeviceListInfo.DataBean.ListBean> list);

        void updatePcDevice(DeviceListInfo.DataBean.PcBean bean);
    }

    abstract class DevicePresenter extends BasePresenter<IDeviceModel, IDeviceView> {
        public abstract void getDeviceList(String sessionId);
    }
}
