/*
 * A right title-bar element that shows a remote image in a fixed-size SimpleDraweeView loaded
 * through GImageLoader. The constructors chain down to the four-argument one, with url defaulting
 * to null and gravity to centre, and initView builds the container and its child once. After
 * construction, displayUrl can load a new image into the same view, and getUrl reports the URL
 * last stored.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.widget.R;

public class TitleRightTemplateDraweeView extends LinearLayout {
    private String mUrl;
    private int mGravity=Gravity.CENTER;
    private TitleRightTemplateDraweeView.OnClickListener mListener;
    public SimpleDraweeView mDraweeView;

    /**
     * A null or empty URL is ignored, so mUrl and the displayed image keep their previous values.
     */
    public void displayUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            GImageLoader.displayImage(this.getContext(), mDraweeView, mUrl);
        }
    }
    /**
     * Returns the constructor's URL, which may be null, until displayUrl receives a non-empty one.
     */
    public String getUrl() {
        return mUrl;
    }
    public SimpleDraweeView getSimpleDraweeView(){
        return mDraweeView;
    }
    public TitleRightTemplateDraweeView(Context activity, TitleRightTemplateDraweeView.OnClickListener listener) {
        this(activity, (String) null, listener);
    }

    public TitleRightTemplateDraweeView(Context activity, String url, TitleRightTemplateDraweeView.OnClickListener listener) {
       this(activity, url, Gravity.CENTER, listener);
    }

    public TitleRightTemplateDraweeView(Context activity, String url, int gravity,TitleRightTemplateDraweeView.OnClickListener listener) {
        super(activity);
        this.mListener = listener;
        this.mUrl = url;
        this.mGravity=gravity;
        initView();
    }

    public void initView() {
        this.setBackgroundColor(Color.TRANSPARENT);
        TitleBarTemplateUtil.setupTitleButton(this.getContext(), this, mGravity);
        mDraweeView = getRightDraweeView(this.getContext());
        // Only a non-empty URL is passed to GImageLoader.displayImage. Otherwise the drawee view is added
        // with nothing set.
        if (!TextUtils.isEmpty(mUrl)) {
            GImageLoader.displayImage(this.getContext(), mDraweeView, mUrl);
        }
        // Width and height both come from the same dimension resource, so the image always
        // occupies a square of title_bar_title_drawee_view_size pixels, whatever the loaded
        // image's own size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                this.getResources().getDimensionPixelSize(R.dimen.title_bar_title_drawee_view_size),
                this.getResources().getDimensionPixelSize(R.dimen.title_bar_title_drawee_view_size));
        this.addView(mDraweeView, params);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }

        });
    }

    public static SimpleDraweeView getRightDraweeView(Context context) {
        return new SimpleDraweeView(context);
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
