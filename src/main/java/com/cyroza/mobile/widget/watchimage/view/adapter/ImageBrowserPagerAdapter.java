/*
 * Supplies the pages of an image-browser ViewPager. Each page is inflated from a layout that holds
 * a zoomable IntensifyImageView, a Fresco thumbnail and a progress container, and is filled from
 * URL lists copied out of ImageBrowserConfig at construction. Thumbnails and full images are
 * fetched through the config's ImageEngine, and an optional custom loading layout is placed in the
 * progress container. Taps and long presses on the image go to the config's listeners with the
 * page position and URL, and a tap also closes the hosting ImageBrowserActivity. The view of the
 * page the pager marks as primary is kept, so callers can reach it through getCurrentView.
 */
package com.cyroza.mobile.widget.watchimage.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mobile.widget.watchimage.R;
import com.cyroza.mobile.widget.watchimage.config.ImageBrowserConfig;
import com.cyroza.mobile.widget.watchimage.engine.ImageEngine;
import com.cyroza.mobile.widget.watchimage.view.activity.ImageBrowserActivity;

import java.util.ArrayList;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

public class ImageBrowserPagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    private ArrayList<String> thumbnailUrls;
    private LayoutInflater inflater;
    private int loadingLayoutId;
    private ImageEngine imageEngine;
    private ImageBrowserConfig config;
    private Context context;
    private View currentView;//当前选中的view

    /**
     * A null config leaves both lists empty, so getCount returns 0, the engine stays null and
     * loadingLayoutId stays 0. The URLs are copied with addAll into this adapter's own lists, so
     * later changes to the config's lists do not reach the pager.
     */
    public ImageBrowserPagerAdapter(Context context, ImageBrowserConfig config) {
        this.context = context;
        this.imageUrls = new ArrayList<>();
        this.thumbnailUrls = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.config = config;
        if (config != null) {
            imageEngine = this.config.getImageEngine();
            imageUrls.addAll(this.config.getImageUrls());
            thumbnailUrls.addAll(this.config.getThumbnailUrls());
            loadingLayoutId = this.config.getLoadingLayoutId();
        }
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }


    @Override
    public int getCount() {
        return imageUrls.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.mn_image_browser_item_show_image, container, false);
        final IntensifyImageView intensifyImageView = (IntensifyImageView) view.findViewById(R.id.iv_browser_image);
        SimpleDraweeView thumbnail = (SimpleDraweeView) view.findViewById(R.id.iv_thumbnail);
        final RelativeLayout progressView = (RelativeLayout) view.findViewById(R.id.progress_view);
        // When any thumbnail URLs exist, the list needs an entry for every image position, because
        // it is indexed with the same position as imageUrls.
        if (thumbnailUrls != null && thumbnailUrls.size() > 0) {
            String thumbnailUrl = thumbnailUrls.get(position);
            imageEngine.loadImage(context, thumbnailUrl, thumbnail);
        }

        // A zero id means there is no custom loading layout, so the progress container starts
        // hidden.
        if (loadingLayoutId != 0) {
            View loadingView = LayoutInflater.from(context).inflate(loadingLayoutId, null);
            if (loadingView != null) {
                progressView.setVisibility(View.VISIBLE);
                progressView.removeAllViews();
                ViewParent viewParent = loadingView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeAllViews();
                }
                progressView.addView(loadingView);
            } else {
                progressView.setVisibility(View.GONE);
            }
        } else {
            progressView.setVisibility(View.GONE);
        }

        final String finalUrl = imageUrls.get(position);

        // Only non-empty URLs that contain a slash are loaded, and the tap listeners below are
        // attached either way. URLs that end with the browser_media_type_gif string skip
        // loadFullImage and only have their views made visible.
        if (!TextUtils.isEmpty(finalUrl) && finalUrl.contains("/")) {
            if (finalUrl.endsWith(context.getString(R.string.browser_media_type_gif))) {
                progressView.setVisibility(View.GONE);
                intensifyImageView.setVisibility(View.VISIBLE);
                thumbnail.setVisibility(View.VISIBLE);
            } else {
                if (imageEngine != null) {
                    imageEngine.loadFullImage(context, finalUrl, intensifyImageView, thumbnail, progressView);
                }
            }
        }
        intensifyImageView.setOnSingleTapListener(new IntensifyImage.OnSingleTapListener() {
            @Override
            public void onSingleTap(boolean click) {
                if (config != null && config.getClickListener() != null) {
                    config.getClickListener().onClick(intensifyImageView, position, finalUrl);
                }
                exitBrowser(context);
            }
        });

        intensifyImageView.setOnLongPressListener(new IntensifyImage.OnLongPressListener() {
            @Override
            public void onLongPress(boolean longPress) {
                if (config != null && config.getLongClickListener() != null) {
                    config.getLongClickListener().onLongClick(intensifyImageView, position, finalUrl);
                }
            }
        });
        // Consuming every touch on the progress container stops taps and drags from reaching the
        // image beneath it while the loading view is shown.
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        container.addView(view);
        return view;
    }

    private void exitBrowser(Context context) {
        if (context instanceof ImageBrowserActivity) {
            ((ImageBrowserActivity) context).finishBrowser();
        }
    }

    /**
     * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged instead
     * of reusing the existing views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
