/*
 * Lists consumer questions in tabbed fragments, with badge counts and a search box. initView reads
 * an optional "status" query parameter from the launching URI, then asks the presenter for the tab
 * titles and counts. showTabList builds the fragments, adapter and TabLayout, then jumps to that
 * status. updateNum fills the badge counts. A search result is routed to a tab by its type:
 * successSearch sets that tab's flag in GoodsQuestionIndex, switches the pager and posts the data
 * on RxBus. The activity registers with RxBus in initData and unregisters in onDestroy; its
 * subscribed codes refresh the counts or repeat the search.
 */
package com.cyroza.pop.ui.activity.goodsquestion;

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
import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.constant.GoodsQuestionIndex;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.goodsquestion.GoodsQuestionPresenter;
import com.cyroza.pop.ui.fragment.goodsquestion.AllGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.AuoGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.EdiGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.FaiGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.FinGoodsQuestionFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsQuestionActivity extends BaseMVPCompatActivity<GoodsQuestionContract.GoodsQuestionPresenter, GoodsQuestionContract.IGoodsQuesModel> implements GoodsQuestionContract.IGoodsQuesView {

    private TitleBar titlebar;
    private TabLayout tlTabs;
    private ViewPager mViewPager;
    private OrderBaseAdapter myAdapter;
    /**
     * One badge count per tab, indexed by tab position; showTabList fills it with zeros, and
     * updateNum calls set() on indexes 0 to 4, so at least five entries must exist by then.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();
    private String[] ordertabs;//标题
    private List<Fragment> fragments;
    private EditText search;
    private ImageView iv_search;
    /**
     * Stays 0 when no numeric status arrives, so the first tab is shown.
     */
    private int status;//首页过来的状态
    private String mSearch;
    /**
     * Index of the last selected tab, used by successSearch when a result has no type.
     */
    private int mposition;
    /**
     * Set when a search moves the pager to another tab, so that one selection keeps the search
     * text; onTabSelected clears it again.
     */
    private boolean searchStatus;
    InputMethodManager manager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mo_complaint;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tlTabs = (TabLayout) findViewById(R.id.tl_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_fragment);
        search = findViewById(R.id.search);
        iv_search = findViewById(R.id.iv_search);
        fragments = new ArrayList<>();
        // 0 is TabLayout.MODE_SCROLLABLE, so the tabs scroll instead of sharing the width.
        tlTabs.setTabMode(0);
        Uri shemeUri = getShemeUri();
        if (shemeUri != null) {
            String type = getQueryParameter(shemeUri, "status");
            if (!TextUtils.isEmpty(type)) {
                // For example, "?status=2" opens the third tab; a non-numeric value is ignored and
                // status stays 0.
                try {
                    status = Integer.parseInt(type);
                } catch (Exception e) {
                }
            }
        }

        // updateNum and setUpTabBadge rely on showTabList having built the tabs and the badge
        // list.
        mPresenter.getTabList();
        mPresenter.getCount(spUtils.getToken());
    }

    /**
     * Returns the intent's data URI, or null when there is no intent or no data.
     */
    private Uri getShemeUri() {
        Intent intent = getIntent();
        Uri shemeUri = null;
        if (intent != null) {
            if (intent.getData() != null) {
                shemeUri = intent.getData();
            }
        }
        return shemeUri;
    }

    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }


    @Override
    public BasePresenter initPresenter() {
        return GoodsQuestionPresenter.create();
    }


    @Override
    protected void initData() {
        super.initData();
        // Registers this activity so its @Subscribe methods receive events; onDestroy undoes this.
        RxBus.getInstance().register(this);
    }


    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar
                .showLeft(true)
                .showLine(false)
                .setTitle(R.string.goods_question_list)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {

                    }

                    @Override
                    public void onBack() {
                        GoodsQuestionActivity.this.finish();
                    }
                });

    }

    @Override
    protected void initListener() {
        super.initListener();
         manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        TextWatcher myTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearch = search.getText().toString().trim();
            }
        };
        search.addTextChangedListener(myTextWatcher);


        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches with the current mSearch, which is null if nothing has been typed yet.
                mPresenter.searchgoodsQuestionList(spUtils.getToken(), mSearch);
            }
        });

        //点击搜索键
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed, returning true; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    mPresenter.searchgoodsQuestionList(spUtils.getToken(), mSearch);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void failSearch(String info) {
    }

    @Override
    public void failUpdate() {
    }

    @Override
    public void showTabList(String[] tab) {
        ordertabs = tab;
        //初始化各tab的数量和页面
        for (int i = 0; i < ordertabs.length; i++) {
            mBadgeCountList.add(i, 0);
            switch (i) {
                case 0:
                    fragments.add(AllGoodsQuestionFragment.newInstance());
                    break;
                case 1:
                    fragments.add(EdiGoodsQuestionFragment.newInstance());
                    break;
                case 2:
                    fragments.add(AuoGoodsQuestionFragment.newInstance());
                    break;
                case 3:
                    fragments.add(FaiGoodsQuestionFragment.newInstance());
                    break;
                case 4:
                    fragments.add(FinGoodsQuestionFragment.newInstance());
                    break;
            }
        }
        myAdapter = new OrderBaseAdapter(getSupportFragmentManager(), fragments, ordertabs, mBadgeCountList, this);
        //设置viewpager
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(myAdapter);
        tlTabs.setupWithViewPager(mViewPager);
        setUpTabBadge();

        // Subclassing ViewPagerOnTabSelectedListener keeps the page switch in super.onTabSelected
        // while adding badge and search handling.
        tlTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Rebuilds every tab view so the highlighted title colour follows the new
                // selection.
                setUpTabBadge();
                mposition = tab.getPosition();
                // A tab change made by the user clears the search; a change made by successSearch
                // sets searchStatus first, so the text survives that one change.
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

        /**
         * 首页跳转需要滚动到具体状态，如果没参数就滚动到全部
         */
        if (status > -1 && status < tlTabs.getTabCount()) {
            mViewPager.setCurrentItem(status);
        }

    }

    @Override
    public void updateNum(GoodsQuesListBean.DataBean data) {
        // Only the editing and auditing tabs show a count; the other three are reset to 0.
        mBadgeCountList.set(0, 0);
        mBadgeCountList.set(1, data.getEditingCount());
        mBadgeCountList.set(2, data.getAuditedCount());
        mBadgeCountList.set(3, 0);
        mBadgeCountList.set(4, 0);
        setUpTabBadge();
    }

    /**
     * 设置Tab和右上角数量
     */
    private void setUpTabBadge() {
        // Each tab gets a fresh view from createTabView; any previous custom view is first removed
        // from its parent.
        for (int i = 0; i < ordertabs.length; i++) {
            TabLayout.Tab tabAt = tlTabs.getTabAt(i);
            View customView = tabAt.getCustomView();
            if (null != customView) {
                ViewParent parent = customView.getParent();
                if (null != parent) {
                    ((ViewGroup) parent).removeView(customView);
                }
            }
            tabAt.setCustomView(myAdapter.createTabView(i));
        }
        // Only the selected tab's title is recoloured; the others keep the colour createTabView
        // gives them.
        TabLayout.Tab tab = tlTabs.getTabAt(tlTabs.getSelectedTabPosition());
        //设置tab选中字体颜色
        TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
        tv.setTextColor(ResourcesUtils.getColor2(R.color.common_3d97f7));
    }

    /**
     * 刷新数量
     */
    @Subscribe(code = 10052)
    public void rxBusEvent() {
        // Refreshes the badge counts whenever an event with code 10052 is posted.
        mPresenter.getCount(spUtils.getToken());
    }

    /**
     * 按当前搜索内容刷新列表
     */
    @Subscribe(code = 10063)
    public void rxBusEvent1() {
        // Reruns the search with the current text when an event with code 10063 is posted.
        mPresenter.searchgoodsQuestionList(spUtils.getToken(), mSearch);
    }


    @Override
    public void successSearch(SearchGoodsQuesBean.DataBean data) {
        // Attaches the query text so the fragment that receives the result knows what was
        // searched.
        data.setSearch(mSearch);
        // The result type picks the tab: "1" gives tab 0, "0" tab 1, "-1000" tab 2, "-1001" tab 3
        // and "30" tab 4; any other non-empty type does nothing.
        if (!TextUtils.isEmpty(data.getType())) {
            if (data.getType().equals("1")) {//未处理
                // The flag is set only when the tab actually changes, since selecting the current
                // tab fires no onTabSelected that would clear it.
                if (mposition != 0) {
                    searchStatus = true;
                }
                // The target tab's static flag is set before the pager switches and the data is
                // posted under that tab's code.
                GoodsQuestionIndex.searchAll = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10032, data);
            } else if (data.getType().equals("0")) {//编辑
                if (mposition != 1) {
                    searchStatus = true;
                }
                GoodsQuestionIndex.searchEditing = true;
                mViewPager.setCurrentItem(1);
                RxBus.getInstance().post(10033, data);
            } else if (data.getType().equals("-1000")) {//审核
                if (mposition != 2) {
                    searchStatus = true;
                }
                GoodsQuestionIndex.searchAuditing = true;
                mViewPager.setCurrentItem(2);
                RxBus.getInstance().post(10034, data);
            } else if (data.getType().equals("-1001")) {//未通过
                if (mposition != 3) {
                    searchStatus = true;
                }
                GoodsQuestionIndex.searchFailed = true;
                mViewPager.setCurrentItem(3);
                RxBus.getInstance().post(10035, data);
            } else if (data.getType().equals("30")) {//关闭
                if (mposition != 4) {
                    searchStatus = true;
                }
                GoodsQuestionIndex.searchFinished = true;
                mViewPager.setCurrentItem(4);
                RxBus.getInstance().post(10036, data);
            }
        } else {
            // With no type, a non-empty query goes to the all tab (0); an empty query refreshes
            // whichever tab is current.
            if (!TextUtils.isEmpty(mSearch)) {
                if (mposition != 0) {
                    searchStatus = true;
                }
                GoodsQuestionIndex.searchAll = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10032, data);//0全部
            } else {
                // For example, on tab 3 with an empty query this sets searchFailed and posts the
                // data under code 10035.
                switch (mposition) {
                    case 0:
                        GoodsQuestionIndex.searchAll = true;
                        mViewPager.setCurrentItem(0);
                        RxBus.getInstance().post(10032, data);//0全部
                        break;
                    case 1:
                        GoodsQuestionIndex.searchEditing = true;
                        mViewPager.setCurrentItem(1);
                        RxBus.getInstance().post(10033, data);//1编辑
                        break;
                    case 2:
                        GoodsQuestionIndex.searchAuditing = true;
                        mViewPager.setCurrentItem(2);
                        RxBus.getInstance().post(10034, data);//2审核
                        break;
                    case 3:
                        GoodsQuestionIndex.searchFailed = true;
                        mViewPager.setCurrentItem(3);
                        RxBus.getInstance().post(10035, data);//3未通过
                        break;
                    case 4:
                        GoodsQuestionIndex.searchFinished = true;
                        mViewPager.setCurrentItem(4);
                        RxBus.getInstance().post(10036, data);//4关闭
                        break;
                }
            }
        }
    }

    @Override
    public void showNetworkError() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no events are delivered to a destroyed
        // activity.
        RxBus.getInstance().unregister(this);
    }

    /**
     * Android监听软键盘以及隐藏事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down hides the keyboard for the focused view; the event is still dispatched
        // normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(this.getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

}
