/*
 * Collects why a sub-order was not shipped: a reason picked from a single-choice list in a bottom
 * dialog, an expected date from a wheel picker, and a free-text remark. initView reads the
 * subOrderId extra and asks the presenter for the reason list, which arrives through
 * showReasonList; until then taps on the reason row do nothing. Each input writes its own field
 * (noExReason, expectExDate, noExRemark). Both the title bar's right action and the finish text
 * send those fields with the token to saveNoExReason. successReason returns RESULT_OK and closes
 * the screen, while failedReason only shows the message.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.text.Editable;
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
import com.soldevio.recyclerwheelpicker.dialog.WheelPicker;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.ReasonBean;
import com.cyroza.pop.contract.order.NoExReasonContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popwidget.DividerItemDecoration;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.NoExReasonPresenter;
import com.cyroza.pop.ui.widget.OneDateWheelPicker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

public class NoExReasonActivity extends BaseMVPCompatActivity<NoExReasonContract.NoExReasonPresenter, NoExReasonContract.INoExReasonModel>
        implements WheelPicker.OnPickerListener, NoExReasonContract.INoExReasonrView{
    private TitleBar titlebar;
    private TextView tv_reason;
    private TextView tv_time;
    private TextView tv_num;
    private TextView tv_finish;
    private EditText ed_reason;
    private RelativeLayout rl_reason,rl_time;
    /**
     * Null until a date is picked, then the three picker results joined by dashes.
     */
    private String expectExDate;
    /**
     * Type of the checked reason as a string, set to empty when the dialog closes with nothing
     * checked and null before it is first closed.
     */
    private String noExReason;
    private String subOrderId;
    /**
     * Null until the first text change, then the trimmed remark.
     */
    private String noExRemark;

    private DialogPlus dialog_reason;
    private RecyclerView rv_reason;
    private ReasonListAdapter reasonListAdapter;
    /**
     * The ReasonBean status flags hold the check state, so a choice survives closing and reopening
     * the dialog.
     */
    private List<ReasonBean> mDatas;
    /**
     * Used only inside the dialog finish handler as a found-a-checked-reason flag, and reset to
     * false before that handler returns.
     */
    private boolean isShow;
    //单选功能  记住上次点击的位置
    private int mLastCheckedPosition = -1;
    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar)findViewById(R.id.titlebar);
        tv_reason = (TextView)findViewById(R.id.tv_reason);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_num = (TextView)findViewById(R.id.tv_num);
        tv_finish = (TextView)findViewById(R.id.tv_finish);
        rl_reason = (RelativeLayout)findViewById(R.id.rl_reason);
        rl_time = (RelativeLayout)findViewById(R.id.rl_time);
        ed_reason = (EditText)findViewById(R.id.ed_reason);

        initDialog_Reason();
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line would throw.
        subOrderId = getIntent().getExtras().getString("subOrderId");
        mPresenter.getReasonList();

    }

    @Override
    public BasePresenter initPresenter() {
        return NoExReasonPresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_ex_reason;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .showLine(false)
                .setTitle(R.string.noreason_title)
                .setRightTxt(R.string.noreason_finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {
                        // 3: right action of the title bar
                        if(action==3){
                            mPresenter.saveNoExReason(spUtils.getToken(),subOrderId,noExRemark,expectExDate,noExReason);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, spaces included, while noExRemark keeps the
                // trimmed text.
                tv_num.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {
                noExRemark = ed_reason.getText().toString().trim();
            }
        };
        ed_reason.addTextChangedListener(watcher);

        rl_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDatas is still null until showReasonList has run, so the dialog is not opened
                // before the list exists.
                if(mDatas==null){
                    return;
                }
                setDialogData();
                dialog_reason.show();
            }
        });
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "triple_date" passed to show() is the one onPickResult matches to fill
                // the date.
                OneDateWheelPicker.builder().limit(2050, 12, 30)
                        .showAllItem(false)
                        .setUnits("年", "月", "日")
                        .setDefPosition(0, 0, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setPickerListener(NoExReasonActivity.this)
                        .build().show(getSupportFragmentManager(), "triple_date");
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call as the title bar's right action, so either control submits whatever
                // the fields hold at that moment, nulls included.
                mPresenter.saveNoExReason(spUtils.getToken(),subOrderId,noExRemark,expectExDate,noExReason);
            }
        });
    }

    /**
     * The dialog is built once and reused, and each opening only refreshes its list through
     * setDialogData.
     */
    private void initDialog_Reason() {
        dialog_reason = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_reason))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setExpanded(false)
                .create();
        rv_reason = (RecyclerView)dialog_reason.findViewById(R.id.rv_reason);
        TextView tv_finish = (TextView)dialog_reason.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Takes the first checked item. For example, with A unchecked and B checked,
                // tv_reason shows B's name and noExReason becomes B's type as text.
                for(ReasonBean data :mDatas){
                    if(data.isStatus()){
                        tv_reason.setText(data.getReasonName());
                        isShow = true;
                        noExReason = data.getType()+"";
                        break;
                    }
                }
                // With nothing checked, the row goes back to its prompt text and the reason is
                // cleared to empty.
                if(!isShow){
                    tv_reason.setText("请选择");
                    noExReason = "";
                }
                isShow = false;
                dialog_reason.dismiss();

            }
        });
    }

    private void setDialogData() {
        // A new adapter is made on each opening, but it wraps the same mDatas list, so the earlier
        // checks show again.
        reasonListAdapter = new ReasonListAdapter(R.layout.reason_item_child,mDatas);
        rv_reason.setLayoutManager(new LinearLayoutManager(this));
        // the dialog is reused, so the divider is added only once
        if(rv_reason.getItemDecorationCount()==0){
            rv_reason.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        rv_reason.setAdapter(reasonListAdapter);

        // Resyncs the remembered position with the flags. If several were checked, the last one
        // wins.
        for(int i=0;i<mDatas.size();i++){
            if(mDatas.get(i).isStatus()){
                mLastCheckedPosition = i;
            }
        }
        reasonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the checked row unchecks it. Tapping another row unchecks the old one
                // and checks the new one, so, with position 1 checked, a tap on 2 leaves only 2
                // checked and the remembered position becomes 2.
                if(mLastCheckedPosition==position){
                    mLastCheckedPosition = -1;
                    mDatas.get(position).setStatus(false);
                    reasonListAdapter.notifyDataSetChanged();
                }else {
                    if(mLastCheckedPosition!=-1){
                        mDatas.get(mLastCheckedPosition).setStatus(false);
                    }
                    mDatas.get(position).setStatus(true);
                    reasonListAdapter.notifyDataSetChanged();
                    mLastCheckedPosition = position;
                }
            }
        });
    }

    //设置adapter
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
        protected void convert(BaseViewHolder helper, ReasonBean item) {
            helper.setText(R.id.tv_title,item.getReasonName());
            // The check box drawable is the only sign of selection, and it is read from the bean's
            // status on each bind.
            if(item.isStatus()){
                helper.setBackgroundRes(R.id.check_box,R.drawable.reason_checked);
            }else{
                helper.setBackgroundRes(R.id.check_box,R.drawable.reason_uncheck);
            }

        }
    }

    @Override
    public void showReasonList(List<ReasonBean> mDatas) {
        // Only stores the list. The dialog gets it on the next tap on the reason row.
        this.mDatas = mDatas;
    }

    @Override
    public void successReason() {
        // The calling screen gets RESULT_OK only after a successful save, and backing out leaves
        // the default result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failedReason(String msg) {
        showToast(msg);
    }

    @Override
    public void onPickResult(String tag, String... results) {
        // Results with any other tag are ignored. With results a, b and c, the date becomes
        // "a-b-c".
        switch (tag) {
            case "triple_date":
                expectExDate = results[0]+"-"+results[1]+"-"+results[2];
                tv_time.setText(expectExDate);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击空白区域隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs on every press, before normal dispatch, so the touch still reaches the views
            // below.
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showNetworkError() {

    }
}
