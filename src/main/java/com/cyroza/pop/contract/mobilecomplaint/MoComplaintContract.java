/*
 * Declares the complaint overview contract: tab titles, per-tab counts, and a search by complaint
 * number. Tabs come back synchronously as an array, while counts and search results arrive through
 * Observables. The presenter reports these through the view's success and failure callbacks.
 */
package com.cyroza.pop.contract.mobilecomplaint;

import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface MoComplaintContract {

    interface IMoComplaintModel extends IBaseModel {

        /**
         * getTabs returns the array directly with no Observable, so getTabList can hand it
         * straight to showTabList.
         */
        String[] getTabs();

        Observable<MoComplaintListBean> getReGoodsTabNum(String pwd);

        Observable<SearchMoComplaintBean> searchMemberComplaint(String pwd, String memberComplaintNum);
    }

    interface IMoComplaintView extends IBaseModel {
        void showTabList(String[] tabs);

        void updateOrderNum(MoComplaintListBean.DataBean bean);

        void failUpdate();

        void successSearch(SearchMoComplaintBean.DataBean bean);

        void failSearch(String msg);

        void showToast(String msg);

        void showNetworkError();
    }

    abstract class MoComplaintPresenter extends BasePresenter<IMoComplaintModel, IMoComplaintView> {

        public abstract void getTabList();

        /**
         * No model method shares this name; the MoComplaintListBean that updateOrderNum needs
         * comes from the model's getReGoodsTabNum.
         */
        public abstract void getBackOrderUpdateCount(String pwd);

        public abstract void searchMemberComplaint(String pwd, String memberComplaintNum);
    }
}
