/*
 * Submits an edited page complaint. editedPageComplaint forwards the merchant number, the
 * complaint identifier murlId and the new murl value to the PageComplaintsApi edit call, and
 * returns that stream composed with RxHelper's transformer. No state is held between calls.
 */
package com.cyroza.pop.model.pagecomplaint;

import com.cyroza.pop.api.PageComplaintsApi;
import com.cyroza.pop.bean.pagecomplaint.PageFinishBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintFinishContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class PageComplaintFinishModel extends BaseModel implements PageComplaintFinishContract.IPageFinishModel {

    public static PageComplaintFinishModel newInstance() {
        return new PageComplaintFinishModel();
    }

    @Override
    public Observable<PageFinishBean> editedPageComplaint(String merchantNo, String murlId, String murl) {
        // All three arguments are Strings passed by position, so swapping any two of them here
        // would still compile and send the wrong values.
        return RetrofitCreateHelper.createService(PageComplaintsApi.class, PageComplaintsApi.baseUrl).editPageComplaint(merchantNo, murlId, murl).compose(RxHelper.transformer());
    }
}
