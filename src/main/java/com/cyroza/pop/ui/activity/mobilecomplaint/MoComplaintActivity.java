/*
 * Shows mobile complaint orders in tabbed fragment pages with per-tab badge counts and a search
 * box that searches by delivery number. initView reads an optional "status" query parameter from
 * the launching URI and asks the presenter for the tab titles and badge counts. The presenter
 * answers through showTabList and updateOrderNum. A search goes to the presenter, and
 * successSearch picks a tab from the result, sets a static flag in MoComplaintIndex and posts the
 * result on RxBus (codes 10023–10026) for that tab's fragment. The fields mSearch, mposition and
 * searchStatus tie the search flow to tab switching, and RxBus registration runs from initData
 * until onDestroy.
 */
package com.cyroza.pop.ui.activity.mobilecomplaint;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.R;
import com.cyroza.pop.adapter.OrderBaseAdapter;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.constant.MoComplaintIndex;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.mobilecomplaint.MoComplaintPresenter;
import com.cyroza.pop.ui.fragment.mobilecomplaint.AllMoComplaintFragment;
import com.cyroza.pop.ui.fragment.mobilecomplaint.FinMoComplaintFragment;
import com.cyroza.pop.ui.fragment.mobilecomplaint.PenMoComplaintFragment;
import com.cyroza.pop.ui.fragment.mobilecomplaint.ProMoComplaintFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机投诉单列表
 */
public class MoComplaintActivity extends BaseMVPCompatActivity<MoComplaintContract.MoComplaintPresenter, MoComplaintContract.IMoComplaintModel> implements MoComplaintContract.IMoComplaintView {

    private TitleBar titlebar;
    private TabLayout tlTabs;
    private ViewPager mViewPager;
    private EditText search;
    private ImageView iv_search;
    private List<Fragment> fragments;
    /**
     * 加入数字角标
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();
    /**
     * Created in showTabList and used by setUpTabBadge to build each tab's view, so badges can
     * only be drawn after the tab list has arrived.
     */
    private OrderBaseAdapter myAdapter;
    private String[] ordertabs;
    /**
     * 搜索
     */
    private String mSearch;
    /**
     * Tab index to open first, taken from the URI "status" parameter. It stays 0 when the
     * parameter is absent or not a number.
     */
    private int status;
    /**
     * tab切换是否由搜索结果触发
     */
    private boolean searchStatus;

    /**
     * Index of the last selected tab, starting at 0. successSearch uses it to decide whether a
     * search result moves to another tab and which tab a plain refresh targets.
     */
    private int mposition;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tlTabs = (TabLayout) findViewById(R.id.tl_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_fragment);
        search = (EditText) findViewById(R.id.search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        fragments = new ArrayList<>();
        // A launch such as "...?status=2" opens on the third tab once showTabList has built the
        // tabs. A non-numeric value is swallowed by the empty catch.
        Uri data = getShemeUri();
        if (data != null) {
            String id = getQueryParameter(data, "status");
            if (!TextUtils.isEmpty(id)) {
                try {
                    status = Integer.parseInt(id);
                } catch (Exception e) {
                }
            }
        }
        tlTabs.setTabMode(TabLayout.MODE_FIXED);
        // The fragments and badge list are filled only when the presenter calls back showTabList.
        mPresenter.getTabList();
        mPresenter.getBackOrderUpdateCount(spUtils.getToken());

        search.setHint("请输入配送单号查询");
    }

