/*
 * A horizontally scrolling row of tab labels for choosing administrative divisions one level at a
 * time, with an underline indicator that animates under the selected tab. setTabItems builds one
 * TextView per Division a single time, inside an inflated layout holding the tab container and the
 * indicator. Clicks on any tab other than the last refreshed one are passed to the registered
 * OnTabChangeListeners. onPageSelected updates the ForbidScrollViewPager's scroll flags, scrolls
 * the tab into view, resets the other tabs' colours and shows the chosen or custom text; it then
 * moves the indicator after a short delay and records the position. A forbid position set before
 * setTabItems greys out the leading tabs and removes their click handlers.
 */
package cn.cyroza.staff.buss.areaddress.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.listener.OnPageChangedListener;
import cn.cyroza.staff.buss.areaddress.listener.OnTabChangeListener;
import cn.cyroza.staff.buss.base.R;

import com.cyroza.mobile.frame.gutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定地址 选取省市县tab
 */
public class TabLayout extends HorizontalScrollView implements OnPageChangedListener {

    /**
     * Kept so tabs and colours can be created after construction.
     */
    private Context mContext;
    /**
     * The same list object given to setTabItems; mViewItems is indexed in step with it.
     */
    private List<Division> mTabs;
    private LinearLayout mTabContainer;
    private View mIndicator;
    /**
     * Tab count from setTabItems; setTab, setDefault and isLastTab read it.
     */
    private int mMax;
    /**
     * Right edge in pixels that scrollPosition compares window coordinates against; init sets it
     * to the screen width and setmRight overrides it.
     */
    private int mRight;
    /**
     * Keyed by tab index; setSpecificDefaultTab stores under page position minus one.
     */
    private SparseArrayCompat<String> mCustomTab;//自定义tab对应position 选中的文案

    /**
     * One TextView per tab, index-aligned with mTabs; zero length when the tab list was empty.
     */
    private TextView[] mViewItems;
    /**
     * Static, so every TabLayout instance shares this one list.
     */
    private static List<Division> mTabList = new ArrayList<>();

    final static int MAX_TAB_TEXT_LENGTH = 9;//tab文案的最大长度，超过则截断并显示...

    /**
     * Must be set before onPageSelected runs, which dereferences it without a null check.
     */
    private ForbidScrollViewPager mForbidScrollViewPager;//不可逆虚拟viewpager

    /**
     * 是否设置了未激活后禁止向后遍历position
     */
    private boolean mIsSetForbidRightScrollPosition = false;
    /**
     * 未激活禁止向后遍历的既定position
     */
    private int mForbidRightScrollPosition;
    /**
     * Position the indicator was last moved to; it is written only in the delayed runnable in
     * refreshOneTab, and clicks on this tab are ignored.
     */
    private int mOldPosition;
    /**
     * Listeners are notified in the order they were added; adding the same one twice notifies it
     * twice.
     */
    private List<OnTabChangeListener> mOnTabChangeListeners = new ArrayList<>();
    private boolean mDisDialogForLastRegion = true;//lastRegion 选中后 默认关闭弹窗事件

    public void addOnTabCheckedListener(OnTabChangeListener onTabChangeListener) {
        mOnTabChangeListeners.add(onTabChangeListener);
    }

