/*
 * Ties together the three MVP parts of the workbench-settings screen. The presenter takes a token
 * and starts a load, and the model returns the info as an RxJava Observable. The view then
 * receives either the info, a request-failure call or a network-error call.
 */
package com.cyroza.pop.ui.activity.worksetting.contract;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;

import io.reactivex.Observable;

public interface WorkSettingContract {

    abstract class IWorkSettingPresenter extends BasePresenter<IWorkSettingModel, IWorkSettingView> {
        public abstract void showWorkSettingInfo(String token);
    }

    interface IWorkSettingView extends IBaseView {
        //显示信息
        void showWorkSettingInfo(WorkSettingInfo workSettingInfo);
        //网络请求失败时调用
        void showWorkSettingError();
        //网络错误
        void showNetworkError();
    }

    interface IWorkSettingModel extends IBaseModel {
        Observable<WorkSettingInfo> getWorkSettingInfo(String token);
    }
}
