/*
 * Shows why a sub-order has not shipped. initView reads subOrderId from the intent extras and
 * queries the presenter with the stored token. successReason turns the returned reason code into a
 * label and fills in the expected ship date and the remark. Failure and network-error callbacks
 * leave the views as they are.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.QueryNoExReasonBean;
import com.cyroza.pop.contract.order.QueryNoExReasonContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.QueryNoExReasonPresenter;

/**
 * @desciption 查询无发货原因
 */
public class QueryNoExReasonActivity extends BaseMVPCompatActivity<QueryNoExReasonContract.QueryNoExReasonPresenter, QueryNoExReasonContract.IQueryNoExReasonModel> implements QueryNoExReasonContract.IQueryNoExReasonrView {


    private TitleBar titlebar;
    private String subOrderId;
    private TextView tv_reason;
    private TextView tv_time;
    private TextView tv_remark;


    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_remark = (TextView) findViewById(R.id.tv_remark);

        // getExtras() is used directly, so this screen must be started with an extras bundle that
        // carries "subOrderId".
        subOrderId = getIntent().getExtras().getString("subOrderId");
        mPresenter.queryNoExReasonInfo(spUtils.getToken(), subOrderId);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.order_query_no_reason).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int type) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_no_ex_reason;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public BasePresenter initPresenter() {
        return QueryNoExReasonPresenter.create();
    }


    @Override
    public void successReason(QueryNoExReasonBean.DataBean dataBean) {
        /**
         * 类型 1-顾客原因 2-预售订单 3-定制商品（家居、家具） 4-代购商品（快消、奶粉） 5-错价 6-无货（顾客认可） 7-系统问题（顾客认可） 8-恶劣天气、重要会议等不可抗力因素   其余-其他
         */
        switch (dataBean.getNoExReason()){
            case "1":
                tv_reason.setText("顾客原因");
                break;

            case "2":
                tv_reason.setText("预售订单");
                break;

            case "3":
                tv_reason.setText("定制商品（家居、家具）");
                break;

            case "4":
                tv_reason.setText("代购商品（快消、奶粉）");
                break;

            case "5":
                tv_reason.setText("错价");
                break;

            case "6":
                tv_reason.setText("无货（顾客认可）");
                break;

            case "7":
                tv_reason.setText("系统问题（顾客认可）");
                break;

            case "8":
                tv_reason.setText("恶劣天气、重要会议等不可抗力因素");
                break;

            default:
                tv_reason.setText("其他");
                break;
        }
        // The date and remark are shown exactly as returned, with no formatting or fallback text.
        tv_time.setText(dataBean.getExpectExDate());
        tv_remark.setText(dataBean.getNoExRemark());


    }

    @Override
    public void failedReason(String msg) {


    }
}
