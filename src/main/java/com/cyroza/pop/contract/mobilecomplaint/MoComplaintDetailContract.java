/*
 * Declares the complaint detail contract. The presenter requests one complaint by id and pwd,
 * passes the response's DataBean to successReGoodsInfo, and reports failure through failOrderInfo,
 * updateToken or showNetworkError.
 */
package com.cyroza.pop.contract.mobilecomplaint;

import com.cyroza.pop.bean.mobilecomplaint.MoComplaintDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface MoComplaintDetailContract {

    interface IMocomplaintDetailModel extends IBaseModel {
        Observable<MoComplaintDetailBean> getMemberComplaintInfo(String id, String pwd);
    }

    interface IMocomplaintDetailView extends IBaseView {
        void successReGoodsInfo(MoComplaintDetailBean.DataBean bean);

        void failOrderInfo();

        void updateToken();

        void showNetworkError();
    }

    abstract class MocomplaintDetailPresenter extends BasePresenter<IMocomplaintDetailModel,IMocomplaintDetailView> {

        public abstract void getMemberComplaintInfo(String id, String pwd);
    }
}
