/*
 * Shows the logged-in user's shop and contact details. initView binds the views and, when logged
 * in, asks ShopPresenter for shop info with the stored token. The presenter then calls back
 * updateShopInfo, or updateToken on a 401 result. The activity registers with RxBus in initData
 * and unregisters in onDestroy.
 */
package com.cyroza.pop.popshopmodule.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.R;
import com.cyroza.pop.popshopmodule.contract.ShopContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopInfo;
import com.cyroza.pop.popshopmodule.presenter.ShopPresenter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

public class ShopActivity extends BaseMVPCompatActivity<ShopContract.ShopPresenter, ShopContract.IShopModel>
        implements ShopContract.IShopView {

    private TextView tv_shop_name, tv_shop_num, tv_shop_type, tv_shop_state;
    private TextView tv_name, tv_phone, tv_email, tv_contract;
    private TitleBar titlebar;

    @Override
    protected void initData() {
        super.initData();
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // titlebar must already be bound by initView when this runs, or the chained calls fail on
        // a null reference.
        titlebar.showLeft(true)
                .setTitle(R.string.shop_my_shop)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        ShopActivity.this.finish();
                    }

                    @Override
                    public void onAction(int actionId) {

                    }
                });
    }

    @Override
    protected void initView(Bundle bundle) {
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_num = (TextView) findViewById(R.id.tv_shop_num);
        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        tv_shop_state = (TextView) findViewById(R.id.tv_shop_state);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_contract = (TextView) findViewById(R.id.tv_contract);

        titlebar = (TitleBar) findViewById(R.id.titlebar);

        // The stored token is passed as the userCode argument; the presenter sends no request if
        // it is empty.
        if (spUtils.isLoggedIn()) {
            mPresenter.getShopInfo(spUtils.getToken());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity;
    }

    @Override
    public BasePresenter initPresenter() {
        return ShopPresenter.create();
    }

    @Override
    public void updateShopInfo(ShopInfo.DataBean data) {
        tv_shop_name.setText(data.shop.shopName);
        tv_shop_num.setText(data.shop.shopNo);
        // Maps shop type 1, 2 or 3 to a text label; any other value leaves the view's previous
        // text unchanged.
        switch (data.shop.shopType) {
            case 2:
                tv_shop_type.setText("专卖店");
                break;
            case 3:
                tv_shop_type.setText("专营店");
                break;
            case 1:
                tv_shop_type.setText("旗舰店");
                break;
        }

        // Status codes 0 through 8 each map to a fixed label; an unmatched code leaves the field
        // unchanged.
        switch (data.shop.status) {
            case 0:
                tv_shop_state.setText("已初始化");
                break;
            case 1:
                tv_shop_state.setText("待初始化");
                break;
            case 2:
                tv_shop_state.setText("冻结");
                break;
            case 3:
                tv_shop_state.setText("休店");
                break;
            case 4:
                tv_shop_state.setText("营业");
                break;
            case 5:
                tv_shop_state.setText("关闭");
                break;
            case 6:
                tv_shop_state.setText("已发送");
                break;
            case 7:
                tv_shop_state.setText("oa审核失败");
                break;
            case 8:
                tv_shop_state.setText("atg审核失败");
                break;
        }

        // Assumes data.shop and data.user are both present; the presenter checks only that data
        // itself is non-null.
        tv_name.setText(data.user.emp_name);
        tv_phone.setText(data.user.mobile);
        tv_email.setText(data.user.email);
        // surplusDays is followed by a unit character. Example: 30 is shown as 30 with that
        // character appended.
        tv_contract.setText(data.surplusDays + "天");
    }

    @Override
    public void updateToken() {
        // Clears the saved session and opens the login screen through UIRouter.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showDataError() {

    }

    @Override
    public void showNetworkError() {

    }
}
