/*
 * A load-more footer for a pull-to-refresh list. It inflates a layout that is kept at zero height
 * while idle and grown to 60 dp while loading. During loading it shows either a progress area or,
 * when the device is offline and network errors are enabled, an error text. The host sets the
 * error flag through onShowNetError and switches states through onLoading.
 */
package com.mx.zalrefen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.framework2.view.FooterLoadingView;

import org.cyroza.common.R;

public class PullToRefreshFooterView extends FooterLoadingView {
    private RelativeLayout progressImageView;
    private TextView hintView;
    private RelativeLayout footerParent;
    private TextView mNoMoreHintView ;
    private View layout_2;
    boolean isLoading = false;
    boolean isShowNetError = false;
    public PullToRefreshFooterView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Returns the fully qualified name, com.mx.zalrefen.PullToRefreshFooterView, for callers that
     * refer to the footer by class name.
     */
    public static String getClassName(){
        return  PullToRefreshFooterView.class.getName();
    }

    @Override
    public void onLoading(boolean isLoading) {
        Log.d("footerview", "onLoading: "+isLoading);
        // true leads to loading, which expands the footer. false leads to completed, which
        // collapses it again.
        this.isLoading = isLoading;
        if(isLoading){
            loading();
        }else{
            completed();
        }
    }

    @Override
    public void onShowNetError(boolean isShowNetError) {
        // Only stores the flag; it is read at the next loading call.
        this.isShowNetError = isShowNetError;
    }


    private void initView(Context context) {
        // Inflated without a parent, so the FrameLayout params are set by hand.
        layout_2 = LayoutInflater.from(context).inflate(R.layout.pullrefresh_recycler_view_footer, null);
        layout_2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(layout_2);

        footerParent = (RelativeLayout) layout_2.findViewById(R.id.pullrefresh_footer_content);
        progressImageView = (RelativeLayout) layout_2.findViewById(R.id.mloadding_more_main);
        hintView = (TextView) layout_2.findViewById(R.id.pullrefresh_footer_hint_textview);
        mNoMoreHintView = (TextView)layout_2.findViewById(R.id.no_more_result_tip);
        ViewGroup.LayoutParams params = layout_2.getLayoutParams();
        // Starting at zero height keeps the footer invisible until the first loading call.
        params.height = ScreenUtils.dpToPx(getContext(),0);
        layout_2.setLayoutParams(params);
    }

    private void completed(){
        // The hint is made visible, but the zero height set below keeps the whole footer hidden.
        hintView.setVisibility(VISIBLE);
        progressImageView.setVisibility(GONE);
        ViewGroup.LayoutParams params = layout_2.getLayoutParams();
        params.height = ScreenUtils.dpToPx(getContext(),0);
        layout_2.setLayoutParams(params);
    }

    private void loading(){
        ViewGroup.LayoutParams params = layout_2.getLayoutParams();
        params.height = ScreenUtils.dpToPx(getContext(),60);
        layout_2.setLayoutParams(params);
        // The error text needs both conditions: offline with the flag off still shows the progress
        // area.
        if (!NetUtils.isNetworkAvailable(getContext()) && isShowNetError) {
            hintView.setVisibility(GONE);
            progressImageView.setVisibility(GONE);
            mNoMoreHintView.setVisibility(VISIBLE);
            footerParent.setVisibility(GONE);
            mNoMoreHintView.setText(getContext().getResources().getString(R.string.can_not_conntect_network_please_check_network_settings));
        } else {
            hintView.setVisibility(GONE);
            progressImageView.setVisibility(VISIBLE);
            mNoMoreHintView.setVisibility(GONE);
            footerParent.setVisibility(VISIBLE);
        }
        // The height and visibility changes are applied on the next layout and draw pass.
        layout_2.requestLayout();
        layout_2.invalidate();
    }
}
