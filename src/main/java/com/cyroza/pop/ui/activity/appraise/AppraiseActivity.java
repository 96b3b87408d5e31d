/*
 * Hosts a two-tab appraisal search screen: the presenter supplies the tab titles, showTabList
 * builds a goods page and a query page in the pager, and a search box drives searches on the
 * current page. Results arrive through successGoodsSearch or successQuerySearch, which tag them
 * with the search text and post them on RxBus, 10041 for goods and 10042 for query. The activity
 * registers on RxBus in initData and unregisters in onDestroy, clearing the search on code 10047
 * and rerunning it on 10064.
 */
package com.cyroza.pop.ui.activity.appraise;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.bean.appraise.SearchQueryBean;
import com.cyroza.pop.contract.appraise.AppraiseContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.StringUtils;
import com.cyroza.pop.popwidget.NoScrollViewPager;
import com.cyroza.pop.presenter.appraise.AppraisePresenter;
import com.cyroza.pop.ui.fragment.appraise.GoodsAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.QueryAppraiseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AppraiseActivity extends BaseMVPCompatActivity<AppraiseContract.AppraisePresenter, AppraiseContract.IAppraiseModel> implements AppraiseContract.IAppraiseView  {

    private TabLayout tlTabs;
    private NoScrollViewPager mViewPager;
    private RelativeLayout back;
    private EditText search;
    private ImageView iv_search;
    /**
     * Trimmed search text, refreshed after every edit; it stays null until the first edit, reset
     * or page switch.
     */
    private String mSearch;
    /**
     * Assigned in initListener; the editor action listener depends on it.
     */
    InputMethodManager manager;
    private MyPagerAdapter mAdapter;
    /**
     * Index of the selected page, 0 for goods and 1 for query; it starts at 0 and only the
     * page-change listener updates it.
     */
    private int mposition;

    @Override
    protected void initView(Bundle savedInstanceState) {

        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        iv_search = findViewById(R.id.iv_search);
        tlTabs = findViewById(R.id.tl_tabs);
        mViewPager = findViewById(R.id.vp_fragment);
        // Turns off the pager's scroll flag; pages change through the linked tabs and the
        // setCurrentItem calls in the search callbacks.
        mViewPager.setScroll(false);
        // The titles come back through showTabList, which builds the pager, so mViewPager and
        // tlTabs must already be assigned here.
        mPresenter.getTabList();

    }

    @Override
    protected void initData() {
        super.initData();
        // Lets the @Subscribe methods receive codes 10047 and 10064; it is paired with unregister
        // in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return AppraisePresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appraise;
    }

    @Override
    protected void initListener() {
        super.initListener();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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
                // Trims the text, so input made only of whitespace becomes empty and counts as no
                // search.
                mSearch = search.getText().toString().trim();
            }
        };

        search.addTextChangedListener(textWatcher);

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the goods page, text that StringUtils.isNumeric accepts goes as the third
                // argument and other text as the second; empty text sends both empty. For example,
                // "12345" is sent as ("", "12345") and "shoes" as ("shoes", "").
                if (mposition == 0) {
                    if (!TextUtils.isEmpty(mSearch)) {
                        if (StringUtils.isNumeric(mSearch)) {
                            mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", mSearch);
                        } else {
                            mPresenter.searchGoodsAppraiseById(spUtils.getToken(), mSearch, "");
                        }
                    } else {
                        mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", "");
                    }
                } else {
                    // On the query page an empty search makes no request: it posts a DataBean
                    // holding the current empty or null text under 10042 and stays on page 1.
                    if (!TextUtils.isEmpty(mSearch)) {
                        mPresenter.searchQueryAppraiseById(spUtils.getToken(), mSearch);
                    } else {
                        SearchQueryBean.DataBean dataBean = new SearchQueryBean.DataBean();
                        dataBean.setmSearch(mSearch);
                        mViewPager.setCurrentItem(1);
                        RxBus.getInstance().post(10042, dataBean);
                    }
                }
            }
        });


        // Repeats the search-button logic for the keyboard's search action, hiding the keyboard
        // first; it returns true only for IME_ACTION_SEARCH, so other actions keep their default
        // handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    if (mposition == 0) {
                        if (!TextUtils.isEmpty(mSearch)) {
                            if (StringUtils.isNumeric(mSearch)) {
                                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", mSearch);
                            } else {
                                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), mSearch, "");
                            }
                        } else {
                            mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", "");
                        }
                    } else {
                        if (!TextUtils.isEmpty(mSearch)) {
                            mPresenter.searchQueryAppraiseById(spUtils.getToken(), mSearch);
                        } else {
                            SearchQueryBean.DataBean dataBean = new SearchQueryBean.DataBean();
                            dataBean.setmSearch(mSearch);
                            mViewPager.setCurrentItem(1);
                            RxBus.getInstance().post(10042, dataBean);
                        }
                    }
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so one
     * position indexes a matching pair, and getCount follows the fragment list.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Clears the box and the cached text; setText also fires the watcher, which sets mSearch to
     * the same empty value.
     */
    @Subscribe(code = 10047)
    public void rxBusEvent() {
        search.setText("");
        mSearch = "";
    }

    /**
     * Reruns the last search for the current page; unlike the search button, it passes empty text
     * through isNumeric on the goods page and sends it unchanged on the query page.
     */
    @Subscribe(code = 10064)
    public void rxBusEvent1() {
        if (mposition == 0) {
            if (StringUtils.isNumeric(mSearch)) {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", mSearch);
            } else {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), mSearch, "");
            }
        } else {
            mPresenter.searchQueryAppraiseById(spUtils.getToken(), mSearch);
        }
    }


    @Override
    public void showTabList(final String[] mPageTitles) {
        // Needs at least two titles; index 0 becomes the goods page and index 1 the query page,
        // matching the values of mposition.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(GoodsAppraiseFragment.newInstance(0), mPageTitles[0]);
        mAdapter.addFragment(QueryAppraiseFragment.newInstance(1), mPageTitles[1]);

        mViewPager.setAdapter(mAdapter);

        tlTabs.addTab(tlTabs.newTab().setText(mPageTitles[0]));
        tlTabs.addTab(tlTabs.newTab().setText(mPageTitles[1]));

        // Links the tabs to the pager, so tab titles come from the adapter's getPageTitle and
        // selecting a tab changes the page.
        tlTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing on every switch means a search always uses text typed on the current
                // page.
                mposition = position;
                search.setText("");
                mSearch = "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void successGoodsSearch(GoodsAppraiseListBean.DataBean data) {
        // Stamps the result with the current search text, selects the goods page, then posts it
        // under 10041.
        data.setmSearch(mSearch);
        mViewPager.setCurrentItem(0);
        RxBus.getInstance().post(10041, data);
    }

    @Override
    public void successQuerySearch(SearchQueryBean.DataBean data) {
        // Same as the goods case, but it selects page 1 and posts under 10042.
        data.setmSearch(mSearch);
        mViewPager.setCurrentItem(1);
        RxBus.getInstance().post(10042, data);
    }

    @Override
    public void failSearch(String msg) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down the focused view's keyboard is hidden, and the event is still passed
        // on for normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }


}
