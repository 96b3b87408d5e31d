/*
 * Hosts the goods-appraisal screen: a TabLayout over a ViewPager holding up to four list
 * fragments, with a badge on each tab. initUI asks the presenter for the tab titles, which arrive
 * in showTabList and build the fragments, adapter and badges, and for the counts, which arrive in
 * updateGoodsTabNum. Search results arriving as event 10041 are routed by their appraise_flag to
 * one page, which is selected after setting its static GoodsAppraiseIndex flag and receives the
 * result as event 10043 to 10046. The status field makes the tab change caused by that routing
 * skip the 10047 post that a user's tab change triggers. updateGoodsTabNum needs showTabList to
 * have already filled mBadgeCountList with at least four entries.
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
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.constant.GoodsAppraiseIndex;
import com.cyroza.pop.contract.appraise.GoodsRootContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.BaseMVPCompatFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.utils.d2putils;
import com.cyroza.pop.presenter.appraise.GoodsRootPresenter;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * description 商品评价界面
 */
public class GoodsAppraiseFragment extends BaseMVPCompatFragment<GoodsRootContract.GoodsRootPresenter, GoodsRootContract.IGoodsRootModel> implements GoodsRootContract.IGoodsRootView {


    private TabLayout tlTabs;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private OrderBaseAdapter myAdapter;
    /**
     * Set when search routing moves the pager to a different page; the next onTabSelected reads it
     * to skip posting 10047, then resets it.
     */
    private boolean status;
    private String[] ordertabs;
    /**
     * Holds one badge count per tab. The same list object is handed to OrderBaseAdapter and is
     * edited in place before the tab views are rebuilt.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();
    /**
     * Index of the selected tab, updated in onTabSelected and compared with the target page during
     * search routing.
     */
    private int mposition = 0;

