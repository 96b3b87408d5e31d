/*
 * Two-tab screen of the user's orders and browsing history. The tabs sit over a ViewPager of
 * MyOrderFragment and MyBrowseFragment. onCreate runs its steps in a fixed order: read the
 * starting tab index, create the tabs, build the title bar, then attach the pager adapter, link
 * the tabs to the pager and select the starting tab. After layout, setIndicatorWidth reaches into
 * TabLayout's private tab container by reflection and narrows each tab to the width of its text.
 */
package com.cyroza.im.customerservice.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.bridge.im.service.ServiceProductConstant;
import com.cyroza.ecmall.business.search.base.mvp.MvpActivity;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.im.customerservice.product.adapter.MyProductPagerAdapter;
import com.cyroza.im.customerservice.product.presenter.MyProductPresenter;
import com.cyroza.im.customerservice.product.ui.MyBrowseFragment;
import com.cyroza.im.customerservice.product.ui.MyOrderFragment;
import com.cyroza.mim.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyProductActivity extends MvpActivity<Object, MyProductPresenter> implements TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private String[] mTabTitle;

    /**
     * Starting tab index from the intent. It is used as both the pager page and the tab index, so
     * 0 opens orders and 1 opens browsing.
     */
    private int mFromType;

    private MyProductPagerAdapter mMyProductPagerAdapter;

    private MyOrderFragment mCustomServiceMyOrderFragment;

    private MyBrowseFragment mCustomerServiceMyBrowseFragment;

    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_product_activity);
        initParam();
        initView();
        initTitle();
        initFragment();
    }

    private void initParam() {
        Intent intent = getIntent();
        // A missing extra gives 0, which opens the orders tab.
        mFromType = intent.getIntExtra(ServiceProductConstant.productIdKey, 0);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.im_chat_product_tab);

        mViewPager = findViewById(R.id.im_chat_product_vp);
        // These tabs are temporary, because setupWithViewPager in initFragment repopulates the
        // TabLayout from the adapter.
        initTab();
    }

    private void initTab() {
        initTabTitle();

        if (mTabTitle != null && mTabTitle.length > 0) {
            for (int i = 0; i < mTabTitle.length; i++) {
                TabLayout.Tab tabText = mTabLayout.newTab().setText(mTabTitle[i]);
                if (tabText != null) {
                    mTabLayout.addTab(tabText);
                }
            }
        }
        // Posted so it runs after layout. Before layout, getWidth returns 0 and the margin
        // arithmetic would be meaningless.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicatorWidth();
            }
        });

    }

    private void initTabTitle() {
        // The title order must match the fragment order built in initFragment, orders first and
        // browsing second.
        mTabTitle = new String[]{"我的订单", "我的浏览"};
    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this, view -> goback()));
        TitleMiddleTemplate titleMiddleTemplate = new TitleMiddleTemplate(this, getString(R.string.im_customer_service_my_product));
        addTitleMiddle(titleMiddleTemplate);
    }


    @Override
    public MyProductPresenter createPresenter() {
        return new MyProductPresenter();
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mCustomServiceMyOrderFragment = new MyOrderFragment();
        mCustomerServiceMyBrowseFragment = new MyBrowseFragment();
        mFragmentList.add(mCustomServiceMyOrderFragment);
        mFragmentList.add(mCustomerServiceMyBrowseFragment);

        // The adapter gets the same titles array, so tab labels and pages stay paired by index.
        mMyProductPagerAdapter = new MyProductPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitle);

        mViewPager.setAdapter(mMyProductPagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must follow setAdapter, because linking reads the adapter's pages to build the tabs.
        mTabLayout.setupWithViewPager(mViewPager);

        // Sets both the page and the tab so they agree on the starting index from the intent.
        mViewPager.setCurrentItem(mFromType);
        TabLayout.Tab tab = mTabLayout.getTabAt(mFromType);
        tab.select();
    }


    /**
     * Reads TabLayout's private "slidingTabIndicator" field by reflection. If the field does not exist, it
     * returns without changes.
     */
    public void setIndicatorWidth() {
        Class tabLayoutClass = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        //允许反射访问私有字段
        tabStrip.setAccessible(true);
        // The private field is expected to hold a LinearLayout whose children are the individual
        // tab views.
        LinearLayout layout1 = null;
        try {
            layout1 = (LinearLayout) tabStrip.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (layout1 != null) {
            if (layout1.getChildCount() > 0) {
                int indicatorWidth = 0;
                // For each tab, the width of its first TextView child becomes the tab width. If a
                // tab has no TextView, the width found for the previous tab is reused.
                for (int i = 0; i < layout1.getChildCount(); i++) {
                    LinearLayout layout2 = (LinearLayout) layout1.getChildAt(i);
                    int childWidth = layout2.getWidth();
                    for (int j = 0; j < layout2.getChildCount(); j++) {
                        if (layout2.getChildAt(j) instanceof TextView) {
                            indicatorWidth = layout2.getChildAt(j).getWidth();
                            break;
                        }
                    }
                    // Padding is cleared so that only the margins below decide where the
                    // text-width tab sits.
                    layout2.setPadding(0, 0, 0, 0);
                    // Margin is half the leftover space minus 40, applied on both sides. For
                    // example, a 540px tab with 120px text gives (540 − 120) / 2 − 40 = 170 on
                    // each side.
                    int margin = (childWidth - indicatorWidth) / 2 - 40;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT, 1F);
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;
                    layout2.setLayoutParams(layoutParams);
                    layout2.invalidate();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's references to both fragments when it is destroyed.
        if (mCustomServiceMyOrderFragment != null) {
            mCustomServiceMyOrderFragment = null;
        }
        if (mCustomerServiceMyBrowseFragment != null) {
            mCustomerServiceMyBrowseFragment = null;
        }

    }

    /**
     * No-op; paging and tab selection are kept in sync by setupWithViewPager instead.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
