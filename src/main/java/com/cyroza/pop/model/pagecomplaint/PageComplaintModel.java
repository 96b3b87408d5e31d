/*
 * Backs the page complaint tab screen. It supplies the tab labels, requests the first page of the
 * complaint list under status "ALL", and runs a keyword search limited to the first result page.
 * Both requests go through PageComplaintsApi and RxHelper's transformer, and the class keeps no
 * state.
 */
package com.cyroza.pop.model.pagecomplaint;

import com.cyroza.pop.api.PageComplaintsApi;
import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class PageComplaintModel implements PageComplaintContract.IPageComplaintModel {

    public static PageComplaintModel newInstance() {
        return new PageComplaintModel();
    }

    @Override
    public String[] getTabs() {
        // A new five-element array is built on each call, so a caller may change it without
        // affecting later calls.
        return new String[]{"全部", "编辑中", "等待审核", "审核不通过", "已完结"};
    }

    @Override
    public Observable<PageComListBean> getCount(String merchantNo) {
        // Always asks for page 1 with status "ALL". This is the same call PageComplaintListModel
        // makes with a caller-chosen status and page.
        return RetrofitCreateHelper.createService(PageComplaintsApi.class, PageComplaintsApi.baseUrl).queryPageComplaintList(merchantNo, "ALL", 1).compose(RxHelper.transformer());
    }

    @Override
    public Observable<SearchPageComBean> searchPageComplaint(String keyword, String merchantNo) {
        // The page is fixed at 1, so this search never reaches later result pages.
        return RetrofitCreateHelper.createService(PageComplaintsApi.class, PageComplaintsApi.baseUrl).searchPageComplaint(keyword, 1, merchantNo).compose(RxHelper.transformer());
    }
}
