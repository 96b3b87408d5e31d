/*
 * Fetches the detail of one page complaint for a merchant. getPageComplaintInfo obtains the
 * PageComplaintsApi service at its base URL, forwards both identifiers and returns that stream
 * composed with the shared RxHelper transformer. The class keeps no state, so calls may come in
 * any order.
 */
package com.cyroza.pop.model.pagecomplaint;

import com.cyroza.pop.api.PageComplaintsApi;
import com.cyroza.pop.bean.pagecomplaint.PagecomDetailBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class PageComplaintDetailModel extends BaseModel implements PageComplaintDetailContract.IPagecomplaintDetailModel {

    /**
     * Returns a fresh instance on every call; the class has no fields, so any instance behaves the
     * same.
     */
    public static PageComplaintDetailModel newInstance() {
        return new PageComplaintDetailModel();
    }

    @Override
    public Observable<PagecomDetailBean> getPageComplaintInfo(String merchantNo, String murlId) {
        // createService is called again on each request rather than kept in a field, and
        // merchantNo and murlId reach the API in the order received.
        return RetrofitCreateHelper.createService(PageComplaintsApi.class, PageComplaintsApi.baseUrl).getPageComplaintInfo(merchantNo, murlId).compose(RxHelper.transformer());
    }
}
