/*
 * Shows one complaint work order, fetched by its complaintId extra, and lets the user open the
 * edit-remark or finish screens for it. initView binds the views and asks the presenter for the
 * order only when the user is logged in and the id is non-empty. The presenter answers through
 * successReGoodsInfo, showNetworkError or updateToken, and drives the loading overlay through
 * showLoadding and hideLoadding. When MoEditActivity or MoFinishActivity returns RESULT_OK,
 * onActivityResult sets isRefresh and fetches the order again. Both back paths then pass RESULT_OK
 * up to the screen that opened this one.
 */
package com.cyroza.pop.ui.activity.mobilecomplaint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.mobilecomplaint.MobileHistoryAdapter;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintDetailBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.mobilecomplaint.MoComplaintDetailPresenter;

/**
 * 投诉工单详情
 */
public class MoComplaintDetailActivity  extends BaseMVPCompatActivity<MoComplaintDetailContract.MocomplaintDetailPresenter, MoComplaintDetailContract.IMocomplaintDetailModel>
        implements MoComplaintDetailContract.IMocomplaintDetailView {

    /**
     * These are request codes for startNewActivityForResult, 101 for the edit screen and 100 for
     * the finish screen. They must differ so onActivityResult can tell which child screen
     * answered.
     */
    private static final int RESULT_EDITED = 101;
    private static final int RESULT_FINISH = 100;
    private TitleBar titlebar;
    private TextView tv_order_num;
    private TextView tv_cc_phone;
    private TextView tv_name;
    private TextView tv_email;
    private TextView tv_phone;
    private TextView tv_good_name;
    private TextView tv_address;
    private TextView tv_brand;
    private TextView tv_sku;
    private TextView tv_good_type;
    private TextView tv_work_type;
    private TextView tv_content;
    private TextView tv_edited;
    private TextView tv_finish;
    private TextView tv_reply;
    private TextView tv_reply1;
    private TextView tv_isPhone;
    private TextView tv_noPhoneReason;
    private TextView tv_reply_yes;
    /**
     * The history rows of the order are listed here, filled by mobileHistoryAdapter.
     */
    private RecyclerView recycler;
    private ScrollView sv;
    private MobileHistoryAdapter mobileHistoryAdapter;
    /**
     * Vertical scrolling is overridden to false, so the history list never scrolls vertically by
     * itself.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
        //禁止RecyclerView滑动
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    private String mComplaintId;//工单号
    /**
     * Set to true once a child screen returns RESULT_OK. Both back paths read it to decide whether
     * to report RESULT_OK to the caller.
     */
    private boolean isRefresh;//工单是否有刷新数据
    private LinearLayout ll_order_no;
    private LinearLayout ll_cc_phone;
    private LinearLayout ll_name;
    private LinearLayout ll_email;
    private LinearLayout ll_phone;
    private LinearLayout ll_good_name;
    private LinearLayout ll_address;
    private LinearLayout ll_brand;
    private LinearLayout ll_sku;
    private LinearLayout ll_good_type;
    private LinearLayout ll_work_type;
    private LinearLayout ll_no_reply;
    private LinearLayout ll_yes_reply;
    private ImageView loading;
    private View loadingView;//正在加载
    private View mEmptyView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading overlay's image view is looked up inside the overlay itself, because
        // showLoadding plays the GIF into it.
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        titlebar = findViewById(R.id.titlebar);
        mEmptyView = findViewById(R.id.empty_view);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_cc_phone = findViewById(R.id.tv_cc_phone);
        tv_name = findViewById(R.id.tv_name);
        tv_email = findViewById(R.id.tv_email);
        tv_phone = findViewById(R.id.tv_phone);
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_address = findViewById(R.id.tv_address);
        tv_brand = findViewById(R.id.tv_brand);
        tv_sku = findViewById(R.id.tv_sku);
        tv_good_type = findViewById(R.id.tv_good_type);
        tv_work_type = findViewById(R.id.tv_work_type);
        tv_edited = findViewById(R.id.tv_edited);
        tv_finish = findViewById(R.id.tv_finish);
        tv_work_type = findViewById(R.id.tv_work_type);
        tv_content = findViewById(R.id.tv_content);
        tv_reply= findViewById(R.id.tv_reply);
        tv_reply1 = findViewById(R.id.tv_reply1);
        tv_isPhone = findViewById(R.id.tv_isPhone);
        tv_noPhoneReason = findViewById(R.id.tv_noPhoneReason);
        tv_reply_yes = findViewById(R.id.tv_reply_yes);
        recycler = findViewById(R.id.recycler);
        sv = findViewById(R.id.sv);
        ll_order_no = findViewById(R.id.ll_order_no);
        ll_cc_phone = findViewById(R.id.ll_cc_phone);
        ll_name = findViewById(R.id.ll_name);
        ll_email = findViewById(R.id.ll_email);
        ll_phone = findViewById(R.id.ll_phone);
        ll_good_name = findViewById(R.id.ll_good_name);
        ll_address = findViewById(R.id.ll_address);
        ll_brand = findViewById(R.id.ll_brand);
        ll_sku = findViewById(R.id.ll_sku);
        ll_good_type = findViewById(R.id.ll_good_type);
        ll_work_type = findViewById(R.id.ll_work_type);
        ll_no_reply = findViewById(R.id.ll_no_reply);
        ll_yes_reply = findViewById(R.id.ll_yes_reply);
        // The adapter and layout manager are attached before any fetch, so successReGoodsInfo can
        // hand history rows to the adapter as soon as data arrives.
        mobileHistoryAdapter = new MobileHistoryAdapter(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mobileHistoryAdapter);
        // The id read from the extras is passed on to the edit and finish screens and reused for
        // every reload.
        mComplaintId = getIntent().getExtras().getString("complaintId");
        // No request is made when the user is logged out or the id is empty. The views then keep
        // their layout defaults.
        if (spUtils.isLoggedIn()) {
            if (!TextUtils.isEmpty(mComplaintId)) {
                mPresenter.getMemberComplaintInfo(spUtils.getToken(),mComplaintId);
            }
        }
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.mocomplaint_detail).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
               // Title-bar back does the same as onBackPressedSupport, so both ways out give the
               // same result.
               if (isRefresh) {
                   setResult(RESULT_OK);
               }
                finish();
            }

            @Override
            public void onAction(int action) {

            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // The result is set before the default back handling runs, so the caller receives
        // RESULT_OK when the order was changed here.
        if (isRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void initListener() {
        super.initListener();

        /**
         * 完结工单
         */
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current id so MoFinishActivity closes this order. A RESULT_OK reply
                // triggers a reload in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("complaintId", mComplaintId);
                startNewActivityForResult(MoFinishActivity.class, bundle, RESULT_FINISH);
            }
        });

        /**
         * 编辑备注信息
         */
        tv_edited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same hand-off as the finish button, but to the remark editor under request code
                // RESULT_EDITED.
                Bundle bundle = new Bundle();
                bundle.putString("complaintId", mComplaintId);
                startNewActivityForResult(MoEditActivity.class, bundle, RESULT_EDITED);
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        // The presenter created here is the mPresenter used for every fetch of the order.
        return MoComplaintDetailPresenter.create();
    }

    @Override
    public void showNetworkError() {
        // On a network failure the empty view replaces the detail scroll view.
        mEmptyView.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
    }

    @Override
    public void successReGoodsInfo(MoComplaintDetailBean.DataBean bean) {
        // Any type other than "FINISH", null included, counts as open: the finish and edit buttons
        // and the pending-reply texts show, and the finished-reply block is hidden. A "FINISH"
        // order hides the buttons and shows the recorded reply instead.
        if (!"FINISH".equals(bean.getType())) {
            tv_finish.setVisibility(View.VISIBLE);
            tv_edited.setVisibility(View.VISIBLE);
            ll_no_reply.setVisibility(View.VISIBLE);
            ll_yes_reply.setVisibility(View.GONE);
            tv_reply.setText(R.string.mocomplaint_reply);
            tv_reply1.setText(R.string.mocomplaint_reply1);
        } else {
            tv_finish.setVisibility(View.GONE);
            tv_edited.setVisibility(View.GONE);
            ll_no_reply.setVisibility(View.GONE);
            ll_yes_reply.setVisibility(View.VISIBLE);
            // Only "Y" reads as yes. For example, isPhone "N" or null shows "否" and reveals the
            // no-phone reason row filled with getNoPhoneReason().
            if ("Y".equals(bean.getIsPhone())) {
                tv_isPhone.setText("是");
                tv_noPhoneReason.setVisibility(View.GONE);
            } else {
                tv_isPhone.setText("否");
                tv_noPhoneReason.setVisibility(View.VISIBLE);
                tv_noPhoneReason.setText(bean.getNoPhoneReason());
            }
            tv_reply_yes.setText(bean.getReply());
        }

        // A row is hidden when its value is null or empty. Each row is also set VISIBLE
        // when filled, because the same views are reused on each reload.
        if (!TextUtils.isEmpty(bean.getOrderNo())) {
            ll_order_no.setVisibility(View.VISIBLE);
            tv_order_num.setText(bean.getOrderNo());
        } else {
            ll_order_no.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getCcPhone())) {
            ll_cc_phone.setVisibility(View.VISIBLE);
            tv_cc_phone.setText(bean.getCcPhone());
        } else {
            ll_cc_phone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getMemberName())) {
            ll_name.setVisibility(View.VISIBLE);
            tv_name.setText(bean.getMemberName());
        } else {
            ll_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getEmail())) {
            ll_email.setVisibility(View.VISIBLE);
            tv_email.setText(bean.getEmail());
        } else {
            ll_email.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getCcMobile())) {
            ll_phone.setVisibility(View.VISIBLE);
            tv_phone.setText(bean.getCcMobile());
        } else {
            ll_phone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getGoodsName())) {
            ll_good_name.setVisibility(View.VISIBLE);
            tv_good_name.setText(bean.getGoodsName());
        } else {
            ll_good_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getAddress())) {
            ll_address.setVisibility(View.VISIBLE);
            tv_address.setText(bean.getAddress());
        } else {
            ll_address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getBrand())) {
            ll_brand.setVisibility(View.VISIBLE);
            tv_brand.setText(bean.getBrand());
        } else {
            ll_brand.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getSku())) {
            ll_sku.setVisibility(View.VISIBLE);
            tv_sku.setText(bean.getSku());
        } else {
            ll_sku.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getGoodsType())) {
            ll_good_type.setVisibility(View.VISIBLE);
            tv_good_type.setText(bean.getGoodsType());
        } else {
            ll_good_type.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getWorkNoTypeName())) {
            ll_work_type.setVisibility(View.VISIBLE);
            tv_work_type.setText(bean.getWorkNoTypeName());
        } else {
            ll_work_type.setVisibility(View.GONE);
        }

        // Content has no wrapper row to hide. When the value is empty, the text view keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(bean.getContent())) {
            tv_content.setText(bean.getContent());
        }

        // A null or empty history hides the list. Otherwise the adapter receives the whole list.
        if (bean.getHistory() != null && bean.getHistory().size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            mobileHistoryAdapter.setData(bean.getHistory());
        } else {
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void failOrderInfo() {

    }

    @Override
    public void updateToken() {
        // The stored login is cleared first, then UIRouter opens the login route from this
        // activity.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // The base overlay runs first. Glide then plays the common_loading GIF into the overlay's
        // image view, caching the decoded resource on disk, and the overlay is made visible.
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Hides the same overlay that showLoadding revealed.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mo_complaint_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes get the same handling: only RESULT_OK marks the order as changed and
        // reloads it with the current token and id. Cancelled results and any other request code
        // are ignored.
        switch (requestCode) {
            case RESULT_FINISH:
                if (resultCode == RESULT_OK) {
                    isRefresh = true;
                    mPresenter.getMemberComplaintInfo(spUtils.getToken(), mComplaintId);
                }
                break;
            case RESULT_EDITED:
                if (resultCode == RESULT_OK) {
                    isRefresh = true;
                    mPresenter.getMemberComplaintInfo(spUtils.getToken(), mComplaintId);
                }
                break;
        }
    }
}
