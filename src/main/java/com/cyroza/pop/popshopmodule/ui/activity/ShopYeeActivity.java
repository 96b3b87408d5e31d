/*
 * Shows a shop's staff (sub-account) list and lets the user start creating a new sub-account. The
 * presenter from the MVP base class does the loading: initView asks it for the first page when
 * logged in, scrolling asks for more, and it answers through the view callbacks below. The first
 * batch that arrives while the adapter is empty replaces the adapter through initRecycleView, and
 * later batches are appended. The open type sent with each batch decides whether the add text and
 * the title bar action may open CreateChildActivity. A successful create result clears the list
 * and reloads it from the first page.
 */
package com.cyroza.pop.popshopmodule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.R;
import com.cyroza.pop.popshopmodule.contract.ShopStaffContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopStaffInfo;
import com.cyroza.pop.popshopmodule.presenter.ShopStaffPresenter;
import com.cyroza.pop.popshopmodule.ui.adapter.ShopYeeAdapter;
import com.cyroza.pop.popwidget.DividerItemDecoration;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

import java.util.List;

/**
 * 店铺员工（子账号）列表
 */
public class ShopYeeActivity extends BaseMVPCompatActivity<ShopStaffContract.ShopStaffPresenter,ShopStaffContract.IShopStaffModel>
        implements BaseQuickAdapter.RequestLoadMoreListener,ShopStaffContract.IShopStaffView
{
    private TitleBar titlebar;
    private TextView tv_shop_name,tv_add;
    private RecyclerView recycler;
    private ShopYeeAdapter shopYeeAdapter;
    private View mEmptyView;
    private String shopName;
    private static final int RESULT_CREATE = 100;
    public static final int RESULT_CHILD = 101;
    private String mOpenType;//"-1"：不能再创建子账号

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_shop_name = (TextView)findViewById(R.id.tv_shop_name);
        mEmptyView = findViewById(R.id.layout_empty_view);
        tv_add = (TextView)findViewById(R.id.tv_add);
        recycler = (RecyclerView)findViewById(R.id.recycler);

        // A placeholder adapter with no rows, so the first updateContentList call sees size 0 and
        // builds the real adapter in initRecycleView.
        shopYeeAdapter=new ShopYeeAdapter(R.layout.shop_item_shopstaff);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(shopYeeAdapter);
        // The divider is added here once, and initRecycleView checks the decoration count so that
        // reloads do not stack a second divider.
        recycler.addItemDecoration(new DividerItemDecoration(this,1));

        // The shop name comes from the "SHOPNAME" extra. When it is missing or empty, the label
        // keeps its layout text.
        shopName=getIntent().getStringExtra("SHOPNAME");
        if(!TextUtils.isEmpty(shopName)){
            tv_shop_name.setText(shopName);
        }

        // When not logged in, nothing is requested and the list stays empty.
        if (spUtils.isLoggedIn()){
            mPresenter.loadLatestList(spUtils.getToken());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty open type, as before any batch has arrived, still allows
                // creation. Only the exact value "-1" blocks it with a toast.
                if (!TextUtils.isEmpty(mOpenType)){
                    if (mOpenType.equals("-1")){
                        showToast("店铺账户启用的子账号不能超过15个！");
                    }else {
                        startNewActivityForResult(CreateChildActivity.class,null,RESULT_CREATE);
                    }
                }else {
                    startNewActivityForResult(CreateChildActivity.class,null,RESULT_CREATE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_yee_activity;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.shop_my_staff)
                .setRightTxt(R.string.shop_create)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        // Only action code 3 leads to creation. The same open type check as the
                        // add text applies here.
                        if (action==3){
                            if (!TextUtils.isEmpty(mOpenType)){
                                if (mOpenType.equals("-1")){
                                    showToast("店铺账户启用的子账号不能超过15个！");
                                }else {
                                    startNewActivityForResult(CreateChildActivity.class,null,RESULT_CREATE);
                                }
                            }else {
                                startNewActivityForResult(CreateChildActivity.class,null,RESULT_CREATE);
                            }
                        }
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }

    @Override
    public BasePresenter initPresenter() {
        return ShopStaffPresenter.create();
    }

    @Override
    public void updateContentList(List<ShopStaffInfo.DataBean.EmpListBean> contents, String openType) {
        // The open type is overwritten by every batch, so the gate on the add buttons follows the
        // latest server answer.
        this.mOpenType = openType;
        // Example: the first page of 10 rows finds 0 rows and goes to initRecycleView. The next
        // page of 10 is appended, giving 20, and loadMoreComplete lets scrolling request the next
        // page. After onActivityResult clears the data, the reload takes the first branch again.
        if (shopYeeAdapter.getData().size()==0){
            initRecycleView(contents);
        }else {
            shopYeeAdapter.addData(contents);
            shopYeeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateContentList(List<ShopStaffInfo.DataBean.EmpListBean> contents) {
    }

    @Override
    public void showNetworkError() {
        // The error layout is set as the adapter's empty view, so it shows only while the adapter
        // has no rows.
        shopYeeAdapter.setEmptyView(R.layout.common_network_error1,recycler);
    }

    @Override
    public void showLoadMoreError() {
        shopYeeAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        shopYeeAdapter.loadMoreEnd(true);
    }

    @Override
    public void showNoData() {
        // initRecycleView reverses this when a first page arrives.
        mEmptyView.setVisibility(View.VISIBLE);
        // initRecycleView makes the recycler visible again when a first page arrives.
        recycler.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter around the list instead of filling the placeholder. The load-more and
     * item click listeners are attached only here, so paging starts after the first page.
     */
    private void initRecycleView(List<ShopStaffInfo.DataBean.EmpListBean> list) {
        shopYeeAdapter=new ShopYeeAdapter(R.layout.shop_item_shopstaff,list);
        shopYeeAdapter.setOnLoadMoreListener(this,recycler);
        shopYeeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped position and its bean to the presenter, with 0 as the third
                // argument.
                mPresenter.onItemClick(position,(ShopStaffInfo.DataBean.EmpListBean) adapter.getItem(position),0);
            }
        });
        // initView has normally added the divider already, so this adds one only if none is
        // present.
        if (recycler.getItemDecorationCount()==0){
            recycler.addItemDecoration(new DividerItemDecoration(this,1));
        }
        mEmptyView.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
        recycler.setAdapter(shopYeeAdapter);
    }

    @Override
    public void updateToken() {
        // Clears the stored login before the login screen is opened through the router.
        spUtils.logout();
        UIRouter.getInstance().openUri(this,"popLogin://login",null);
    }

    @Override
    public void itemNotifyChanged(int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create request is handled. Any other request code, or a create result other
        // than RESULT_OK, leaves the list as it is.
        switch (requestCode){
            case RESULT_CREATE:
                if (resultCode==RESULT_OK){
                    // Emptying the adapter first makes the reloaded first page replace the old
                    // rows through initRecycleView instead of being appended after them.
                    shopYeeAdapter.setNewData(null);
                    mPresenter.loadLatestList(spUtils.getToken());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so that the bus drops this activity once it is
        // destroyed.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide the soft keyboard when the screen is touched
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
        }
        // The event is not consumed, so the tap still reaches the touched view after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter reports through updateContentList, showNoMoreData or showLoadMoreError.
        mPresenter.loadMoreList(spUtils.getToken());
    }
}
