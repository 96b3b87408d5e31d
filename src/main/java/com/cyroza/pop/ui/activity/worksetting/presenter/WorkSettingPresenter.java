/*
 * Fetches one group's work-setting info through the model and passes it to the view, showing a
 * loading state while the request runs. The subscription is registered with mRxManager, and each
 * of its two callbacks hides the loading state before showing either the data or an error.
 */
package com.cyroza.pop.ui.activity.worksetting.presenter;

import android.text.TextUtils;

import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;
import com.cyroza.pop.ui.activity.worksetting.contract.WorkSettingContract;
import com.cyroza.pop.ui.activity.worksetting.model.WorkSettingModel;

import io.reactivex.functions.Consumer;

public class WorkSettingPresenter extends WorkSettingContract.IWorkSettingPresenter {
    @Override
    public WorkSettingContract.IWorkSettingModel getModel() {
        return createModel();
    }

    public WorkSettingContract.IWorkSettingModel createModel() {
        return WorkSettingModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void showWorkSettingInfo(String groupId) {
        // Nothing happens unless both the view and the model are attached.
        if (mIView == null || mIModel == null) return;
        if (TextUtils.isEmpty(groupId)) return; // 为空不请求
        mIView.showLoadding();
        mRxManager.add(mIModel.getWorkSettingInfo(groupId)
                .subscribe(new Consumer<WorkSettingInfo>() {
                    @Override
                    public void accept(WorkSettingInfo workSettingInfo) throws Exception {
                        // The view can be detached before the response arrives, so this callback
                        // checks it again before touching it.
                        if (mIView == null)return;
                        mIView.hideLoadding();
                        // Only a result code of 200 counts as success; any other code, such as
                        // 500, shows the same error view as a failed request.
                        if (workSettingInfo.result.code == 200) {
                            mIView.showWorkSettingInfo(workSettingInfo);
                        } else {
                            mIView.showWorkSettingError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIView.hideLoadding();
                        mIView.showWorkSettingError();
                    }
                }));
    }
}
