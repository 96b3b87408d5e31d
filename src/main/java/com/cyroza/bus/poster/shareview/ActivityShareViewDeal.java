/*
 * Fills an activity share poster from a prepared view. setParams looks up the child views, resizes
 * them from the activity scale config, then writes the render data and starts image downloads for
 * the QR code, the main picture and the store logo. The number of images to wait for is added to
 * subPicCount before any download starts. A successful QR download calls onSubPicDone, and a
 * failed one marks the failure and tells the downloader. startCreateBitmap does not draw this
 * view: it builds a second poster through ShareViewCreator with the preview config.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.poster.shareview.sharescale.activity.AbstractShareActivityScaleConfig;
import com.cyroza.bus.poster.shareview.sharescale.activity.ActivityShareScaleConfigUtils;
import com.cyroza.bus.poster.widgets.RoundShadowLayout;
import com.cyroza.bus.poster.widgets.WidgetValueUtils;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;

import java.util.List;

public class ActivityShareViewDeal extends ShareViewDealBase{
    private View rootView;

    private TextView inviteTitle;
    private RelativeLayout roundChildLayout;
    private AppCompatImageView activityImage;
    private TextView activityTitle;
    private TextView promotionText;
    private Space bottomSpace;
    private LinearLayout qrCodeLayout;
    private AppCompatImageView qrCodeImage;
    private TextView qrCodeTip;
    private AppCompatImageView storeImage;
    private TextView storeName;
    private RoundShadowLayout roundLayout;
    /**
     * Kept so getViewWidth, getViewHeight and buildPreviewParams can read the config, render data
     * and downloader after setParams returns.
     */
    private DealShareViewParams params;
    private RelativeLayout descContainer;
    private ImageView  liveStartIcon;
    private ImageView liveTagIcon;

    /**
     * Null params are ignored entirely, leaving every view field null. The order matters: views
     * must be bound before the scale config resizes them and before the render data is written
     * into them.
     */
    @Override
    public void setParams(DealShareViewParams params) {
        if(null != params){
            this.params = params;
            rootView = params.view;
            bindViews(rootView);
            applyScaleConfig(params.activityScaleConfig);
            loadRenderParams(params.renderParam, params.iShareViewCallback);
        }
    }

    @Override
    View getViewRoot() {
        return rootView;
    }

    /**
     * Needs setParams to have run with a non-null view, because rootView is null until then.
     */
    @Override
    Context getContext() {
        return rootView.getContext();
    }

    /**
     * Rendering goes to a fresh poster built from the layout name and the preview config name, and
     * the callback is passed to that poster's generateBitmap rather than applied to this view.
     */
    @Override
    void startCreateBitmap(final ICreateBitmapResult callback) {
        DealShareViewParams shareViewParams = buildPreviewParams();
        ShareViewCreator.createDealView(getContext(), "sharelayout_activity", "backgroud_preview_config", shareViewParams ).generateBitmap(callback );
    }

    /**
     * Copies only the render data and the downloader. The view is left null and the scale config
     * is rebuilt from the preview config, so sizes set on this view by setParams do not carry
     * over.
     */
    private DealShareViewParams buildPreviewParams() {
        DealShareViewParams shareViewParams = new DealShareViewParams();
        shareViewParams.iShareViewCallback = this.params.iShareViewCallback;
        shareViewParams.activityScaleConfig = ActivityShareScaleConfigUtils.createScaleConfig(this.getContext(), "backgroud_preview_config");
        shareViewParams.renderParam = this.params.renderParam;
        return shareViewParams;
    }

    /**
     * Each lookup casts the result of findViewById, so the layout passed in setParams must contain
     * these ids with matching view types.
     */
    private void bindViews(View rootView){
        inviteTitle = (TextView) rootView.findViewById(R.id.share_invite_title);
        roundLayout = (RoundShadowLayout) rootView.findViewById(R.id.share_activityround_layout);
        roundChildLayout = (RelativeLayout) rootView.findViewById(R.id.share_activity_round_child);
        activityImage = (AppCompatImageView) rootView.findViewById(R.id.share_activity_image);
        descContainer = (RelativeLayout) rootView.findViewById(R.id.ly_activity_desc_container);
        activityTitle = (TextView) rootView.findViewById(R.id.share_acivity_title);
        promotionText = (TextView) rootView.findViewById(R.id.share_acivity_promotion);
        bottomSpace = (Space) rootView.findViewById(R.id.share_acivity_bottom_space);
        qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.share_qrcode_layout);
        qrCodeImage = (AppCompatImageView) rootView.findViewById(R.id.share_activity_qrcode);
        qrCodeTip = (TextView) rootView.findViewById(R.id.share_acivity_qrcode_tip);
        storeImage = (AppCompatImageView) rootView.findViewById(R.id.share_activity_store_image);
        storeName = (TextView) rootView.findViewById(R.id.share_activity_storename);
        liveStartIcon = (ImageView) rootView.findViewById(R.id.share_activity_live_start);
        liveTagIcon = (ImageView) rootView.findViewById(R.id.share_activity_live_tag);

    }

    /**
     * A null config skips all resizing and keeps the layout's own sizes. The casts below assume
     * each view's parent: liveStartIcon sits in a FrameLayout, descContainer, liveTagIcon and
     * bottomSpace in a RelativeLayout, and qrCodeImage in a LinearLayout.
     */
    private void applyScaleConfig(AbstractShareActivityScaleConfig scaleConfig){
        if(null == scaleConfig){
            return;
        }
        WidgetValueUtils.setSize(this.rootView,scaleConfig.getPosterWidth(),scaleConfig.getPosterHeight());
        WidgetValueUtils.setSize(this.roundChildLayout,scaleConfig.getContentWidth(),scaleConfig.getContentHeight());
        WidgetValueUtils.setSize(this.activityImage,scaleConfig.getImageWidth(),scaleConfig.getImageHeight());
        // The live start icon is made square at the avatar size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.liveStartIcon.getLayoutParams();
        params.width = params.height = scaleConfig.getAvatarSize();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) this.descContainer.getLayoutParams();
        params1.topMargin = scaleConfig.getTextMargin();
        params1.width = scaleConfig.getTextWidth();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.liveTagIcon.getLayoutParams();
        params2.topMargin = scaleConfig.getAvatarMargin();
        params2.rightMargin = scaleConfig.getLogoMargin();
        params2.height = scaleConfig.getQrCodeMargin();
        params2.width = scaleConfig.getQrCodeHeight();
        WidgetValueUtils.setTextSize(this.activityTitle,scaleConfig.getTitleTextSize());
        WidgetValueUtils.setTextSize(this.promotionText,scaleConfig.getPriceTextSize());
        WidgetValueUtils.setTextSize(this.qrCodeTip,scaleConfig.getTipTextSize());
        WidgetValueUtils.setTextSize(this.storeName,scaleConfig.getDescTextSize());
        RelativeLayout.LayoutParams bottomSpaceLayout = (RelativeLayout.LayoutParams) this.bottomSpace.getLayoutParams();
        bottomSpaceLayout.height =  scaleConfig.getBottomMargin();
        LinearLayout.LayoutParams qrCodeLayout = (LinearLayout.LayoutParams) this.qrCodeImage.getLayoutParams();
        // The QR code and the store logo stay square because one value sets both sides.
        WidgetValueUtils.setSize(this.qrCodeImage,scaleConfig.getQrCodeWidth(),scaleConfig.getQrCodeWidth());
        WidgetValueUtils.setSize(this.storeImage,scaleConfig.getLogoSize(),scaleConfig.getLogoSize());
    }

    /**
     * Does nothing when there is no render data. The image count is taken first, so it is complete
     * before any download listener can fire.
     */
    private void loadRenderParams(final RenderParamBean renderParamBean, final ImageDownLoader iShareViewCallback){
        if(renderParamBean != null){
            countRenderImages(renderParamBean );
            // A null or empty promotion description is replaced by an empty string, so later
            // readers get a non-null value.
            if(TextUtils.isEmpty(renderParamBean.getPromDesc())){
                renderParamBean.setPromDesc("");
            }
            // Unlike the other two images, the QR code gets its own listener. On failure it
            // records the QR failure and notifies the downloader instead of using the listener
            // from createDownloadListener.
            WidgetValueUtils.loadImage(this.qrCodeImage, renderParamBean.getQrCodeImage(), iShareViewCallback, new ImageDownLoader.DownloadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    ActivityShareViewDeal.this.qrCodeImage.setImageBitmap(bitmap);
                    onSubPicDone();
                }

                @Override
                public void onFailed(String msg) {
                    markQrDownloadFailed();
                    if (iShareViewCallback != null) {
                        iShareViewCallback.qrCodeDownFail();
                    }
                }
            });
            // Only the first URL is shown, and an empty list loads an empty URL.
            WidgetValueUtils.loadImage(this.activityImage, firstImageUrl(renderParamBean.getImgUrls()), iShareViewCallback, createDownloadListener(this.activityImage));
            WidgetValueUtils.setText(this.activityTitle, renderParamBean.getName());
            WidgetValueUtils.setText(this.promotionText, renderParamBean.getContent());
            WidgetValueUtils.loadImage(this.storeImage, renderParamBean.getFootLogoImg(), iShareViewCallback, createDownloadListener(this.storeImage));
            WidgetValueUtils.setText(this.storeName,renderParamBean.getStoreName());
            // Both live icons share one visibility: shown for a video live activity, otherwise
            // GONE so they take no space.
            int visible =renderParamBean.isVideoLiveActivity() ? View.VISIBLE:View.GONE;
            this.liveStartIcon.setVisibility(visible);
            this.liveTagIcon.setVisibility(visible);
        }
    }

    /**
     * Adds one for each image source that is present, three at most. For example, two image URLs,
     * a logo and no QR code add 2, because the URL list counts once however many entries it has.
     */
    private void countRenderImages(RenderParamBean renderParamBean) {
        if ( renderParamBean != null ) {
            if ( !WidgetValueUtils.isEmpty(renderParamBean.getImgUrls()) ) {
                subPicCount++;
            }
            if ( !TextUtils.isEmpty(renderParamBean.getFootLogoImg()) ) {
                subPicCount++;
            }
            if ( !TextUtils.isEmpty(renderParamBean.getQrCodeImage()) ) {
                subPicCount++;
            }
        }
    }

    /**
     * Returns an empty string rather than failing when WidgetValueUtils.isEmpty reports the list
     * empty.
     */
    private String firstImageUrl(List<String> urls){
        return WidgetValueUtils.isEmpty(urls) ? "":urls.get(0);
    }

    /**
     * Reports the poster width from the config, or 0 before setParams or when no activity config
     * was given. getViewHeight follows the same rule.
     */
    @Override
    int getViewWidth(){
        return params != null && params.activityScaleConfig != null ? this.params.activityScaleConfig.getPosterWidth() : 0;
    }

    @Override
    int getViewHeight(){
        return params != null && params.activityScaleConfig != null ? this.params.activityScaleConfig.getPosterHeight() : 0;
    }

}
