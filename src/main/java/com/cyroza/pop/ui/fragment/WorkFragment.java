/*
 * Shows the shop workbench. It fetches statistics, shortcut counts, permission menus, a prompt bar
 * and reminders through the presenter using the saved token. On each resume while logged in, it
 * requests the workbench data and the prompt. Reminders are requested once, from initUI.
 * updateWork fills the dashboard, builds a two-column menu grid and stores the order permission in
 * orderStatus. It also syncs the storage and order flags in spUtils. The shortcut tiles check
 * orderStatus, or the storage flag for the warning tile, before opening a list screen. RxBus
 * registration spans initData to onDestroy.
 */
package com.cyroza.pop.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.bean.work.WorkMenuBean;
import com.cyroza.pop.contract.work.WorkContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.BaseMVPCompatFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.work.WorkPresenter;
import com.cyroza.pop.ui.activity.CustomCaptureActivity;
import com.cyroza.pop.ui.activity.HomeMsgDetailActivity;
import com.cyroza.pop.ui.activity.ServiceCenterActivity;
import com.cyroza.pop.ui.activity.goods.GoodsListActivity;
import com.cyroza.pop.ui.activity.goods.WarnListActivity;
import com.cyroza.pop.ui.activity.helper.WorkHelper;
import com.cyroza.pop.ui.activity.helper.data.WorkData;
import com.cyroza.pop.ui.activity.order.OrderCenterActivity;
import com.cyroza.pop.ui.activity.order.OrderListActivity;
import com.cyroza.pop.ui.activity.regoods.ReturnGoodsListActivity;
import com.cyroza.pop.ui.fragment.work.RemindBean;
import com.cyroza.pop.ui.widget.dialog.commom.GNormalDialog;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 工作台
 */
public class WorkFragment extends BaseMVPCompatFragment<WorkContract.WorkPresenter, WorkContract.IWorkModel> implements WorkContract.IWorkView {

