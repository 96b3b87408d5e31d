/*
 * Handles the server reply to a single remark request. A reply carrying data writes the returned
 * name locally through FriendInfoHelper and passes the name to the subscriber. A missing body or
 * data, a server error or a transport failure each call onFailure with null.
 */
package com.cyroza.im.business.friend;

import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.network.MCallback;
import com.mx.pelrivio.remark.bean.RemarkListBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import retrofit2.Call;
import retrofit2.Response;

class RemarkSingleCallback extends MCallback<RemarkSingleBean> {
    final SubscriberResult subscriber;
    final FriendInfoHelper helper;

    RemarkSingleCallback(FriendInfoHelper helper, SubscriberResult subscriber) {
        this.helper = helper;
        this.subscriber = subscriber;
    }

    @Override
    protected void onSuccess(Response<RemarkSingleBean> response, Call<RemarkSingleBean> call) {
        // If the response, body or data is null, the subscriber is told of a failure.
        RemarkListBean.RemarkBean remarkBean =
                response != null && response.body() != null ? response.body().data : null;
        if (remarkBean != null) {
            // The id becomes a string to match the helper's keys; updateRemark changes nothing for
            // a friend not stored locally, yet the subscriber still receives the name.
            FriendInfoHelper.getInstance().updateRemark("" + remarkBean.userId, remarkBean.name);
            if (subscriber != null) {
                subscriber.onSuccess(remarkBean.name);
            }
        } else {
            if (subscriber != null) {
                subscriber.onFailure(null);
            }
        }
    }

    /**
     * Server error details are dropped; the subscriber sees the same null failure as for a
     * transport error.
     */
    @Override
    protected void onError(int errCode, String errMsg, Call<RemarkSingleBean> call) {
        if (subscriber != null) {
            subscriber.onFailure(null);
        }
    }

    @Override
    public void onFailure(Call<RemarkSingleBean> call, Throwable t) {
        if (subscriber != null) {
            subscriber.onFailure(null);
        }
    }
}
