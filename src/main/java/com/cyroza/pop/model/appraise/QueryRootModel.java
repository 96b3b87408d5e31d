/*
 * Gives the pin management home screen three tab titles and a request for its tab counts.
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.contract.appraise.QueryRootContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 评论管理首页model
 */

public class QueryRootModel implements QueryRootContract.IQueryRootModel {


    public static QueryRootModel newInstance() {
        return new QueryRootModel();
    }

    @Override
    public String[] getTabs() {
        // Titles line up with the applyStatus values documented in QueryAppraiseListModel: ALL, NO
        // and YES.
        return new String[]{"全部", "未置顶", "已置顶"};
    }

    @Override
    public Observable<QueryAppraiseListBean> getQueryTabNum(String shopId) {

        // Counts come from the ordinary list request for page 1 with status "ALL", with shopId in
        // the first argument position.
        return RetrofitCreateHelper
                .createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .queryAppraiseList(shopId, "ALL", 1)
                .compose(RxHelper.rxSchedulerHelper());
    }


}
