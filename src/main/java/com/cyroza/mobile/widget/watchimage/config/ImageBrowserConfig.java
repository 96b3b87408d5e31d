/*
 * Mutable holder for one browsing session's settings, written through ImageBrowser's chained
 * setters and read back through getters. The two URL-list getters return a new empty list in place
 * of null, so readers need no null checks, but anything added to that returned list is not stored.
 * All other fields are returned as stored, and ImageBrowser.release() resets them to null, zero or
 * false.
 */
package com.cyroza.mobile.widget.watchimage.config;

import android.view.View;

import com.cyroza.mobile.widget.watchimage.engine.ImageEngine;
import com.cyroza.mobile.widget.watchimage.listener.OnBrowserImageClickListener;
import com.cyroza.mobile.widget.watchimage.listener.OnBrowserImageLongClickListener;
import com.cyroza.mobile.widget.watchimage.listener.OnPageChangeListener;
import com.cyroza.mobile.widget.watchimage.listener.ResultCallBack;

import java.util.ArrayList;

/**
 * <p>Description :配置参数封装类
 */
public class ImageBrowserConfig {

    /**
     * 起始图片索引
     */
    private int startPosition;
    /**
     * 高清图片地址
     */
    private ArrayList<String> imageUrls;
    /**
     * 缩略图地址
     */
    private ArrayList<String> thumbnailUrls;
    /**
     * 数据加载引擎
     */
    private ImageEngine imageEngine;
    /**
     * 图片点击监听
     */
    private OnBrowserImageClickListener clickListener;
    /**
     * 图片长按监听
     */
    private OnBrowserImageLongClickListener longClickListener;
    /**
     * 界面切换监听
     */
    private OnPageChangeListener pageChangeListener;
    private boolean showIndicator = false;
    /**
     * 起始点
     */
    private View sourceView;
    /**
     * Set here and cleared by release(); the engine receives its progress view as a load parameter
     * instead.
     */
    private View progressView;
    private int loadingLayoutId;
    /**
     * 当前位置
     */
    private int currentPosition;
    /**
     * Receives per-image load results and file-save results from the engine; when null,
     * FrescoImageEngine skips both notifications.
     */
    private ResultCallBack resultCallBack;

    public ResultCallBack getResultCallBack() {
        return resultCallBack;
    }

    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    /**
     * Reset to 0 by release(); separate from ImageBrowser's own position field.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ArrayList<String> getThumbnailUrls() {
        return thumbnailUrls != null ? thumbnailUrls : new ArrayList<>();
    }

    public void setThumbnailUrls(ArrayList<String> thumbnailUrls) {
        this.thumbnailUrls = thumbnailUrls;
    }

    /**
     * Stored as given, with no check against the size of imageUrls.
     */
    public int getStartPosition() {
        return startPosition;
    }


    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Returns a fresh empty list when unset, which is how ImageBrowser.open() treats a null list
     * as empty.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls != null ? imageUrls : new ArrayList<>();
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * May be null; ImageBrowser.open() returns without launching when it is.
     */
    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }

    public OnBrowserImageClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnBrowserImageClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public OnBrowserImageLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnBrowserImageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * Holds a View, so keeping it past the session keeps that view reachable; release() sets it
     * back to null.
     */
    public View getSourceView() {
        return sourceView;
    }

    public void setSourceView(View sourceView) {
        this.sourceView = sourceView;
    }

    /** The layout shown over a page while its picture loads; 0 for none. */
    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }

    public void setLoadingLayoutId(int loadingLayoutId) {
        this.loadingLayoutId = loadingLayoutId;
    }

    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }
}