    private Uri getShemeUri() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            return intent.getData();
        }
        return null;
    }

    /**
     * 获取指定参数值
     */
    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mo_complaint;
    }

    @Override
    public BasePresenter initPresenter() {
        return MoComplaintPresenter.create();
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .showLine(false)
                .setTitle(R.string.mocomplaint_list)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int id) {
                    }

                });
    }

    InputMethodManager manager;

    @Override
    protected void initListener() {
        super.initListener();
        manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mSearch trimmed on every edit, so the icon, the keyboard action and the
                // 10062 event all search with the current text.
                mSearch = search.getText().toString().trim();
            }
        };
        search.addTextChangedListener(watcher);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.searchMemberComplaint(spUtils.getToken(), mSearch);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true. Other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    mPresenter.searchMemberComplaint(spUtils.getToken(), mSearch);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void failSearch(String code) {

    }

    @Override
    public void showTabList(String[] tabList) {
        ordertabs = tabList;
        for (int i = 0; i < tabList.length; i++) {
            // Starts each tab's badge at 0. updateOrderNum later calls set on indexes 0–3, which
            // works only once at least four entries exist here.
            mBadgeCountList.add(i, 0);
            // Only indexes 0 to 3 get a fragment, in the order All, Pending, Processing, Finished
            // that successSearch relies on.
            switch (i) {
                case 0:
                    fragments.add(AllMoComplaintFragment.newInstance());
                    break;
                case 1:
                    fragments.add(PenMoComplaintFragment.newInstance());
                    break;
                case 2:
                    fragments.add(ProMoComplaintFragment.newInstance());
                    break;
                case 3:
                    fragments.add(FinMoComplaintFragment.newInstance());
                    break;
            }
        }

        myAdapter = new OrderBaseAdapter(getSupportFragmentManager(), fragments, tabList, mBadgeCountList, this);
        // A limit above the tab count means no page is destroyed when it scrolls off screen.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(myAdapter);
        tlTabs.setupWithViewPager(mViewPager);
        setUpTabBadge();
        // Replaces the listener that setupWithViewPager installed. Because it extends
        // ViewPagerOnTabSelectedListener and calls super, tab taps still move the pager, and
        // badges are redrawn so the new selection gets the highlight colour.
        tlTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                setUpTabBadge();
                mposition = tab.getPosition();
                //非搜索触发的切换清空搜索内容
                if (!searchStatus) {
                    mSearch = "";
                    search.setText("");
                }
                searchStatus = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Negative or too-large values are ignored, leaving the first tab selected.
        if (status > -1 && status < tlTabs.getTabCount()) {
            mViewPager.setCurrentItem(status);
        }
    }

    @Override
    public void failUpdate() {

    }

    /**
     * 更新待处理和处理中的角标数量
     */
    @Override
    public void updateOrderNum(MoComplaintListBean.DataBean bean) {
        // Only the Pending and Processing tabs get counts from the server. All and Finished are
        // always reset to 0.
        mBadgeCountList.set(0, 0);
        mBadgeCountList.set(1, bean.getPendCount());
        mBadgeCountList.set(2, bean.getProcessCount());
        mBadgeCountList.set(3, 0);
        setUpTabBadge();
    }

    @Override
    public void showNetworkError() {

    }

    private void setUpTabBadge() {
        for (int i = 0; i < ordertabs.length; i++) {
            TabLayout.Tab tabAt = tlTabs.getTabAt(i);
            // The old custom view is detached from its parent before a new one is set, so a view
            // is never left attached to two tabs.
            View customView = tabAt.getCustomView();
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(customView);
                }
            }
            tabAt.setCustomView(myAdapter.createTabView(i));
        }

        // Runs after every rebuild because the new tab views are created without the selected
        // colour.
        TextView title = (TextView) tlTabs.getTabAt(tlTabs.getSelectedTabPosition()).getCustomView().
                findViewById(R.id.tv_tab_title);
        //此处设置选中tab的颜色
        title.setTextColor(ResourcesUtils.getColor2(R.color.common_3d97f7));
    }

    /**
     * Another screen posts code 10055 to have the badge counts reloaded.
     */
    @Subscribe(code = 10055)
    public void rxBusEvent() {
        mPresenter.getBackOrderUpdateCount(spUtils.getToken());
    }

    /**
     * Code 10062 re-runs the search with the current mSearch. When that is empty, successSearch
     * takes the refresh branch and reloads the current tab.
     */
    @Subscribe(code = 10062)
    public void rxBusEvent1() {
        mPresenter.searchMemberComplaint(spUtils.getToken(), mSearch);
    }

    @Override
    public void successSearch(SearchMoComplaintBean.DataBean bean) {
        // Carries the query text along so the receiving fragment knows which search produced the
        // result.
        bean.setSearch(mSearch);
        if (!TextUtils.isEmpty(bean.getType())) {

            if (bean.getType().equals("ALL")) {//全部
                // searchStatus is set only when the target tab differs from mposition, because
                // selecting the already-current page fires no onTabSelected and the flag would
                // otherwise stay true. Example: mposition 2 and type "PEND" set the flag, switch
                // to tab 1, and onTabSelected keeps the text and then resets the flag.
                if (mposition != 0) {
                    searchStatus = true;
                }
                // The static flag marks that the next data for this tab comes from this search.
                // The bean itself goes to the tab's fragment by RxBus code 10023, and the Pending,
                // Processing and Finished branches use 10024, 10025 and 10026 the same way. A type
                // matching none of the four strings moves nothing and posts nothing.
                MoComplaintIndex.searchAll = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10023, bean);
            } else if (bean.getType().equals("PEND")) {//待处理
                if (mposition != 1) {
                    searchStatus = true;
                }
                MoComplaintIndex.searchPend = true;
                mViewPager.setCurrentItem(1);
                RxBus.getInstance().post(10024, bean);
            } else if (bean.getType().equals("PROCESS")) {//处理中
                if (mposition != 2) {
                    searchStatus = true;
                }
                MoComplaintIndex.searchProcess = true;
                mViewPager.setCurrentItem(2);
                RxBus.getInstance().post(10025, bean);
            } else if (bean.getType().equals("FINISH")) {//已完成
                if (mposition != 3) {
                    searchStatus = true;
                }
                MoComplaintIndex.searchFinish = true;
                mViewPager.setCurrentItem(3);
                RxBus.getInstance().post(10026, bean);
            }
        } else {
            //判断是搜索还是刷新
            if (!TextUtils.isEmpty(mSearch)) {//用户有输入搜索
                if (mposition != 0) {
                    searchStatus = true;
                }
                MoComplaintIndex.searchAll = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10023, bean);
            } else {//用户直接刷新
                // With empty text this was a refresh, so the result is posted to whichever tab is
                // showing and the tab does not change.
                switch (mposition) {
                    case 0://全部
                        MoComplaintIndex.searchAll = true;
                        mViewPager.setCurrentItem(0);
                        RxBus.getInstance().post(10023, bean);
                        break;
                    case 1://待处理
                        MoComplaintIndex.searchPend = true;
                        mViewPager.setCurrentItem(1);
                        RxBus.getInstance().post(10024, bean);
                        break;
                    case 2://处理中
                        MoComplaintIndex.searchProcess = true;
                        mViewPager.setCurrentItem(2);
                        RxBus.getInstance().post(10025, bean);
                        break;
                    case 3://已完成
                        MoComplaintIndex.searchFinish = true;
                        mViewPager.setCurrentItem(3);
                        RxBus.getInstance().post(10026, bean);
                        break;
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the destroyed activity stops receiving bus
        // events.
        RxBus.getInstance().unregister(this);
    }

    //点击 其他地方隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard on every touch-down anywhere, then lets the event through so normal
        // clicks and scrolling still work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputKeyBoardUtils.hideKeyboard(v);
        }
        return super.dispatchTouchEvent(event);
    }
}
