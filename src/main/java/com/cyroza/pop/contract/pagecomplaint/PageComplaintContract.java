/*
 * Defines the model, presenter and view roles for a tabbed page complaint screen. The presenter is
 * tied to one model and one view through BasePresenter's type parameters. It asks the model for
 * tab titles, counts per user and a search by order number, and passes each result or failure to a
 * matching view callback.
 */
package com.cyroza.pop.contract.pagecomplaint;

import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface PageComplaintContract {
    interface IPageComplaintModel extends IBaseModel {
        /**
         * Returns a plain array rather than an Observable, so tab titles need no stream to wait
         * on.
         */
        String[] getTabs();

        Observable<PageComListBean> getCount(String userId);

        Observable<SearchPageComBean> searchPageComplaint(String userId, String orderNo);
    }

    abstract class PageComplaintPresenter extends BasePresenter<IPageComplaintModel, IPageComplaintView> {
        public abstract void getCount(String userId);

        public abstract void searchPageComplaint(String userId, String orderNo);

        public abstract void getTabList();
    }

    interface IPageComplaintView extends IBaseModel {
        void showNetworkError();

        void showTabList(String[] tabsList);

        void showToast(String msg);

        void successSearch(SearchPageComBean.DataBean data);

        void failSearch(String orderNo);

        void updateNum(PageComListBean.DataBean data);

        void failUpdate();
    }
}
