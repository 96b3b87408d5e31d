/*
 * Declares the contract for finishing a complaint. The presenter passes pwd, cpId, result, remark
 * and emailCode to the model's single request, then reports through successFinish, or failFinish,
 * showToast or showNetworkError.
 */
package com.cyroza.pop.contract.mobilecomplaint;

import com.cyroza.pop.bean.mobilecomplaint.MoFinishBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface MoComplaintFinishContract {

    interface IMoFinishModel extends IBaseModel {
        /**
         * All five arguments are Strings in a fixed order, so a swapped pair such as result and
         * remark still compiles.
         */
        Observable<MoFinishBean> finishMemberComplaint(String pwd, String cpId, String result, String remark, String emailCode);
    }

    interface IMoFinishView extends IBaseModel {

        void successFinish();

        void failFinish(String msg);

        void showToast(String msg);

        void showNetworkError();
    }

    abstract class MocomplaintEditPresenter extends BasePresenter<IMoFinishModel,IMoFinishView> {
        public abstract void finishMemberComplaint(String pwd, String cpId, String result, String remark, String emailCode);
    }
}
