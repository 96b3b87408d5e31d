/*
 * Hosts the keyboard's paged button panel: a ViewPager with a circle page indicator, fed with grid
 * pages. createGridViews splits a button list into pages of eight. setGridViews hands those pages
 * to the pager adapter. initAppsViews must run first: before it, getAppsView returns null and
 * setGridViews does nothing.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.widget.adapter.SimpleAppsViewPagerAdapter;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.listener.OnKeyBoardAppsClickListener;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.viewpagerindicator.CirclePageIndicator;

/**
 * intrd:键盘设置
 */
public class KeyBoardFuncView {

    //用来装载一页一页的按钮
    private View appsView;

    private CirclePageIndicator indicator;

    private SimpleAppsViewPagerAdapter pagerAdapter;

    public void initAppsViews(Context ctx) {
        appsView = View.inflate(ctx, R.layout.im_frag_part_face, null);
        ViewPager viewPager = (ViewPager) appsView.findViewById(R.id.vp_face_part_frag_pager);
        indicator = (CirclePageIndicator) appsView.findViewById(R.id.indicator);
        appsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pagerAdapter = new SimpleAppsViewPagerAdapter(ctx);
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound after the adapter is set, so it can read the page count from the
        // pager.
        indicator.setViewPager(viewPager);

        BDebug.log("keyboard initAppsViews ", " end  view : " + appsView);
    }

    public View getAppsView() {
        return appsView;
    }

    public void setGridViews(List<SimpleAppsGridView> gridViews) {
        if (pagerAdapter != null) {
            pagerAdapter.setViews(gridViews);

        }
    }

    /**
     * The emotions list holds AppBean buttons. The page count is a ceiling division. For 17
     * buttons, (17 - 1) / 8 + 1 = 3 pages, covering indexes 0-7, 8-15 and 16. A null or empty list
     * returns an empty page list.
     */
    public static List<SimpleAppsGridView> createGridViews(Context context, ArrayList<AppBean> emotions, OnKeyBoardAppsClickListener onKeyBoardAppsClickListener, int appsMode) {

        if (emotions == null || emotions.isEmpty()) {
            return new ArrayList<SimpleAppsGridView>();
        }
        int count = emotions.size();

        int maxSize = 8;

        // 计算页数
        int pageSize = (count - 1) / maxSize + 1;

        List<SimpleAppsGridView> appsGridViews = new ArrayList<SimpleAppsGridView>(pageSize + 1);

        for (int pageIndex = 0; pageIndex < pageSize; pageIndex++) {
            SimpleAppsGridView view = new SimpleAppsGridView(context, onKeyBoardAppsClickListener, appsMode);
            ArrayList<AppBean> curGroupEmotions = new ArrayList<AppBean>();

            int start = pageIndex * maxSize;
            int end = (pageIndex + 1) * maxSize;
            // Clamps the last page: with 17 buttons, page 2 would end at 24 but stops at 17.
            if (end > count) {
                end = count;
            }
            for (int i = start; i < end; i++) {
                AppBean e = emotions.get(i);
                curGroupEmotions.add(e);
            }

            // The listener given here is the one the adapter uses for clicks.
            view.init(curGroupEmotions, onKeyBoardAppsClickListener);

            appsGridViews.add(view);
        }

        return appsGridViews;
    }


}
