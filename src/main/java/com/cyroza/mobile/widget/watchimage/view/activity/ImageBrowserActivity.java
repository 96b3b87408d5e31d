/*
 * Shows a full-screen, swipeable pager of images. The urls, start position, page-change listener
 * and optional custom view all come from the shared ImageBrowser instance's config. onCreate sets
 * the window flags, binds views, reads the config, registers itself with ImageBrowser through a
 * weak reference and attaches a pager adapter built from the same config. Each page selection
 * updates the local position, ImageBrowser's position, the "n/total" counter and the configured
 * listener. Back presses and finishBrowser hide the overlays and end with an exit animation, and
 * onDestroy releases ImageBrowser.
 */
package com.cyroza.mobile.widget.watchimage.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.mobile.widget.watchimage.ImageBrowser;
import com.cyroza.mobile.widget.watchimage.R;
import com.cyroza.mobile.widget.watchimage.config.ImageBrowserConfig;
import com.cyroza.mobile.widget.watchimage.listener.OnCanSwipeListener;
import com.cyroza.mobile.widget.watchimage.listener.OnPageChangeListener;
import com.cyroza.mobile.widget.watchimage.listener.OnSwipeListener;
import com.cyroza.mobile.widget.watchimage.view.adapter.ImageBrowserPagerAdapter;
import com.cyroza.mobile.widget.watchimage.widget.GestureView;
import com.cyroza.mobile.widget.watchimage.widget.ImageBrowserViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.kareluo.intensify.image.IntensifyImageView;

public class ImageBrowserActivity extends AppCompatActivity {

    private RelativeLayout mRlIndicator;
    private TextView mNumberIndicator;
    private GestureView mGestureView;
    private ImageBrowserViewPager mViewPagerBrowser;
    private ImageBrowserPagerAdapter mImageBrowserAdapter;
    private LinearLayout mLlCustomView;
    /**
     * Same list as the config's image urls; its size is the total shown in the counter.
     */
    private ArrayList<String> mImageUrlList;
    /**
     * Zero-based index of the shown page, seeded from the config's start position and updated on
     * every page selection.
     */
    private int mCurrentPosition;
    private OnPageChangeListener mOnPageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        setWindowFullScreen();
        setContentView(R.layout.activity_mnimage_browser);

        // initView must come first because initData changes the visibility of views that initView
        // looks up.
        initView();
        initData();

        // A weak reference lets ImageBrowser reach this activity without keeping it alive after it
        // finishes.
        ImageBrowser.getInstance(this).setActivityRef(new WeakReference<ImageBrowserActivity>(this));
        ImageBrowserConfig browserConfig = ImageBrowser.getInstance(this).getConfig();
        mImageBrowserAdapter = new ImageBrowserPagerAdapter(this, browserConfig);
        mViewPagerBrowser = (ImageBrowserViewPager) findViewById(R.id.viewPagerBrowser);
        mViewPagerBrowser.setAdapter(mImageBrowserAdapter);
        mViewPagerBrowser.setCurrentItem(mCurrentPosition);
    }

    /**
     * Returns null until onCreate has built the adapter.
     */
    public ImageBrowserPagerAdapter getImageBrowserAdapter() {

        return mImageBrowserAdapter;
    }

    /**
     * set the window full screen
     */
    private void setWindowFullScreen() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_TRANSLUCENT_NAVIGATION exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    public void initView() {
        mViewPagerBrowser = (ImageBrowserViewPager) findViewById(R.id.viewPagerBrowser);
        mGestureView = (GestureView) findViewById(R.id.mnGestureView);
        mNumberIndicator = (TextView) findViewById(R.id.numberIndicator);
        mRlIndicator = (RelativeLayout) findViewById(R.id.rl_indicator);
        mLlCustomView = (LinearLayout) findViewById(R.id.ll_custom_view);

        // The counter starts hidden; initData shows it only when there is more than one url.
        mNumberIndicator.setVisibility(View.GONE);
        mGestureView.setOnGestureListener(new OnCanSwipeListener() {
            @Override
            public boolean canSwipe() {
                // A swipe is allowed only when the current page's image reports both isOriginScale
                // and isTop.
                IntensifyImageView intensifyImageView = (IntensifyImageView) mImageBrowserAdapter.getCurrentView().findViewById(R.id.iv_browser_image);
                return intensifyImageView.isOriginScale() && intensifyImageView.isTop();
            }
        });
        mViewPagerBrowser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                ImageBrowser.getInstance(ImageBrowserActivity.this).setPosition(position);
                // The counter is one-based; e.g. position 0 with 5 urls shows "1/5".
                mNumberIndicator.setText(String.valueOf(mCurrentPosition + 1 + "/" + mImageUrlList.size()));
                // The config's page-change listener is optional.
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mGestureView.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void downSwipe() {
                // A downward swipe hides the custom view and the counter row; overSwipe and
                // onSwiping do nothing here.
                mLlCustomView.setVisibility(View.GONE);
                mRlIndicator.setVisibility(View.GONE);
            }

            @Override
            public void overSwipe() {

            }

            @Override
            public void onSwiping(float scale) {

            }
        });
    }


    private void initData() {
        mImageUrlList = ImageBrowser.getInstance(this).getConfig().getImageUrls();
        mCurrentPosition = ImageBrowser.getInstance(this).getConfig().getStartPosition();
        mOnPageChangeListener = ImageBrowser.getInstance(this).getConfig().getPageChangeListener();
        // With a null list or a single url there is nothing to page through, so the counter row
        // stays hidden. Otherwise, e.g. start position 0 with 3 urls shows "1/3".
        if (mImageUrlList == null || mImageUrlList.size() <= 1) {
            mRlIndicator.setVisibility(View.GONE);
        } else {
            mRlIndicator.setVisibility(View.VISIBLE);
            mNumberIndicator.setVisibility(View.VISIBLE);
            mNumberIndicator.setText(String.valueOf(mCurrentPosition + 1 + "/" + mImageUrlList.size()));
        }
        View customView = ImageBrowser.getInstance(this).getConfig().getSourceView();
        if (customView != null) {
            mLlCustomView.setVisibility(View.VISIBLE);
            // Clears the container so it holds only the configured view.
            mLlCustomView.removeAllViews();

            // A View can have only one parent, and addView throws if it already has one. Detaching
            // here removes only the custom view from that old parent.
            ViewParent viewParent = customView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(customView);
            }

            mLlCustomView.addView(customView);
        }
    }

    public void finishBrowser() {
        // The overlays are hidden before finishing, so only the pager is visible when the window
        // closes.
        mLlCustomView.setVisibility(View.GONE);
        mRlIndicator.setVisibility(View.GONE);
        finish();
        // Must follow finish: 0 gives no enter animation to the activity shown next, and
        // browser_exit_anim plays for this one.
        overridePendingTransition(0, R.anim.browser_exit_anim);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same hide-and-animate path as finishBrowser.
        finishBrowser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setActivityRef in onCreate and runs whenever this activity instance is
        // destroyed.
        ImageBrowser.getInstance(this).release();
    }
}
