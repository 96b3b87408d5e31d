/*
 * Ties the settings screen's view, model and presenter together. The model returns RxJava
 * Observables for loading a group's settings and for changing one item's display value. The
 * presenter drives both and calls the view's result methods.
 */
package com.cyroza.pop.ui.activity.datasetting.contract;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;

import io.reactivex.Observable;

public interface DataSettingContract {
    public interface IDataSettingView extends IBaseView{


        void showNetworkError();

        void showSettingList(DataSettingInfo.DataBean dataBean);

        void showSettingError();

        void updataSetting1(DataSettingUpdataInfo mDataSettingUpdataInfo, DataSettingRequest request);

        void updataSettingError1(DataSettingRequest request);
    }

    public interface IDataSettingModel extends IBaseModel{
        Observable<DataSettingInfo> getSettingList(String groupId, String token);

        Observable<DataSettingUpdataInfo> updataSetting1(String groupId, String token, String id, String display);
    }

    public abstract class DataSettingPresenter extends BasePresenter<IDataSettingModel,IDataSettingView>{
        public abstract void showSettingList(String groupId, String token);

        /**
         * The model does not take the data argument. The view callbacks take the same request
         * type, so the request can be returned together with the result.
         */
        public abstract void updataSetting1(String groupId, String token, String id, String display, DataSettingRequest data);
    }
}
