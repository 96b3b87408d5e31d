/*
 * Supplies the about data by creating a Retrofit-backed AboutApi against WorkApi's base URL and
 * calling getGroupData. RxHelper.applySchedulers is composed onto the resulting Observable before
 * it goes back to the presenter.
 */
package com.cyroza.pop.ui.activity.about.model;

import com.cyroza.pop.api.AboutApi;
import com.cyroza.pop.api.WorkApi;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.ui.activity.about.contract.AboutContract;
import com.cyroza.pop.ui.activity.about.info.AboutInfo;

import io.reactivex.Observable;

public class AboutModel extends BaseModel implements AboutContract.IAboutModel{

    public static AboutModel newInstance() {
        return new AboutModel();
    }

    @Override
    public Observable<AboutInfo> getAboutInfo(String token, String companyId) {
        // A new API instance is created on every call, and getGroupData receives the company id
        // before the token.
        return RetrofitCreateHelper.createApi(AboutApi.class, WorkApi.baseUrl)
                .getGroupData(companyId, token)
                .compose(RxHelper.applySchedulers());
    }
}
