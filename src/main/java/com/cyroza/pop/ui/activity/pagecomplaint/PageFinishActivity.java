/*
 * Shows one complaint's details taken from intent extras and lets the user type and submit a
 * reply. The trimmed reply is kept in mReply by a text watcher. Both the title bar's right action
 * and tv_finish check that it is not empty, then call editedPageComplaint with the token, the
 * complaint id and the reply. The presenter answers through successFinish, which returns RESULT_OK
 * and closes the screen, or through failFinish and showNetworkError, which show a toast.
 */
package com.cyroza.pop.ui.activity.pagecomplaint;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintFinishContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.pagecomplaint.PageComplaintFinishPresenter;

public class PageFinishActivity extends BaseMVPCompatActivity<PageComplaintFinishContract.PagecomplaintEditPresenter, PageComplaintFinishContract.IPageFinishModel> implements PageComplaintFinishContract.IPageFinishView{
    private TitleBar titlebar;
    private TextView tv_status;
    private TextView tv_order_num;
    private TextView tv_over_time;
    private TextView tv_cmlnt_time;
    private TextView tv_content;
    private TextView tv_finish;
    private EditText et_reply;


    private String mComplaintId;
    /**
     * Complaint type codes 2 to 7 map to a label; any other value, including the default 0, leaves
     * tv_status with its layout text.
     */
    private int mComplaintType;
    private String mCmlntTime;
    private String mContent;
    private String orderNo;
    private boolean isOverTime;
    /**
     * Trimmed reply text; it is null until the first edit, and TextUtils.isEmpty treats null and
     * empty alike.
     */
    private String mReply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_page_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tv_status = findViewById(R.id.tv_status);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_over_time = findViewById(R.id.tv_over_time);
        tv_cmlnt_time = findViewById(R.id.tv_cmlnt_time);
        tv_content = findViewById(R.id.tv_content);
        tv_finish = findViewById(R.id.tv_finish);
        et_reply = findViewById(R.id.et_reply);

        // Expects extras to be present; a missing "complaintType" reads as 0 and a missing
        // "isOverTime" reads as false.
        Bundle bundle = getIntent().getExtras() ;
        mComplaintId = bundle.getString("complaintId") ;
        mComplaintType =  bundle.getInt("complaintType" ,0) ;
        mCmlntTime =  bundle.getString("cmlntTime");
        mContent = bundle.getString("content") ;
        orderNo = bundle.getString("orderNo") ;
        isOverTime = bundle.getBoolean("isOverTime") ;

        // For example, type 4 shows "退款问题" (refund problem).
        switch (mComplaintType){
            case 2 :
                tv_status.setText("物流问题");
                break;
            case 3 :
                tv_status.setText("售后问题");
                break;
            case 4:
                tv_status.setText("退款问题");
                break;
            case 5 :
                tv_status.setText("促销问题");
                break;
            case 6 :
                tv_status.setText("网站问题");
                break;
            case 7 :
                tv_status.setText("安装问题");
                break;
        }

        tv_order_num.setText(orderNo);
        tv_cmlnt_time.setText(mCmlntTime);
        tv_content.setText(mContent);
        // A true flag shows "超时" (timed out); false or absent shows "未超时" (not timed out).
        if (isOverTime){
            tv_over_time.setText("超时");
        }else{
            tv_over_time.setText("未超时");
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return PageComplaintFinishPresenter.createPresenter();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.page_finish)
                .setRightTxt(R.string.finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                    @Override
                    public void onAction(int action) {
                        // 3: 点击右侧按钮
                        if (action == 3) {
                            if (TextUtils.isEmpty(mReply)){
                                showToast("请输入回复内容");
                                return;
                            }
                            // The outcome comes back through successFinish or failFinish.
                            mPresenter.editedPageComplaint(spUtils.getToken(),mComplaintId, mReply);
                        }
                    }
                });

    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReply)){
                    showToast("请输入回复内容");
                    return;
                }
                mPresenter.editedPageComplaint(spUtils.getToken(),mComplaintId,mReply);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed, so a reply of only spaces counts as empty and cannot be
                // submitted.
                mReply = et_reply.getText().toString().trim();
            }
        };
        et_reply.addTextChangedListener(textWatcher);
        et_reply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, rewrites the field with the stored trimmed reply, dropping
                // leading and trailing spaces; the resulting afterTextChanged leaves mReply
                // unchanged.
                if (hasFocus) {
                    //此处为得到焦点时的处理内容
                    if (TextUtils.isEmpty(mReply)) {
                        et_reply.setText("");
                    } else {
                        et_reply.setText(mReply);
                    }
                }
            }
        });
    }

    @Override
    public void showNetworkError() {
        showToast("请求失败，请稍后再试");
    }

    @Override
    public void failFinish(String msg) {
        showToast(msg);
    }

    @Override
    public void successFinish() {
        // RESULT_OK lets the calling screen know a reply was submitted before this one closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Makes the reply field focusable, focuses it and asks the window to always show the soft
     * keyboard.
     */
    private void showKeyboard() {
        et_reply.setFocusable(true);
        et_reply.setFocusableInTouchMode(true);
        et_reply.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
