/*
 * Shows one downloaded image as a share poster and returns that same image as the result bitmap.
 * setParams sizes the root view, shows a non-cancelable progress dialog and starts the download.
 * The listener stores the bitmap, picks the card or full-image layout, and sets loaded or
 * loadFailed. toBitmap and createBitmap answer at once when the download has finished or failed;
 * otherwise they park the callback so the listener can answer it when the download ends. The
 * progress dialog is touched only while the owning Activity is alive.
 */
package com.cyroza.bus.poster.shareview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.poster.shareview.sharescale.bitmap.AbstractShareBitmapScaleConfig;
import com.cyroza.mobile.widget.dialog.builder.ProgressDialogBuilder;
import com.cyroza.bus.poster.widgets.WidgetValueUtils;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;

public class BitmapShareViewDeal extends ShareViewDealBase {

    private View rootView;
    private AppCompatImageView bitmapImage;
    private AppCompatImageView cardImage;
    private LinearLayout cardLayout;
    private DealShareViewParams params;

    /**
     * The downloaded image itself, which is returned to callers as the result instead of a drawing
     * of the view.
     */
    private Bitmap bitmap;
    private Dialog progressDialog;

    /**
     * Download state: with neither flag set the download is pending; loaded is set after success
     * and loadFailed after failure.
     */
    private boolean loaded;
    private boolean loadFailed;
    /**
     * Only one callback is parked, so a second request made before the download ends replaces the
     * first.
     */
    private boolean callbackPending;
    private ICreateBitmapResult pendingResult;

    @Override
    public void setParams(DealShareViewParams params) {
        if(null != params) {
            this.params = params;
            this.rootView = params.view;
            bindViews(rootView);
            applyScaleConfig(params.bitmapScaleConfig, params);
            loadRenderParams(params.renderParam, params.iShareViewCallback);
        }
    }

    @Override
    View getViewRoot() {
        return rootView;
    }

    @Override
    Context getContext() {
        return rootView.getContext();
    }

    @Override
    void startCreateBitmap(final ICreateBitmapResult callback) {
    }

    private void bindViews(View rootView){
        bitmapImage = (AppCompatImageView) rootView.findViewById(R.id.share_bitmap);
        cardImage = (AppCompatImageView) rootView.findViewById(R.id.share_bitmap_mingpian);
        cardLayout = (LinearLayout) rootView.findViewById(R.id.share_mingpian);
    }
    /**
     * Only the root view is resized. params must carry a bitmapScaleConfig, which is read
     * directly.
     */
    private void applyScaleConfig(AbstractShareBitmapScaleConfig scaleConfig, DealShareViewParams params) {
        WidgetValueUtils.setSize(rootView, scaleConfig.getWidth(), scaleConfig.getHeight());
    }

    /**
     * Without render data or a downloader nothing is loaded and both flags stay false, so later
     * requests are parked with no download to answer them.
     */
    private void loadRenderParams(final RenderParamBean renderParam,final ImageDownLoader iShareViewCallback) {
        if ( renderParam != null && iShareViewCallback != null) {
            showProgressDialog(getActivity(),"正在加载...");
            // Both flags are reset before the download, so a repeated setParams starts again from
            // the pending state.
            loaded = false;
            loadFailed = false;
            WidgetValueUtils.loadImage(bitmapImage, renderParam.getCardImgUrl(),iShareViewCallback,new ImageDownLoader.DownloadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    bitmap = bmp;
                    // The value "isVisitedCard" selects the card layout, which puts the image into
                    // cardImage inside the visible card layout. Any other value, null or empty,
                    // hides the card and shows the image cropped to fill bitmapImage.
                    if (!TextUtils.isEmpty(renderParam.isVisitingCard()) && renderParam.isVisitingCard().equals("isVisitedCard")){
                        bitmapImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        cardLayout.setVisibility(View.VISIBLE);
                        cardImage.setImageBitmap(bmp);
                    } else {
                        cardLayout.setVisibility(View.GONE);
                        bitmapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        bitmapImage.setImageBitmap(bmp);
                    }
                    // loaded is set before the parked request is replayed, so toBitmap takes its
                    // success branch.
                    loaded = true;
                    dismissProgressDialog(getActivity());
                    if ( callbackPending && pendingResult != null ) {
                        toBitmap(pendingResult);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // loaded stays false on failure; loadFailed makes the parked request and
                    // later requests receive createBitmapFail.
                    loadFailed = true;
                    dismissProgressDialog(getActivity());
                    if(null != iShareViewCallback){
                        iShareViewCallback.serverBpDownFail();
                    }
                    if ( callbackPending && pendingResult != null ) {
                        toBitmap(pendingResult);
                    }
                }
            });
        }
    }

    @Override
    int getViewWidth(){
        return params != null && params.bitmapScaleConfig != null ? this.params.bitmapScaleConfig.getWidth() : 0;
    }

    @Override
    int getViewHeight(){
        return params != null && params.bitmapScaleConfig != null ? this.params.bitmapScaleConfig.getHeight() : 0;
    }

    /**
     * Failed: reports failure with an empty message. Pending: parks the callback. Loaded: returns
     * the stored bitmap, and nothing is sent if the bitmap or the callback is null. createBitmap
     * follows the same three cases.
     */
    @Override
    public void toBitmap(ICreateBitmapResult iCreateBitmapResult) {
        if (loadFailed) {
            if (iCreateBitmapResult != null) {
                iCreateBitmapResult.createBitmapFail("");
            }
        } else if (!loaded) {
            callbackPending = true;
            pendingResult = iCreateBitmapResult;
        } else {
            if ( bitmap != null && iCreateBitmapResult != null ) {
                iCreateBitmapResult.createBitmapSuccess(bitmap);
            }
        }
    }

    @Override
    public void createBitmap(ICreateBitmapResult iCreateBitmapResult) {
        if (loadFailed) {
            if (iCreateBitmapResult != null) {
                iCreateBitmapResult.createBitmapFail("");
            }
        } else if (!loaded) {
            callbackPending = true;
            pendingResult = iCreateBitmapResult;
        } else {
            if ( bitmap != null && iCreateBitmapResult != null ) {
                iCreateBitmapResult.createBitmapSuccess(bitmap);
            }
        }
    }

    /**
     * Returns null when the view's context is not an Activity, which makes both dialog methods
     * return without doing anything.
     */
    private Activity getActivity() {
        Activity activity = null;
        Context context = getContext();
        if ( context instanceof Activity ) {
            activity = (Activity)context;
        }
        return activity;
    }

    private void showProgressDialog(Activity pActivity, String msg) {
        // Skips showing for a finishing or destroyed Activity. isDestroyed exists only from API
        // 17, so it is checked only there.
        if ( pActivity == null || pActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && pActivity.isDestroyed()) ) {
            return;
        }
        // The dialog is built once and reused, so its message stays the one given at creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogBuilder(pActivity).setCancelable(false).setMessage(msg).create();
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog(Activity pActivity) {
        // Applies the same Activity-alive guard before dismissing.
        if ( pActivity == null || pActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && pActivity.isDestroyed()) ) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
