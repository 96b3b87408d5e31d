/*
 * Contract through which CustomerServiceAppraisePresenter reports load and save outcomes to its
 * screen and reads the consult id to send with each request.
 */
package com.cyroza.im.customerservice.appraise.view;

import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface CustomerServiceAppraiseView extends MvpView {

    void loadGetAppraiseFail();

    void loadSaveAppraiseFail();

    void loadbyGetGroupChatAppraiseSuccess(ImGroupChatAppraiseResponse response);

    void loadbySaveGroupChatAppraiseSuccess(ImSaveGroupChatAppraiseResponse response);

    String getmConsultId();
}
