/*
 * Shows a sub-order id taken from the launching intent, collects a free-text reason, and submits
 * the stored token, id and reason to the presenter's orderStateHandling. A text watcher copies the
 * trimmed reason into a field on every edit, so whichever submit control is tapped sends the last
 * text typed. The presenter replies through successOrderHanding, which returns RESULT_OK and
 * closes, or failedOrderHanding, which shows a toast and keeps the screen open.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.pop.R;
import com.cyroza.pop.contract.order.OrderHandingContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.OrderHandingPresenter;

public class OrderHandingActivity extends BaseMVPCompatActivity<OrderHandingContract.OrderHandingPresenter, OrderHandingContract.IOrderHandingModel> implements OrderHandingContract.IOrderHandingView {

    private TitleBar titlebar;
    private TextView tv_sub_id;
    private TextView tv_num;
    private TextView tv_finish;
    private EditText ed_reason;
    private String subOrderId;
    /**
     * Trimmed reason text; it stays null until the first edit, so submitting without typing sends
     * null.
     */
    private String remark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_handing;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_sub_id = (TextView) findViewById(R.id.tv_sub_id);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        // The intent extras must carry subOrderId; the value is shown here and sent unchanged on
        // every submit.
        subOrderId = getIntent().getExtras().getString("subOrderId");
        tv_sub_id.setText(subOrderId);
    }


    @Override
    public BasePresenter initPresenter() {
        return OrderHandingPresenter.create();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .showLine(false)
                .setTitle(R.string.order_handing_title)
                .setRightTxt(R.string.order_handing_finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {
                        switch (action) {
                            // 右侧文字按钮
                            case 3:
                                // Same call as the finish label in initListener, so both entry
                                // points send identical token, id and remark.
                                mPresenter.orderStateHandling(spUtils.getToken(), subOrderId, remark);
                                break;
                        }
                    }
                });
    }



    @Override
    protected void initListener() {
        super.initListener();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the untrimmed text: typing "ab " shows 3 here while remark becomes "ab".
                tv_num.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and trims it, so leading and trailing spaces never
                // reach the presenter.
                remark = ed_reason.getText().toString().trim();
            }
        };
        ed_reason.addTextChangedListener(textWatcher);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.orderStateHandling(spUtils.getToken(), subOrderId, remark);
            }
        });

    }

    @Override
    public void successOrderHanding() {
        // RESULT_OK lets the caller tell a completed submission from a back press, which finishes
        // without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failedOrderHanding(String info) {
        // The screen stays open, so the user can retry with the reason still filled in.
        showToast(info);
    }

    @Override
    public void showNetworkError() {

    }
}
