/*
 * Shows the page complaint list as a tabbed ViewPager of fragments, with a search box that only
 * accepts digits. initView reads an optional "status" tab index from the launching Uri, then asks
 * the presenter for the tab titles and the badge counts. The tabs are built in showTabList, and
 * the counts are applied in updateNum. Each search result arrives in successSearch or failSearch,
 * which picks a tab, switches the pager to it and posts the data on RxBus under a code for that
 * tab. The searchStatus flag is shared with the tab listener, so a tab change caused by a search
 * keeps the query, while a manual tab change clears it.
 */
package com.cyroza.pop.ui.activity.pagecomplaint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.cyroza.pop.bean.pagecomplaint.PageComListBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.constant.PageComplaintIndex;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.pagecomplaint.PageComplaintPresenter;
import com.cyroza.pop.ui.fragment.pagecomplaint.AllPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.AuoPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.EdiPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.FaiPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.FinPageComplaintFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PageComplaintActivity extends BaseMVPCompatActivity<PageComplaintContract.PageComplaintPresenter, PageComplaintContract.IPageComplaintModel> implements PageComplaintContract.IPageComplaintView {

    private TitleBar titlebar;
    private TabLayout tlTabs;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private OrderBaseAdapter myAdapter;
    /**
     * Badge counts indexed by tab position. showTabList fills one zero per tab, and updateNum
     * overwrites slots 0 to 4, so five tabs must exist before counts are applied.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();
    private String[] ordertabs;
    /**
     * Tab index to open first; it stays 0 when the Uri has no usable "status" parameter.
     */
    private int status;
    private EditText search;
    private ImageView iv_search;
    private String mSearch;
    InputMethodManager manager;
    /**
     * Position of the last selected tab, recorded by the tab listener and read by successSearch
     * and failSearch to tell whether switching the pager will actually change tabs.
     */
    private int mposition ;
    /**
     * Set to true only just before a search moves the pager to another tab, and reset by the next
     * onTabSelected.
     */
    private boolean searchStatus;// 判断是搜索请求还是点击tab

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mo_complaint;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tlTabs = findViewById(R.id.tl_tabs);
        mViewPager = findViewById(R.id.vp_fragment);
        search = findViewById(R.id.search);
        iv_search =findViewById(R.id.iv_search);
        search.setHint("输入配送单号进行查询");
        // Restricts typing to digits, so mSearch only ever holds a numeric query or an empty
        // string.
        search.setInputType(InputType.TYPE_CLASS_NUMBER);
        fragments = new ArrayList<>();

        // For example, a query of status=3 sets status to 3, and showTabList then opens the fourth
        // tab.
        Uri uri = getShemeUri();
        if (uri != null) {
            String statusStr = getQueryParameter(uri, "status");
            if (!TextUtils.isEmpty(statusStr)) {
                // A non-numeric value is swallowed and leaves status at 0.
                try {
                    status = Integer.parseInt(statusStr);
                }catch (Exception e){

                }
            }
        }
        // Tab titles come back through showTabList and the counts through updateNum; the token
        // comes from the base class's spUtils.
        mPresenter.getTabList();
        mPresenter.getCount(spUtils.getToken());
        tlTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Returns the launching intent's data Uri, or null when there is no intent or no data.
     */
    private Uri getShemeUri() {
        Intent intent = getIntent();
        if (intent == null)
            return null;
        if (intent.getData() != null) {
            return intent.getData();
        }
        return null;
    }

    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    @Override
    public BasePresenter initPresenter() {
        return PageComplaintPresenter.createPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Subscribes the @Subscribe methods below to RxBus; this registration is balanced by the
        // unregister in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).showLine(false)
                .setTitle(R.string.page_list)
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

    @Override
    protected void initListener() {
        super.initListener();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mSearch equal to the trimmed box text after each edit, so both search
                // triggers send the current query and an all-space entry becomes empty.
                mSearch = search.getText().toString().trim();
            }
        };
        search.addTextChangedListener(textWatcher);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // 搜索
                mPresenter.searchPageComplaint(spUtils.getToken(),mSearch);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Only asks to hide the keyboard while the input method is active.
                    if (manager.isActive()) {
                        // 隐藏软件盘
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    // 搜索
                    mPresenter.searchPageComplaint(spUtils.getToken(),mSearch);
                    // Returning true consumes the search action; any other editor action returns
                    // false and gets default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showTabList(String[] ordertabs) {
        this.ordertabs = ordertabs;
        // Creates one fragment for each of positions 0 to 4; a title beyond the fifth would get a
        // badge slot but no fragment.
        for (int i = 0; i < ordertabs.length; i++) {
            mBadgeCountList.add(i, 0);
            switch (i) {
                case 0:
                    fragments.add(AllPageComplaintFragment.newInstance());
                    break;
                case 1:
                    fragments.add(EdiPageComplaintFragment.newInstance());
                    break;
                case 2:
                    fragments.add(AuoPageComplaintFragment.newInstance());
                    break;
                case 3:
                    fragments.add(FaiPageComplaintFragment.newInstance());
                    break;
                case 4:
                    fragments.add(FinPageComplaintFragment.newInstance());
                    break;
            }
        }
        myAdapter = new OrderBaseAdapter(getSupportFragmentManager(), fragments, ordertabs, mBadgeCountList, this);
        // A limit of six keeps all five pages alive instead of destroying those away from the
        // current one.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(myAdapter);
        tlTabs.setupWithViewPager(mViewPager);
        setUpTabBadge();
        // ViewPagerOnTabSelectedListener's super call moves the pager when a tab is tapped, while
        // the overrides add badge refresh and search clearing.
        tlTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Rebuilds the tab views so the highlight colour follows the new selection.
                setUpTabBadge();
                mposition = tab.getPosition() ;
                // A manual tab change wipes the query, while a search-driven change keeps the text
                // the user typed.
                if (!searchStatus) {
                    mSearch = "" ;
                    search.setText("");
                }
                // Cleared after every selection, so the flag protects only the one change it was
                // set for.
                searchStatus = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // For example, status 3 with five tabs moves to page 3; an index outside the tab range is
        // ignored and page 0 stays selected.
        if (status > -1 && status < tlTabs.getTabCount()) mViewPager.setCurrentItem(status);
    }

    @Override
    public void updateNum(PageComListBean.DataBean data) {
        // Only the edit tab (1) and the fail tab (3) show counts from the server; the other slots
        // are reset to zero.
        mBadgeCountList.set(0,0);
        // 编辑中
        mBadgeCountList.set(1,data.getEditCount());
        // 审核中
        mBadgeCountList.set(2,0);
        //申诉失败
        mBadgeCountList.set(3,data.getFailCount());
        mBadgeCountList.set(4,0);
        setUpTabBadge();
    }

    /**
     * Recreates each tab's custom view from the adapter, which builds it from mBadgeCountList. It
     * detaches the old view from its parent first, then colours the selected tab's title.
     */
    private void setUpTabBadge() {
        for (int i = 0; i < ordertabs.length; i++) {
            TabLayout.Tab tabCur = tlTabs.getTabAt(i);
            View customView = tabCur.getCustomView();
            if (customView != null) {
                ViewParent viewParent = customView.getParent();
                if (viewParent != null) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    parent.removeView(customView);
                }
            }
            tabCur.setCustomView(myAdapter.createTabView(i));
        }
        //设置当前选中项为蓝色
        TextView tvCur = tlTabs.getTabAt(tlTabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tab_title);
        tvCur.setTextColor(ResourcesUtils.getColor2(R.color.common_3d97f7));
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void failUpdate() {

    }

    @Subscribe(code =10054)
    public void rxBusEvent() {
        // On RxBus code 10054, reloads the badge counts.
        mPresenter.getCount(spUtils.getToken());
    }

    @Subscribe(code =10061)
    public void rxBusEvent1() {
        // On RxBus code 10061, repeats the search with the current mSearch.
        mPresenter.searchPageComplaint(spUtils.getToken(),mSearch);
    }

    @Override
    public void successSearch(SearchPageComBean.DataBean data) {
        // Copies the query into the result before it is forwarded to a tab.
        data.setSearch(mSearch);
        // A returned type takes priority over the current tab. For example, type "FAIL" while
        // mposition is 0 sets searchStatus, sets the fail flag, moves to page 3 and posts under
        // code 10030.
        if (!TextUtils.isEmpty(data.getType())) {
            // 优先级根据返回type取值,如果没type则取显示订单类型
            if ("ALL".equals(data.getType())) {
               //去全部并刷新数据
                if (mposition != 0) searchStatus = true;
                PageComplaintIndex.all = true ;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10027, data);
            } else if ("EDIT".equals(data.getType())) {
                if (mposition != 1) searchStatus = true;
                PageComplaintIndex.edit = true ;
                mViewPager.setCurrentItem(1);
                RxBus.getInstance().post(10028, data);
            } else if ("AUDIT".equals(data.getType())) {
                if (mposition != 2) searchStatus = true;
                PageComplaintIndex.audit = true ;
                mViewPager.setCurrentItem(2);
                RxBus.getInstance().post(10029, data);
            } else if ("FAIL".equals(data.getType())) {
                if (mposition != 3) searchStatus = true;
                PageComplaintIndex.fail = true ;
                mViewPager.setCurrentItem(3);
                RxBus.getInstance().post(10030, data);
            } else if ("FINISH".equals(data.getType())) {
                if (mposition != 4) searchStatus = true;
                PageComplaintIndex.finish = true ;
                mViewPager.setCurrentItem(4);
                RxBus.getInstance().post(10031, data);
            }
        } else {
            // With no type but a non-empty query, the result goes to the All tab.
            if(!TextUtils.isEmpty(mSearch)){
                if (mposition != 0) searchStatus = true;
                PageComplaintIndex.all = true ;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10027, data);
            }else{
                // With no type and no query, the current tab is refreshed in place, so
                // searchStatus is not touched.
                switch (mposition) {
                    case 0:
                        PageComplaintIndex.all = true ;
                        mViewPager.setCurrentItem(0);
                        RxBus.getInstance().post(10027, data);
                        break;
                    case 1:
                        PageComplaintIndex.edit = true ;
                        mViewPager.setCurrentItem(1);
                        RxBus.getInstance().post(10028, data);
                        break;
                    case 2:
                        PageComplaintIndex.audit = true ;
                        mViewPager.setCurrentItem(2);
                        RxBus.getInstance().post(10029, data);
                        break;
                    case 3:
                        PageComplaintIndex.fail = true ;
                        mViewPager.setCurrentItem(3);
                        RxBus.getInstance().post(10030, data);
                        break;
                    case 4:
                        PageComplaintIndex.finish = true ;
                        mViewPager.setCurrentItem(4);
                        RxBus.getInstance().post(10031, data);
                        break;
                }
            }
        }
    }

    @Override
    public void failSearch(String msg) {
        // A failed search posts an empty result to the first tab, along the same path as an ALL
        // result.
        SearchPageComBean.DataBean data = new SearchPageComBean.DataBean();
        if (mposition != 0) searchStatus = true;
        PageComplaintIndex.all = true ;
        mViewPager.setCurrentItem(0);
        RxBus.getInstance().post(10027, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down hides the keyboard for the focused view, and the event is still passed
        // on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputKeyBoardUtils.hideKeyboard(v);
        }
        return super.dispatchTouchEvent(ev);
    }
}
