/*
 * Shows the appraisal screen for one consultation. It reads the consult id from the launching
 * Intent, wires the title bar's back button, and creates the presenter and the controller that
 * binds loaded data. It implements the view contract, so the presenter calls back into it. A
 * loaded appraisal goes to the controller. A saved one either finishes the screen with a result or
 * shows the server's message.
 */
package com.cyroza.im.customerservice.appraise.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.controller.CustomerServiceAppraiseController;
import com.cyroza.im.customerservice.appraise.presenter.CustomerServiceAppraisePresenter;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 指导评价页面
 *
 */
public class CustomerServiceAppraiseActivity extends AbsSubActivity implements CustomerServiceAppraiseView {

    private GCommonTitleBar titleImChatAppraiseTitleBar;
    private CustomerServiceAppraiseController mController;
    private CustomerServiceAppraisePresenter mPresenter;

    private String mConsultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_chat_appraise_view);

        // The id comes from the "currentConsultId" extra. If that extra is absent the field stays
        // null, and getmConsultId reports it as an empty string.
        mConsultId = getIntent().getStringExtra("currentConsultId");

        initView();
    }

    private void initView(){
        titleImChatAppraiseTitleBar = findViewById(R.id.im_chat_apppraise_title);
        titleImChatAppraiseTitleBar.getCenterTextView().setText("评价");
        titleImChatAppraiseTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceAppraiseActivity.this.onBackPressed();
            }
        });

        mPresenter = new CustomerServiceAppraisePresenter(CustomerServiceAppraiseActivity.this, this);

        if (null != mPresenter) {
            // The controller must be assigned before loadGroupChatAppraise starts, because the
            // success callback hands the response to mController.
            mController = new CustomerServiceAppraiseController(CustomerServiceAppraiseActivity.this,mPresenter);
            mPresenter.loadGroupChatAppraise();
        }

    }

    @Override
    public void loadGetAppraiseFail() {

    }

    @Override
    public void loadSaveAppraiseFail() {
        ToastUtils.showToast("评价失败");
    }

    @Override
    public void loadbyGetGroupChatAppraiseSuccess(ImGroupChatAppraiseResponse response) {
        mController.bindData(response);
    }

    @Override
    public void loadbySaveGroupChatAppraiseSuccess(ImSaveGroupChatAppraiseResponse response) {
        ImSaveGroupChatAppraiseResponse.DataInfoBean dataInfoBean = response.dataInfo;
        // Only a resCode of "Y" counts as saved, and the presenter has already ensured dataInfo is
        // non-null. On success the caller receives RESULT_OK and a msg extra made of the current
        // user's nickname followed by the completion text.
        if ("Y".equals(dataInfoBean.resCode)){
            ToastUtils.showToast("评价完成");
            Intent intent = new Intent();
            intent.putExtra("msg", CurrentUserApi.getNickName() + "已评价完成");
            setResult(RESULT_OK, intent);
            finish();
        }else {
            // Any other code shows the server's resMsg and keeps the screen open.
            ToastUtils.showToast(dataInfoBean.resMsg);
        }

    }

    @Override
    public String getmConsultId() {
        // Null and empty both map to "", so the presenter never sends a null consultId.
        return TextUtils.isEmpty(mConsultId) ? "" : mConsultId;
    }

    public void setmConsultId(String mConsultId) {
        this.mConsultId = mConsultId;
    }
}
