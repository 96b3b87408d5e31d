/*
 * Plain holder for everything a share view needs: the root view, the data to render, one scale
 * config per poster kind and the image downloader. ActivityShareViewDeal reads only
 * activityScaleConfig, and BitmapShareViewDeal reads only bitmapScaleConfig.
 */
package com.cyroza.bus.poster.bean;

import android.view.View;

import com.cyroza.bus.poster.shareview.sharescale.activity.AbstractShareActivityScaleConfig;
import com.cyroza.bus.poster.shareview.sharescale.bitmap.AbstractShareBitmapScaleConfig;
import com.cyroza.bus.poster.shareview.sharescale.goods.AbstractShareGoodsScaleConfig;
import com.cyroza.bus.poster.shareview.sharescale.puzzle.AbstractSharePuzzleGoodsScaleConfig;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.mcp.share.down.ImageDownLoader;

public class DealShareViewParams {
    public View view;
    public RenderParamBean renderParam;
    public AbstractShareActivityScaleConfig activityScaleConfig;
    public AbstractShareGoodsScaleConfig goodsScaleConfig;
    public AbstractShareBitmapScaleConfig bitmapScaleConfig;
    public AbstractSharePuzzleGoodsScaleConfig puzzleGoodsScaleConfig;
    /**
     * Used both to fetch images and to report download failures back.
     */
    public ImageDownLoader iShareViewCallback;
}
