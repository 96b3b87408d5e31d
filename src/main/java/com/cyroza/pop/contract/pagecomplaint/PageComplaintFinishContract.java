/*
 * Defines the roles for sending an appeal memo on a page complaint. The model takes shop id, order
 * number and memo and returns an Observable of the result. The view is told of success, or of
 * failure with a message.
 */
package com.cyroza.pop.contract.pagecomplaint;

import com.cyroza.pop.bean.pagecomplaint.PageFinishBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface PageComplaintFinishContract {
    interface IPageFinishModel extends IBaseModel {
        Observable<PageFinishBean> editedPageComplaint(String shopId, String orderNo, String appealMemo);
    }

    abstract class PagecomplaintEditPresenter extends BasePresenter<IPageFinishModel, IPageFinishView> {
        public abstract void editedPageComplaint(String shopId, String orderNo, String appealMemo);
    }

    interface IPageFinishView extends IBaseModel {
        void showNetworkError();

        void successFinish();

        void failFinish(String msg);

        void showToast(String s);
    }
}
