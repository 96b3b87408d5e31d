/*
 * Presenter for a work bench screen keyed by a shop id. showWorkBench, loginByQRCode, getPrompt
 * and getReminds each send the id to the model and route the typed reply to the view. It follows
 * NewWorkPresenter but has no loading indicator, notices, setting update or static factory. Each
 * method returns early when the view, model or id is missing, and each hands its subscription to
 * mRxManager.
 */
package com.cyroza.pop.presenter.work;

import android.text.TextUtils;

import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.contract.work.WorkContract;
import com.cyroza.pop.model.work.WorkModel;
import com.cyroza.pop.ui.fragment.work.RemindBean;

import io.reactivex.functions.Consumer;

public class WorkPresenter extends WorkContract.WorkPresenter {


    @Override
    public Object getModel() {
        // Each call creates a new model through createModel.
        return createModel();
    }

    public WorkContract.IWorkModel createModel() {
        return WorkModel.newInstance();
    }

    /**
     * 获取工作台
     */
    @Override
    public void showWorkBench(String shopId) {
        if (mIView == null || mIModel == null) {
            return;
        }
        // An empty shopId is dropped without any feedback to the view.
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        mRxManager.register(mIModel.getWorkBench(shopId).subscribe(new Consumer<WorkInfo>() {
            @Override
            public void accept(WorkInfo workInfo) throws Exception {
                // The reply arrives after the call, so the view is checked again before use.
                if (mIView == null) {
                    return;
                }
                // 200 passes the data to updateWork and 401 calls updateToken; any other code is
                // ignored.
                if (workInfo.result.code == 200) {
                    mIView.updateWork(workInfo.data);
                } else if (workInfo.result.code == 401) {
                    mIView.updateToken();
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

    /**
     * 登录二维码
     */
    @Override
    public void loginByQRCode(String shopId, String code) {
        if (mIView == null || mIModel == null) {
            return;
        }
        // Only shopId is checked; code goes to the model as given, empty or not.
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        mRxManager.register(mIModel.loginByQRCode(shopId, code).subscribe(new Consumer<LoginQrInfo>() {
            @Override
            public void accept(LoginQrInfo loginQrInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (loginQrInfo.result.code == 200) {
                    // Within a 200 reply, data.type 0 means success; any other value, for example
                    // 2, goes to failPC, and both carry data.message.
                    if (loginQrInfo.data.type == 0) {
                        mIView.successPC(loginQrInfo.data.message);
                    } else {
                        mIView.failPC(loginQrInfo.data.message);
                    }
                } else {
                    // Any code other than 200 shows the generic failure toast, and data is not
                    // read.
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

    /**
     * 提示内容
     */
    @Override
    public void getPrompt(String shopId) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        mRxManager.register(mIModel.getPrompt(shopId).subscribe(new Consumer<MailDetailInfo>() {
            @Override
            public void accept(MailDetailInfo mailDetailInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                // The prompt shows only for code 200 with non-null data; a null payload, any other
                // code or a stream error all call hiddenPrompt.
                if (mailDetailInfo.getResult().getCode() == 200) {
                    if (mailDetailInfo.getData() != null) {
                        mIView.showPrompt(mailDetailInfo.getData());
                    }else {
                        mIView.hiddenPrompt();
                    }
                }else {
                    mIView.hiddenPrompt();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hiddenPrompt();
            }
        }));
    }

    /**
     * 温馨提醒
     */
    @Override
    public void getReminds(String shopId) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        mRxManager.register(mIModel.getReminds(shopId).subscribe(new Consumer<RemindBean>() {
            @Override
            public void accept(RemindBean remindBean) throws Exception {
                if (mIView == null) {
                    return;
                }
                // A reply that is not 200, or a 200 reply with null data, changes nothing on the
                // view.
                if (remindBean.getResult().getCode() == 200) {
                    if (remindBean.getData() != null) {
                        mIView.showReminds(remindBean.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }
    /**
     * onStart does nothing; requests start only when their own methods are called.
     */
    @Override
    public void onStart() {

    }

}
