/*
 * Hosts the question tabs: a TabLayout bound to a ViewPager whose pages are up to three list
 * fragments. initUI asks the presenter for the tab titles and the badge counts. showTabList builds
 * the pages, adapter and badge views, and updateQueryTabNum later fills in the counts, so it
 * relies on showTabList having run first. Search results arriving on RxBus code 10042 go to one
 * page: the pager is switched and the result is re-posted on 10048, 10049 or 10050, while the
 * status field keeps that forced switch from also posting 10047. Bus registration lasts from
 * initData to onDestroy.
 */
package com.cyroza.pop.ui.fragment.appraise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.R;
import com.cyroza.pop.adapter.OrderBaseAdapter;
import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.bean.appraise.SearchQueryBean;
import com.cyroza.pop.constant.QueryAppraiseIndex;
import com.cyroza.pop.contract.appraise.QueryRootContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.BaseMVPCompatFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.utils.d2putils;
import com.cyroza.pop.presenter.appraise.QueryRootPresenter;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: QueryAppraiseFragment
 * @Description: 问大家
 */
public class QueryAppraiseFragment extends BaseMVPCompatFragment<QueryRootContract.QueryRootPresenter, QueryRootContract.IQueryRootModel>
        implements QueryRootContract.IQueryRootView {

    private TabLayout tlTabs;
    private ViewPager mViewPager;

    private List<Fragment> fragments;
    /**
     * Tab titles from the presenter. They are null until showTabList runs, and setUpTabBadge loops
     * over their length.
     */
    private String ordertabs[];

    /**
     * Badge count per tab, indexed by tab position. showTabList adds one zero per title, and
     * updateQueryTabNum overwrites slots 0 to 2.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();

    private OrderBaseAdapter myAdapter;

    public static QueryAppraiseFragment newInstance(int type) {
        QueryAppraiseFragment fragment = new QueryAppraiseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering lets the @Subscribe methods below receive codes 10042 and 10057; onDestroy
        // undoes it.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_appraise;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        tlTabs = view.findViewById(R.id.tl_tabs);
        mViewPager = view.findViewById(R.id.vp_fragment);
        fragments = new ArrayList<>();
        //请求tab 数据
        mPresenter.getTabList();
        // The answer arrives in updateQueryTabNum, which writes into slots 0 to 2 of
        // mBadgeCountList; those slots exist only once showTabList has added them.
        mPresenter.getQueryTabNum(spUtils.getToken());
    }

    /**
     * Set when a search event moves the pager to a different page, so the next onTabSelected skips
     * posting 10047 and clears it. It stays false when the target page is already current, because
     * then no selection event would come to clear it.
     */
    private boolean status;


    /**
     * Handles search results on code 10042. It switches to the tab that matches the bean's type
     * and forwards the bean to that tab's list fragment: ALL goes to page 0 on 10048, NOTOP to
     * page 1 on 10049, TOP to page 2 on 10050. An empty type is handled like ALL.
     */
    @Subscribe(code = 10042)
    public void rxBusEvent(final SearchQueryBean.DataBean bean) {
        // With an empty type, this block and the ALL branch below end the same way: page 0, flag
        // one set and the bean posted on 10048. The early return only skips the second check.
        if (TextUtils.isEmpty(bean.getType())) {
            if (bean.getList() != null && bean.getList().size() > 0) {
            } else {
                // Status is marked only when the page really changes. For example, mposition 2
                // with target 0 sets it, while mposition 0 leaves it false.
                if (mposition != 0) {
                    status = true;
                }
                QueryAppraiseIndex.queryAppraiseFlagOne = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10048, bean);
                return;
            }
        }
        if (TextUtils.isEmpty(bean.getType()) || bean.getType().equals("ALL")) {
            if (mposition != 0) {
                status = true;
            }
            QueryAppraiseIndex.queryAppraiseFlagOne = true;
            mViewPager.setCurrentItem(0);
            RxBus.getInstance().post(10048, bean);
        } else if (bean.getType().equals("NOTOP")) {
            if (mposition != 1) {
                status = true;
            }
            QueryAppraiseIndex.queryAppraiseFlagTwo = true;
            mViewPager.setCurrentItem(1);
            RxBus.getInstance().post(10049, bean);
        } else if (bean.getType().equals("TOP")) {
            if (mposition != 2) {
                status = true;
            }
            // The flag is set before the page switch, so the target list can tell that the coming
            // data is a search result. ReQueryAppraiseFragment checks flag three to skip its own
            // lazy reload and to pick the search empty layout.
            QueryAppraiseIndex.queryAppraiseFlagThree = true;
            mViewPager.setCurrentItem(2);
            RxBus.getInstance().post(10050, bean);
        }
    }


    @Override
    public BasePresenter initPresenter() {
        return QueryRootPresenter.create();
    }

    /**
     * Reaches the private "slidingTabIndicator" field of TabLayout by reflection. If the field is missing or
     * not accessible, the error is only logged and the tabs keep their default layout.
     */
    @SuppressLint("NewApi")
    public void setTabLine(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at the exact class returned here, not at its superclasses.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);

            // Each child of the indicator strip is one tab view.
            LinearLayout llTab = (LinearLayout) tabStrip.get(tlTabs);
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 gives every tab an equal share of the strip. The dp
                // margins, 20 and 20 from showTabList, are converted to pixels on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(d2putils.dip2px(mContext, leftDip));
                params.setMarginEnd(d2putils.dip2px(mContext, rightDip));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void showTabList(String[] arr) {
        this.ordertabs = arr;

        // Only indexes 0, 1 and 2 get a page. A fourth title would get a badge slot but no
        // fragment in the list.
        for (int i = 0; i < ordertabs.length; i++) {
            mBadgeCountList.add(i, 0);
            switch (i) {
                case 0:
                    fragments.add(AllQueryAppraiseFragment.newInstance());
                    break;
                case 1:
                    fragments.add(UnReQueryAppraiseFragment.newInstance());
                    break;
                case 2:
                    fragments.add(ReQueryAppraiseFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
        myAdapter = new OrderBaseAdapter(getChildFragmentManager(), fragments, arr, mBadgeCountList, mContext);
        // A limit of 3 keeps every neighbouring page alive, so all three list fragments stay
        // created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myAdapter);
        tlTabs.setupWithViewPager(mViewPager);
        // Badges are set up after setupWithViewPager has created the tabs, since setUpTabBadge
        // calls getTabAt for each title.
        setUpTabBadge();
        setTabLine(tlTabs, 20, 20);
        tlTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 在tab被选中时，更新TabLayout对应Tab的Badge View信息
                super.onTabSelected(tab);

                // Custom views are rebuilt on each selection so the newly selected tab's title
                // gets the highlight colour.
                setUpTabBadge();
                mposition = tab.getPosition();
                // A selection made by the user posts 10047. A selection forced by a search event
                // is absorbed here, and status is reset.
                if (!status) {
                    RxBus.getInstance().postCode(10047);
                }
                status = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Last selected tab position, starting at 0. The search handler compares it with the target
     * page.
     */
    private int mposition;

    @Override
    public void updateQueryTabNum(QueryAppraiseListBean.DataBean dataBean) {
        // Only the second tab shows a count. For a count of 5 the list becomes 0, 5, 0 before the
        // badges are redrawn.
        mBadgeCountList.set(0, 0);
        mBadgeCountList.set(1, dataBean.getCount());
        mBadgeCountList.set(2, 0);
        setUpTabBadge();
    }

    @Override
    public void failUpdate() {

    }

    @Override
    public void showNetworkError() {

    }

    /**
     * ReQueryAppraiseFragment posts this after returning from a request with code 1, so the second
     * tab's count is fetched again.
     */
    @Subscribe(code = 10057)
    public void rxBusEvent() {
        mPresenter.getQueryTabNum(spUtils.getToken());
    }


    /**
     * Replaces every tab's custom view with a fresh one from the adapter, then colours the title
     * of the selected tab. It needs ordertabs and myAdapter from showTabList, and a tv_tab_title
     * view inside each custom view.
     */
    private void setUpTabBadge() {
        for (int i = 0; i < ordertabs.length; i++) {
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView != null) {
                // 设置新的自定义 View 之前，先把旧的 View 从父布局中移除
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(customView);
                }
            }
            tab.setCustomView(myAdapter.createTabView(i));
        }
        View customView = tlTabs.getTabAt(tlTabs.getSelectedTabPosition()).getCustomView();
        TextView tv = customView.findViewById(R.id.tv_tab_title);
        tv.setTextColor(ResourcesUtils.getColor2(R.color.common_3d97f7));
    }
}