    public static GoodsAppraiseFragment newInstance(int type) {
        GoodsAppraiseFragment fragment = new GoodsAppraiseFragment();
        Bundle args = new Bundle();
        // The type value is stored in the arguments under the key "type".
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration enables the handlers for events 10041 and 10056; it is undone in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_appraise;
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        tlTabs = (TabLayout) rootView.findViewById(R.id.tl_tabs);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_fragment);
        fragments = new ArrayList<>();
        mPresenter.getTabList();
        // Both calls depend on initUI having created the fragments list, which showTabList fills.
        mPresenter.getGoodsTabNum(spUtils.getToken());
    }

    @Subscribe(code = 10041)
    public void rxBusEvent(GoodsAppraiseListBean.DataBean dataBean) {
        // Routes only when a flag is present and the list is non-empty; otherwise control falls to
        // the final else. For example, flag "1" with three results while tab 0 is shown sets
        // status, sets goodsAppraiseFlagTwo, moves to page 1 and posts 10044 with the bean. A
        // non-empty list with a flag other than "0" to "3" matches no branch and changes nothing.
        if (!TextUtils.isEmpty(dataBean.getAppraise_flag()) && dataBean.getGoodsAppraiseList() != null && dataBean.getGoodsAppraiseList().size() > 0) {
            if (dataBean.getAppraise_flag().equals("0")) {
                if (mposition != 0) {
                    status = true;
                }
                GoodsAppraiseIndex.goodsAppraiseFlagOne = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10043, dataBean);
            } else if (dataBean.getAppraise_flag().equals("1")) {
                if (mposition != 1) {
                    status = true;
                }
                GoodsAppraiseIndex.goodsAppraiseFlagTwo = true;
                mViewPager.setCurrentItem(1);
                RxBus.getInstance().post(10044, dataBean);
            } else if (dataBean.getAppraise_flag().equals("2")) {
                if (mposition != 2) {
                    status = true;
                }
                GoodsAppraiseIndex.goodsAppraiseFlagThree = true;
                mViewPager.setCurrentItem(2);
                RxBus.getInstance().post(10045, dataBean);
            } else if (dataBean.getAppraise_flag().equals("3")) {
                if (mposition != 3) {
                    status = true;
                }
                GoodsAppraiseIndex.goodsAppraiseFlagFour = true;
                mViewPager.setCurrentItem(3);
                RxBus.getInstance().post(10046, dataBean);
            }
        } else {
            // A missing flag or an empty list goes to page 0 with event 10043. There,
            // AllGoodsAppraiseFragment shows the search-empty view, or reloads the full list when
            // the term is empty.
            if (mposition != 0) {
                status = true;
            }
            GoodsAppraiseIndex.goodsAppraiseFlagOne = true;
            mViewPager.setCurrentItem(0);
            RxBus.getInstance().post(10043, dataBean);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsRootPresenter.create();
    }

    /**
     * Reads the private TabLayout field "slidingTabIndicator" by reflection. If the field is missing, the
     * error is only logged and the tabs keep their default layout.
     */
    @SuppressLint("NewApi")
    public void setTabLine(TabLayout tabLayout, int startMarginPixel, int endMarginPixel) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            ll_tab = (LinearLayout) tabStrip.get(tlTabs);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Each tab view loses its padding, gets an equal weighted share of the width and
                // receives start and end margins converted from dp. For example,
                // setTabLine(tlTabs, 10, 10) gives every tab 10 dp on each side in pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(d2putils.dpToPx(mContext, startMarginPixel));
                params.setMarginEnd(d2putils.dpToPx(mContext, endMarginPixel));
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
    public void showNetworkError() {

    }

    @Override
    public void showTabList(String[] tabs) {
        ordertabs = tabs;
        // Adds a zero badge for every title, but creates a fragment only for indices 0 to 3.
        for (int i = 0; i < tabs.length; i++) {
            mBadgeCountList.add(i, 0);
            switch (i) {
                case 0:
                    fragments.add(AllGoodsAppraiseFragment.newInstance());
                    break;
                case 1:
                    fragments.add(UnReGoodsAppraiseFragment.newInstance());
                    break;
                case 2:
                    fragments.add(ReGoodsAppraiseFragment.newInstance());
                    break;
                case 3:
                    fragments.add(ShGoodsAppraiseFragment.newInstance());
                    break;

            }

        }


        myAdapter = new OrderBaseAdapter(getChildFragmentManager(), fragments, tabs, mBadgeCountList, mContext);
        // A limit of four keeps all the list fragments created while off screen, so their RxBus
        // subscriptions can still receive routed search results.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(myAdapter);
        // setupWithViewPager creates the tabs from the adapter, so badges and margins can be
        // applied only after it.
        tlTabs.setupWithViewPager(mViewPager);
        setUpTabBadge();
        setTabLine(tlTabs, 10, 10);
        // Extending ViewPagerOnTabSelectedListener and calling super keeps tab taps switching
        // pager pages.
        tlTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Rebuilding the badges recolors the title of the newly selected tab.
                setUpTabBadge();
                mposition = tab.getPosition();
                // Only tab changes not caused by search routing post 10047; a routed change is
                // skipped once, and then status is cleared for the next one.
                if (status == false) {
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

    @Override
    public void updateGoodsTabNum(GoodsAppraiseListBean.DataBean dataBean) {
        //0:所有  1：待回复  2：已回复  3：回复评价已删除
        mBadgeCountList.set(0, 0);
        // Only the second tab shows a server count, taken from the number of unreplied appraisals;
        // the other three badges are forced to zero.
        mBadgeCountList.set(1, dataBean.getNum_unReplied());
        mBadgeCountList.set(2, 0);
        mBadgeCountList.set(3, 0);
        setUpTabBadge();
    }

    /**
     * Event 10056 is posted by AllGoodsAppraiseFragment after an OK result for its request code 1;
     * the badge counts are fetched again.
     */
    @Subscribe(code = 10056)
    public void rxBusEvent() {
        mPresenter.getGoodsTabNum(spUtils.getToken());
    }

    /**
     * Each tab's existing custom view is detached from its parent before a new one from
     * createTabView is set, so a view is never attached to two parents. The selected tab's title
     * is then recolored. This requires that ordertabs is set and that every custom view contains
     * tv_tab_title.
     */
    private void setUpTabBadge() {
        for (int i = 0; i < ordertabs.length; i++) {
            TabLayout.Tab otab = tlTabs.getTabAt(i);
            View tab = otab.getCustomView();
            if (tab != null) {
                ViewParent tabParent = tab.getParent();
                if (tabParent != null) {
                    ((ViewGroup) tabParent).removeView(tab);
                }
            }

            otab.setCustomView(myAdapter.createTabView(i));
        }
        // Only the selected tab is recolored; the other tabs keep the colors that createTabView
        // gave them.
        TextView mTabText = (TextView) tlTabs.getTabAt(tlTabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tab_title);
        mTabText.setTextColor(ResourcesUtils.getColor2(R.color.common_3d97f7));
    }

    @Override
    public void failUpdate() {
    }
}
