/*
 * Loads one appraisal's detail and sends a top request for it, passing results from the model's
 * reactive streams to the view. Each request is dropped when a required key string is empty, and
 * each subscription is handed to mRxManager. Every callback checks mIView for null first, so a
 * response that arrives after the view reference is cleared changes nothing. Response code 200
 * means success in both flows; getAppraiseInfo also sends 401 to updateToken, while topAppraise
 * reads a numeric status from the data.
 */
package com.cyroza.pop.presenter.appraise;

import android.text.TextUtils;

import com.cyroza.pop.bean.appraise.QueryAppraiseDetailBean;
import com.cyroza.pop.bean.appraise.TopAppraiseBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseDetailContract;
import com.cyroza.pop.model.appraise.QueryAppraiseDetailModel;

import io.reactivex.functions.Consumer;

public class QueryAppraiseDetailPresenter extends QueryAppraiseDetailContract.QueryAppraiseDetailPresenter {

    /**
     * Returns whatever createModel gives on each call, without caching it here.
     */
    @Override
    public QueryAppraiseDetailContract.IQueryAppraiseDetailModel getModel() {
        return createModel();
    }

    public static QueryAppraiseDetailPresenter create() {
        return new QueryAppraiseDetailPresenter();
    }

    public QueryAppraiseDetailContract.IQueryAppraiseDetailModel createModel() {
        return QueryAppraiseDetailModel.newInstance();
    }

    @Override
    public void onStart() {

    }


    @Override
    public void getAppraiseInfo(String shopNo, String appraiseNo) {
        // An empty shop number or appraisal number ends the call before the loading indicator is
        // shown, so the view gets no feedback at all.
        if (TextUtils.isEmpty(shopNo)) {
            return;
        }
        if (TextUtils.isEmpty(appraiseNo)) {
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.getAppraiseInfo(shopNo, appraiseNo).subscribe(new Consumer<QueryAppraiseDetailBean>() {
            @Override
            public void accept(QueryAppraiseDetailBean appraiseInfo) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.hideLoadding();
                // Code 200 shows the data, 401 asks the view to refresh its token, and any other
                // code shows the server's message as a toast.
                if (appraiseInfo.getResult().getCode() == 200) {
                    mIView.successInfo(appraiseInfo.getData());
                } else if (appraiseInfo.getResult().getCode() == 401) {
                    mIView.updateToken();
                } else {
                    mIView.showToast(appraiseInfo.getResult().getMessage());

                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                // Any stream error hides the indicator and shows the generic network error,
                // whatever its cause.
                mIView.hideLoadding();
                mIView.showNetworkError();
            }
        }));

    }

    @Override
    public void topAppraise(String shopNo, String appraiseNo, String grade, int operateType) {
        if (TextUtils.isEmpty(shopNo)) {
            return;
        }
        if (TextUtils.isEmpty(appraiseNo)) {
            return;
        }
        // All three strings must be non-empty; operateType is passed on unchecked, and unlike
        // getAppraiseInfo no loading indicator is shown here.
        if (TextUtils.isEmpty(grade)) {
            return;
        }
        mRxManager.add(mIModel.topAppraise(shopNo, appraiseNo, grade, operateType).subscribe(new Consumer<TopAppraiseBean>() {
            @Override
            public void accept(TopAppraiseBean result) throws Exception {
                if (mIView == null) {
                    return;
                }
                // Within a 200 response the data value decides the outcome: 0 calls successTop, -2
                // calls muchTop, and any other value, like any non-200 code, calls failTop.
                if (result.getResult().getCode() == 200) {
                    if (result.getData() == 0) {
                        mIView.successTop();
                    } else if (result.getData() == -2) {
                        mIView.muchTop();
                    } else {
                        mIView.failTop();
                    }
                } else {
                    mIView.failTop();
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.showNetworkError();
            }
        }));
    }
}
