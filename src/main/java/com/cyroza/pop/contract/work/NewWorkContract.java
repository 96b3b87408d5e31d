/*
 * Declares the MVP contract for the workbench screen. The model exposes RxJava Observables for
 * workbench data, a prompt, QR-code login, reminders, a banner notice and a store-setting update.
 * The presenter's abstract methods drive these calls and push the results into the view's update,
 * show/hide and success/fail callbacks. It carries every member of WorkContract and adds the
 * notice and setting-update calls.
 */
package com.cyroza.pop.contract.work;

import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;
import com.cyroza.pop.ui.fragment.work.RemindBean;

import io.reactivex.Observable;

public interface NewWorkContract {
    interface IWorkModel extends IBaseModel {
        Observable<WorkInfo> getWorkBench(String beseUrl);

        Observable<MailDetailInfo> getPrompt(String beseUrl);

        Observable<LoginQrInfo> loginByQRCode(String codemsg, String client);

        Observable<RemindBean> getReminds(String reminds);

        /**
         * The model call takes only the string fields; it never receives the DataSettingRequest
         * object.
         */
        Observable<DataSettingUpdataInfo> updataSetting1(String merCode, String dianpuAdd, String provinceCode, String dianpuName);

        Observable<NoticeInfo> getNotice(String notice);
    }

    interface IWorkView extends IBaseView {
        void failPC(String content);

        void showNetworkError();

        void updateToken();

        void updateWork(WorkInfo.DataBean workBench);

        void successPC(String content);

        void showPrompt(MailDetailInfo.DataBean bean);

        void hiddenPrompt();

        void showReminds(RemindBean.DataBean bean);

        //横幅公告
        void showNotice(NoticeInfo.DataBean dataBean);

        void hideNotice();//隐藏横幅

        /**
         * On both success and error the view is handed back the same DataSettingRequest that was
         * passed to the presenter's updataSetting1.
         */
        void updataSetting1(DataSettingUpdataInfo dataSettingUpdataInfo, DataSettingRequest mRequest);

        void updataSettingError1(DataSettingRequest mRequest);
    }

    abstract class WorkPresenter extends BasePresenter<IWorkModel, IWorkView> {
        public abstract void showWorkBench(String sessionId);

        public abstract void getReminds(String reminds);

        public abstract void getPrompt(String prompt);

        public abstract void loginByQRCode(String codemsg, String session);

        /**
         * Takes a session plus a request object, unlike the model call. The request is not sent to
         * the model; it is passed back to the view through updataSetting1 or updataSettingError1.
         */
        public abstract void updataSetting1(String session, String merCode, String dianpuAdd, String provinceCode, DataSettingRequest mRequest);

        public abstract void getNotice(String notice);
    }
}
