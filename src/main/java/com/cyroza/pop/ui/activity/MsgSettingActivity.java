/*
 * Shows whether the app may post notifications and opens the system setting screen when the switch
 * image is tapped. The switch image is set from NotificationsUtils.isNotificationEnabled in
 * initView and again in onResume, so coming back from the settings screen shows the new state.
 * Tapping the switch changes nothing inside the app itself.
 */
package com.cyroza.pop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popcomlib.utils.NotificationsUtils;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

/**
 *消息-推送通知设置
 */
public class MsgSettingActivity extends BaseCompatActivity{
    private TitleBar titlebar;
    private ImageView iv_msg_switch;
    /**
     * One listener serves the screen; only the switch image is wired to it, and other view ids
     * fall through with no effect.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_msg_switch:
                    NotificationsUtils.openNotificationSetting(MsgSettingActivity.this);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission can only change outside this screen, so it is read again on every resume
        // instead of being tracked here.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            iv_msg_switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
        } else {
            iv_msg_switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_msg_switch = findViewById(R.id.iv_msg_switch);
        titlebar = findViewById(R.id.titlebar);
        // Sets the first image before any resume so the switch never appears blank.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            iv_msg_switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
        } else {
            iv_msg_switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
        }
        iv_msg_switch.setOnClickListener(clickListener);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.msg_setting).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int menu) {

            }
        });
    }
}
