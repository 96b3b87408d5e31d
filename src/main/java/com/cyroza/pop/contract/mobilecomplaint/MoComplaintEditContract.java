/*
 * Declares the contract for editing a complaint's remark. The presenter sends pwd, complaint id
 * and remark through the model's single request and reports the outcome through successEdit,
 * failEdit, showToast or showNetworkError.
 */
package com.cyroza.pop.contract.mobilecomplaint;

import com.cyroza.pop.bean.mobilecomplaint.MoFinishBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface MoComplaintEditContract {

    interface IMoEditModel extends IBaseModel {
        /**
         * The response type is MoFinishBean, the same type the finish contract's request returns.
         */
        Observable<MoFinishBean> editedMemberComplaintRemark(String pwd, String memberComplaintId, String remark);
    }

    interface IMoEditView extends IBaseModel {
        void successEdit();

        void failEdit(String msg);

        void showToast(String msg);

        void showNetworkError();
    }

    abstract class MocomplaintEditPresenter extends BasePresenter<IMoEditModel,IMoEditView> {
        public abstract void editedMemberComplaintRemark(String pwd, String memberComplaintId, String remark);
    }
}