    private TitleBar titlebar;
    private RelativeLayout rl_pr, rl_cws, rl_rsc, rl_rwa, rl_warn;
    private RecyclerView recycler;
    private LinearLayout ll_head;
    private TextView tv_browse_now, tv_browse_yest, tv_visitor_now, tv_visitor_yest, tv_orderam_now,
            tv_orderam_yest, tv_orderqu_now, tv_orderqu_yest, tv_ordergood_now, tv_ordergood_yest,
            tv_customerqu_now, tv_customerqu_yest, tv_percu_now, tv_percu_yest, tv_ordercon_now, tv_ordercon_yest,
            tv_pr_now, tv_cws_now, tv_rsc_now, tv_rwa_now, tv_warn, tv_title, tv_content;
    /**
     * Stays false until the first non-empty menu list builds the grid; from then on, updateWork
     * reuses myAdapter instead of building a new one.
     */
    private boolean isshow;
    /**
     * Null until isshow is first set, and only set together with it.
     */
    private MyAdapter myAdapter;
    /**
     * Copied from bean.menu in updateWork. Both stay 0 until a response with a non-null menu
     * arrives, so the order tiles show the permission toast until then.
     */
    private int goodsStatus, orderStatus;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts and prompt refresh each time the fragment returns to
        // the foreground. Nothing is requested when logged out.
        if (spUtils.isLoggedIn()) {
            mPresenter.showWorkBench(spUtils.getToken());
            mPresenter.getPrompt(spUtils.getToken());
        }

    }

    /**
     * Binds every view before any response can be rendered. Requesting reminds here rather than in
     * onResume means the reminder request happens once per view creation.
     */
    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        titlebar = (TitleBar) view.findViewById(R.id.titlebar);
        rl_pr = (RelativeLayout) view.findViewById(R.id.rl_pr);
        rl_cws = (RelativeLayout) view.findViewById(R.id.rl_cws);
        rl_rsc = (RelativeLayout) view.findViewById(R.id.rl_rsc);
        rl_rwa = (RelativeLayout) view.findViewById(R.id.rl_rwa);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        rl_warn = (RelativeLayout) view.findViewById(R.id.rl_warn);
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        tv_browse_now = (TextView) view.findViewById(R.id.tv_browse_now);
        tv_browse_yest = (TextView) view.findViewById(R.id.tv_browse_yest);
        tv_visitor_now = (TextView) view.findViewById(R.id.tv_visitor_now);
        tv_visitor_yest = (TextView) view.findViewById(R.id.tv_visitor_yest);
        tv_orderam_now = (TextView) view.findViewById(R.id.tv_orderam_now);
        tv_orderam_yest = (TextView) view.findViewById(R.id.tv_orderam_yest);
        tv_orderqu_now = (TextView) view.findViewById(R.id.tv_orderqu_now);
        tv_orderqu_yest = (TextView) view.findViewById(R.id.tv_orderqu_yest);
        tv_ordergood_now = (TextView) view.findViewById(R.id.tv_ordergood_now);
        tv_ordergood_yest = (TextView) view.findViewById(R.id.tv_ordergood_yest);
        tv_customerqu_now = (TextView) view.findViewById(R.id.tv_customerqu_now);
        tv_customerqu_yest = (TextView) view.findViewById(R.id.tv_customerqu_yest);
        tv_percu_now = (TextView) view.findViewById(R.id.tv_percu_now);
        tv_percu_yest = (TextView) view.findViewById(R.id.tv_percu_yest);
        tv_ordercon_now = (TextView) view.findViewById(R.id.tv_ordercon_now);
        tv_ordercon_yest = (TextView) view.findViewById(R.id.tv_ordercon_yest);
        tv_pr_now = (TextView) view.findViewById(R.id.tv_pr_now);
        tv_cws_now = (TextView) view.findViewById(R.id.tv_cws_now);
        tv_rsc_now = (TextView) view.findViewById(R.id.tv_rsc_now);
        tv_rwa_now = (TextView) view.findViewById(R.id.tv_rwa_now);
        tv_warn = (TextView) view.findViewById(R.id.tv_warn);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        // All five tiles share one listener, which branches on the clicked view id.
        rl_pr.setOnClickListener(clickListener);
        rl_cws.setOnClickListener(clickListener);
        rl_rsc.setOnClickListener(clickListener);
        rl_rwa.setOnClickListener(clickListener);
        rl_warn.setOnClickListener(clickListener);

        mPresenter.getReminds(spUtils.getToken());
    }

    /**
     * Each order tile opens its list only when orderStatus is 1, passing a "status" int. rl_pr
     * sends 2 and rl_cws sends 3 to OrderListActivity, while rl_rsc sends 1 and rl_rwa sends 3 to
     * ReturnGoodsListActivity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new Bundle is built on each click, and only the order tiles put a value into it.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.rl_warn:
                    // The warning tile checks the storage flag in spUtils rather than a field;
                    // updateWork writes that flag from menu.storage.
                    if (spUtils.isStorage()) {
                        startNewActivity(WarnListActivity.class);
                    } else {
                        showToast("请开通权限后使用");
                    }

                    break;
                case R.id.rl_pr:
                    if (orderStatus == 1) {
                        bundle.putInt("status", 2);
                        startNewActivity(OrderListActivity.class, bundle);
                    } else {
                        showToast("请开通权限后使用");
                    }

                    break;
                case R.id.rl_cws:
                    if (orderStatus == 1) {
                        bundle.putInt("status", 3);
                        startNewActivity(OrderListActivity.class, bundle);
                    } else {
                        showToast("请开通权限后使用");
                    }

                    break;
                case R.id.rl_rsc:
                    if (orderStatus == 1) {
                        bundle.putInt("status", 1);
                        startNewActivity(ReturnGoodsListActivity.class, bundle);
                    } else {
                        showToast("请开通权限后使用");
                    }

                    break;
                case R.id.rl_rwa:
                    if (orderStatus == 1) {
                        bundle.putInt("status", 3);
                        startNewActivity(ReturnGoodsListActivity.class, bundle);
                    } else {
                        showToast("请开通权限后使用");
                    }

                    break;
            }

        }
    };

    @Override
    public void initData() {
        super.initData();

        // Pairs with the unregister in onDestroy, so the registration lasts the whole fragment
        // lifetime.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // The left drawable acts as the back action and opens the shop URI. The right action is
        // added with tag 1, which starts the barcode scanner.
        titlebar.showLeft(true).leftDrawable(R.drawable.work_person).showRight(true).addAction(new TitleBar.Action(1, 0, R.drawable.scan)).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onAction(int tag) {
                if (tag == 1) {
                    // The scan is started from the host activity, so the scan result returns to
                    // that activity rather than to this fragment.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(mActivity);
                    intentIntegrator.setCaptureActivity(CustomCaptureActivity.class); // 设置自定义的扫码页面
                    intentIntegrator.initiateScan();
                }
            }

            @Override
            public void onBack() {
                // Opens the shop page through UIRouter with no extra data.
                UIRouter.getInstance().openUri(mActivity, "popShop://shop", null);
            }
        });
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new WorkPresenter();
    }

    @Override
    public void showNetworkError() {
    }

    /**
     * Fills the dashboard from one workbench response. Today's values are shown plain, and
     * yesterday's are wrapped in R.string.work_txt. Counts go through Arith.formatCount, while
     * orderAmount and perCustomerTransection go through Arith.formatTwoDecimals.
     */
    @Override
    public void updateWork(WorkInfo.DataBean bean) {
        // Rebuilt on every call, so a menu that loses a permission drops its entry on the next
        // response.
        List<WorkMenuBean> work = new ArrayList<>();
        titlebar.setTitleString(bean.shopName);
        tv_browse_now.setText(Arith.formatCount(bean.surveyToday.pageImpression));
        tv_browse_yest.setText(getResources().getString(R.string.work_txt, Arith.formatCount(bean.surveyYesterday.pageImpression)));

        tv_visitor_now.setText(Arith.formatCount(bean.surveyToday.totalVisitors));
        tv_visitor_yest.setText(getResources().getString(R.string.work_txt, Arith.formatCount(bean.surveyYesterday.totalVisitors)));

        tv_orderam_now.setText(Arith.formatTwoDecimals(bean.surveyToday.orderAmount));
        tv_orderam_yest.setText(getResources().getString(R.string.work_txt, Arith.formatTwoDecimals(bean.surveyYesterday.orderAmount)));

        tv_orderqu_now.setText(Arith.formatCount(bean.surveyToday.orderQuantity));
        tv_orderqu_yest.setText(getResources().getString(R.string.work_txt, Arith.formatCount(bean.surveyYesterday.orderQuantity)));

        tv_ordergood_now.setText(Arith.formatCount(bean.surveyToday.orderGoodsQuantity));
        tv_ordergood_yest.setText(getResources().getString(R.string.work_txt, Arith.formatCount(bean.surveyYesterday.orderGoodsQuantity)));

        tv_customerqu_now.setText(Arith.formatCount(bean.surveyToday.customerQuantity));
        tv_customerqu_yest.setText(getResources().getString(R.string.work_txt, Arith.formatCount(bean.surveyYesterday.customerQuantity)));

        tv_percu_now.setText(Arith.formatTwoDecimals(bean.surveyToday.perCustomerTransection));
        tv_percu_yest.setText(getResources().getString(R.string.work_txt, Arith.formatTwoDecimals(bean.surveyYesterday.perCustomerTransection)));

        // The conversion rate is shown as the raw string, without Arith formatting, for both days.
        // A null today value throws at the equals call.
        String s = bean.surveyToday.orderConversionRate;
        if (bean.surveyToday.orderConversionRate.equals("0")) {
        }
        tv_ordercon_now.setText(s);
        tv_ordercon_yest.setText(getResources().getString(R.string.work_txt, bean.surveyYesterday.orderConversionRate));
        // pr and cws fall back to "0" when null or empty. rsc, rwa and stock below are set as they
        // are, so an empty value shows as blank text.
        if (!TextUtils.isEmpty(bean.count.pr)) {
            tv_pr_now.setText(bean.count.pr);
        } else {
            tv_pr_now.setText("0");
        }
        if (!TextUtils.isEmpty(bean.count.cws)) {
            tv_cws_now.setText(bean.count.cws);
        } else {
            tv_cws_now.setText("0");
        }
        tv_rsc_now.setText(bean.count.rsc);
        tv_rwa_now.setText(bean.count.rwa);
        tv_warn.setText(bean.count.stock);
        // With no menu, the method returns early. orderStatus keeps its previous value, the grid
        // stays as it was, and the spUtils flags are left unchanged.
        if (bean.menu == null) return;
        goodsStatus = bean.menu.goods;
        orderStatus = bean.menu.order;
        WorkMenuBean workMenuBean;
        if (bean.menu != null) {
            // Checks goods, order and customer in that fixed order and adds each entry only when
            // its flag is 1. The list therefore holds 0 to 3 entries. For example, goods=1,
            // order=0 and customer=1 give the goods entry with type 0, then the customer entry
            // with type 2. The type later picks both the icon and the target screen.
            for (int i = 0; i < 3; i++) {
                workMenuBean = new WorkMenuBean();
                if (i == 0) {
                    if (bean.menu.goods == 1) {
                        workMenuBean.setMenu(bean.menu.goods);
                        workMenuBean.setName("商品管理");
                        workMenuBean.setType(0);
                        work.add(workMenuBean);
                    }
                } else if (i == 1) {
                    if (bean.menu.order == 1) {
                        workMenuBean.setMenu(bean.menu.order);
                        workMenuBean.setName("交易管理");
                        workMenuBean.setType(1);
                        work.add(workMenuBean);
                    }
                } else if (i == 2) {
                    if (bean.menu.customer == 1) {
                        workMenuBean.setMenu(bean.menu.customer);
                        workMenuBean.setName("客户服务");
                        workMenuBean.setType(2);
                        work.add(workMenuBean);
                    }
                }
            }
            // work is never null here, so only the size decides between showing and hiding the
            // grid.
            if (work != null && work.size() > 0) {
                // The grid and adapter are created only for the first non-empty list. Later calls
                // keep the existing adapter and pass it the new list.
                if (isshow) {
                    recycler.setVisibility(View.VISIBLE);
                    myAdapter.setNewData(work);
                } else {
                    isshow = true;
                    recycler.setVisibility(View.VISIBLE);
                    myAdapter = new MyAdapter(R.layout.item_work, work);
                    // A two-column grid whose vertical scrolling is turned off, so its rows never
                    // scroll inside the recycler itself.
                    recycler.setLayoutManager(new GridLayoutManager(mContext, 2) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    recycler.setAdapter(myAdapter);
                    recycler.setFocusableInTouchMode(false);
                    recycler.requestFocus();
                    // The listener is attached once. It reads the item from the adapter's current
                    // data, so it stays correct after later setNewData calls.
                    myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            WorkMenuBean item = (WorkMenuBean) adapter.getItem(position);

                            // Maps the type back to a screen: 0 opens GoodsListActivity, 1 opens
                            // OrderCenterActivity and 2 opens ServiceCenterActivity.
                            switch (item.getType()) {
                                case 0:
                                    startNewActivity(GoodsListActivity.class);
                                    break;
                                case 1:
                                    startNewActivity(OrderCenterActivity.class);
                                    break;
                                case 2:
                                    startNewActivity(ServiceCenterActivity.class);
                                    break;
                            }
                        }
                    });
                }
            } else {
                // An empty list only hides the grid and keeps isshow and myAdapter. The next
                // non-empty list then reuses the adapter through setNewData.
                recycler.setVisibility(View.GONE);
            }
        }
        // Syncs the storage and order flags in spUtils with the menu, writing only when the stored
        // value differs. Any value other than 1 counts as off.
        if (bean.menu.storage == 1) {
            if (!spUtils.isStorage()) {
                spUtils.setStorageFlag(true);
            }
        } else {
            if (spUtils.isStorage()) {
                spUtils.setStorageFlag(false);
            }

        }

        if (bean.menu.order == 1) {
            if (!spUtils.isOrder()) {
                spUtils.setOrderFlag(true);
            }
        } else {
            if (spUtils.isOrder()) {
                spUtils.setOrderFlag(false);
            }

        }
    }

    @Override
    public void successPC(String msg) {
        showToast(msg);
    }

    @Override
    public void failPC(String msg) {
        showToast(msg);
    }

    @Override
    public void updateToken() {
    }

    @Override
    public void showPrompt(final MailDetailInfo.DataBean dataBean) {
        // The header bar shows only when the prompt content is non-empty, but the click listener
        // is set in both cases. Each call replaces the previous listener and captures the latest
        // dataBean.
        if (!TextUtils.isEmpty(dataBean.getContent())) {
            ll_head.setVisibility(View.VISIBLE);
            tv_content.setText(dataBean.getContent());

        } else {
            ll_head.setVisibility(View.GONE);
        }
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("content", dataBean.getContent());
                // sendTime is added to the extras only when non-empty; content is always added,
                // even when empty.
                if (!TextUtils.isEmpty(dataBean.getSendTime())) {
                    bundle.putString("sendTime", dataBean.getSendTime());
                }
                startNewActivity(HomeMsgDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void hiddenPrompt() {
        // Only hides the bar and leaves the text and click listener of tv_content from the last
        // showPrompt call.
        ll_head.setVisibility(View.GONE);
    }

    @Override
    public void showReminds(final RemindBean.DataBean dataBean) {
        // Shows only the first remind, even when the list holds several. A null or empty list
        // shows no dialog at all.
        if (dataBean.reminds != null && dataBean.reminds.size() > 0) {
            WorkData data = new WorkData(getContext());
            GNormalDialog.onCreateBuiler(data)
                    .setValue(dataBean.reminds.get(0))
                    .setThemeStyleResId(R.style.dialog_style)
                    .setHelperClass(WorkHelper.class)
                    .build()
                    .show();
        }


    }


    /**
     * Renders the workbench menu grid. Each item shows its name, a type-based icon and a divider
     * that depends on its column.
     */
    public class MyAdapter extends BaseCompatAdapter<WorkMenuBean, BaseViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<WorkMenuBean> data) {
            super(layoutResId, data);
        }

        public MyAdapter(@Nullable List<WorkMenuBean> data) {
            super(data);
        }

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, WorkMenuBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // In the two-column grid, even positions show the divider and odd positions hide it.
            // For example, position 0 shows it, 1 hides it and 2 shows it. A position of -1 gives
            // -1 % 2 == -1, so the divider is hidden.
            if (helper.getAdapterPosition() % 2 != 0) {
                helper.setVisible(R.id.tv_line, false);
            } else {
                helper.setVisible(R.id.tv_line, true);
            }

            // There is no default branch, so a type other than 0, 1 or 2 keeps whatever icon
            // background the recycled view already had.
            switch (item.getType()) {
                case 0:
                    helper.setBackgroundRes(R.id.iv_shop_icon, R.drawable.shop_icon);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.iv_shop_icon, R.drawable.order_icon);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.iv_shop_icon, R.drawable.service_icon);
                    break;

            }
        }
    }
}
