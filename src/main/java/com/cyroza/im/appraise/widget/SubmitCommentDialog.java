/*
 * Shows a full-width, untitled dialog at the bottom of the window where the user checks appraisal
 * tags and submits them. Tag clicks keep selectedCodes in step with each TagView's checked state,
 * and onAppraiseTagListChange resets that selection for a new list. The submit button hands the
 * list id and codes to the IOnGuideGradeClickListener. The close button, the back or menu key, a
 * touch outside and any other dismissal all end in setShowing(false), which hides the dialog and
 * reports onGradeFinish.
 */
package com.cyroza.im.appraise.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.flowLayout.FlowLayout;
import com.cyroza.ecmall.core.widget.flowLayout.TagFlowLayout;
import com.cyroza.ecmall.core.widget.flowLayout.TagView;
import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.im.appraise.holder.VguAppraiseTagHolder;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SubmitCommentDialog extends Dialog implements
        VguAppraiseTagHolder.OnAppraiseTagChangeListener {
    private Context context;
    private LinearLayout editGradeLayout;
    private TagFlowLayout tagFlowLayout;
    private VguAppraiseTagHolder tagHolder;
    private ProgressWheel loadingWheel;
    private LinearLayout gradeFinishLayout;
    private TextView submitButton;
    private ImageView closeButton;
    /**
     * Selects what the submit button does: false forwards the selection for submission, and true
     * reports onGradeFinish instead.
     */
    private boolean isFinished;
    private IOnGuideGradeClickListener gradeClickListener;
    /**
     * Codes of the checked tags in click order. The list is emptied whenever the tag list changes
     * and is passed by reference on submit.
     */
    private List<String> selectedCodes = new ArrayList<>();
    /**
     * Id of the current tag list as reported by onAppraiseTagListChange. It is null until that
     * callback runs and is sent with selectedCodes on submit.
     */
    private String appraiseTagId;

    public interface IOnGuideGradeClickListener {
        /**
         * 弹出评价框
         */
        void showDialog();

        /**
         * 完成评价
         */
        void onGradeFinish();

        /**
         * 提交评价
         */
        void onSubmitAppraiseTag(String appraiseTagString, List<String> appraiseTags);
    }

    public SubmitCommentDialog(Context context, IOnGuideGradeClickListener listener) {
        super(context, R.style.dialog_style);
        this.gradeClickListener = listener;
        // The no-title feature must be requested before initView sets the content view, because
        // the window rejects feature requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        /**设置dialog在底部*/
        getWindow().setGravity(Gravity.BOTTOM);
        /**设置弹出动画*/
        getWindow().setWindowAnimations(R.style.bottomDialog);
        initView();
        bindListeners();
        // A touch outside cancels the dialog, which reaches dismissListener and therefore
        // setShowing(false).
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_guide_grade_view, null);
        editGradeLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_edit_grade_ll);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.vgu_dialog_edit_grade_tagflow);
        gradeFinishLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_grade_finish_ll);
        submitButton = (TextView) view.findViewById(R.id.vgu_grade_dialog_submit_btn);
        closeButton = (ImageView) view.findViewById(R.id.vgu_grade_dialog_close);
        loadingWheel = (ProgressWheel) view.findViewById(R.id.vgu_grade_dialog_loading);
        setContentView(view);
    }

    private void bindListeners() {
        // tagHolder is never created in this dialog
        if (tagHolder != null) {
            tagHolder.setOnAppraiseTagChangeListener(this);
        }
        this.setOnDismissListener(dismissListener);
        submitButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                onTagClicked(view, position);
                return true;
            }
        });

        // Consumes the back key and closes through setShowing(false). Other keys return false and
        // continue to normal dispatch, where onKeyDown handles the menu key.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    setShowing(false);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Every dismissal, including a cancel from a touch outside, runs setShowing(false), so the
     * listener hears onGradeFinish even when neither button was used.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            setShowing(false);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.vgu_grade_dialog_submit_btn) {
                // Without a network the click only shows a toast: no loading wheel appears and no
                // callback runs.
                if (!NetUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context.getString(R.string.connect_failuer_toast));
                    return;
                }
                if (!isFinished) {
                    if (gradeClickListener != null) {
                        // The wheel stays visible until someone calls setLoading(false).
                        setLoading(true);
                        // The live selectedCodes list is passed, not a copy, so later tag clicks
                        // change what the listener holds.
                        gradeClickListener.onSubmitAppraiseTag(appraiseTagId, selectedCodes);
                    }
                } else {
                    if (gradeClickListener != null) {
                        gradeClickListener.onGradeFinish();
                    }
                }
            } else if (id == R.id.vgu_grade_dialog_close) {
                setShowing(false);
                if (gradeClickListener != null) {
                    gradeClickListener.onGradeFinish();
                }
            }
        }
    };

    /**
     * Position indexes the holder's appraise list, so the flow layout must show tags in that
     * list's order. Nothing happens unless the holder has a non-empty list.
     */
    private void onTagClicked(View view, int position) {
        List<VguAppraiseTagBean> appraiseList = null;
        if (tagHolder != null && tagHolder.getAppraiseList() != null) {
            appraiseList = tagHolder.getAppraiseList();
        }
        if (appraiseList != null && appraiseList.size() > 0) {
            VguAppraiseTagBean bean = appraiseList.get(position);
            String code = bean.code;
            // Reads the TagView's checked state after the click: checked adds the code, and
            // anything else removes it. Adding does not skip a code that is already present, and
            // remove drops a single occurrence.
            if (view != null && ((TagView) view).isChecked()) {
                selectedCodes.add(code);
            } else {
                if (selectedCodes.contains(code)) {
                    selectedCodes.remove(code);
                }
            }
        }
    }

    /**
     * 设置提交按钮转轮loading
     */
    public void setLoading(boolean isLoading) {
        loadingWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }



    /**
     * Showing is skipped when the dialog is already visible. Any exception from show, dismiss,
     * cancel or the listener is caught and dropped, so this method never throws.
     */
    public void setShowing(boolean isShowing) {
        try {
            if (isShowing) {
                if (!isShowing()) {
                    show();
                }
            } else {
                dismiss();
                cancel();
                if (gradeClickListener != null) {
                    gradeClickListener.onGradeFinish();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAppraiseTagListChange(String appraiseTagId) {
        // Drops the codes from the previous list so they are not submitted under the new id.
        selectedCodes.clear();
        this.appraiseTagId = appraiseTagId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key closes the dialog the same way the back key does. Other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            setShowing(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
