/*
 * Shows one sub-order's details and lets the user pick unshipped goods to ship. initView reads
 * subOrderId and orderState from the intent and asks the presenter for the order.
 * successQueryOrder then fills the header fields and builds adapters for the shipped and unshipped
 * lists. A toggle switches between check and edit mode; in edit mode, taps and select-all flip
 * each good's select flag. The confirm button hands the selection to QueryOrderFinishActivity, and
 * a successful result reloads the order and makes going back report RESULT_OK.
 */
package com.cyroza.pop.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.adapter.order.ExGoodsListAdapter;
import com.cyroza.pop.adapter.order.UnExGoodsListAdapter;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.order.QueryGoodsBean;
import com.cyroza.pop.bean.order.QueryOrderBean;
import com.cyroza.pop.contract.order.QueryOrderContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.QueryOrderPresenter;

import java.io.Serializable;

/**
 * 查询页面
 */

public class QueryOrderActivity extends BaseMVPCompatActivity<QueryOrderContract.QueryOrderPresenter, QueryOrderContract.IQueryOrderModel> implements QueryOrderContract.IQueryOrderView {

    /**
     * 查看模式（默认）
     */
    public static final int MYLIVE_MODE_CHECK = 0;
    /**
     * 发货模式，多选商品
     */
    public static final int MYLIVE_MODE_EDIT = 1;
    private TextView tv_status, tv_sub_id, tv_mobile, tv_name, tv_phone, tv_distributionModel, tv_payModel, tv_zipCode, tv_deliveryWeekendFlag, tv_address, tv_remark, tv_look_info;
    private LinearLayout ll_ex_goods;
    private LinearLayout ll_all, ll_unex_goods;
    private ImageView iv_all;
    private TextView tv_select;
    private TitleBar titlebar;
    /**
     * Both come from the intent extras. orderState only drives the status label, while subOrderId
     * is shown, sent with every order query and forwarded to the finish screen.
     */
    private String subOrderId;
    private String orderState;
    private RecyclerView recycler_ex_good, recycler_unex_good;
    /**
     * 底部取消确定栏
     */
    private RelativeLayout rl__bottom_dialog;
    /**
     * 编辑确定
     */
    private Button btn_sellect;
    /**
     * Each adapter is built in successQueryOrder, and only when its list is non-empty. If the
     * first load has no unshipped goods, unExGoodsListAdapter stays null, so the mode toggle and
     * select-all both return without doing anything.
     */
    private ExGoodsListAdapter exGoodsListAdapter;
    private UnExGoodsListAdapter unExGoodsListAdapter;
    /**
     * The last loaded order, null until the first successQueryOrder. The confirm button reads its
     * unshipped goods, pay model and warehouse, and the look-info click reads its cipher text.
     */
    private QueryOrderBean.DataBean mDataBean;
    /**
     * 当前模式
     */
    private int mEditMode = MYLIVE_MODE_CHECK;

    /**
     * 是否已全选
     */
    private boolean isSelectAll = false;

    /**
     * Request code used when starting QueryOrderFinishActivity, and matched again in
     * onActivityResult.
     */
    private static final int RESULT_FINISH = 101;
    /**
     * Becomes true once the finish screen returns RESULT_OK. Both back paths then set RESULT_OK on
     * this activity so the caller can tell something changed.
     */
    private boolean isrefresh = false;


