/*
 * Fetches reason details for one order, identified by pid and UNEXOrderNO, and reports them to the
 * view. Both arguments must be non-empty or no request is made. The subscription goes into
 * mRxManager. Result code 200 sends the data to successReason, another code sends the server
 * message to failedReason, and a thrown error shows the network-error view.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.QueryNoExReasonBean;
import com.cyroza.pop.contract.order.QueryNoExReasonContract;
import com.cyroza.pop.model.order.QueryNoExReasonModel;

import io.reactivex.functions.Consumer;

public class QueryNoExReasonPresenter extends QueryNoExReasonContract.QueryNoExReasonPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }


    public static QueryNoExReasonPresenter create(){
        return new QueryNoExReasonPresenter();
    }
    /**
     * getModel delegates here, so this is the one place that picks the model implementation.
     */
    public QueryNoExReasonContract.IQueryNoExReasonModel createModel(){
        return QueryNoExReasonModel.newInstance();
    }

    /**
     * @param pid
     * @param UNEXOrderNO
     */
    @Override
    public void queryNoExReasonInfo(String pid, String UNEXOrderNO) {
        if(TextUtils.isEmpty(pid)) return;
        if(TextUtils.isEmpty(UNEXOrderNO)) return;
        mRxManager.add(mIModel.queryNoExReasonInfo(pid,UNEXOrderNO).subscribe(new Consumer<QueryNoExReasonBean>() {
            @Override
            public void accept(QueryNoExReasonBean queryNoExReasonBean) throws Exception {
                // The view may have become null before the callback runs, so the response is
                // dropped instead of touching a missing view.
                if(mIView != null){
                    if(queryNoExReasonBean.getResult().getCode() == 200){
                        mIView.successReason(queryNoExReasonBean.getData());
                    }else {
                        mIView.failedReason(queryNoExReasonBean.getResult().getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mIView!=null){
                    mIView.showNetworkError();
                }
            }
        }));
    }
}
