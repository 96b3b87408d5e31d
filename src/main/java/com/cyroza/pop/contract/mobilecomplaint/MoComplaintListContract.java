/*
 * Declares the paged, tabbed complaint list contract. It builds on BaseTabsContract from the order
 * package, with ComplaintsBean as the item type. The model offers both a list request and a search
 * request that take the same pwd, id and page number. The presenter adds loaders for the latest
 * page, the next page and the next search page.
 */
package com.cyroza.pop.contract.mobilecomplaint;

import android.os.Bundle;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.contract.order.BaseTabsContract;

import io.reactivex.Observable;

public interface MoComplaintListContract {

    interface IMoComplaintListModel extends BaseTabsContract.IBaseTabsModel {
        Observable<MoComplaintListBean> getMemberComplaintList(String pwd, String id, int pageNum);
        /**
         * Search takes the same pwd, id and pageNum shape as the list request, so paging through
         * search results follows the same pattern.
         */
        Observable<SearchMoComplaintBean> searchMemberComplaint(String pwd, String id, int pageNum);
    }

    interface IMoComplaintListView extends BaseTabsContract.IBaseTabsView<ComplaintsBean> {
        // Starts the detail screen from the fragment, which gets its result.
        void startNewActivityForResult1(Class<?> clz, Bundle bundle, int requestCode);
    }

    abstract class MoComplaintListPresenter extends BaseTabsContract.BaseTabsPresenter<IMoComplaintListModel, IMoComplaintListView, ComplaintsBean> {
        public abstract void loadMoreListBySearch(String pwd, String id);
        public abstract void loadLatestList(String pwd, String id);
        public abstract void loadMoreList(String pwd, String id);
        /**
         * setmCurrentIndex takes no argument, so the index it sets must come from the presenter's
         * own state.
         */
        public abstract void setmCurrentIndex();
    }
}
