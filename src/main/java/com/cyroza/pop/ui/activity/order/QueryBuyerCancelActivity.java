/*
 * Lets the user answer a buyer's cancellation request for a sub-order. subOrderId and orderState
 * come from the intent extras, and orderState picks the title. The presenter loads the cancel
 * reason, which successqueryBuyerCancel shows with the sub-order id. The yes and no buttons set
 * decision and swap their styles, while a text watcher keeps remark and a character counter up to
 * date. Both the title-bar action and tv_finish send the same review request, and on success the
 * screen shows a toast, returns RESULT_OK and closes.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.QueryNoExReasonInfo;
import com.cyroza.pop.contract.order.QueryBuyerCancelContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.QueryBuyerCancelPresenter;

/**
 * @desciption 询问买家取消
 */
public class QueryBuyerCancelActivity extends BaseMVPCompatActivity<QueryBuyerCancelContract.QueryBuyerCancelPresenter, QueryBuyerCancelContract.IQueryBuyerCanceleModel> implements QueryBuyerCancelContract.IQueryBuyerCancelView {


    private TitleBar titlebar;
    private TextView tv_sub_id, tv_reason, tv_yes, tv_no, tv_num;
    private EditText ed_reason;
    private String subOrderId;
    /**
     * initTitlebar compares this with "CWS-CCL" to choose between the two title strings.
     */
    private String orderState;
    /**
     * Stays null until the text first changes and is sent as it stands, so a remark never typed is
     * sent as null.
     */
    private String remark;
    private TextView tv_finish;
    /**
     * Starts empty and becomes "agree" or "disagree" only after a button tap, so submitting first
     * sends an empty decision.
     */
    private String decision = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_sub_id = (TextView) findViewById(R.id.tv_sub_id);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        ed_reason = (EditText) findViewById(R.id.ed_reason);

        Bundle bundle = this.getIntent().getExtras();
        subOrderId = bundle.getString("subOrderId");
        orderState = bundle.getString("orderState");

        mPresenter.queryBuyerCancel(spUtils.getToken(), subOrderId);


    }

    @Override
    public BasePresenter initPresenter() {
        return QueryBuyerCancelPresenter.create();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();

        titlebar.showLeft(true).showLine(false).setTitle(orderState.equals("CWS-CCL") ? R.string.query_buyer_cancel_txt : R.string.query_buyer_cancel_txt1).setRightTxt(R.string.finish).setRightcolor(R.color.common_3d97f7).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int type) {
                // 3: right-hand "finish" action
                if (type == 3) {
                    // Sends the same request as tv_finish, so both controls submit identical data.
                    mPresenter.reviewBuyerCancel(spUtils.getToken(), subOrderId, decision, remark);
                }
            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Counts the raw text including spaces, while remark is trimmed. For example, " ok
                // " shows 4 here but "ok" is sent.
                tv_num.setText("" + charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                remark = ed_reason.getText().toString().trim();
            }
        };

        ed_reason.addTextChangedListener(mTextWatcher);


        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decision = "agree";
                // Each tap styles the chosen button as selected and resets the other, so only one
                // ever looks selected.
                tv_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_yes.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_no.setTextColor(getResources().getColor(R.color.color_333333));
                tv_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_999999_cornor_2));

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decision = "disagree";
                tv_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_no.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_yes.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_999999_cornor_2));


            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.reviewBuyerCancel(spUtils.getToken(), subOrderId, decision, remark);


            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_buyer_cancel;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void successqueryBuyerCancel(QueryNoExReasonInfo.DataBean dataBean) {
        tv_sub_id.setText(subOrderId);
        // A null or empty reason shows a fallback text instead of a blank field.
        if (!TextUtils.isEmpty(dataBean.getReason()))
            tv_reason.setText(dataBean.getReason());
        else
            tv_reason.setText("无");

    }

    @Override
    public void failedqueryBuyerCancel(String msg) {


    }

    @Override
    public void successFinish() {
        showToast("操作成功");
        // Setting RESULT_OK before finishing tells a caller that started this screen for a result
        // that the review succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failedFinish(String msg) {


    }
}
