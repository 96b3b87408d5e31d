package com.cyroza.rtc.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.smart.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The group meeting screen: holds the MeetingFragment (its extras are the fragment's arguments: user_role_type
 * 1 called, 2 calling, 3 joining; user_call_type, group_id, group_type, room_id and the users) and hands it the
 * meeting events GMeetingManager and CallActions post (GoodsInfoEvent).
 */
public class GMeetingVideoCallActivity extends AppCompatActivity {
    private MeetingFragment meetingFragment;
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suc);
        GMeetingManager.getInstance().isMeetingUIInit = true;
        GMeetingManager.getInstance().isOverMeeting = false;
        EventBus.getDefault().register(this);
        showMeeting();
    }

    private void showMeeting() {
        meetingFragment = MeetingFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.entrance_main, meetingFragment).commitNow();
    }

    public MeetingFragment getMeetingFragment() {
        return meetingFragment;
    }

    /** The fragment asked for camera, microphone and storage: with all granted the meeting starts again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("缺少音视频通话所需权限");
                finish();
                return;
            }
        }
        showMeeting();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (meetingFragment != null) {
            meetingFragment.onFragmentShown(stopped);
        }
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        if (meetingFragment != null) {
            meetingFragment.pauseFloatVideo();
        }
    }

    /** Back leaves a running meeting in its floating window; before it is connected, back does nothing. */
    @Override
    public void onBackPressed() {
        if (meetingFragment != null && GMeetingManager.getInstance().getVideoStatus()) {
            meetingFragment.minimizeToFloat();
            moveTaskToBack(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(GoodsInfoEvent event) {
        if (meetingFragment == null) {
            return;
        }
        Object data = event.getData();
        switch (event.getType()) {
            case 2:
                meetingFragment.addInvitedUsers((GMVideoUserInfo.IntentParams) data);
                break;
            case 4:
                onMeetingParams((MeetingParams) data);
                break;
            case 5:
            case 9:
                meetingFragment.triggerHangup();
                break;
            case 8:
                GMData gmData = ((MeetingParams) data).getData();
                if (gmData.getExtraType() == 20001) {
                    meetingFragment.showCard(gmData.getCardInfo());
                } else {
                    meetingFragment.showGoods(gmData.getGoods());
                }
                break;
            case 11:
                meetingFragment.addCallees((MeetingParams) data);
                break;
            case 12:
                meetingFragment.updateCallerStore((MeetingParams) data);
                break;
            default:
                break;
        }
    }

    /** 10003 the meeting is over; 10002 refused, 10004 no answer, 10005 busy, 10006 left: that member goes. */
    private void onMeetingParams(MeetingParams params) {
        switch (params.getExtraType()) {
            case 10003:
                meetingFragment.exitCall();
                break;
            case 10007:
                meetingFragment.onMultiAnswer(params);
                break;
            default:
                long userId = params.getUserId() > 0 ? params.getUserId()
                        : params.getCaller() != null ? params.getCaller().getUid() : 0;
                if (userId > 0) {
                    meetingFragment.removeUserView(String.valueOf(userId), true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
