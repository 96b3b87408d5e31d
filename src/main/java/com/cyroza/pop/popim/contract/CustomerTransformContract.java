/*
 * MVP contract for transferring a session to another agent. The presenter fetches the agents
 * grouped by skill and posts a transfer; the view receives the list, which
 * CustomerTransformPresenter may pass as null, and is told when a transfer succeeds.
 */
package com.cyroza.pop.popim.contract;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.pop.popim.bean.response.TransformCustomerSkillResponse;

public interface CustomerTransformContract {

    interface ICustomerTransformView extends MvpView {

        /**
         * 接收到客服列表的请求结果
         *
         * @param response 包含客服人员对象
         */
        void showServiceSkillList(TransformCustomerSkillResponse response);

        /**
         * 转接结束开启结束转接
         */
        void showTransResult();
        
        /**
         * CustomerTransformPresenter calls neither this nor dissLoading.
         */
        void showLoadingView();

        void dissLoading();
    }

    interface ICustomerTransformPresenter extends MvpPresenter<ICustomerTransformView> {

        void getCustomerServiceList();

        /**
         * uid names the session and targetAgentno the chosen agent; the view is called back only
         * on success.
         */
        void startTrans(String uid, String targetAgentno, String memo);

    }
}
