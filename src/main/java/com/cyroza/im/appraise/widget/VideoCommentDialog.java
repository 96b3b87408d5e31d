/*
 * Shows a full-width, untitled dialog at the bottom of the window that lists appraisal tags in a
 * RecyclerView through a VguAppraiseTagHolder built during construction. bindAppraiseInfo loads
 * tags into the holder and rewires the listeners. Each item click flips that tag bean's
 * statuesFlag and mirrors the change in selectedCodes, and submit forwards the list id and codes
 * to the IOnGuideGradeClickListener. Every close path ends in setShowing(false), which uses
 * finishReported, reset in onStart, to report onGradeFinish at most once per showing.
 */
package com.cyroza.im.appraise.widget;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.im.appraise.holder.VguAppraiseTagHolder;
import com.cyroza.im.appraise.holder.VideoAppraiseTagAdapter;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentDialog extends Dialog implements
        VguAppraiseTagHolder.OnAppraiseTagChangeListener {
    private Context context;
    private LinearLayout editGradeLayout;
    private RecyclerView appraiseRecyclerView;
    private VguAppraiseTagHolder tagHolder;
    private ProgressWheel loadingWheel;
    private LinearLayout gradeFinishLayout;
    private TextView submitButton;
    private ImageView closeButton;
    private boolean isFinished;
    /**
     * True once a close path has reported onGradeFinish for the current showing. onStart clears
     * it, and both close paths check and set it before calling the listener.
     */
    private boolean finishReported;
    private IOnGuideGradeClickListener gradeClickListener;
    /**
     * Codes of tags whose statuesFlag was set to 1, in click order. The list is cleared when the
     * tag list changes and handed to the listener by reference on submit.
     */
    private List<String> selectedCodes = new ArrayList<>();
    private String appraiseTagId;

    public interface IOnGuideGradeClickListener {
        // 弹出评价框
        void showDialog();

        // 完成评价
        void onGradeFinish();

        // 完成评价标签内容编辑
        void onSubmitAppraiseTag(String appraiseTagId, List<String> selectedCodes);
    }

    public VideoCommentDialog(Activity context, IOnGuideGradeClickListener listener) {
        super(context, R.style.dialog_style);
        this.gradeClickListener = listener;
        // Must come before initView calls setContentView, because the window rejects feature
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        // 设置dialog在底部
        getWindow().setGravity(Gravity.BOTTOM);
        // 设置弹出动画
        getWindow().setWindowAnimations(R.style.bottomDialog);
        initView();
        // Runs before any tags are loaded, so the item click listener is attached only if the
        // holder already has an adapter. bindAppraiseInfo repeats this call after loading.
        bindListeners();
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_appraise_grade_view, null);
        editGradeLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_edit_grade_ll);
        appraiseRecyclerView = (RecyclerView) view.findViewById(R.id.rv_appraise);
        gradeFinishLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_grade_finish_ll);
        submitButton = (TextView) view.findViewById(R.id.vgu_grade_dialog_submit_btn);
        closeButton = (ImageView) view.findViewById(R.id.vgu_grade_dialog_close);
        loadingWheel = (ProgressWheel) view.findViewById(R.id.vgu_grade_dialog_loading);
        setContentView(view);
        // Looked up from the same inflated view after setContentView. The holder receives it
        // together with the RecyclerView.
        LinearLayout gradeInfoLayout = (LinearLayout) view.findViewById(R.id.vgu_dialog_grade_appraise_tag);
        tagHolder = new VguAppraiseTagHolder(context, gradeInfoLayout, appraiseRecyclerView);
    }

    public VguAppraiseTagHolder getTagHolder() {
        if (tagHolder != null && tagHolder != null) {
            return tagHolder;
        } else {
            return null;
        }
    }

    /**
     * Null data or a null tag list is ignored and the current tags stay. Otherwise the holder's
     * list is replaced and bindListeners runs again, so the item click listener is attached to
     * whatever adapter the holder has after the load.
     */
    public void bindAppraiseInfo(VguAppraiseBase vguAppraiseBase) {
        if (tagHolder != null) {
            if (vguAppraiseBase != null && vguAppraiseBase.appraiseList != null) {
                tagHolder.setAppraiseList(vguAppraiseBase.appraiseList);
                bindListeners();
            }
        }
    }

    private void bindListeners() {
        tagHolder.setOnAppraiseTagChangeListener(this);
        this.setOnDismissListener(dismissListener);
        submitButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        if (tagHolder != null && tagHolder.adapter != null) {
            tagHolder.adapter.setOnItemClickListener(new VideoAppraiseTagAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    List<VguAppraiseTagBean> appraiseList = null;
                    if (tagHolder != null && tagHolder.getAppraiseList() != null) {
                        appraiseList = tagHolder.getAppraiseList();
                    }
                    if (appraiseList != null && appraiseList.size() > 0) {
                        VguAppraiseTagBean bean = appraiseList.get(position);
                        if (bean != null) {
                            // Only 0 counts as unselected. A flag of 0 becomes 1 and its code is
                            // added; 1, or any other value, becomes 0 and its code is removed. The
                            // flag lives on the bean in the holder's list, so it persists across
                            // redraws.
                            int statues = bean.statuesFlag;
                            String code = bean.code;
                            // toggle the tag's selected state
                            if (statues == 0) {
                                bean.statuesFlag = 1;
                                selectedCodes.add(code);
                            } else {
                                bean.statuesFlag = 0;
                                if (selectedCodes.contains(code)) {
                                    selectedCodes.remove(code);
                                }
                            }
                            // Redraws every row so the adapter can show the changed flag, although
                            // only one bean changed.
                            tagHolder.adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // Consumes the back key and closes through setShowing(false). Other keys return false and
        // reach onKeyDown.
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

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // This also runs after setShowing(false) calls dismiss; onGradeFinish is still
            // reported only once per close.
            setShowing(false);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.vgu_grade_dialog_submit_btn) {
                // Without a network only a toast is shown and the listener is not called.
                if (!NetUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context.getString(R.string.vgu_commit_net_error));
                    return;
                }
                if (!isFinished) {
                    if (gradeClickListener != null) {
                        // This click does not show the loading wheel; the host controls it through
                        // setLoading. The live selectedCodes list is passed, not a copy.
                        gradeClickListener.onSubmitAppraiseTag(appraiseTagId, selectedCodes);
                    }
                } else {
                    if (gradeClickListener != null) {
                        gradeClickListener.onGradeFinish();
                    }
                }
            } else if (id == R.id.vgu_grade_dialog_close) {
                // setShowing(false) already reports onGradeFinish; the call below only reports it
                // if that has not happened yet.
                setShowing(false);
                if (!finishReported && gradeClickListener != null) {
                    finishReported = true;
                    gradeClickListener.onGradeFinish();
                }
            }
        }
    };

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
                if (!finishReported && gradeClickListener != null) {
                    finishReported = true;
                    gradeClickListener.onGradeFinish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets the host close the dialog through the same path as the back key, including the single
     * onGradeFinish report.
     */
    public void hideDialog() {
        setShowing(false);
    }

    @Override
    public void onAppraiseTagListChange(String appraiseTagId) {
        // Drops the previous list's codes so they are not submitted under the new id.
        selectedCodes.clear();
        this.appraiseTagId = appraiseTagId;
    }

    /**
     * Runs each time the dialog is shown, so every new showing can report onGradeFinish once
     * again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        finishReported = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key closes the dialog just as the back key does.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            setShowing(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
