/*
 * Hosts the order list as seven tabbed fragment pages with badge counts, plus a search box that
 * looks orders up by id. At startup a status from a deep-link query parameter or an intent extra
 * picks the first tab, and the presenter is asked for the tab titles and the counts. showTabList
 * then builds the fragments, adapter and badges. successSearch picks a tab from the result's menu
 * type, sets the matching static flag in OrderIndex and posts the result on RxBus with a per-tab
 * code. mposition and searchStatus together decide whether a tab change clears the search text.
 */
package com.cyroza.pop.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.R;
import com.cyroza.pop.adapter.OrderBaseAdapter;
import com.cyroza.pop.bean.order.OrderNumInfo;
import com.cyroza.pop.bean.order.SearchOrderInfo;
import com.cyroza.pop.constant.OrderIndex;
import com.cyroza.pop.contract.order.OrderContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.OrderPresenter;
import com.cyroza.pop.ui.fragment.order.AllOrderFragment;
import com.cyroza.pop.ui.fragment.order.CancelOrderFragment;
import com.cyroza.pop.ui.fragment.order.CwcOrderFragment;
import com.cyroza.pop.ui.fragment.order.DlOrderFragment;
import com.cyroza.pop.ui.fragment.order.ExOrderFragment;
import com.cyroza.pop.ui.fragment.order.PrPpOrderFragment;
import com.cyroza.pop.ui.fragment.order.UnpayOrderFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseMVPCompatActivity<OrderContract.OrderPresenter, OrderContract.IOrderModel> implements OrderContract.IOrderView {

    private TabLayout tlTabs;
    private ViewPager mViewPager;
    private EditText search;
    private TitleBar titlebar;
    private OrderBaseAdapter myAdapter;
    private List<Fragment> fragments;
    /**
     * Tab titles from the presenter; setUpTabBadge loops over them, so badges can be drawn only
     * after showTabList has run.
     */
    private String[] ordertabs;
    //记录各按钮标记数
    private List<Integer> mBadgeCountList = new ArrayList<>();
    // 二级菜单位置
    private int prIndex = 0;
    /**
     * prIndex and exIndex are sub-tab positions passed to the pickup and delivery fragments when
     * showTabList creates them.
     */
    private int exIndex = 0;
    /**
     * Index of the tab shown first; it defaults to 0 when neither a deep link nor an extra
     * supplies one.
     */
    private int status;
    private ImageView iv_search;
    /**
     * Trimmed search text, null until the first edit, and sent as is by every search path.
     */
    private String mSearch;
    private int mposition;//记录点击的position
    /**
     * Set only between a search-driven page change and the onTabSelected it triggers, so that one
     * change keeps the query; onTabSelected always resets it.
     */
    private boolean searchStatus;//判断搜索后操作

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tlTabs = (TabLayout) findViewById(R.id.tl_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_fragment);
        search = (EditText) findViewById(R.id.search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        fragments = new ArrayList<>();

        Uri shemeUri = getShemeUri();
        if (shemeUri != null) {
            String scheme = getQueryParameter(shemeUri,"status");
            if (!TextUtils.isEmpty(scheme)){
                // A non-numeric status is ignored, which leaves any status extra already in the
                // intent in place.
                try{
                    int status = Integer.parseInt(scheme);
                    // Writing the value back into the intent lets the single getIntExtra below
                    // serve both deep links and normal launches; this local variable hides the
                    // field.
                    getIntent().putExtra("status",status);
                }catch (Exception e){

                }
            }
        }
        status = getIntent().getIntExtra("status", 0);

        if (getIntent() != null) {
            prIndex = getIntent().getIntExtra("prIndex", 0);
            exIndex = getIntent().getIntExtra("exIndex", 0);
        }

        // showTabList fills mBadgeCountList, and updateOrderNum later overwrites that list by
        // index.
        mPresenter.getTabList();
        mPresenter.getOrderTabNum(spUtils.getToken());
    }

    private Uri getShemeUri(){
        Intent intent = getIntent();
        if(intent != null && intent.getData() != null){
            return intent.getData();
        }
        return null;
    }

    public String getQueryParameter(Uri uri,String key){
        // Returns null when the key is absent, which the isEmpty check in initView treats as no
        // status.
        return uri.getQueryParameter(key);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration makes the @Subscribe methods below receive bus events; onDestroy undoes it.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .showLine(false)
                .setTitle(R.string.order_list)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {

                    }
                });
    }


    InputMethodManager manager;

    @Override
    protected void initListener() {
        super.initListener();
        // Used only by the editor action below to hide the soft keyboard.
        manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSearch = search.getText().toString().trim();
            }
        };

        search.addTextChangedListener(textWatcher);
        //搜索
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends mSearch even when it is null or empty; successSearch decides where that
                // result is shown.
                mPresenter.searchOrderById(spUtils.getToken(), mSearch);
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the keyboard's search action; any other action falls
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    mPresenter.searchOrderById(spUtils.getToken(), mSearch);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderPresenter.create();
    }

    @Override
    public void showTabList(String[] tabs) {
        ordertabs = tabs;

        // Position alone chooses each fragment, so the presenter's title order must match the
        // cases below.
        for (int i = 0; i < tabs.length; i++) {
            //初始化各按钮标记
            mBadgeCountList.add(i, 0);
            switch (i) {
                case 0://全部
                    fragments.add(AllOrderFragment.newInstance());
                    break;
                case 1://代付款
                    fragments.add(UnpayOrderFragment.newInstance());
                    break;
                case 2://代发货 自提
                    fragments.add(PrPpOrderFragment.newInstance(prIndex));
                    break;
                case 3://待拣货
                    fragments.add(CwcOrderFragment.newInstance());
                    break;
                case 4://配送
                    fragments.add(ExOrderFragment.newInstance(exIndex));
                    break;
                case 5://已完成
                    fragments.add(DlOrderFragment.newInstance());
                    break;
                case 6://已取消
                    fragments.add(CancelOrderFragment.newInstance());
                    break;
            }
        }

        myAdapter = new OrderBaseAdapter(getSupportFragmentManager(), fragments, tabs, mBadgeCountList, this);
        // With seven pages, a limit of six keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(myAdapter);
        tlTabs.setupWithViewPager(mViewPager);
        // mposition must mirror the shown page, because the search branches compare against it to
        // decide searchStatus.
        // ViewPager clamps a status outside the page range to the nearest valid page.
        mViewPager.setCurrentItem(status);
        mposition = mViewPager.getCurrentItem();

        // Runs after setupWithViewPager because it reads each tab that call created.
        setUpTabBadge();

        tlTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The super call keeps the pager following the selected tab.
                super.onTabSelected(tab);
                // Redrawn so the highlight colour moves to the newly selected tab.
                setUpTabBadge();
                mposition = tab.getPosition();
                // Example: a search on tab 0 returns UNPAID, searchStatus becomes true and the
                // switch to tab 1 keeps the query; a manual tap finds the flag false and clears
                // it.
                if (!searchStatus) {
                    mSearch = "";
                    search.setText("");
                }
                //重置状态
                searchStatus = false;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void updateOrderNum(OrderNumInfo.DataBean ordernum) {
        // Only the pr and cws counts are shown. Writing index 6 needs the list to hold seven
        // entries, which showTabList creates only for seven or more titles.
        mBadgeCountList.set(0, 0);
        mBadgeCountList.set(1, 0);
        mBadgeCountList.set(2, ordernum.getPr());
        mBadgeCountList.set(3, ordernum.getCws());
        mBadgeCountList.set(4, 0);
        mBadgeCountList.set(5, 0);
        mBadgeCountList.set(6, 0);
        setUpTabBadge();
    }

    private void setUpTabBadge() {

        // The old custom view is detached from its parent before a fresh view, built with the
        // current counts, replaces it.
        for (int i = 0; i < ordertabs.length; i++) {
            TabLayout.Tab tabAt = tlTabs.getTabAt(i);
            View customView = tabAt.getCustomView();
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(customView);
                }
            }

            tabAt.setCustomView(myAdapter.createTabView(i));
        }
        // Highlights the selected tab; createTabView's view must contain tv_tab_title.
        TextView tv_tab = (TextView) tlTabs.getTabAt(tlTabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tab_title);
        tv_tab.setTextColor(ResourcesUtils.getColor2(R.color.common_3d97f7));

    }

    @Override
    public void failUpdate() {


    }

    @Subscribe(code = 10051)
    public void rxBusEvent() {
        // Re-fetches the badge counts when the bus delivers event 10051.
        mPresenter.getOrderTabNum(spUtils.getToken());
    }

    @Subscribe(code = 10059)
    public void rxBusEvent1() {
        // Repeats the last search with the current mSearch when event 10059 arrives.
        mPresenter.searchOrderById(spUtils.getToken(), mSearch);
    }

    @Override
    public void successSearch(SearchOrderInfo.DataBean mInfo) {
        // The query is attached to the result so the receiving fragment gets it along with the
        // order data.
        mInfo.setmSearch(mSearch);
        // Each menu type maps to a tab, a flag and a bus code, for example ALL to tab 0 and 10006,
        // or CANCEL to tab 6 and 10012. An unmatched type does nothing.
        if (!TextUtils.isEmpty(mInfo.getMenuType())) {
            //全部订单
            if (mInfo.getMenuType().equals("ALL")) {
                // The flag is set only when the page actually changes, because setCurrentItem on
                // the page already shown fires no onTabSelected to reset it.
                if (mposition != 0) {
                    searchStatus = true;
                }
                OrderIndex.allOrder = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10006, mInfo);

            }//未付款
            else if (mInfo.getMenuType().equals("UNPAID")) {
                if (mposition != 1) {
                    searchStatus = true;
                }
                OrderIndex.unpaidOrder = true;
                mViewPager.setCurrentItem(1);
                RxBus.getInstance().post(10007, mInfo);

            }//代发货|自提
            else if (mInfo.getMenuType().equals("PR_PP")) {
                if (mposition != 2) {
                    searchStatus = true;
                }
                OrderIndex.prPpOrder = true;
                mViewPager.setCurrentItem(2);
                RxBus.getInstance().post(10008, mInfo);

            }//待拣货
            else if (mInfo.getMenuType().equals("CWS_CWC")) {
                if (mposition != 3) {
                    searchStatus = true;
                }
                OrderIndex.cwcOrder = true;
                mViewPager.setCurrentItem(3);
                RxBus.getInstance().post(10009, mInfo);

            }//配送
            else if (mInfo.getMenuType().equals("EX")) {
                if (mposition != 4) {
                    searchStatus = true;
                }
                OrderIndex.exOrder = true;
                mViewPager.setCurrentItem(4);
                RxBus.getInstance().post(10010, mInfo);

            }//已完成
            else if (mInfo.getMenuType().equals("DL")) {
                if (mposition != 5) {
                    searchStatus = true;
                }
                OrderIndex.dlOrder = true;
                mViewPager.setCurrentItem(5);
                RxBus.getInstance().post(10011, mInfo);

            }//已取消
            else if (mInfo.getMenuType().equals("CANCEL")) {
                if (mposition != 6) {
                    searchStatus = true;
                }
                OrderIndex.cancelOrder = true;
                mViewPager.setCurrentItem(6);
                RxBus.getInstance().post(10012, mInfo);

            }

        } else if (!TextUtils.isEmpty(mSearch)) {

            if (mposition != 0) {
                searchStatus = true;
            }
            OrderIndex.allOrder = true;
            mViewPager.setCurrentItem(0);
            RxBus.getInstance().post(10006, mInfo);

        }
        else {
            //记录当前位置 跳转到对应的界面上
            switch (mposition) {

                case 0:
                    OrderIndex.allOrder = true;
                    mViewPager.setCurrentItem(0);
                    RxBus.getInstance().post(10006, mInfo);
                    break;
                case 1:
                    OrderIndex.unpaidOrder = true;
                    mViewPager.setCurrentItem(1);
                    RxBus.getInstance().post(10007, mInfo);
                    break;
                case 2:
                    OrderIndex.prPpOrder = true;
                    mViewPager.setCurrentItem(2);
                    RxBus.getInstance().post(10008, mInfo);
                    break;
                case 3:
                    OrderIndex.cwcOrder = true;
                    mViewPager.setCurrentItem(3);
                    RxBus.getInstance().post(10009, mInfo);
                    break;
                case 4:
                    OrderIndex.exOrder = true;
                    mViewPager.setCurrentItem(4);
                    RxBus.getInstance().post(10010, mInfo);
                    break;
                case 5:
                    OrderIndex.dlOrder = true;
                    mViewPager.setCurrentItem(5);
                    RxBus.getInstance().post(10011, mInfo);
                    break;
                case 6:
                    OrderIndex.cancelOrder = true;
                    mViewPager.setCurrentItem(6);
                    RxBus.getInstance().post(10012, mInfo);
                    break;

            }
        }
    }

    @Override
    public void failSearch(String info) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so a closed screen gets no more bus events.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down hides the keyboard, and the event is still passed to super so the touch
        // is handled as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(this.getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

}
