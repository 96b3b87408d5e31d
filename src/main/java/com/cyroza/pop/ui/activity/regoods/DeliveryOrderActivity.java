/*
 * Lets the user accept or reject an order with the two option buttons, add an optional reason, and
 * submit the choice through the presenter. The order number and status come from the launching
 * intent and are passed through unchanged. mStatus records the chosen option and mReason mirrors
 * the trimmed reason text. The title bar action and the tv_finish button send identical requests,
 * and both refuse to submit while no option is chosen. Only a successful update changes anything
 * visible: it returns RESULT_OK and closes the screen, while the other presenter callbacks do
 * nothing.
 */
package com.cyroza.pop.ui.activity.regoods;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.regoods.AddressListBean;
import com.cyroza.pop.contract.regoods.RegoodsFinishContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.regoods.ReGoodsFinishPresenter;

public class DeliveryOrderActivity extends BaseMVPCompatActivity<RegoodsFinishContract.RegoodsFinishPresenter, RegoodsFinishContract.IRegoodsFinishModel>
        implements RegoodsFinishContract.IRegoodsFinishlView {

    private TitleBar titlebar;
    private TextView tv_yes, tv_no, tv_num, tv_finish;
    private EditText ed_reason;
    /**
     * -1 means nothing chosen yet; tv_yes sets 1 and tv_no sets 2.
     */
    private int mStatus = -1;
    /**
     * Stays null if the reason field is never edited, and is sent as is.
     */
    private String mReason;
    private String order_no;
    private String status;

    @Override
    protected void initView(Bundle bundle) {
        titlebar = findViewById(R.id.titlebar);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
        tv_num = findViewById(R.id.tv_num);
        tv_finish = findViewById(R.id.tv_finish);
        ed_reason = findViewById(R.id.ed_reason);
        // Both extras are read once here and are null if the launcher did not supply them.
        order_no = getIntent().getStringExtra("order_no");
        status = getIntent().getStringExtra("status");
    }

    @Override
    public BasePresenter initPresenter() {
        return ReGoodsFinishPresenter.create();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).showLine(false).setTitle(R.string.regood_delivery_txt).setRightTxt(R.string.finish).setRightcolor(R.color.common_3d97f7).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onAction(int action) {
                // Only action code 3 submits; other actions are ignored.
                if (action == 3) {
                    if (mStatus == -1) {
                        showToast("请选择操作类型");
                        return;
                    }
                    // mStatus 1 sends "RCP", and the only other value that gets past the -1 check,
                    // 2, sends "RFL".
                    mPresenter.updateReturnOrderState(spUtils.getToken(), order_no, status,
                            mStatus == 1 ? "RCP" : "RFL", mReason, "", false);
                }
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the untrimmed length, so typing " ab " displays 4 while
                // mReason becomes "ab".
                tv_num.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                mReason = ed_reason.getText().toString().trim();
            }
        };
        ed_reason.addTextChangedListener(listener);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == -1) {
                    showToast("请选择操作类型");
                    return;
                }
                // Same request as the title bar action, so the two submit paths behave alike.
                mPresenter.updateReturnOrderState(spUtils.getToken(), order_no, status,
                        mStatus == 1 ? "RCP" : "RFL", mReason, "",false);

            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking one option restyles both buttons, so only the chosen one is shown in
                // blue.
                mStatus = 1;
                tv_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_yes.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_no.setTextColor(getResources().getColor(R.color.color_333333));
                tv_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_d2d2d2_cornor_2));
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = 2;
                tv_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_no.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_yes.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_d2d2d2_cornor_2));
            }
        });
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void successAddress(AddressListBean.DataBean data) {

    }

    @Override
    public void successFinish() {
        // RESULT_OK tells the launching screen that the update succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void failAddress() {

    }

    /**
     * On failure the screen stays open with the current selection, so the user can submit again.
     */
    @Override
    public void failFinish() {

    }

    @Override
    public void updateToken() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_order;
    }
}
