/*
 * Loads and searches a merchant's page complaints one page at a time. getPageComplaintList filters
 * by a review status string, and searchPageComplaint looks complaints up by keyword. Both forward
 * the requested page number to PageComplaintsApi and compose the result with RxHelper's
 * transformer. The class holds no fields.
 */
package com.cyroza.pop.model.pagecomplaint;

import com.cyroza.pop.api.PageComplaintsApi;
import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class PageComplaintListModel implements PageComplaintListContract.IPageComplaintListModel {

    public static PageComplaintListModel newInstance() {
        return new PageComplaintListModel();
    }

    @Override
    public Observable<PageComListBean> getPageComplaintList(String merchantNo, String reviewStatus, int page) {
        // reviewStatus is passed through unchanged; PageComplaintModel.getCount calls this same
        // endpoint with the value "ALL" and page 1.
        return RetrofitCreateHelper.createService(PageComplaintsApi.class, PageComplaintsApi.baseUrl).queryPageComplaintList(merchantNo, reviewStatus, page).compose(RxHelper.transformer());
    }

    @Override
    public Observable<SearchPageComBean> searchPageComplaint(String keyword, String merchantNo, int page) {
        // The API takes the page before the merchant number, unlike this method's signature, so
        // the arguments are reordered here. keyword and merchantNo are both Strings, so swapping
        // them would still compile.
        return RetrofitCreateHelper.createService(PageComplaintsApi.class, PageComplaintsApi.baseUrl).searchPageComplaint(keyword, page, merchantNo).compose(RxHelper.transformer());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String orderNumber) {
        return null;
    }
}
