package com.mx.zalrefen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.handmark.pulltorefresh.library.LoadingLayoutBase;

import org.cyroza.common.R;

public class PullToRefreshHeaderView extends LoadingLayoutBase {
    /**
     * Returns the fully qualified class name.
     */
    public static String getClassName(){
        return PullToRefreshHeaderView.class.getName();
    }

    public PullToRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshHeaderView(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
        initView(context);
    }
    private final int ROTATE_ANIM_DURATION = 180;
    private SimpleDraweeView gifImageView;
    private LinearLayout container;
    private void initView(Context context){
        container=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_header, null);
        addView(container);
        // Searched from this view after addView, so the drawee is found inside the inflated
        // container.
        gifImageView=(SimpleDraweeView) findViewById(R.id.pullrefresh_header_gif);
    }

    @Override
    public int getContentSize() {
        // Truncates density times 60; for example, density 2.75 gives 165 pixels.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    public void onPull(float scaleOfLayout) {

    }

    @Override
    public void pullToRefresh() {
        GImageLoader.displayResource(getContext(),gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void refreshing() {
        Log.d("header", "refreshing: ");
        gifImageView.setVisibility(View.VISIBLE);
        String url=String.format("res://%s/%d",getContext().getPackageName(),R.drawable.comm_loading_header);
        GImageLoader.displayUrl(getContext(),gifImageView, url);
    }

    @Override
    public void releaseToRefresh() {
    }

    @Override
    public void reset() {
        // Restores the same first-frame image that pullToRefresh shows.
        GImageLoader.displayResource(getContext(),gifImageView, R.drawable.comm_loading_header_first);
        Log.d("header", "reset: ");
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }
}
