/*
 * Sets up the screen's title bar with a back icon, no right action and a default title, and lets
 * an event replace that title. Back, or action position 0, finishes the hosting screen, which
 * requires the holder's context to be an Activity. builder takes the event data as a String.
 */
package com.cyroza.pop.ui.activity.datasetting.holder;

import android.app.Activity;
import android.view.View;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

public class DataSettingTitleBarHolder extends BaseSubscriberHolder {
    private TitleBar titleBar;


    @Override
    public void builder(BaseEvent baseEvent, Object data) {
        showTitle(baseEvent, (String)data);
    }

    @Override
    public void bindView(View view) {
        titleBar = view.findViewById(R.id.titlebar);
        titleBar.showLeft(true)
                .leftDrawable(R.drawable.dialog_left_back)
                .showRight(false);
        titleBar.setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                ((Activity) getContext()).finish();
            }

            @Override
            public void onAction(int pos) {
                if (pos == 0) {
                    ((Activity) getContext()).finish();
                }
            }


        });
        // Default text, kept unless the activity sends a non-empty title from its intent.
        titleBar.setTitleString("店铺数据设置");
    }

    @Override
    public int getContextViewId() {
        return R.id.titlebar;
    }
    public void showTitle(BaseEvent baseEvent, String data){
        titleBar.setTitleString(data);
    }
}
