/*
 * Fills the content area of the about screen with the app's version name after a fixed label; the
 * about data passed to builder is ignored.
 */
package com.cyroza.pop.ui.activity.about.holder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.ui.activity.about.info.AboutInfo;
import com.cyroza.pop.ui.activity.about.utils.APKVersionCodeUtils;

public class AboutHolder extends BaseSubscriberHolder<AboutInfo> {
    private TextView mVersionCodeTextView;

    @Override
    public void bindView(View view) {
        mVersionCodeTextView = view.findViewById(R.id.version_code);
        // Set once at bind time from the holder's context; builder never updates it.
        String versionCode = "版本号 " +APKVersionCodeUtils.getVersionName(getContext());
        mVersionCodeTextView.setText(versionCode);
    }

    @Override
    public void builder(BaseEvent baseEvent, AboutInfo aboutInfo) {

    }

    @Override
    public int getContextViewId() {
        return R.id.content_layout;
    }
}
