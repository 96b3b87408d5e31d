/*
 * Hosts a one-to-one voice or video call around a single SingleCallFragment. onCreate lets the
 * window show over the lock screen, reads the SingleParam extra and either reuses a restored
 * fragment or adds a new one. It also forwards start and stop callbacks to that fragment. A
 * receiver registered in onResume and removed in onPause turns home-like system broadcasts into
 * onHomeKeyPressed calls, and turns a custom finish action into finish(). The back key asks for
 * confirmation before exitCall hands the ending of the call to the fragment.
 */
package com.cyroza.rtc.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.SingleParam;

/**
 * 单人视频/语音通话
 */
public class SingleCallActivity extends AppCompatActivity {

    private SingleParam singleParam;
    private SingleCallFragment callFragment = null;
    /**
     * Replaced with a new instance on every onResume, so it always refers to the receiver that
     * onPause must unregister.
     */
    private HomeReceiver homeReceiver = null;

    /**
     * Unregisters only when a receiver has been created, so a pause before any resume does
     * nothing.
     */
    private void unregisterHomeReceiver(Context context) {
        if (homeReceiver != null) {
            context.unregisterReceiver(homeReceiver);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are added before super.onCreate so that an incoming call wakes the screen
        // and appears above the keyguard on a locked device.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_suc);
        GMeetingManager.getInstance().isMeetingUIInit = true;
        singleParam = (SingleParam) getIntent().getSerializableExtra("single_param");
        // After a recreation such as rotation, the fragment manager has already put the fragment
        // back in the container, and adding another would stack a second call UI on top of it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.entrance_main);
        if (restored instanceof SingleCallFragment) {
            callFragment = (SingleCallFragment) restored;
        } else {
            // The extra is passed under the same "single_param" key, and a missing extra is passed
            // on as null.
            callFragment = SingleCallFragment.newInstance(buildParamBundle(singleParam));
            showFragment(callFragment, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy on every destroy, including a recreation that reuses the
        // fragment.
        GMeetingManager.getInstance().releaseInfo(getApplicationContext());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity never closes directly. "取消" only
        // dismisses the dialog, while "退出" dismisses it and then calls exitCall.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(SingleCallActivity.this).setTitle("语音通话").setCancelable(true)
                    .setMessage("正在进行语音通话，稍后再试").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            exitCall();
                        }
                    }).create().show();
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterHomeReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeReceiver(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // callFragment is set in onCreate, but the check guards against a start that comes before
        // it is assigned.
        if (callFragment != null) {
            callFragment.onActivityStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callFragment != null) {
            callFragment.onActivityStop();
        }
    }

    private Bundle buildParamBundle(SingleParam singleParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("single_param", singleParam);
        return bundle;
    }

    /**
     * 显示fragment
     */
    private void showFragment(Fragment fragment, boolean addBackStack) {
        // The fragment is added rather than replaced. The only caller passes false, so no
        // back-stack entry is created.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.entrance_main, fragment);
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    void exitCall() {
        // The notice flag is cleared and the notifications cancelled before the call ends. Without
        // a fragment, the activity finishes at once.
        GMeetingManager.getInstance().isShowNotice = false;
        CallNotificationManager.getInstance().cancelAllNotifications(SingleCallActivity.this);
        if (callFragment != null) {
            callFragment.finishCall();
        } else {
            finish();
        }
    }

    private void registerHomeReceiver(Context context) {
        homeReceiver = new HomeReceiver();
        // One filter listens for both the system-dialog close broadcast and the custom finish
        // action.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 如果收到该广播，就将activiy finish
        homeFilter.addAction("single_video_action_finish");
        context.registerReceiver(homeReceiver, homeFilter);
    }

    /**
     * This is an inner (non-static) class, so it can reach callFragment and the activity's
     * finish().
     */
    class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("HomeReceiver", "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
// 原理: 监听系统home事件，系统会发出 ACTION_CLOSE_SYSTEM_DIALOGS 广播,该广播中有 "reason" extra
                String reason = intent.getStringExtra("reason");
                Log.i("HomeReceiver", "reason: " + reason);
                // The "homekey", "recentapps", "fs_gesture" and "assist" reasons all call
                // onHomeKeyPressed. "lock" is only logged, and any other reason is ignored.
                if ("homekey".equals(reason)) {
                    // 处理home事件
                    Log.i("HomeReceiver", "homekey");
                    if (callFragment != null) {
                        callFragment.onHomeKeyPressed();
                    }
                } else if ("recentapps".equals(reason)) {
                    // 处理长按实体home按键或者长按虚拟home按键中切换应用事件
                    Log.i("HomeReceiver", "long press home key or activity switch");
                    if (callFragment != null) {
                        callFragment.onHomeKeyPressed();
                    }
                } else if ("fs_gesture".equals(reason)) {
                    if (callFragment != null) {
                        callFragment.onHomeKeyPressed();
                    }
                } else if ("lock".equals(reason)) {
                    Log.i("HomeReceiver", "lock");
                } else if ("assist".equals(reason)) {
                    Log.i("HomeReceiver", "assist");
                    if (callFragment != null) {
                        callFragment.onHomeKeyPressed();
                    }
                }
            } else if ("single_video_action_finish".equals(action)) {
                // 收到该广播，就将activiy finish
                finish();
            }
        }

    }

}
