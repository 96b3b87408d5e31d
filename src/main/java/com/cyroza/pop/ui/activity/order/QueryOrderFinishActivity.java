/*
 * Lets the user finish shipping part of an order. It reads the order's items and ids from the
 * launching intent, asks the presenter for the logistics companies, and collects a carrier and a
 * tracking number before calling the presenter's deliver. The carrier is picked in a bottom dialog
 * whose single-choice state lives in each LogisticsBean.DataBean's status flag, so a choice
 * survives closing and reopening the dialog. The tracking number comes from typing or from a
 * barcode scan, and both end up in trackingNo. A successful delivery returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.cyroza.pop.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.LogisticsBean;
import com.cyroza.pop.bean.order.QueryGoodsBean;
import com.cyroza.pop.contract.order.QueryOrderFinishContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popwidget.DividerItemDecoration;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.QueryOrderFinishPresenter;
import com.cyroza.pop.ui.activity.CustomCaptureActivity1;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QueryOrderFinishActivity extends BaseMVPCompatActivity<QueryOrderFinishContract.QueryOrderFinishPresenter, QueryOrderFinishContract.IQueryOrderFinishModel> implements QueryOrderFinishContract.IQueryOrderFinishView {


    private TitleBar titlebar;
    private TextView tv_lgistics;
    private EditText et_num;
    private ImageView iv_camera;
    private TextView tv_finish;

    private RelativeLayout rl_lgistics;

    /**
     * Order items passed in by the caller; only those whose isSelect() is true are sent on
     * delivery.
     */
    private List<QueryGoodsBean> mData;
    /**
     * Read from the intent with 0 as the default, and sent as a string when querying logistics
     * companies.
     */
    private int payModel;
    private String warehouseId;
    private String subOrderId;
    /**
     * Trimmed text of the number field, kept in step by the TextWatcher; it is also set directly
     * from a scan result.
     */
    private String trackingNo;
    /**
     * Logistics id of the carrier confirmed in the dialog. A confirm that finds no carrier
     * selected sets it to an empty string, and it stays null until the first confirm.
     */
    private String deliveryCode;

    private DialogPlus dialog_delivery;
    private RecyclerView rv_reason;
    private ReasonListAdapter reasonListAdapter;
    /**
     * Carrier list from the presenter callback. It is null until that arrives, and the dialog will
     * not open while it is null or empty.
     */
    private List<LogisticsBean.DataBean> mLogisticeBean;
    /**
     * Index of the checked carrier in mLogisticeBean, or -1 for none; it is recomputed from the
     * status flags each time the dialog is filled.
     */
    private int mLastCheckedPosition = -1;
    /**
     * Used only inside the dialog's confirm handler, and reset to false at the end of each confirm
     * so the next confirm starts unset.
     */
    private boolean isShow; //是否选择物流

    @Override
    protected void initView(Bundle savedInstanceState) {

        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_lgistics = (TextView) findViewById(R.id.tv_lgistics);
        et_num = (EditText) findViewById(R.id.et_num);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        rl_lgistics = (RelativeLayout) findViewById(R.id.rl_lgistics);

        // The dialog is built once here, before any click can open it; its list is filled later by
        // setDialogData.
        initDialog_Reason();

        payModel = getIntent().getIntExtra("payModel", 0);
        warehouseId = getIntent().getStringExtra("warehouseId");
        subOrderId = getIntent().getStringExtra("subOrderId");
        mData = (List<QueryGoodsBean>) getIntent().getSerializableExtra("mData");
        // The answer comes back through queryLogistics, which only stores the list.
        mPresenter.queryLogistics(spUtils.getToken(), String.valueOf(payModel));   //查询物流公司


    }


    @Override
    public void showNetworkError() {

    }

    @Override
    public BasePresenter initPresenter() {
        return QueryOrderFinishPresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_order_finish;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.order_query_finish).setRightTxt(R.string.order_finish).setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        // On action 3 the same delivery request as the tv_finish button is built
                        // and sent.
                        if (action == 3) {
                            ArrayList<String> dataList = new ArrayList<>();
                            for (QueryGoodsBean bean : mData) {
                                if (bean.isSelect()) {
                                    // Each selected item becomes one "sku-quantity-itemType"
                                    // string, so sku A12, quantity 2 and type 1 give "A12-2-1".
                                    // Unselected items are left out, so the list can be empty.
                                    String data = bean.getSku() + "-" + bean.getEditQuantity() + "-" + bean.getItemType() ;
                                    dataList.add(data);
                                }
                            }
                            mPresenter.deliver(spUtils.getToken(), subOrderId, trackingNo, deliveryCode, warehouseId, dataList);
                        }

                    }

                    @Override
                    public void onBack() {
                        finish();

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

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and trims it, so trackingNo carries no leading or
                // trailing spaces. A setText from a scan also passes through here.
                trackingNo = et_num.getText().toString().trim();    //输入
            }
        };
        et_num.addTextChangedListener(textWatcher);

        //完结
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> dataList = new ArrayList<>();
                for (QueryGoodsBean bean : mData) {
                    if (bean.isSelect()) {
                        String data = bean.getSku() + "-" + bean.getEditQuantity() + "-" + bean.getItemType() ;
                        dataList.add(data);
                    }
                }
                mPresenter.deliver(spUtils.getToken(), subOrderId, trackingNo, deliveryCode, warehouseId, dataList);
            }
        });

        //扫描单号
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the zxing scanner with the app's own capture screen; the scanned text
                // comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(QueryOrderFinishActivity.this);

                integrator.setCaptureActivity(CustomCaptureActivity1.class);//调用自定义的CustomCaptureActivity1
                integrator.initiateScan();
            }
        });

        //选择物流弹框
        rl_lgistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps an empty dialog from showing before the carrier list has loaded, or when
                // the list came back empty.
                if(mLogisticeBean != null && mLogisticeBean.size() > 0){
                    // Refilled on each opening so the rows reflect the current status flags.
                    setDialogData();
                    dialog_delivery.show();
                }

            }
        });
    }

    /**
     * 初始化dialog
     */
    private void initDialog_Reason() {
        dialog_delivery = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_delivery))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .create();
        rv_reason = (RecyclerView) dialog_delivery.findViewById(R.id.rv_reason);
        TextView tv_title = (TextView) dialog_delivery.findViewById(R.id.tv_title);
        tv_title.setText("请选择物流公司");
        TextView tv_finish = (TextView) dialog_delivery.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the first carrier whose status is true. The click handler in setDialogData
                // clears the previous choice whenever a new one is made.
                for (LogisticsBean.DataBean dataBean : mLogisticeBean) {
                    if(dataBean.isStatus()){
                        tv_lgistics.setText(dataBean.getLogisticsName());
                        isShow = true;
                        deliveryCode = dataBean.getLogisticsId();
                        break;
                    }
                }

                // When no carrier is checked, the label and code are reset, so a delivery sent now
                // carries an empty delivery code.
                if(!isShow){
                    tv_lgistics.setText("请选择");
                    deliveryCode = "";
                }
                isShow = false;

                dialog_delivery.dismiss();
            }
        });
    }

    /**
     * 设置dialog数据
     */
    private void setDialogData() {
        // A new adapter is built over the same list each time; the beans themselves hold the
        // checked state.
        reasonListAdapter = new ReasonListAdapter(R.layout.reason_item_child, mLogisticeBean);
        rv_reason.setLayoutManager(new LinearLayoutManager(this));
        // 弹框每次打开都会调用，分割线只添加一次
        if (rv_reason.getItemDecorationCount() == 0) {
            rv_reason.addItemDecoration(new DividerItemDecoration(this,
                    1));
        }
        rv_reason.setAdapter(reasonListAdapter);

        // Scans every entry, so if several have status true, the last one becomes
        // mLastCheckedPosition.
        for (int i = 0; i < mLogisticeBean.size(); i++) {
            if (mLogisticeBean.get(i).isStatus()) {
                mLastCheckedPosition = i;
            }
        }
        reasonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the checked row unchecks it, and tapping another row moves the check.
                // With row 1 checked, tapping row 2 clears 1, sets 2 and stores 2; tapping row 2
                // again clears it and leaves -1.
                if (mLastCheckedPosition == position) {
                    mLastCheckedPosition = -1;
                    mLogisticeBean.get(position).setStatus(false);
                    reasonListAdapter.notifyDataSetChanged();

                } else {
                    if (mLastCheckedPosition != -1) {
                        mLogisticeBean.get(mLastCheckedPosition).setStatus(false);
                    }
                    mLogisticeBean.get(position).setStatus(true);
                    reasonListAdapter.notifyDataSetChanged();
                    mLastCheckedPosition = position;
                }
            }
        });

    }

    /**
     * 物流公司回调
     *
     * @param mLogisticeBean
     */
    @Override
    public void queryLogistics(List<LogisticsBean.DataBean> mLogisticeBean) {

        // Keeps the list object itself; the dialog reads and changes its status flags directly.
        this.mLogisticeBean = mLogisticeBean;

    }

    @Override
    public void successDeliver() {
        // Tells the caller the shipment went through before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failedDeliver() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null when the request code is not the scanner's, and a
        // result with null contents when the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);


        if (result != null) {
            if (result.getContents() != null) {
                // The setText below also fires the TextWatcher, which overwrites trackingNo with
                // the trimmed text.
                trackingNo = result.getContents();
                et_num.setText(result.getContents());
            }

        } else {

            showToast("扫描失败");
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    //点击任意地方隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch-down, then still dispatches the event so the touched
        // view reacts normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(this.getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);

    }


    /**
     * 物流公司选择列表Adapter
     */
    public class ReasonListAdapter extends BaseCompatAdapter<LogisticsBean.DataBean, com.chad.library.adapter.base.BaseViewHolder> {

        public ReasonListAdapter(int layoutResId, List<LogisticsBean.DataBean> data) {
            super(layoutResId, data);
        }

        public ReasonListAdapter(List<LogisticsBean.DataBean> data) {
            super(data);
        }

        public ReasonListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Shows each carrier's name and picks the check box background from its status flag.
         * notifyDataSetChanged from the click handler reruns this for every row.
         */
        @Override
        protected void convert(BaseViewHolder holder, LogisticsBean.DataBean item) {
            holder.setText(R.id.tv_title, item.getLogisticsName());
            if (item.isStatus()) {
                holder.setBackgroundRes(R.id.check_box, R.drawable.reason_checked);
            } else {
                holder.setBackgroundRes(R.id.check_box, R.drawable.reason_uncheck);
            }
        }
    }


}
