/*
 * Shows a screen for cancelling a sub-order, which takes its sub-order id and state from the
 * launching intent and asks the presenter for the list of cancel reasons. The reasons arrive
 * through showReasonList and are kept in mDatas. Tapping the reason row opens a bottom dialog
 * where at most one reason can be checked. The dialog's finish button copies the checked reason's
 * type into reason and its name into tv_reason. A text watcher keeps remark and a character count
 * up to date. Either the title bar action or tv_finish sends the token, id, state, reason and
 * remark to the presenter, and the outcome comes back through successCancel or failedCancel.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.ReasonBean;
import com.cyroza.pop.contract.order.CancelOrderContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popwidget.DividerItemDecoration;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.CancelOrderPresenter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

/**
 * 取消订单
 */

public class CancelOrderActivity extends BaseMVPCompatActivity<CancelOrderContract.CancelOrderPresenter,
        CancelOrderContract.ICancelOrderModel> implements CancelOrderContract.ICancelOrderView {
    private TitleBar titlebar;
    private TextView tv_sub_id, tv_reason, tv_num;
    /**
     * reason holds the type of the confirmed ReasonBean, or an empty string after confirming with
     * nothing checked. remark holds the trimmed text of ed_reason. Both stay null until set and
     * are passed to cancel as they are.
     */
    private String subOrderId, reason, orderState, remark;
    private TextView tv_finish;
    private EditText ed_reason;
    /**
     * Only used inside the dialog's finish click to record whether a checked reason was found. It
     * is reset to false after every confirm.
     */
    private boolean isShow;
    private RelativeLayout rl_reason;
    private DialogPlus dialog_reason;
    private RecyclerView rv_reason;
    private ReasonListAdapter reasonListAdapter;
    /**
     * The checked state lives in each bean's status flag, so a selection survives closing and
     * reopening the dialog.
     */
    private List<ReasonBean> mDatas;
    private int mLastCheckedPosition = -1; // Position of the last checked reason, -1 if none

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_sub_id = (TextView) findViewById(R.id.tv_sub_id);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        rl_reason = (RelativeLayout) findViewById(R.id.rl_reason);

        // The dialog is built once here. Later taps on rl_reason only refill its list and show it.
        initDialog_Reason();

        Bundle extras = getIntent().getExtras();
        subOrderId = extras.getString("subOrderId");
        orderState = extras.getString("orderState");
        if (!TextUtils.isEmpty(subOrderId)) {
            tv_sub_id.setText(subOrderId);
        }

        // The result arrives in showReasonList. Until then mDatas is null, and taps on rl_reason
        // do nothing.
        mPresenter.getReasonList();

    }

    @Override
    public BasePresenter initPresenter() {
        return CancelOrderPresenter.create();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).showLine(false).setTitle(R.string.cancel_title)
                .setRightTxt(R.string.cancel_finish).setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int flag) {
                        // Flag 3 comes from the title bar's right-hand text action and makes the
                        // same cancel call as tv_finish.
                        if (flag == 3) {
                            mPresenter.cancel(spUtils.getToken(),subOrderId,orderState,reason,remark);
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
                // The counter shows the untrimmed length, while remark is trimmed. For example, "
                // ab " shows 5 but stores "ab".
                tv_num.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                remark = ed_reason.getText().toString().trim();
            }
        };

        ed_reason.addTextChangedListener(textWatcher);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.cancel(spUtils.getToken(),subOrderId,orderState,reason,remark);
            }
        });
        rl_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against opening the dialog before the reason list has arrived.
                if (mDatas == null) {
                    return;
                }
                setDialogData();
                dialog_reason.show();
            }
        });
    }

    private void initDialog_Reason() {
        dialog_reason = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_reason))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setExpanded(false)
                .create();
        // These views live inside the dialog's content. The local tv_finish shadows the field of
        // the same name and belongs to the dialog.
        rv_reason = (RecyclerView) dialog_reason.findViewById(R.id.rv_reason);
        TextView tv_finish = (TextView) dialog_reason.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the first bean whose status is true. Single selection in the list keeps
                // this to at most one.
                for (ReasonBean reasonBean : mDatas) {
                    if (reasonBean.isStatus()) {
                        tv_reason.setText(reasonBean.getReasonName());
                        isShow = true;
                        reason = reasonBean.getType();
                        break;
                    }
                }
                // When no reason is checked, the label is reset and reason becomes an empty
                // string, not null.
                if (!isShow) {
                    tv_reason.setText("请选择");
                    reason = "";
                }

                // Resetting here lets the next confirm start without a stale result.
                isShow = false;
                dialog_reason.dismiss();
            }
        });
    }

    private void setDialogData() {
        // A new adapter is made on each opening, but it is bound to the same mDatas list, so
        // earlier checks show again.
        reasonListAdapter = new ReasonListAdapter(R.layout.reason_item_child, mDatas);
        rv_reason.setLayoutManager(new LinearLayoutManager(this));
        // Stops a further divider from being added each time the dialog is reopened.
        if (rv_reason.getItemDecorationCount() == 0) {
            rv_reason.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        rv_reason.setAdapter(reasonListAdapter);

        // Rebuilds the checked index from the beans' status flags. If several were set, the last
        // index found wins.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isStatus()) {
                mLastCheckedPosition = i;
            }
        }

        reasonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item that is already checked unchecks it, leaving no reason checked.
                if (mLastCheckedPosition == position) {
                    // Clicked the last selected item, un select it
                    mLastCheckedPosition = -1;
                    mDatas.get(position).setStatus(false);
                    reasonListAdapter.notifyDataSetChanged();
                } else {
                    // Clicked a new one
                    if (mLastCheckedPosition != -1) {
                        // If an item was selected before, un select it
                        mDatas.get(mLastCheckedPosition).setStatus(false);
                    }
                    // For example, with index 2 checked, tapping 4 clears 2, sets 4, and stores 4
                    // as the checked position.
                    mDatas.get(position).setStatus(true);
                    reasonListAdapter.notifyDataSetChanged();
                    // Update the checked item position
                    mLastCheckedPosition = position;
                }
            }
        });
    }

    @Override
    public void showReasonList(List<ReasonBean> reasonList) {
        // Keeps the reference only. The dialog reads it the next time rl_reason is tapped.
        mDatas = reasonList;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void successCancel() {
        // RESULT_OK lets the launching screen know the cancel went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failedCancel() {
        showToast("请求失败，请稍后再试");
    }

    /**
     * Renders each reason's name, and picks the checked or unchecked check box background from the
     * bean's status.
     */
    public class ReasonListAdapter extends BaseCompatAdapter<ReasonBean, BaseViewHolder> {
        public ReasonListAdapter(int layoutResId, List<ReasonBean> data) {
            super(layoutResId, data);
        }

        public ReasonListAdapter(List<ReasonBean> data) {
            super(data);
        }

        public ReasonListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ReasonBean item) {
            baseViewHolder.setText(R.id.tv_title, item.getReasonName());
            if (item.isStatus()) {
                baseViewHolder.setBackgroundRes(R.id.check_box, R.drawable.reason_checked);
            } else {
                baseViewHolder.setBackgroundRes(R.id.check_box, R.drawable.reason_uncheck);
            }
        }
    }

    // 点击空白区域 自动隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden for the focused view. The event is still
        // dispatched below, so the touch also reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            InputKeyBoardUtils.hideKeyboard(v);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order;
    }
}
