/*
 * Configures the about screen's title bar with a back icon on the left, no right action and a
 * fixed title, and finishes the host activity on back or on action index 0. When builder receives
 * a WorkInfo.DataBean, the title is replaced by that bean's shop name.
 */
package com.cyroza.pop.ui.activity.about.holder;

import android.app.Activity;
import android.view.View;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

public class AboutTitleBarHolder extends BaseSubscriberHolder<WorkInfo.DataBean> {
    private TitleBar titlebar;

    @Override
    public void bindView(View view) {
        titlebar = view.findViewById(R.id.titlebar);
        titlebar.showLeft(true).leftDrawable(R.drawable.dialog_left_back).showRight(false)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int i) {
                        // Only action index 0 closes the screen; other indices do nothing. The
                        // cast requires the holder's context to be an Activity.
                        if (i == 0) {
                            ((Activity) getContext()).finish();
                        }
                    }

                    @Override
                    public void onBack() {
                        ((Activity) getContext()).finish();
                    }
                });
        titlebar.setTitleString("关于我们");
    }

    @Override
    public void builder(BaseEvent baseEvent, WorkInfo.DataBean dataBean) {
        // Overwrites the fixed title set in bindView, so bindView must run first or titlebar is
        // still null.
        titlebar.setTitleString(dataBean.shopName);
    }

    @Override
    public int getContextViewId() {
        return R.id.titlebar;
    }
}
