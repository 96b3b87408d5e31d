/*
 * Sets up the workbench-settings title bar and lets events change its title. bindView finds the
 * bar, shows a back icon and hides the right side. It wires both back and action flag 0 to finish
 * the hosting activity, then sets a fixed title. Later, onMessageEvent replaces the title whenever
 * an event of type 0 carries a String.
 */
package com.cyroza.pop.ui.activity.worksetting.holder;

import android.app.Activity;
import android.view.View;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;

public class WorkSettingBarHolder extends BaseSubscriberHolder<WorkSettingInfo.DataBean> {

    public static final int TYPE_ONE = 0;
    /**
     * titlebar
     */
    private TitleBar titlebar;

    @Override
    public void bindView(View rootView) {
        titlebar = rootView.findViewById(R.id.titlebar);

        //titlebar
        titlebar.showLeft(true)
                .leftDrawable(R.drawable.dialog_left_back)
                .showRight(false)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int flag) {
                        // getContext() is cast to Activity, so this holder must be hosted by an
                        // Activity context or the tap throws.
                        if (flag == TYPE_ONE) {
                            ((Activity) getContext()).finish();
                        }
                    }

                    @Override
                    public void onBack() {
                        ((Activity) getContext()).finish();
                    }
                });

        titlebar.setTitleString("工作台设置");
    }

    @Override
    public int getContextViewId() {
        return R.id.titlebar;
    }

    @Override
    public void builder(BaseEvent baseEvent, WorkSettingInfo.DataBean data) {

    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // TYPE_ONE (0) is used both as the action flag and as the event type. An event of this
        // type must carry a String, or the cast below throws ClassCastException.
        if (baseEvent.getEventType() == TYPE_ONE) {
            String title = (String) baseEvent.getData();
            titlebar.setTitleString(title);
        }

    }
}
