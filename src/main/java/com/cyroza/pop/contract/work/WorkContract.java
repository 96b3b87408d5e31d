/*
 * Declares an MVP contract for the workbench screen. The presenter loads workbench data, a prompt
 * and reminders, and performs QR-code login, through model methods that return RxJava Observables.
 * It reports to the view through the update, prompt show/hide, reminder, PC success/failure and
 * network-error callbacks. NewWorkContract declares the same members and adds further calls.
 */
package com.cyroza.pop.contract.work;

import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.ui.fragment.work.RemindBean;

import io.reactivex.Observable;

public interface WorkContract {
    interface IWorkModel extends IBaseModel {
        Observable<WorkInfo> getWorkBench(String beseUrl);

        Observable<MailDetailInfo> getPrompt(String beseUrl);

        Observable<LoginQrInfo> loginByQRCode(String codemsg, String client);

        Observable<RemindBean> getReminds(String reminds);
    }


    interface IWorkView extends IBaseView {
        void showNetworkError();

        void updateToken();

        void updateWork(WorkInfo.DataBean workBench);

        void successPC(String content);

        void failPC(String content);

        void showPrompt(MailDetailInfo.DataBean bean);
        void hiddenPrompt();

        void showReminds(RemindBean.DataBean bean);
    }

    abstract class WorkPresenter extends BasePresenter<IWorkModel, IWorkView> {
        public abstract void showWorkBench(String sessionId);

        public abstract void getReminds(String reminds);

        public abstract void getPrompt(String prompt);

        public abstract void loginByQRCode(String codemsg, String session);
    }
}
