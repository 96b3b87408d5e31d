/*
 * Closes one complaint work order identified by the complaintId extra. Two tappable labels set mEa
 * to "Y" or "N" and restyle as a toggle, and "N" also reveals a reason field. One TextWatcher,
 * shared by the reason and reply fields, keeps mReason and mReply as their trimmed text. The
 * title-bar action and the finish button both send the token, id, reply, mEa and reason to the
 * presenter. successFinish returns RESULT_OK so MoComplaintDetailActivity reloads the order.
 */
package com.cyroza.pop.ui.activity.mobilecomplaint;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintFinishContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.mobilecomplaint.MoComplaintFinishPresenter;

/**
 * 完结工单
 */
public class MoFinishActivity extends BaseMVPCompatActivity<MoComplaintFinishContract.MocomplaintEditPresenter, MoComplaintFinishContract.IMoFinishModel>
        implements MoComplaintFinishContract.IMoFinishView {

    private TitleBar titlebar;
    private TextView tv_eay, tv_ean, tv_finish;
    /**
     * Starts empty and becomes "Y" or "N" only when one of the two labels is tapped.
     */
    private String mEa = "";
    private String mCmplaintId;
    /**
     * mReason and mReply stay null until their field first changes, since only the watcher assigns
     * them; mReason is also reset by tapping "N".
     */
    private String mReason;
    private String mReply;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tv_eay = findViewById(R.id.tv_eay);
        tv_ean = findViewById(R.id.tv_ean);
        et_reason = findViewById(R.id.et_reason);
        et_reply = findViewById(R.id.et_reply);
        tv_finish = findViewById(R.id.tv_finish);
        mCmplaintId = getIntent().getExtras().getString("complaintId");
    }

    @Override
    public BasePresenter initPresenter() {
        return MoComplaintFinishPresenter.create();
    }

    private EditText et_reason, et_reply;

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.mocomplaint_finish).setRightTxt(R.string.mocomplaint_finished).setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {
                        // Only action 3 submits, with the same arguments as the finish button.
                        if (action == 3) {

                            //确认完成
                            mPresenter.finishMemberComplaint(spUtils.getToken(), mCmplaintId, mReply, mEa, mReason);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        /**
         * 选择“是”或“否”，选“否”时需填写原因
         */
        tv_eay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting "Y" gives the tapped label the blue style and the other label the grey
                // one, and hides the reason field.
                mEa = "Y";
                tv_eay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_eay.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_ean.setTextColor(getResources().getColor(R.color.color_333333));
                tv_ean.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_d2d2d2_cornor_2));
                et_reason.setVisibility(View.GONE);
            }
        });

        tv_ean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting "N" shows the reason field, cleared so a reason typed earlier is not
                // sent, and mReason is reset too.
                mEa = "N";
                tv_ean.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_ean.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_eay.setTextColor(getResources().getColor(R.color.color_333333));
                tv_eay.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_d2d2d2_cornor_2));
                et_reason.setVisibility(View.VISIBLE);
                et_reason.setText("");
                mReason = "";
            }
        });

        /**
         * 完成工单
         */
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values go to the presenter as they stand; mEa keeps its initial empty value if
                // neither label was tapped.
                mPresenter.finishMemberComplaint(spUtils.getToken(), mCmplaintId, mReply, mEa, mReason);
            }
        });

        TextWatcher repeateWathcer = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both fields, so a change to either one re-reads both.
                mReason = et_reason.getText().toString().trim();
                mReply  = et_reply.getText().toString().trim();
            }
        };
        et_reason.addTextChangedListener(repeateWathcer);
        et_reply.addTextChangedListener(repeateWathcer);
    }

    @Override
    public void showNetworkError() {
        // A network failure only shows a toast; the form and its entries stay as they were.
        showToast("请求失败，请稍后再试");
    }

    @Override
    public void successFinish() {
        // setResult comes before finish, so the detail screen's RESULT_FINISH branch sees
        // RESULT_OK and reloads.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failFinish(String errorMsg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mo_finish;
    }
}
