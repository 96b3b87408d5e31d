/*
 * Shows four goods pages in a tab-linked pager, with a shared search box and a right title-bar
 * button that toggles an edit mode. The presenter fetches the tab titles and searches by the typed
 * text. Results come back through successSearch, which picks the page to show and forwards the
 * data over RxBus. Edit-mode toggles are likewise broadcast per page over RxBus. mposition,
 * mEditMode, mSearch, status and the static isSelect are shared between the title-bar, search,
 * page-change and bus handlers, so each handler's behaviour depends on which handlers ran before
 * it.
 */
package com.cyroza.pop.ui.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.constant.GoodsIndex;
import com.cyroza.pop.contract.goods.GoodsContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popwidget.NoScrollViewPager;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.goods.GoodsPresenter;
import com.cyroza.pop.ui.fragment.goods.AllPayGoodsFragment;
import com.cyroza.pop.ui.fragment.goods.FroPayGoodsFragment;
import com.cyroza.pop.ui.fragment.goods.PayGoodsFragment;
import com.cyroza.pop.ui.fragment.goods.UnPayFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseMVPCompatActivity<GoodsContract.GoodsPresenter, GoodsContract.IGoodsModel> implements GoodsContract.IGoodsView {

    private TabLayout tlTabs;
    private NoScrollViewPager mViewPager;
    private EditText search;
    private TitleBar titlebar;
    private ImageView iv_search;
    /**
     * Trimmed search text, kept in step by afterTextChanged; stays null until the text first
     * changes or a page change clears it.
     */
    private String mSearch;
    /**
     * Set when a search result forces a switch to another page, so that page's onPageSelected
     * keeps the search text instead of clearing it.
     */
    private boolean status;
    InputMethodManager manager;
    private MyPagerAdapter adapter;
    public static final int MYLIVE_MODE_CHECK = 0;
    public static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Static flag that gates the right title button: cleared on every page change and set after
     * each search result, so edit mode can only be entered once the current page has received
     * results.
     */
    public  static boolean  isSelect = false;
    /**
     * Starts in check mode; updataEditMode flips it between MYLIVE_MODE_CHECK and
     * MYLIVE_MODE_EDIT.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Index of the selected page, 0 to 3, updated only in onPageSelected.
     */
    private int mposition;

    @Override
    protected void initView(Bundle savedInstanceState) {

        titlebar = findViewById(R.id.titlebar);
        tlTabs = (TabLayout) findViewById(R.id.tl_tabs);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_fragment);
        search = (EditText) findViewById(R.id.search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        setTabLayoutCanClick(true);
        // The tab titles are built into pages later, in showTabList.
        mPresenter.getTabList();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers the @Subscribe handlers below; it is paired with the unregister in onDestroy.
        RxBus.getInstance().register(this);

    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).showLine(false).setTitle(R.string.goods_list)
                .setRightTxt(R.string.goods_more)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        switch (action) {
                            // right title button
                            case 3:
                                // Ignores taps until a search has delivered results on this page.
                                if (!isSelect) {
                                    return;
                                }
                                updataEditMode();
                                // Page 0 gets no edit-mode post here, because its right button is
                                // hidden; the bus handler for 10005 does post for page 0.
                                if (mposition != 0) {
                                    if (mposition == 1) {
                                        RxBus.getInstance().post(10013, mEditMode);
                                    } else if (mposition == 2) {
                                        RxBus.getInstance().post(10014, mEditMode);
                                    } else if (mposition == 3) {
                                        RxBus.getInstance().post(10040, mEditMode);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onBack() {
                        GoodsListActivity.this.finish();
                    }
                });
        // mposition is still 0 at this point, so the right button starts hidden.
        if (mposition == 0) {
            titlebar.showRight(false);
        }

    }

    /**
     * Toggles edit mode on a bus request and tells the current page the new mode, using a separate
     * bus code for each of the four pages.
     */
    @Subscribe(code = 10005)
    public void rxBusEvent() {
        updataEditMode();
        if (mposition == 0) {
            RxBus.getInstance().post(10039, mEditMode);
        } else if (mposition == 1) {
            RxBus.getInstance().post(10013, mEditMode);
        } else if (mposition == 2) {
            RxBus.getInstance().post(10014, mEditMode);
        } else if (mposition == 3) {
            RxBus.getInstance().post(10040, mEditMode);
        }
    }

    /**
     * Repeats the search with the current text when this bus code arrives.
     */
    @Subscribe(code = 10058)
    public void rxBusEvent1() {
        mPresenter.searchGoodsById(spUtils.getToken(), mSearch);
    }

    /**
     * Flips the mode. Entering edit mode locks tab clicks, the search box and swiping, so the page
     * cannot change while items are being edited. Leaving it unlocks all three. For example, a
     * first call turns CHECK (0) into EDIT (1) and sets the button to the cancel text; a second
     * call restores the more text.
     */
    private void updataEditMode() {
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            titlebar.setRightTxt(R.string.goods_cancel);
            setTabLayoutCanClick(false);
            search.setEnabled(false);
            mViewPager.setScroll(false);
        } else if (mEditMode == MYLIVE_MODE_CHECK) {
            titlebar.setRightTxt(R.string.goods_more);
            search.setEnabled(true);
            setTabLayoutCanClick(true);
            mViewPager.setScroll(true);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearch = search.getText().toString().trim();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search by icon is ignored while editing.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    return;
                }
                mPresenter.searchGoodsById(spUtils.getToken(), mSearch);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard before searching when the IME's search key is
                    // pressed.
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    mPresenter.searchGoodsById(spUtils.getToken(), mSearch);
                    // Returning true consumes the search action. Other editor actions fall through
                    // to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsPresenter.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    /**
     * Requires at least four titles, since indexes 0 to 3 are read directly. The fragment
     * arguments 0, 4, 5 and 7 match the type strings that successSearch maps back to pages 0 to 3.
     */
    @Override
    public void showTabList(String[] tabs) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(AllPayGoodsFragment.newInstance(0), tabs[0]);
        adapter.addFragment(PayGoodsFragment.newInstance(4), tabs[1]);
        adapter.addFragment(UnPayFragment.newInstance(5), tabs[2]);
        adapter.addFragment(FroPayGoodsFragment.newInstance(7), tabs[3]);
        mViewPager.setAdapter(adapter);
        tlTabs.addTab(tlTabs.newTab().setText(tabs[0]));
        tlTabs.addTab(tlTabs.newTab().setText(tabs[1]));
        tlTabs.addTab(tlTabs.newTab().setText(tabs[2]));
        tlTabs.addTab(tlTabs.newTab().setText(tabs[3]));
        // setupWithViewPager repopulates the tabs from the adapter's page titles, which are the
        // same strings added above.
        tlTabs.setupWithViewPager(mViewPager);
        // The limit exceeds the page count, so all four fragments stay alive while swiping.
        mViewPager.setOffscreenPageLimit(4);
        titlebar.showRight(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // A new page needs its own search result before its right button works again.
                isSelect = false;
                mposition = position;
                if (position == 0) {
                    titlebar.showRight(false);
                } else {
                    titlebar.setRightTxt(R.string.goods_more)
                            .setRightcolor(R.color.common_3d97f7);
                }
                // A manual page change clears the search. A change caused by successSearch keeps
                // it, and status is then reset so the next manual change clears again.
                if (!status) {
                    search.setText("");
                    mSearch = "";
                }
                status = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showNetworkError() {
    }

    /**
     * Attaches the query to the result. If the result carries a type and goods, the pager moves to
     * that type's page; for example, type "5" selects page 2 and posts under that page's code.
     * Otherwise the result goes to the current page. An unrecognised type posts nothing, but
     * isSelect is still set.
     */
    @Override
    public void successSearch(SearchGoodsInfo.DataBean data) {
        data.setSearch(mSearch);
        if (data.getType() != null&&data.getGoodsList().size()>0) {
            String pageType = data.getType();

            switch (pageType) {

                case "0":
                    // status is set only when the page actually changes, because setCurrentItem to
                    // the same page fires no onPageSelected that would reset it.
                    if (mposition != 0) status = true;
                    // Set before the post, so the receiving page can see that a search is in
                    // progress.
                    GoodsIndex.isSearching = true;
                    mViewPager.setCurrentItem(0);
                    RxBus.getInstance().post(10037, data);
                    break;
                case "4":
                    if (mposition != 1) status = true;
                    GoodsIndex.isSearching = true;
                    mViewPager.setCurrentItem(1);
                    RxBus.getInstance().post(10015, data);
                    break;
                case "5":
                    if (mposition != 2) status = true;
                    GoodsIndex.isSearching = true;
                    mViewPager.setCurrentItem(2);
                    RxBus.getInstance().post(10016, data);
                    break;
                case "7":
                    if (mposition != 3) status = true;
                    GoodsIndex.isSearching = true;
                    mViewPager.setCurrentItem(3);
                    RxBus.getInstance().post(10038, data);
                    break;
            }
        } else {
            // Without a typed match, the result, possibly empty, is shown on the page the user is
            // already on.
            mViewPager.setCurrentItem(mposition);
            switch (mposition) {

                case 0:
                    GoodsIndex.isSearching = true;
                    RxBus.getInstance().post(10037, data);
                    break;
                case 1:
                    GoodsIndex.isSearching = true;
                    RxBus.getInstance().post(10015, data);
                    break;
                case 2:
                    GoodsIndex.isSearching = true;
                    RxBus.getInstance().post(10016, data);
                    break;
                case 3:
                    GoodsIndex.isSearching = true;
                    RxBus.getInstance().post(10038, data);
                    break;
            }
        }
        isSelect = true;
    }

    @Override
    public void failSearch(String msg) {
        showToast(msg);
    }


    /**
     * Treats the TabLayout's first child as the strip that holds one view per tab, and toggles
     * each tab view's clickability.
     */
    public void setTabLayoutCanClick(boolean isCan) {
        LinearLayout mTabStrip = (LinearLayout) tlTabs.getChildAt(0);
        for (int j = 0; j < mTabStrip.getChildCount(); j++) {
            View tabView = mTabStrip.getChildAt(j);
            if (tabView != null) {
                tabView.setClickable(isCan);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down the focused view's keyboard is hidden first. The event still
        // proceeds to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            InputKeyBoardUtils.hideKeyboard(view);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * each refers to the same page.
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

}
