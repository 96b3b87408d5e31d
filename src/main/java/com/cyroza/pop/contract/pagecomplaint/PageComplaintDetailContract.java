/*
 * Defines the roles for the detail of one page complaint. The model returns the record for an
 * order number and shop id as an Observable. The view receives the record's DataBean, or a
 * failure, network-error or token callback.
 */
package com.cyroza.pop.contract.pagecomplaint;

import com.cyroza.pop.bean.pagecomplaint.PagecomDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface PageComplaintDetailContract {
    interface IPagecomplaintDetailModel extends IBaseModel {
        Observable<PagecomDetailBean> getPageComplaintInfo(String orderNo, String shopId);
    }

    abstract class PagecomplaintDetailPresenter extends BasePresenter<IPagecomplaintDetailModel, IPagecomplaintDetailView> {
        public abstract void getPageComplaintInfo(String orderNo, String shopId);
    }

    interface IPagecomplaintDetailView extends IBaseView {
        void showNetworkError();

        void successReGoodsInfo(PagecomDetailBean.DataBean data);

        void failOrderInfo();

        void updateToken();
    }
}
