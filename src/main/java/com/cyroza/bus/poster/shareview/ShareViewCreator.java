/*
 * Maps a layout type string to its layout resource, its ShareViewDealBase subclass and its
 * matching scale config, and wires them together. createDealView inflates the view, stores it in
 * params, lets newDeal put the scale config into params, then calls setParams, so each deal finds
 * both the view and its config already in place. createAndRender builds a deal the same way and
 * then starts rendering. Four layout types are known; any other type leaves both the view and the
 * deal null.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.poster.shareview.sharescale.activity.ActivityShareScaleConfigUtils;
import com.cyroza.bus.poster.shareview.sharescale.bitmap.BitmapShareScaleConfigUtils;
import com.cyroza.bus.poster.shareview.sharescale.goods.GoodsShareScaleConfigUtils;
import com.cyroza.bus.poster.shareview.sharescale.puzzle.PuzzleGoodsShareScaleConfigUtils;
import com.cyroza.bus.poster.widgets.RoundShadowLayout;
import com.cyroza.ecmall.business.sharebus.R;

/**
 * 根据布局类型创建对应的SharViewDeal辅助类
 */

public class ShareViewCreator {

    public static ShareViewDealBase createDealView(Context context, String layoutType, String durAppOrderService, DealShareViewParams params) {
        View rootView = inflateLayout(layoutType, context);
        // For the puzzle layout built with the preview config, a RoundShadowLayout root gets a
        // shadow radius of 0, so no shadow is drawn around it.
        if ("sharelayout_goods_puzzle".equals(layoutType) && "backgroud_preview_config".equals(durAppOrderService) && rootView instanceof RoundShadowLayout) {
            RoundShadowLayout shadowLayout = (RoundShadowLayout) rootView;
            shadowLayout.setShadowRadius(0f);
        }
        // Must be set before setParams, which reads the root view from params.view.
        params.view = rootView;
        // newDeal also writes the scale config for this type into params, replacing any config
        // already stored there.
        ShareViewDealBase sharePage = newDeal(context, layoutType, durAppOrderService, params);
        // For an unknown layout type no deal exists and null is returned.
        if (sharePage != null) {
            sharePage.setParams(params);
            sharePage.shareView = rootView;
            return sharePage;
        }
        return null;
    }

    public static void createAndRender(Context context, String layoutType, String durAppOrderService, DealShareViewParams params, ICreateBitmapResult callback) {
        // The three poster layouts start a scheduled bitmap build, while the server bitmap layout
        // is converted directly with toBitmap. An unknown type does nothing, and the callback is
        // never called.
        if ("sharelayout_activity".equals(layoutType)) {
            createDealView(context, "sharelayout_activity", durAppOrderService, params).scheduleBitmapCreate(callback);
        } else if ("sharelayout_goods".equals(layoutType)) {
            createDealView(context, "sharelayout_goods", durAppOrderService, params).scheduleBitmapCreate(callback);
        } else if ("sharelayout_goods_puzzle".equals(layoutType)) {
            createDealView(context, "sharelayout_goods_puzzle", durAppOrderService, params).scheduleBitmapCreate(callback);
        } else if ("sharelayout_server_bitmap".equals(layoutType)) {
            createDealView(context, "sharelayout_server_bitmap", durAppOrderService, params).toBitmap(callback);
        }
    }

    /**
     * The config key passed as durAppOrderService chooses which scale config is built; only the
     * bitmap config also receives params.
     */
    private static ShareViewDealBase newDeal(Context context, String sharelayoutType, String durAppOrderService, DealShareViewParams params) {
        ShareViewDealBase result = null;
        if ("sharelayout_activity".equals(sharelayoutType)) {
            result = new ActivityShareViewDeal();
            params.activityScaleConfig = ActivityShareScaleConfigUtils.createScaleConfig(context, durAppOrderService);
        } else if ("sharelayout_goods".equals(sharelayoutType)) {
            result = new GoodsShareViewDeal();
            params.goodsScaleConfig = GoodsShareScaleConfigUtils.createConfig(context, durAppOrderService);
        } else if ("sharelayout_goods_puzzle".equals(sharelayoutType)) {
            result = new GoodsPuzzleShareViewDeal();
            params.puzzleGoodsScaleConfig = PuzzleGoodsShareScaleConfigUtils.createConfig(context, durAppOrderService);
        } else if ("sharelayout_server_bitmap".equals(sharelayoutType)) {
            result = new BitmapShareViewDeal();
            params.bitmapScaleConfig = BitmapShareScaleConfigUtils.createScaleConfig(context, durAppOrderService, params);
        }
        return result;
    }

    private static View inflateLayout(String layoutType, Context context) {
        View rootView = null;
        if ("sharelayout_activity".equals(layoutType)) {
            // Inflated with no parent, so the root is not attached to any view group.
            rootView = LayoutInflater.from(context).inflate(R.layout.share_activity_page, null);
        } else if ("sharelayout_goods".equals(layoutType)) {
            rootView = LayoutInflater.from(context).inflate(R.layout.share_goods_page, null);
        } else if ("sharelayout_goods_puzzle".equals(layoutType)) {
            rootView = LayoutInflater.from(context).inflate(R.layout.share_goods_puzzle_page, null);
        } else if ("sharelayout_server_bitmap".equals(layoutType)) {
            rootView = LayoutInflater.from(context).inflate(R.layout.share_bitmap_page, null);
        }
        return rootView;
    }


}