    /**
     * Binds the views and then starts the first order query. Any click before the reply arrives
     * finds null adapters or a null mDataBean.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tv_status = findViewById(R.id.tv_status);
        tv_sub_id = findViewById(R.id.tv_sub_id);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_name = findViewById(R.id.tv_name);
        tv_look_info = findViewById(R.id.tv_look_info);
        tv_phone = findViewById(R.id.tv_phone);
        tv_distributionModel = findViewById(R.id.tv_distributionModel);
        tv_payModel = findViewById(R.id.tv_payModel);
        tv_zipCode = findViewById(R.id.tv_zipCode);
        tv_deliveryWeekendFlag = findViewById(R.id.tv_deliveryWeekendFlag);
        tv_address = findViewById(R.id.tv_address);
        tv_remark = findViewById(R.id.tv_remark);
        ll_ex_goods = findViewById(R.id.ll_ex_goods);
        ll_all = findViewById(R.id.ll_all);
        ll_unex_goods = findViewById(R.id.ll_unex_goods);
        recycler_ex_good = findViewById(R.id.recycler_ex_good);
        recycler_unex_good = findViewById(R.id.recycler_unex_good);

        rl__bottom_dialog = findViewById(R.id.rl__bottom_dialog);
        iv_all = findViewById(R.id.iv_all);
        btn_sellect = findViewById(R.id.btn_sellect);
        tv_select = findViewById(R.id.tv_select);

        recycler_ex_good.setFocusable(false);
        recycler_unex_good.setFocusable(false);

        // Expects extras holding subOrderId and orderState. orderState must be non-null, because
        // successQueryOrder calls equals on it.
        Bundle bundle = getIntent().getExtras();
        subOrderId = bundle.getString("subOrderId");
        orderState = bundle.getString("orderState");
        // The reply comes back through successQueryOrder; failedQueryOrder and showNetworkError
        // leave the screen empty.
        mPresenter.getQueryOrder(spUtils.getToken(), subOrderId);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.order_query)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int position) {
                    }

                    // The title-bar back arrow follows the same result rule as the system back key
                    // in onBackPressedSupport.
                    @Override
                    public void onBack() {
                        if (isrefresh) {
                            setResult(Activity.RESULT_OK);
                        }
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        if (isrefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataEditMode();

            }
        });
        // Checks that at least one unshipped good is flagged before opening the finish screen;
        // otherwise it shows a toast and stays.
        btn_sellect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = false;
                // Stops at the first selected good. For flags false, true, false, the scan ends at
                // the second item with isSelect true.
                for (QueryGoodsBean bean : mDataBean.getUNEXGoods()) {
                    if (!bean.isSelect()) {
                        continue;
                    }
                    isSelect = true;
                    break;
                }
                if (isSelect) {
                    Intent intent = new Intent(QueryOrderActivity.this, QueryOrderFinishActivity.class); // 付款方式：0--在线支付，1--货到付款
                    intent.putExtra("payModel", mDataBean.getPayModel());
                    intent.putExtra("warehouseId", mDataBean.getWarehouseId());
                    intent.putExtra("subOrderId", subOrderId);
                    // The cast succeeds only if the adapter's list object is Serializable at
                    // runtime. The whole list is sent, selected or not, so each bean's select flag
                    // travels with it.
                    intent.putExtra("mData", (Serializable) unExGoodsListAdapter.getData());
                    startActivityForResult(intent, RESULT_FINISH);
                } else {
                    showToast("请至少选择一个商品");
                }
            }
        });
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllMain();
            }
        });
        // Works only when logged in and the loaded order carries non-empty cipher text. The
        // decoded contact comes back through successUserInfoDecode.
        tv_look_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spUtils.isLoggedIn()) {
                    if (mDataBean != null && !TextUtils.isEmpty(mDataBean.getCipherText())) {
                        mPresenter.getUserCipherInfo(spUtils.getToken(), mDataBean.getCipherText());
                    }
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return QueryOrderPresenter.create();
    }

    /**
     * Fills the screen from a fresh order and is also called again after a reload. Each call
     * builds new adapters, so selection flags held by the old adapter are not kept.
     */
    @Override
    public void successQueryOrder(QueryOrderBean.DataBean dataBean) {
        mDataBean = dataBean;
        // Maps the status code to a label by exact string match. A code not listed here leaves
        // tv_status as it was.
        if (orderState.equals("PR")) {
            tv_status.setText("初始");
        } else if (orderState.equals("PP")) {
            tv_status.setText("订单处理中");
        } else if (orderState.equals("DH")) {
            tv_status.setText("订单异常");
        } else if (orderState.equals("CL")) {
            tv_status.setText("取消");
        } else if (orderState.equals("DFC")) {
            tv_status.setText("发货失败取消");
        } else if (orderState.equals("RCC-CCL")) {
            tv_status.setText("买家取消");
        } else if (orderState.equals("RCC")) {
            tv_status.setText("客服取消");
        } else if (orderState.equals("EX")) {
            tv_status.setText("已出库");
        } else if (orderState.equals("DL")) {
            tv_status.setText("已妥投");
        } else if (orderState.equals("RV")) {
            tv_status.setText("拒收");
        } else if (orderState.equals("RT")) {
            tv_status.setText("拒收已退回库房");
        } else if (orderState.equals("CWS")) {
            tv_status.setText("客服取消-待商家确认");
        } else if (orderState.equals("CWC")) {
            tv_status.setText("商家申请取消");

        } else if (orderState.equals("PEX")) {
            tv_status.setText("部分出库");
        }
        tv_sub_id.setText(subOrderId);
        tv_mobile.setText(dataBean.getMobile());
        tv_name.setText(dataBean.getConsignee());
        // Phone, zip code and remark are written only when non-empty, so an empty value keeps
        // whatever the layout or an earlier load put there.
        if (!TextUtils.isEmpty(dataBean.getPhone())) {
            tv_phone.setText(dataBean.getPhone());
        }
        // Model 1 picks the query_freight_model string and any other value picks
        // query_freight_ems. Both get the freight formatted by Arith, and Html.fromHtml renders
        // the markup in the resource.
        if (dataBean.getDistributionModel() == 1) {
            tv_distributionModel.setText(Html.fromHtml(getString(R.string.query_freight_model, Arith.formatTwoDecimals(dataBean.getFreight()))));
        } else {
            tv_distributionModel.setText(Html.fromHtml(getString(R.string.query_freight_ems, Arith.formatTwoDecimals(dataBean.getFreight()))));
        }
        if (dataBean.getPayModel() == 0) {
            tv_payModel.setText("在线支付");
        } else {
            tv_payModel.setText("货到付款");
        }
        if (!TextUtils.isEmpty(dataBean.getZipCode())) {
            tv_zipCode.setText(dataBean.getZipCode());
        }
        // The flag must be non-null. Y, N and Z each map to a label; any other value leaves the
        // text unchanged.
        if (dataBean.getDeliveryWeekendFlag().equals("Y")) {
            tv_deliveryWeekendFlag.setText("只周末送货");
        } else if (dataBean.getDeliveryWeekendFlag().equals("N")) {
            tv_deliveryWeekendFlag.setText("工作日送货");
        } else if (dataBean.getDeliveryWeekendFlag().equals("Z")) {
            tv_deliveryWeekendFlag.setText("工作日周末均可送货");
        }
        tv_address.setText(dataBean.getAddress());
        if (!TextUtils.isEmpty(dataBean.getRemark())) {
            tv_remark.setText(dataBean.getRemark());
        }

        if (dataBean.getEXGoods() != null && dataBean.getEXGoods().size() > 0) {
            ll_ex_goods.setVisibility(View.VISIBLE);
            exGoodsListAdapter = new ExGoodsListAdapter(this, dataBean.getEXGoods());
            recycler_ex_good.setAdapter(exGoodsListAdapter);
            recycler_ex_good.setLayoutManager(layoutManager);
        } else {
            ll_ex_goods.setVisibility(View.GONE);
        }

        if (dataBean.getUNEXGoods() != null && dataBean.getUNEXGoods().size() > 0) {
            ll_unex_goods.setVisibility(View.VISIBLE);
            unExGoodsListAdapter = new UnExGoodsListAdapter(R.layout.item_recycler_unex_goods, dataBean.getUNEXGoods());
            // A tap flips a good's select flag only in edit mode; in check mode taps are ignored.
            unExGoodsListAdapter.setOnItemClickListener(new UnExGoodsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, QueryGoodsBean bean) {
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        if (!bean.isSelect()) {
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                        unExGoodsListAdapter.notifyDataSetChanged();
                    }
                }
            });
            recycler_unex_good.setAdapter(unExGoodsListAdapter);
            recycler_unex_good.setLayoutManager(layoutManager1);

        } else {
            // 商品全部出库
            mEditMode = MYLIVE_MODE_CHECK;
            // With nothing left to ship, the screen is forced back to check mode and both the
            // bottom bar and the unshipped section are hidden.
            tv_select.setText("发货");
            rl__bottom_dialog.setVisibility(View.GONE);
            ll_unex_goods.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the masked contact fields with the decoded name, mobile, phone and address. The
     * look-info link is then made INVISIBLE, not GONE, so it still keeps its space in the layout.
     */
    @Override
    public void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean dataBean) {
        if (dataBean != null) {
            tv_name.setText(dataBean.name);
            tv_mobile.setText(dataBean.mobile);
            if (!TextUtils.isEmpty(dataBean.phone)) {
                tv_phone.setText(dataBean.phone);
            }
            tv_address.setText(dataBean.address);
            tv_look_info.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void failedQueryOrder() {
    }

    @Override
    public void showNetworkError() {
    }

    /**
     * These managers turn off vertical scrolling, so the lists never scroll on their own. Each
     * list needs its own manager, because a LayoutManager can be attached to only one
     * RecyclerView.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(QueryOrderActivity.this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    LinearLayoutManager layoutManager1 = new LinearLayoutManager(QueryOrderActivity.this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    /**
     * 点击编辑按钮触发
     */
    private void updataEditMode() {
        // Flips between check and edit mode and pushes the new mode to the adapter through
        // setSelectionMode.
        if (unExGoodsListAdapter == null) {
            return;
        }
        // Both entering and leaving go through this one flip, so any caller that runs it while in
        // edit mode ends up in check mode.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        // 退出编辑模式时清除所有选中状态并恢复数量
        if (mEditMode == MYLIVE_MODE_EDIT) {
            tv_select.setText("取消");
            rl__bottom_dialog.setVisibility(View.VISIBLE);
        } else {
            tv_select.setText("发货");
            // Walks the list from the end. For 3 items, i runs 3, 2, 1 and visits indices 2, 1, 0.
            // Every item's edit quantity is set back to its quantity, whether or not it was
            // selected.
            for (int i = unExGoodsListAdapter.getData().size(); i > 0; i--) {
                QueryGoodsBean data = (QueryGoodsBean) unExGoodsListAdapter.getData().get(i - 1);
                if (data.isSelect()) {
                    data.setSelect(false);
                }
                data.setEditQuantity(data.getQuantity());
            }
            // 重置全选图标
            iv_all.setBackgroundResource(R.drawable.good_select);
            // Resets the select-all state so the next select-all press selects every item again.
            isSelectAll = false;
            unExGoodsListAdapter.notifyDataSetChanged();
            rl__bottom_dialog.setVisibility(View.GONE);
        }
        unExGoodsListAdapter.setSelectionMode(mEditMode);
    }

    /**
     * 全选键的状态
     */
    private void selectAllMain() {
        // Sets every unshipped good's select flag to the opposite of isSelectAll, then flips
        // isSelectAll and the icon. Nothing else changes isSelectAll except leaving edit mode, so
        // tapping items one by one does not update it.
        if (unExGoodsListAdapter == null) {
            return;
        }

        // 如果还没有全选
        if (!isSelectAll) {
            // 设置全部 Item 为选中状态
            int size = unExGoodsListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                QueryGoodsBean data = (QueryGoodsBean) unExGoodsListAdapter.getData().get(i);
                data.setSelect(true);
            }
            iv_all.setBackgroundResource(R.drawable.good_selected);
            // 改为全选的状态
            isSelectAll = true;
        } else { // 如果已经达到全选状态
            int size = unExGoodsListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                QueryGoodsBean data = (QueryGoodsBean) unExGoodsListAdapter.getData().get(i);
                data.setSelect(false);
            }
            iv_all.setBackgroundResource(R.drawable.good_select);
            // 改为未全选的状态
            isSelectAll = false;
        }
        // 不管有没有全选，都需要刷新一下数据
        unExGoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * Reacts only to RESULT_OK from the finish screen. Any other result leaves the current mode
     * and selections as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果成功了
        if (requestCode == RESULT_FINISH && resultCode == Activity.RESULT_OK) {
            isrefresh = true;
            mPresenter.getQueryOrder(spUtils.getToken(), subOrderId);
            // The user opened the finish screen from edit mode, so this toggle returns to check
            // mode and clears the selections and edited quantities.
            updataEditMode();
        }
    }

}
