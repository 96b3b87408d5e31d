package com.cyroza.ecmall.business.widget.suspension;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract shared by the floating layer and the wrapper view that hosts it.
 */
public interface ISuspension {
    /**
     * 是否支持点击外部区域消失
     * @param event
     * @return
     */
    public boolean canOutSideTouch(MotionEvent event);
    /**
     * 是否支持返回键消失
     * @return
     */
    public boolean canBackTouch();
    /**
     * 初始化的操作
     * @param suspension
     * @param context
     */
    public void attach(ISuspension suspension, Context context);
    /**
     * 创建导航图显示的layout
     * @param context
     * @return
     */
    public View onCreateSuspensionView(Context context);
    /**
     * 生成相关导航图
     * @param view
     */
    public void onBuilder(View view);
    public ViewGroup getDecorView();
    /**
     * SuspensionDecorView calls this only for touches its children did not consume.
     */
    public boolean onTouchEvent(MotionEvent event);
}
