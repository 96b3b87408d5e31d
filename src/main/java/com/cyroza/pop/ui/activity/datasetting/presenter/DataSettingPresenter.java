/*
 * Drives the data-setting screen. Each call first checks that a view and a model are attached and
 * that a group id is given. It then shows a loading state, subscribes to the model's Observable
 * and routes the reply back to the view. Subscriptions are registered with mRxManager, and each
 * callback checks mIView again, since it may be null by the time the reply arrives. A reply counts
 * as success only when result.code is 200; any other code or a thrown error leads to one of the
 * view's error methods.
 */
package com.cyroza.pop.ui.activity.datasetting.presenter;

import android.text.TextUtils;

import com.cyroza.pop.ui.activity.datasetting.contract.DataSettingContract;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;
import com.cyroza.pop.ui.activity.datasetting.model.DataSettingModel;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;

import io.reactivex.functions.Consumer;

public class DataSettingPresenter extends DataSettingContract.DataSettingPresenter {


    @Override
    public DataSettingContract.IDataSettingModel getModel() {
        // Returns a new DataSettingModel on every call through createModel, with no caching here.
        return createModel();
    }

    public static DataSettingPresenter create() {
        return new DataSettingPresenter();
    }

    public DataSettingContract.IDataSettingModel createModel() {
        return DataSettingModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void showSettingList(String token,String groupId) {
        if (mIView != null && mIModel != null) {
            // A null or empty groupId ends the call before loading is shown, so the view gets no
            // callback at all.
            if (TextUtils.isEmpty(groupId)){
                return;
            }
            mIView.showLoadding();
            mRxManager.register(mIModel.getSettingList(token,groupId).subscribe(new Consumer<DataSettingInfo>() {
                @Override
                public void accept(DataSettingInfo dataSettingInfo) throws Exception {
                    if (mIView == null) {
                        return;
                    }
                    mIView.hideLoadding();
                    // Any code other than 200, for example 401, shows a toast and the error state
                    // instead of the list; loading is hidden first in either case.
                    if (dataSettingInfo.result.code == 200){
                        mIView.showSettingList(dataSettingInfo.data);
                    }else {
                        mIView.showToast("数据请求失败");
                        mIView.showSettingError();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (mIView == null) {
                        return;
                    }
                    mIView.hideLoadding();
                    // A thrown error skips the toast and only shows the error state.
                    mIView.showSettingError();

                }
            }));
        }
    }

    @Override
    public void updataSetting1(String token,String groupID,String ID, String display, DataSettingRequest request) {
        if (mIView != null && mIModel != null) {
            if (TextUtils.isEmpty(groupID)){
                return;
            }
            mIView.showLoadding();
            mRxManager.register(mIModel.updataSetting1(token,groupID,ID,display).subscribe(new Consumer<DataSettingUpdataInfo>() {
                @Override
                public void accept(DataSettingUpdataInfo updataInfo) throws Exception {
                    if (mIView == null) {
                        return;
                    }
                    mIView.hideLoadding();
                    if (updataInfo.result.code == 200){
                        mIView.updataSetting1(updataInfo,request);
                    }else {
                        // A non-200 code and a thrown error both end in updataSettingError1 with
                        // the same request.
                        mIView.updataSettingError1(request);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (mIView == null) {
                        return;
                    }
                    mIView.hideLoadding();
                    mIView.updataSettingError1(request);
                }
            }));
        }
    }
}
