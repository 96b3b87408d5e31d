/*
 * Renders one page of keyboard function buttons: inflates a layout holding a GridView and shows
 * the given AppBean list through an AppsAdapter. The constructors only inflate and store the
 * listener and mode. init must run before refreshView, which does nothing while no adapter exists.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cyroza.im.chat.widget.adapter.AppsAdapter;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.listener.OnKeyBoardAppsClickListener;
import com.cyroza.mim.R;

import java.util.ArrayList;

/**
 * Description:
 *     简易功能按钮面板
 */
public class SimpleAppsGridView extends RelativeLayout {
    public static int APP_MODE_SIMPLE = 1;
    public static int APP_MODE_SELLER = 2;

    private AppsAdapter mAdapter;

    protected int appMode;

    protected OnKeyBoardAppsClickListener onKeyBoardAppsClickListener;

    protected View view;

    public SimpleAppsGridView(Context context, OnKeyBoardAppsClickListener onKeyBoardAppsClickListener) {
        // Mode 1 is the same value as APP_MODE_SIMPLE.
        this(context, (AttributeSet)null, onKeyBoardAppsClickListener, 1);
    }
    public SimpleAppsGridView(Context context, OnKeyBoardAppsClickListener onKeyBoardAppsClickListener, int appMode) {
        this(context, (AttributeSet)null, onKeyBoardAppsClickListener,appMode);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs, OnKeyBoardAppsClickListener onKeyBoardAppsClickListener, int appMode) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this view is passed as root, the layout is attached to it, and inflate returns
        // the root, so view is this layout itself.
        this.view = inflater.inflate(R.layout.im_chat_view_apps, this);
        this.onKeyBoardAppsClickListener = onKeyBoardAppsClickListener;
        this.appMode = appMode;

    }

    public void init(ArrayList<AppBean> appList, OnKeyBoardAppsClickListener onKeyBoardAppsClickListener) {
        GridView appGrid = (GridView)this.view.findViewById(R.id.gv_apps);
        // Each call builds a new adapter, replacing the old one and its items.
        mAdapter = new AppsAdapter(this.getContext(), appList, onKeyBoardAppsClickListener);
        appGrid.setAdapter(mAdapter);
    }

    /**
     * Only updates the field; the adapter keeps the listener it was given in init.
     */
    public void setOnKeyBoardAppsClickListener(OnKeyBoardAppsClickListener onKeyBoardAppsClickListener) {
        this.onKeyBoardAppsClickListener = onKeyBoardAppsClickListener;
    }
    public void refreshView(ArrayList<AppBean> apps){
        if(mAdapter != null){
            mAdapter.setItems(apps);
        }
    }
}
