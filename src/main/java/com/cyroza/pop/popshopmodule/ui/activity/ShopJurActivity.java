/*
 * Shows one account's details and its assigned roles read-only. initView reads the EMP_ID and
 * USER_TYPE extras, labels the screen for a sub account when the type is 0 and for a main account
 * otherwise, and asks the presenter's showJurInfo for the data. successShow then fills the texts,
 * shows or hides the goods and order entries from the menu flags, and hands the role list to
 * JurRoleAdapter. The loading and error callbacks toggle the loading and empty views, while the
 * edit and list callbacks of the shared view contract do nothing here.
 */
package com.cyroza.pop.popshopmodule.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.R;
import com.cyroza.pop.popshopmodule.contract.ShopChildContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;
import com.cyroza.pop.popshopmodule.presenter.ShopChildPresenter;
import com.cyroza.pop.popshopmodule.ui.adapter.JurRoleAdapter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

import java.util.List;

/**
 * 主子账号信息界面
 */

public class ShopJurActivity extends BaseMVPCompatActivity<ShopChildContract.ShopChildPresenter, ShopChildContract.IShopChildModel>
        implements ShopChildContract.IShopChildView {

    private TitleBar titlebar;
    private View mEmptyView;
    private View loadingView;
    private ImageView loading;
    private TextView tv_title_name;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private TextView tv_userName, tv_name, tv_phone;
    private String empId;
    /**
     * 0 marks a sub account and any other value a main account; it defaults to 0 when the extra is
     * missing.
     */
    private int userType;
    private RecyclerView recycler;
    private JurRoleAdapter jurRoleAdapter;
    private TextView tv_good;
    private TextView tv_order;
    /**
     * Vertical scrolling is turned off in the layout manager, so the role list cannot be scrolled
     * on its own.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        mEmptyView = findViewById(R.id.shop_empty_view);
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        tv_title_name = findViewById(R.id.tv_title_name);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        tv_userName = findViewById(R.id.tv_userName);
        tv_name = findViewById(R.id.tv_name);
        tv_good = findViewById(R.id.tv_good);
        tv_order = findViewById(R.id.tv_order);
        tv_phone = findViewById(R.id.tv_phone);
        recycler = findViewById(R.id.recycler);
        jurRoleAdapter = new JurRoleAdapter(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(jurRoleAdapter);

        empId = getIntent().getStringExtra("EMP_ID");
        userType = getIntent().getIntExtra("USER_TYPE", 0);
        if (userType == 0) {
            tv_title_name.setText("子账号信息");
        } else {
            tv_title_name.setText("主账号信息");
        }
        // Sent without the login check that the sub-account editing screen makes.
        mPresenter.showJurInfo(spUtils.getToken(), empId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_jur_activity;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // Relies on initView having set userType; before that it is 0, and the sub-account title
        // is chosen.
        titlebar.showLeft(true).setTitle(userType == 0 ? R.string.shop_child_jur : R.string.shop_father_jur).
                setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {

                    }
                });
    }

    @Override
    public BasePresenter initPresenter() {
        return ShopChildPresenter.newInstance();
    }

    @Override
    public void successEdit() {

    }

    @Override
    public void failEdit(String msg) {

    }

    @Override
    public void successShow(ShopSubInfo.DataBean dataBean) {
        // A missing menu leaves both entries at their layout visibility; a flag of 0 hides its
        // entry and any other value shows it.
        if (dataBean.getMenu() != null) {
            if (dataBean.getMenu().getGoods() == 0) {
                tv_good.setVisibility(View.GONE);
            } else {
                tv_good.setVisibility(View.VISIBLE);
            }
            if (dataBean.getMenu().getOrder() == 0) {
                tv_order.setVisibility(View.GONE);
            } else {
                tv_order.setVisibility(View.VISIBLE);
            }
        }
        // Assumes the response carries employee info, since name and mobile are read from it
        // directly.
        tv_userName.setText(dataBean.getUser_code());
        tv_name.setText(dataBean.getEmpInfo().getEmp_name());
        tv_phone.setText(dataBean.getEmpInfo().getMobile());
        // An empty or missing role list leaves the adapter's current rows in place.
        if (dataBean.getUserRolelist() != null && dataBean.getUserRolelist().size() > 0) {
            jurRoleAdapter.setRoles(dataBean.getUserRolelist());
        }
    }

    @Override
    public void showList(List<ShopSubInfo.DataBean.AllRoleBean> allRoles, List<ShopSubInfo.DataBean.AllRoleBean> userRoles) {
    }

    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Plays the bundled loading GIF in the loading image, keeping the decoded resource in
        // Glide's disk cache, before the overlay is shown.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Both error kinds show the empty view and hide the two content sections.
     */
    @Override
    public void showNetworkError() {
        mEmptyView.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
    }

    @Override
    public void showDataError() {
        mEmptyView.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
    }

}
