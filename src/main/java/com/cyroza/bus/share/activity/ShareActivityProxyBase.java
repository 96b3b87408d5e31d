/*
 * Acts as the per-mode controller behind a share activity: it turns enabled channel names into
 * ShareChannel objects, picks the layout code and preview size for poster rendering, and forwards
 * activity results and teardown to every channel. Subclasses decide whether a preview exists and
 * how a poster is produced. The channels list is filled by initChannels and read by
 * getPreviewConfig, dispatchActivityResult and destroy. destroy nulls both the list and the
 * activity, so it must be the last call on the proxy.
 */
package com.cyroza.bus.share.activity;

import android.content.Intent;
import android.view.View;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.poster.shareview.ShareViewCreator;
import com.cyroza.bus.poster.shareview.ShareViewDealBase;
import com.cyroza.bus.share.activity.puzzle.SharePuzzleActivityProxy;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.utils.ShareScreenUtils;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ShareMode;
import com.cyroza.mcp.share.down.ImageDownLoader;
import cn.cyroza.staff.share.exception.ShareException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ShareActivityProxyBase {
    /**
     * Holds channels in the order of the enabled names; its size drives the choice in
     * getPreviewConfig.
     */
    protected List<ShareChannel> channels = new ArrayList();
    protected ShareActivityBase activity;
    protected String shareMode;
    public String screenType;

    public ShareActivityProxyBase(ShareActivityBase activity, String shareMode) {
        this.activity = activity;
        this.shareMode = shareMode;
        // The screen type is read once here and is not refreshed later.
        this.screenType = ShareScreenUtils.getScreenType(activity);
    }

    protected void initChannels(List<String> enableChannels) throws ShareException {
        this.channels.addAll(createChannels(enableChannels));
    }

    /**
     * Builds one ShareChannel per name in list order, each with a fresh builder from the activity.
     * A repeated name yields a repeated channel, and a ShareException stops the loop so the caller
     * adds nothing.
     */
    protected final List<ShareChannel> createChannels(List<String> enableChannels) throws ShareException {
        List<ShareChannel> result = new ArrayList();
        Iterator channel = enableChannels.iterator();

        while (channel.hasNext()) {
            String enableChannel = (String) channel.next();
            result.add(new ShareChannel(this.activity, enableChannel, this.activity.createShareBuilder()));
        }

        return result;
    }

    public abstract void createPoster(ICreateBitmapResult result);

    public abstract boolean hasPreview();

    public ShareViewDealBase createShareView(TemplateParam templateParam) {
        // Returns null once destroy has cleared the activity.
        if (this.activity == null) {
            return null;
        } else {
            String layoutCode = this.getLayoutCode(templateParam);
            return ShareViewCreator.createDealView(this.activity, layoutCode, this.getPreviewConfig(), buildViewParams(templateParam, activity));
        }
    }

    public void createBitmap(TemplateParam templateParam, ICreateBitmapResult createBitmapResult) {
        // With no activity the callback is never invoked, so the caller gets neither success nor
        // failure.
        if (this.activity != null) {
            String layoutCode = this.getLayoutCode(templateParam);
            ShareViewCreator.createAndRender(this.activity, layoutCode, this.getPreviewConfig(), buildViewParams(templateParam, activity), createBitmapResult);
        }
    }

    public final String getLayoutCode(TemplateParam templateParam) {
        String layoutCode = resolveLayoutCode(templateParam);
        // Example: template product01 without a card image resolves to sharelayout_goods, which
        // the puzzle proxy swaps to sharelayout_goods_puzzle; other proxies keep it.
        return "sharelayout_goods".equals(layoutCode) && this instanceof SharePuzzleActivityProxy ? "sharelayout_goods_puzzle" : layoutCode;
    }

    public static final String resolveLayoutCode(TemplateParam templateParam) {
        // A card image URL takes priority over the template code; any template code other than
        // product01, including null, ends in sharelayout_activity.
        if (templateParam.getRenderParam().isCardImgUrl()) {
            return "sharelayout_server_bitmap";
        } else {
            String templateCode = templateParam.getTemplateCode();
            return "product01".equals(templateCode) ? "sharelayout_goods" : ("activity02".equals(templateCode) ? "sharelayout_activity" : "sharelayout_activity");
        }
    }

    public String getPreviewConfig() {
        // Outside poster and puzzle modes the background config is used; inside them, 6 channels
        // give small_preview_config and 5 give middle_preview_config.
        return !ShareMode.isPosterMode(this.shareMode) && !ShareMode.isBBPuzzleMode(this.shareMode) ? "backgroud_preview_config" : (this.channels.size() > 5 ? "small_preview_config" : "middle_preview_config");
    }

    public static final DealShareViewParams buildViewParams(TemplateParam templateParam, ImageDownLoader downLoader) {
        DealShareViewParams params = new DealShareViewParams();
        params.renderParam = templateParam.getRenderParam();
        // The activity is passed here as the ImageDownLoader, so it also serves as the share view
        // callback.
        params.iShareViewCallback = downLoader;
        return params;
    }

    public final <T extends View> T findView(int id) {
        // The result is cast to whatever view type the caller expects; this returns null after
        // destroy.
        return this.activity != null ? this.activity.findViewById(id) : null;
    }

    protected void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator channel = this.channels.iterator();

        while (channel.hasNext()) {
            ShareChannel shareChannel = (ShareChannel) channel.next();
            shareChannel.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Empty hook for subclasses.
     */
    protected void handleIntent(Intent intent) {
    }

    public void finishActivity() {
        if (this.activity != null) {
            this.activity.finish();
            // The transition is set right after finish so the fade animations replace the default
            // exit animation.
            this.activity.overridePendingTransition(R.anim.share_sdk_fade_in, R.anim.share_sdk_fade_out);
        }
    }

    public void destroy() {
        Iterator it = this.channels.iterator();

        while (it.hasNext()) {
            ShareChannel channel = (ShareChannel) it.next();
            channel.onActivityDestroy();
        }

        // Channels are told of destruction before the list is cleared and both references are
        // dropped.
        this.channels.clear();
        this.channels = null;
        this.activity = null;
    }
}
