/*
 * Declares the MVP contract for the settings screen. The presenter's lastVersion and logOut
 * forward to model calls that return RxJava Observables of VersionInfo and BaseInfo. The view is
 * then told a new version's URL, that logout finished, or that a network error occurred.
 */
package com.cyroza.pop.contract.setting;

import com.cyroza.pop.bean.setting.VersionInfo;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface SettingContract {
    interface ISettingModel extends IBaseModel {
        Observable<VersionInfo> lastVersion(int currentVersionCode);

        Observable<BaseInfo> logOut(String clientID);
    }

    interface ISettingView extends IBaseView {
        void showNetworkError();

        void successLogOut();

        void updateVersion(String url);
    }

    abstract class SettingPresenter extends BasePresenter<ISettingModel, ISettingView> {
        public abstract void lastVersion(int currentVersionCode);

        public abstract void logOut(String clientID);
    }
}
