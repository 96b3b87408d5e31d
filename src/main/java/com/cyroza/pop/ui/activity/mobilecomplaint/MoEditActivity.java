/*
 * Edits the remark on one complaint work order, identified by the complaintId extra from
 * MoComplaintDetailActivity. A TextWatcher keeps mRemark equal to the trimmed text of the remark
 * field. Both the title-bar action and the submit button check mRemark and send it through the
 * presenter. On successEdit the screen returns RESULT_OK, which the detail screen takes as its cue
 * to reload.
 */
package com.cyroza.pop.ui.activity.mobilecomplaint;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintEditContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.mobilecomplaint.MoComplaintEditPresenter;

/**
 * 编辑工单备注
 */
public class MoEditActivity extends BaseMVPCompatActivity<MoComplaintEditContract.MocomplaintEditPresenter, MoComplaintEditContract.IMoEditModel>
        implements MoComplaintEditContract.IMoEditView {

    private TitleBar titlebar;
    private TextView tv_edited;
    private String mCmplaintId;
    /**
     * Holds the trimmed copy of et_remark, updated after each text change; it stays null until the
     * user first types.
     */
    private String mRemark;
    private EditText et_remark;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tv_edited = findViewById(R.id.tv_edited);
        et_remark = findViewById(R.id.et_remark);
        mCmplaintId = getIntent().getExtras().getString("complaintId");
    }

    @Override
    public BasePresenter initPresenter() {
        return MoComplaintEditPresenter.create();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.mocomplaint_edit_txt).setRightTxt(R.string.mocomplaint_edit).setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {
                        // Only action 3 submits; other action codes do nothing.
                        if (action == 3) {
                            //编辑
                            if (TextUtils.isEmpty(mRemark)) {
                                showToast("请填写备注信息");
                                return;
                            }
                            mPresenter.editedMemberComplaintRemark(spUtils.getToken(), mCmplaintId, mRemark);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Runs the same check and request as the title-bar action, so either control submits.
        tv_edited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemark)) {
                    showToast("请填写备注信息");
                    return;
                }
                mPresenter.editedMemberComplaintRemark(spUtils.getToken(), mCmplaintId, mRemark);
            }
        });

        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field directly rather than s; both hold the same text, since this
                // watcher is attached only to et_remark.
                mRemark = et_remark.getText().toString().trim();
            }
        };
        et_remark.addTextChangedListener(remarkWatcher);
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void successEdit() {
        // RESULT_OK is what MoComplaintDetailActivity checks before reloading the order.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failEdit(String errorMsg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mo_edit;
    }

    /**
     * Gives the remark field focus and asks the window to keep the soft keyboard shown.
     */
    private void showKeyboard() {
        et_remark.setFocusable(true);
        et_remark.setFocusableInTouchMode(true);
        et_remark.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden for whatever view holds focus before the
        // touch is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            InputKeyBoardUtils.hideKeyboard(v);
        }
        return super.dispatchTouchEvent(ev);
    }
}
