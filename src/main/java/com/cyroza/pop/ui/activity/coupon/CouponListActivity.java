/*
 * Shows coupons in four tabbed pages and sends search requests to them over RxBus. The presenter
 * supplies the tab titles through showTabList, which builds one fragment per tab in a ViewPager
 * tied to a TabLayout. The typed text, kept in mSearch, and the two filter modes chosen in the
 * ChoosePop popup are packed into a SearchCouponBean. search() posts that bean with an event code
 * picked from the current page index. Changing page clears the typed text unless status is set.
 * The activity registers with RxBus in initData and unregisters in onDestroy.
 */
package com.cyroza.pop.ui.activity.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.Coupon.SearchCouponBean;
import com.cyroza.pop.contract.coupon.CouponContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popwidget.NoScrollViewPager;
import com.cyroza.pop.popwidget.popwindow.BasePopupWindow;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.coupon.CouponPresenter;
import com.cyroza.pop.ui.fragment.coupon.AllCouponFragment;
import com.cyroza.pop.ui.fragment.coupon.DeprecatedCouponFragment;
import com.cyroza.pop.ui.fragment.coupon.ExecutedCouponFragment;
import com.cyroza.pop.ui.fragment.coupon.ExpiredCouponFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券-优惠券列表
 */

public class CouponListActivity extends BaseMVPCompatActivity<CouponContract.CouponPresenter, CouponContract.ICouponModel>
        implements CouponContract.ICouponView {

    private TitleBar titlebar;
    private TabLayout tlTabs;
    private NoScrollViewPager mViewPager;
    private EditText search;
    private ImageView iv_search;
    private TextView choose;
    private MyPagerAdapter adapter;
    private ChoosePop popWindow;
    private String mSearch;

    /**
     * Filter values sent in every SearchCouponBean. Both start at -1, the same value the popup's
     * cancel button restores, and the popup's radio buttons set them to the constants below.
     */
    private int mCouponTypeMode = -1;
    private int mCouponGetTypeMode = -1;
    public static final int COUPON_MODE_TYPE_SHOP = 0;//店铺优惠券
    public static final int COUPON_MODE_TYPE_PRODUCT =3;//商品优惠券
    public static final int COUPON_MODE_GET_TYPE_BUY = 1;//买家领取
    public static final int COUPON_MODE_GET_TYPE_FOLLOWER = 2;//店铺粉丝领取
    public static final int COUPON_MODE_GET_TYPE_RETURN = 0;//满返

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public BasePresenter initPresenter() {
        return CouponPresenter.newInstance();
    }

    /**
     * Needs at least four titles, since indexes 0 to 3 are read. The page order set here (all,
     * executed, expired, deprecated) is the order search() relies on when it maps positions 0 to 3
     * to event codes.
     */
    @Override
    public void showTabList(String[] tabsList) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(AllCouponFragment.newInstance(0), tabsList[0]);
        adapter.addFragment(ExecutedCouponFragment.newInstance(7),tabsList[1]);
        adapter.addFragment(ExpiredCouponFragment.newInstance(4), tabsList[2]);
        adapter.addFragment(DeprecatedCouponFragment.newInstance(5), tabsList[3]);

        mViewPager.setAdapter(adapter);
        tlTabs.addTab(tlTabs.newTab().setText(tabsList[0]));
        tlTabs.addTab(tlTabs.newTab().setText(tabsList[1]));
        tlTabs.addTab(tlTabs.newTab().setText(tabsList[2]));
        tlTabs.addTab(tlTabs.newTab().setText(tabsList[3]));

        // setupWithViewPager links tab taps and paging both ways and labels the tabs from the
        // adapter's getPageTitle, which holds the same tabsList entries.
        tlTabs.setupWithViewPager(mViewPager);
        // A limit of 4 covers every other page of a four-page pager, so no page is torn down when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        titlebar.showRight(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page so that the next search() posts the event code for this tab.
                mposition = position;
                // Unless status is set, a page change empties the box and mSearch so the new tab
                // does not inherit the old query. status is then cleared, so it covers only one
                // page change.
                if(!status){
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
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tlTabs = findViewById(R.id.tl_tabs);
        mViewPager = findViewById(R.id.vp_fragment);
        search = findViewById(R.id.search);
        iv_search = findViewById(R.id.iv_search);
        choose = findViewById(R.id.choose);

        setTabLayoutCanClick(true);
        // The presenter answers with showTabList, which fills the pager and the tabs.
        mPresenter.getTabList();
        // Built after the views are found. Its constructor also calls initData, which registers
        // this activity with RxBus.
        popWindow = new ChoosePop(this);


    }

    /**
     * The TabLayout's first child is the strip that holds one view per tab. This toggles
     * clickability only on the tab views present at call time, so tabs added later keep their
     * default.
     */
    public void setTabLayoutCanClick(boolean clickable) {
        LinearLayout layout = (LinearLayout) tlTabs.getChildAt(0);
        for (int i=0;i<layout.getChildCount();i++) {
            View tabView = layout.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(clickable);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Paired with unregister in onDestroy, so the bus drops this activity when it ends.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).showLine(false).setTitle(R.string.coupon_list).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int id) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Kept in a field because the editor-action listener below uses it to hide the keyboard.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps a trimmed copy of the box, so "  shoes " is searched as "shoes" and a box
                // holding only spaces counts as empty.
                mSearch = search.getText().toString().trim();
            }
        };
        search.addTextChangedListener(textWatcher);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.showPopupWindow(v);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 如果actionId是搜索的id，则进行下一步的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard only when the input method is active, then searches.
                    // Returning true consumes the search action.
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Assigned in initListener and null until then.
     */
    InputMethodManager manager;
    /**
     * Read and cleared in onPageSelected; while it is true, one page change keeps the search text.
     */
    private boolean status;
    /**
     * Page index from the last onPageSelected. It stays 0, the first tab, until the user changes
     * page.
     */
    private int mposition;

    /**
     * Builds the request from the current state and posts it for the visible tab only. For
     * example, text "abc" on page 2 with the product filter posts code 10068 carrying search
     * "abc", coupon type 3 and get type -1.
     */
    private void search(){
        SearchCouponBean bean = new SearchCouponBean();
        // An empty box sends null instead of "". A box never typed in also sends null, because
        // mSearch is still null and the else branch copies it.
        if ("".equals(mSearch)) {
            bean.setSearch(null);
        } else {
            bean.setSearch(mSearch);
        }
        bean.setCouponType(mCouponTypeMode);
        bean.setGetCouponType(mCouponGetTypeMode);
        // Positions outside 0 to 3 post nothing.
        if(mposition==0){
            RxBus.getInstance().post(10066,bean);
        }else if(mposition==1){
            RxBus.getInstance().post(10067,bean);
        }else if(mposition==2){
            RxBus.getInstance().post(10068,bean);
        }else if(mposition==3){
            RxBus.getInstance().post(10069,bean);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every finger-down anywhere hides the keyboard for the focused view; the event is then
        // dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i of one matches index i of
     * the other. The order of addFragment calls sets the page order.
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
     * Filter popup with two radio groups, one for coupon kind and one for how the coupon is
     * obtained. A choice writes straight into the activity's mode fields. OK runs search() and
     * closes the popup, while cancel resets the modes but leaves the popup open.
     */
    public class ChoosePop extends BasePopupWindow {
        private View popupView;
        RadioGroup rg_coupon;
        RadioButton rb_coupon_shop;
        RadioButton rb_coupon_product;
        RadioGroup rg_type;
        RadioButton rb_type_buyer;
        RadioButton rb_type_seller;
        RadioButton rb_type_follower;

        public ChoosePop(Activity context) {
            super(context);
            // Registers the activity with RxBus through initData before the views are wired.
            CouponListActivity.this.initData();
            initView();
        }

        @Override
        protected Animation initShowAnimation() {
            return getDefaultAlphaAnimation();
        }

        @Override
        public EditText getInputView() {
            return super.getInputView();
        }

        @Override
        public View getClickToDismissView() {
            return popupView.findViewById(R.id.ll_dialog_container);
        }

        @Override
        public View onCreatePopupView() {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            return popupView;
        }

        @Override
        public View initAnimaView() {
            return popupView.findViewById(R.id.ll);
        }

        public void setDialogData() {

        }

        /**
         * Relies on popupView already being inflated by onCreatePopupView. The radio listeners map
         * each checked id to a mode through the two methods below.
         */
        private void initView() {
            if (popupView != null) {
                rg_coupon = (RadioGroup) findViewById(R.id.rg_coupon);
                rb_coupon_shop = (RadioButton) findViewById(R.id.rb_coupon_shop);
                rb_coupon_product = (RadioButton) findViewById(R.id.rb_coupon_product);
                rg_type = (RadioGroup) findViewById(R.id.rg_type);
                rb_type_buyer = (RadioButton) findViewById(R.id.rb_type_buyer);
                rb_type_seller = (RadioButton) findViewById(R.id.rb_type_seller);
                rb_type_follower = (RadioButton) findViewById(R.id.rb_type_follower);

                rg_coupon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        getWhichCoupon(checkedId);
                    }
                });
                rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        getWhichGetCouponType(checkedId);
                    }
                });
            }
            TextView cancleButton = (TextView) popupView.findViewById(R.id.btn_cancel);
            TextView okButton = (TextView) popupView.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search();
                    popWindow.dismiss();
                }
            });
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clearCheck then fires onCheckedChanged with -1, which falls to default in
                    // both switches, so the modes stay at -1 after this reset.
                    mCouponTypeMode = -1;
                    mCouponGetTypeMode = -1;
                    rg_coupon.clearCheck();
                    rg_type.clearCheck();
                }
            });
        }

        /**
         * Only the checked button's id sets a mode; the isChecked test skips callbacks for a
         * button that is not checked. For example, tapping the product button sets mCouponTypeMode
         * to 3.
         */
        private void getWhichCoupon(int checkedId) {
            switch (checkedId) {
                case R.id.rb_coupon_shop:
                    if (rb_coupon_shop.isChecked()) {
                        mCouponTypeMode = COUPON_MODE_TYPE_SHOP;
                    }
                    break;
                case R.id.rb_coupon_product:
                    if (rb_coupon_product.isChecked()) {
                        mCouponTypeMode = COUPON_MODE_TYPE_PRODUCT;
                    }
                    break;
                default:
                    break;
            }
        }

        private void getWhichGetCouponType(int checkedId) {
            switch (checkedId) {
                case R.id.rb_type_buyer:
                    if (rb_type_buyer.isChecked()) {
                        mCouponGetTypeMode = COUPON_MODE_GET_TYPE_BUY;
                    }
                    break;
                // The seller button maps to COUPON_MODE_GET_TYPE_RETURN, which is 0.
                case R.id.rb_type_seller:
                    if (rb_type_seller.isChecked()) {
                        mCouponGetTypeMode = COUPON_MODE_GET_TYPE_RETURN;
                    }
                    break;
                case R.id.rb_type_follower:
                    if (rb_type_follower.isChecked()) {
                        mCouponGetTypeMode = COUPON_MODE_GET_TYPE_FOLLOWER;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
