/*
 * Presenter for the work bench screen. Each public method sends one request with the user token to
 * the model and routes the typed reply to the view. showWorkBench and updataSetting1 wrap their
 * request in showLoadding and hideLoadding, and loginByQRCode reports a PC login outcome.
 * getPrompt and getNotice hide their panels on any failure, while getReminds leaves its panel as
 * it was. Every method returns early when the view or model is missing or the token is empty, and
 * every subscription is handed to mRxManager.
 */
package com.cyroza.pop.presenter.work;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.contract.work.NewWorkContract;
import com.cyroza.pop.model.work.NewWorkModel;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;
import com.cyroza.pop.ui.fragment.work.RemindBean;

import io.reactivex.functions.Consumer;

public class NewWorkPresenter extends NewWorkContract.WorkPresenter {


    @Override
    public Object getModel() {
        // Returns a new model from createModel each time instead of a cached instance.
        return createModel();
    }

    public static NewWorkPresenter newPresenter() {
        return new NewWorkPresenter();
    }

    public NewWorkContract.IWorkModel createModel() {
        return NewWorkModel.newInstance();
    }

    /**
     * 获取工作台
     */
    @Override
    public void showWorkBench(String userToken) {
        // Both checks return before showLoadding, so no loading indicator is left waiting for a
        // hideLoadding.
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mIView.showLoadding();
        mRxManager.register(mIModel.getWorkBench(userToken).subscribe(new Consumer<WorkInfo>() {
            @Override
            public void accept(WorkInfo workInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                // The indicator is cleared before the code is inspected, so it clears for every
                // code, including codes that trigger neither branch below.
                mIView.hideLoadding();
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
                // A stream error also clears the indicator before the network error is shown.
                mIView.hideLoadding();
                mIView.showNetworkError();
            }
        }));
    }


    /**
     * 登录二维码
     */
    @Override
    public void loginByQRCode(String userToken, String qrToken) {
        if (mIView == null || mIModel == null) {
            return;
        }
        // Only userToken is checked; qrToken is passed on even when empty.
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mRxManager.register(mIModel.loginByQRCode(userToken, qrToken).subscribe(new Consumer<LoginQrInfo>() {
            @Override
            public void accept(LoginQrInfo loginQrInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (loginQrInfo.result.code == 200) {
                    // Within a 200 reply, data.type decides the outcome: 0 calls successPC and any
                    // other value, for example 1, calls failPC, both with data.message.
                    if (loginQrInfo.data.type == 0) {
                        mIView.successPC(loginQrInfo.data.message);
                    } else {
                        mIView.failPC(loginQrInfo.data.message);
                    }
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

    /**
     * 提示内容
     */
    @Override
    public void getPrompt(String userToken) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mRxManager.register(mIModel.getPrompt(userToken).subscribe(new Consumer<MailDetailInfo>() {
            @Override
            public void accept(MailDetailInfo mailDetailInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (mailDetailInfo.getResult().getCode() == 200) {
                    // A 200 reply with null data hides the prompt, as a failed code or a stream
                    // error does, so the prompt shows only when data is present.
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
     * 公告
     */
    @Override
    public void getNotice(String userToken) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mRxManager.register(mIModel.getNotice(userToken).subscribe(new Consumer<NoticeInfo>() {
            @Override
            public void accept(NoticeInfo noticeInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (noticeInfo.getResult().getCode() == 200) {
                    // The notice shows only when data, its notices list and that list's first
                    // element are all non-null and the list has at least one entry; a size 0 list
                    // hides it instead. The whole data object is passed on, not just the first
                    // notice.
                    if (noticeInfo.getData() != null && noticeInfo.getData().getNotices() != null && noticeInfo.getData().getNotices().size() > 0 && noticeInfo.getData().getNotices().get(0) != null) {
                        mIView.showNotice(noticeInfo.getData());
                    }else {
                        mIView.hideNotice();
                    }
                } else {
                    mIView.hideNotice();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideNotice();
            }
        }));
    }

    /**
     * 温馨提醒
     */
    @Override
    public void getReminds(String userToken) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mRxManager.register(mIModel.getReminds(userToken).subscribe(new Consumer<RemindBean>() {
            @Override
            public void accept(RemindBean remindBean) throws Exception {
                if (mIView == null) {
                    return;
                }
                // Reminds are shown only for code 200 with non-null data; any other code leaves
                // whatever is currently displayed.
                if (remindBean.getResult().getCode() == 200) {
                    if (remindBean.getData() != null) {
                        mIView.showReminds(remindBean.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Stream errors are ignored: no view call is made, so a failed remind request leaves
            // the screen unchanged.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    @Override
    public void updataSetting1(String acceptMessage, String userToken, String type, String status, final DataSettingRequest dataSettingRequest) {
        if (mIView == null || mIModel == null) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mIView.showLoadding();
        mRxManager.register(mIModel.updataSetting1(acceptMessage, userToken, type, status).subscribe(new Consumer<DataSettingUpdataInfo>() {
            @Override
            public void accept(DataSettingUpdataInfo dataSettingUpdataInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                if (dataSettingUpdataInfo.result.code == 200) {
                    // On 200 the view receives both the server reply and the original request.
                    mIView.updataSetting1(dataSettingUpdataInfo, dataSettingRequest);
                } else {
                    // A non-empty server message is shown as a short toast, with mIView cast to
                    // Context; updataSettingError1 follows whether or not a message was shown.
                    if (dataSettingUpdataInfo.result != null && !TextUtils.isEmpty(dataSettingUpdataInfo.result.message)) {
                        Toast.makeText((Context) mIView, dataSettingUpdataInfo.result.message, Toast.LENGTH_SHORT).show();
                    }
                    mIView.updataSettingError1(dataSettingRequest);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                // A stream error clears the indicator and reports the same error callback, but
                // shows no toast.
                mIView.hideLoadding();
                mIView.updataSettingError1(dataSettingRequest);
            }
        }));
    }



    @Override
    public void onStart() {

    }

}
