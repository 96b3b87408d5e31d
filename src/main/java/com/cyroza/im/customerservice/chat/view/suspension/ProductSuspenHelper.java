/*
 * Shows a four-page product panel in a suspension window: a tab indicator above a ViewPager
 * holding MyOrderFragment, MyOrderedFragment, MyStoreFragment and MyBrowseFragment. createView
 * inflates the layout, reads a start index from the hosting Activity's Intent, and builds the
 * titles and the indicator. bindView then builds the pages with the builder's FragmentManager,
 * applies the builder's clamped position, shows the window and sets loaded. The titles array
 * filled during createView is passed to the pager adapter in setupPager, so createView must run
 * before bindView. onShow and onDismiss play slide animations on contentView, and onDismiss also
 * refreshes the four pages once they exist.
 */
package com.cyroza.im.customerservice.chat.view.suspension;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.bridge.im.service.ServiceProductConstant;
import com.cyroza.ecmall.business.widget.suspension.helper.BaseSuspensionHelper;
import com.cyroza.im.customerservice.chat.widget.magicindicator.MagicIndicator;
import com.cyroza.im.customerservice.chat.widget.magicindicator.ViewPagerHelper;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.UIUtil;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicatorEx;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.cyroza.im.customerservice.product.adapter.MyProductPagerAdapter;
import com.cyroza.im.customerservice.product.ui.MyBrowseFragment;
import com.cyroza.im.customerservice.product.ui.MyOrderFragment;
import com.cyroza.im.customerservice.product.ui.MyOrderedFragment;
import com.cyroza.im.customerservice.product.ui.MyStoreFragment;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class ProductSuspenHelper extends BaseSuspensionHelper<ProductSuspenBuilder> {

    private ViewPager viewPager;
    /**
     * Tab labels set by initTitles during createView; their order must match the fragment order in
     * setupPager, and their length sets the indicator's tab count.
     */
    private String[] titles;
    private List<Fragment> fragments;
    private MyProductPagerAdapter pagerAdapter;
    private MyOrderedFragment orderedFragment;
    private MyOrderFragment orderFragment;
    private MyBrowseFragment browseFragment;
    private MyStoreFragment storeFragment;
    private View contentView;
    /**
     * Selected page: first taken from the Intent extra, then replaced in bindView by the builder's
     * position clamped to 0..3.
     */
    private int currentIndex;
    /**
     * Set at the end of bindView so onDismiss does not refresh fragments before setupPager has
     * created them.
     */
    private boolean loaded = false;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the root's layout attributes are not resolved against a
        // container; contentView is the inner panel that the animations move.
        final View view = LayoutInflater.from(context).inflate(R.layout.im_chat_product_dialog, null);
        contentView = view.findViewById(R.id.im_chat_product_layout);
        // Runs after contentView is assigned, because initialize looks up the pager and indicator
        // inside it.
        initialize(context);
        return view;
    }

    @Override
    public void bindView(View view, ProductSuspenBuilder builder) {
        // Clamps to the four tabs: a position of 7 becomes 3, and -2 becomes 0 on the next line.
        currentIndex = builder.getPosition() <= 3 ? builder.getPosition() : 3;
        currentIndex = currentIndex < 0 ? 0 : currentIndex;
        // The fragments are created here rather than in createView because the FragmentManager
        // only arrives with the builder.
        setupPager(builder.getFragmentManager());
        // Tapping the panel itself runs onShow, which slides the panel and then hides the window
        // after the delay.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShow();
            }
        });
        getSuspenWindow().show();
        loaded = true;
    }

    @Override
    public void onShow() {
        // Makes the window visible so the slide animation can be seen before the window is hidden
        // again.
        getSuspenWindow().getDecorView().setVisibility(View.VISIBLE);
        slideDown(contentView.getContext());
        // hide the window once the slide animation has finished
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSuspenWindow().getDecorView().setVisibility(View.GONE);
            }
        }, 300);
    }

    @Override
    public void onDismiss() {
        // Base dismissal runs first, then the panel slides up.
        super.onDismiss();
        slideUp(contentView.getContext());
        // Refreshes each of the four pages; skipped before bindView, while the fragment fields are
        // still null.
        if (loaded) {
            orderFragment.onRefresh();
            browseFragment.onRefresh();
            orderedFragment.onRefresh();
            storeFragment.onRefresh();
        }
    }

    @Override
    public boolean isAttached() {
        return super.isAttached();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initialize(Context context) {
        readIntentIndex(context);
        bindViewPager(context);
    }

    private void readIntentIndex(Context context) {
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        // The extra defaults to 0 when absent; bindView later overwrites this value with the
        // builder's position.
        if (activity.getIntent() != null)
            currentIndex = activity.getIntent().getIntExtra(ServiceProductConstant.productIdKey, 0);
    }

    private void bindViewPager(Context context) {
        // The pager is looked up before initIndicator, which binds the indicator to it.
        viewPager = (ViewPager) contentView.findViewById(R.id.im_chat_product_vp);
        initIndicator(context);
    }

    /**
     * The fragment order here defines page indices 0..3 and must line up with titles; each call
     * makes a new list and new fragment instances.
     */
    public void setupPager(FragmentManager fragmentManager) {
        fragments = new ArrayList<>();
        orderFragment = new MyOrderFragment();
        orderedFragment = new MyOrderedFragment();
        storeFragment = new MyStoreFragment();
        browseFragment = new MyBrowseFragment();

        fragments.add(orderFragment);
        fragments.add(orderedFragment);
        fragments.add(storeFragment);
        fragments.add(browseFragment);
        // titles must already be set by initTitles, or the adapter receives null.
        pagerAdapter = new MyProductPagerAdapter(fragmentManager, fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 is more than the three other pages, so all four pages stay loaded while
        // switching and each can be refreshed in onDismiss.
        viewPager.setOffscreenPageLimit(4);
        //有跳转指定状态的所有数据列表
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Uses the same clamping as bindView, so 5 selects tab 3 and -1 selects tab 0; viewPager must
     * already be set by createView.
     */
    public void setCurrentTab(int tab) {
        tab = tab > 3 ? 3 : tab;
        tab = tab < 0 ? 0 : tab;
        viewPager.setCurrentItem(tab);
    }


    /**
     * Loads the slide-up animation on each call and plays it on contentView; onDismiss uses it.
     */
    public void slideUp(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.im_dialog_slide_up);
        contentView.startAnimation(anim);
    }


    /**
     * Loads the slide-down animation on each call and plays it on contentView; onShow uses it.
     */
    public void slideDown(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.im_dialog_slide_down);
        contentView.startAnimation(anim);
    }

    private void initTitles() {
        // Index 0 labels orderFragment and index 3 labels browseFragment, in the same order as the
        // list built in setupPager.
        titles = new String[]{"已购买", "购物车", "收藏夹", "足迹"};
    }

    /**
     * 初始化指示器
     */
    private void initIndicator(Context context) {
        // Titles must exist before the adapter below reports its count and builds title views.
        initTitles();
        MagicIndicator magicIndicator = (MagicIndicator)contentView.findViewById(R.id.im_magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(contentView.getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLineBgLayout("#F3F5F7", UIUtil.dip2px(context, 3d));
        commonNavigator.setBackgroundResource(R.drawable.im_product_card_tablayout_bg);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is a color-transition title wrapped in a badge container; index is
                // final so the click listener selects that same page.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setFakeBold(true);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#5A6066"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#262C32"));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorEx indicator = new LinePagerIndicatorEx(context);
                // Both gradient stops use the same color, so the line is drawn in one solid color.
                indicator.setLineGradientColor(new int[]{Color.parseColor("#B20FD3"), Color.parseColor("#B20FD3")});
                indicator.setMode(1);
                return indicator;
            }
        });
        //指示器
        magicIndicator.setNavigator(commonNavigator);
        // 标题间分隔线
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles and not at the ends, which gives three gaps for four
        // tabs.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so the divider only adds 15 dp of
        // empty width through getIntrinsicWidth.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(contentView.getContext(), 15);
            }
        });
        // Links indicator and pager so that page changes move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
