/*
 * Defines the paged list of page complaints on top of the shared tab contract. The model fetches
 * one page by user, status and page number, or searches by order number and page number. The
 * presenter offers latest, more and search-driven loading over ComplaintsBean rows.
 */
package com.cyroza.pop.contract.pagecomplaint;

import android.os.Bundle;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.contract.order.BaseTabsContract;

import io.reactivex.Observable;

public interface PageComplaintListContract {
    interface IPageComplaintListModel extends BaseTabsContract.IBaseTabsModel {
        Observable<PageComListBean> getPageComplaintList(String userId, String status, int pageNum);

        Observable<SearchPageComBean> searchPageComplaint(String userId, String orderNo, int pageNum);
    }

    abstract class PageComplaintListPresenter extends BaseTabsContract.BaseTabsPresenter<IPageComplaintListModel, IPageComplaintListView, ComplaintsBean> {
        /**
         * Takes no arguments, so any index it sets comes from the presenter's own state.
         */
        public abstract void setmCurrentIndex();

        public abstract void loadLatestList(String userId, String status);//加载最新

        public abstract void loadMoreList(String userId, String status);  //加载更多

        /**
         * Search paging takes an order number where the other loaders take a status.
         */
        public abstract void loadMoreListBySearch(String userId, String orderNo);
    }

    interface IPageComplaintListView extends BaseTabsContract.IBaseTabsView<ComplaintsBean> {
        // Starts the detail screen from the fragment, which gets its result.
        void startNewActivityForResult1(Class<?> clz, Bundle bundle, int requestCode);
    }
}