    public TabLayout(Context context) {
        super(context);
        init(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setBackgroundColor(Color.WHITE);
        // Screen width as the default right edge, which matches the visible area only when this
        // view starts at the left of the window.
        mRight = ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * 获取tab集合
     */
    public static List<Division> getTabList() {
        return mTabList;
    }

    public void setForbidScrollViewPager(ForbidScrollViewPager viewPager){
        this.mForbidScrollViewPager = viewPager;
    }

    /**
     * 设置tab数据，仅首次调用生效
     */
    public void setTabItems(List<Division> tabs) {
        //防止重复调用
        if (getChildCount() != 0) {
            return;
        }
        // Sizes are set before the empty check, so with no tabs mMax is 0 and setTab or setDefault
        // skip every index.
        mMax = tabs.size();
        mViewItems = new TextView[mMax];
        this.mTabs = tabs;
        // Inflated without a parent and then added, so the root's own layout_ attributes are not
        // applied.
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bu_tab_select_indicator, null);
        addView(root);
        mTabContainer = (LinearLayout) root.findViewById(R.id.tab_container);
        mIndicator = root.findViewById(R.id.v_indicator);
        //当Tabs为空，不进行赋值操作即可
        if (mTabs.isEmpty()) {
            return;
        }
        for (int i = 0; i < mMax; i++) {
            TextView item = getItemTabView(i);
            mViewItems[i] = item;
            mTabContainer.addView(item);
        }
        // Posted so it runs after layout; before that the first tab's width would read as 0.
        mIndicator.post(new Runnable() {
            @Override
            public void run() {
                setIndicatorParam(0);
            }
        });
        // Only applies when setForbidRightScrollPosition was called before this method.
        if (mIsSetForbidRightScrollPosition) {
            setItemNoActive(mTabContainer, getForbidRightScrollPosition());//默认禁止向右移动的地址个数
        }
    }

    private void setIndicatorParam(int dstSelected) {
        // Indicator width equals the first tab's width and its height is 8 px; move later scales
        // relative to this width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mViewItems[dstSelected].getWidth(), 8);
        mIndicator.setLayoutParams(params);
    }

    private TextView getItemTabView(final int position) {
        TextView tv = new TextView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        String tabString = mTabs.get(position).divisionName;
        // Example: a 12-character name keeps its first 9 characters followed by the ellipsis
        // string.
        if (null!=tabString&&tabString.length()>MAX_TAB_TEXT_LENGTH){//超过9个字符
            tabString = tabString.substring(0,MAX_TAB_TEXT_LENGTH)+"···";
        }
        tv.setText(tabString);
        tv.setTextSize(15);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.bu_color_333333));
        tv.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.toPx(10, mContext);
        tv.setPadding(padding, padding, padding, padding);
        // INVISIBLE rather than GONE, so a hidden tab keeps its space and later tab positions do
        // not shift.
        tv.setVisibility(mTabs.get(position).isShow ? VISIBLE : INVISIBLE);
        tv.setOnClickListener(new ClickListener(position));
        return tv;
    }

    /**
     * 未激活前，将前size个tab设为不可点击并置灰
     */
    private void setItemNoActive(LinearLayout layout, int size) {
        // If fewer tabs exist than size, no tab is changed at all.
        if (null == layout || layout.getChildCount() < size) return;
        for (int i = 0; i < size; i++) {
            View view = layout.getChildAt(i);
            if (view instanceof TextView) {
                TextView tabItem = (TextView) view;
                // With the listener removed, clicks and setTab on this tab notify nobody.
                tabItem.setOnClickListener(null);
                tabItem.setTextColor(ContextCompat.getColor(mContext, R.color.bu_color_e6e6e6));
            }
        }
    }

    /**
     * 点击事件监听器
     */
    private class ClickListener implements OnClickListener {

        private int index = 0;

        public ClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // The click itself changes no colour or indicator; refreshOneTab does that when the
            // page is selected.
            if (index != mOldPosition && !mOnTabChangeListeners.isEmpty()) {
                for (OnTabChangeListener onTabChangeListener : mOnTabChangeListeners) {
                    onTabChangeListener.changed(index);
                }
            }

        }
    }

    /**
     * 模拟点击指定tab
     */
    public void setTab(int dst) {
        // Only the upper bound is checked, so dst must not be negative.
        if (dst < mMax) {
            mViewItems[dst].performClick();
        }
    }

    /**
     * 将指定tab设为不可见
     */
    public void setDefault(int index) {
        if (mMax > index) {
            //初始化为不可见item
            mViewItems[index].setVisibility(INVISIBLE);
        }
    }

    public void setDefaultCustomTab(SparseArrayCompat<String> customTab) {
        if (customTab != null) {
            mCustomTab = customTab;
        }
    }

    /**
     * 设置某一特定position 选中的文案
     * tip：指的是真实的page position，非数组索引
     *
     * @param pagePosition page position
     * @param defaultText  default text
     */
    public void setSpecificDefaultTab(int pagePosition, String defaultText) {
        if (mCustomTab == null) {
            mCustomTab = new SparseArrayCompat<>();
        }
        // Example: setSpecificDefaultTab(3, "text") stores "text" under index 2, which
        // onPageSelected reads for tab 2.
        mCustomTab.put(pagePosition - 1, defaultText);
    }

    /**
     * 设置默认值
     */
    private void setDefaultColor(int checkedId) {
        //除选中的item外，其余需要设置非激活色
        for (int i = 0; i < mViewItems.length; i++) {
            // The checked tab is skipped because refreshOneTab gives it the selected colour.
            if (i != checkedId) {
                mViewItems[i].setTextColor(getDefaultItemColor(i));
            }
        }

    }

    /**
     * 获取每一项默认颜色
     */
    private int getDefaultItemColor(int index) {
        int color = ContextCompat.getColor(mContext, R.color.bu_color_333333);
        // Tabs below the forbid position stay grey even after another tab is selected.
        if (mIsSetForbidRightScrollPosition) {
            if (index < mForbidRightScrollPosition) {
                color = ContextCompat.getColor(mContext, R.color.bu_color_e6e6e6);
            }
        }
        return color;
    }

    public void refreshOneTabText(int position, String des) {
        // Has no bounds check of its own, so position must already be within mViewItems.
        mViewItems[position].setText(des);
        refreshOneTab(position, des);
    }

    public void refreshOneTab(final int position, String des) {
        // Positions at or past the tab count from setTabItems are ignored, including the
        // placeholder text branch of onPageSelected for those positions.
        if (position >= mViewItems.length) return;
        mViewItems[position].setVisibility(VISIBLE);
        mViewItems[position].setText(des);
        // The selected colour is a hard-coded value, not a colour resource.
        mViewItems[position].setTextColor(Color.parseColor("#0A9C70"));

        // The 50 ms delay lets the new text lay out first, so move reads the updated width and x.
        mIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                move(position);
                mOldPosition = position;
            }
        }, 50);
    }

    private void move(final int position) {
        // Example: indicator 100 px wide, tab at x 200 and 150 px wide gives scaleX 1.5 and x 200
        // + 50/2 = 225; with the default centre pivot the scaled bar spans 200 to 350.
        float scale = (float) mViewItems[position].getWidth() / (mIndicator.getWidth());
        float translationX = mViewItems[position].getX() + (mViewItems[position].getWidth() - mIndicator.getWidth()) / 2;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIndicator, "x", translationX);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(mIndicator, "scaleX", scale);
        AnimatorSet animatorSet = new AnimatorSet();
        // Position and width animate together over 250 ms.
        animatorSet.playTogether(animator, scaleAnimator);
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    @Override
    public void onPageSelected(final int position) {
        //不可逆ViewPager是否可以左右滑动
        mForbidScrollViewPager.setCanScroll(position<mTabs.size());
        //不可逆ViewPager是否可以向右侧滑动
        mForbidScrollViewPager.setCanRightScroll(position>getForbidRightScrollPosition());
        // Scrolling and the colour reset run before refreshOneTab, which colours the selected tab
        // last.
        scrollPosition(position);
        setDefaultColor(position);
        //选择已选择的position
        if (mTabs.size() > position) {
            String des = null;
            if (mCustomTab != null) {
                // A non-empty custom text replaces the division name; null or empty falls back to
                // it.
                des = mCustomTab.get(position);
            }
            refreshOneTab(position, TextUtils.isEmpty(des) ? mTabs.get(position).divisionName
                    : des);
        } else {
            String des = "请选择";
            if (mCustomTab != null && !TextUtils.isEmpty(mCustomTab.get(position))) {
                des = mCustomTab.get(position);
            }
            refreshOneTab(position, des);
        }
    }

    /**
     * 滚动到所选择的位置
     */
    private void scrollPosition(int position) {
        if (position >= mViewItems.length) return;
        final View currentView = mViewItems[position];
        int[] location = new int[2];
        currentView.getLocationInWindow(location);
        // A negative window x means the tab starts left of the visible area, so its left edge is
        // scrolled to the origin.
        if (location[0] < 0) {      //超出显示区域左边

            this.smoothScrollTo(currentView.getLeft(), 0);
        } else if (location[0] + currentView.getWidth() > mRight) {     //超出显示区域右边

            currentView.post(new Runnable() {
                @Override
                public void run() {
                    // Aligns the tab's right edge with mRight; e.g. left 900, width 200, mRight
                    // 1080 scrolls to 20.
                    TabLayout.this.smoothScrollTo(currentView.getLeft() + currentView.getWidth() - mRight, 0);
                }
            });

        }
    }

    /**
     * 设置屏幕右边显示的值
     */
    public void setmRight(int dst) {
        this.mRight = dst;
    }

    /**
     * @return 禁止向后滑动的地址起始id
     */
    public int getForbidRightScrollPosition() {
        return mForbidRightScrollPosition;
    }

    /**
     * 设置默认 禁止向后滑动的地址 起始index
     *
     * @param forbidRightScrollPosition index
     */
    public void setForbidRightScrollPosition(int forbidRightScrollPosition) {
        // Also read later by getDefaultItemColor, but the tabs are greyed at build time only if
        // this is called before setTabItems.
        this.mIsSetForbidRightScrollPosition = true;
        this.mForbidRightScrollPosition = forbidRightScrollPosition;
    }

    public boolean isLastTab(){
        // Compares against the last refreshed position, so it turns true only after the indicator
        // has moved to the final tab.
        return mMax-1 == mOldPosition;
    }
    public boolean isDismissDialog() {
        // True only when the final tab is current and dismissal for the last region is enabled,
        // which it is by default.
        return isLastTab() && getDisDialogForLastRegio();
    }

    public void setDisDialogForLastRegion(boolean isDisDialogForLastRegion) {
        mDisDialogForLastRegion = isDisDialogForLastRegion;
    }

    public boolean getDisDialogForLastRegio(){
        return mDisDialogForLastRegion;
    }
}
