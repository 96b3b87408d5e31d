/*
 * A translucent activity with a non-cancellable dialog telling the user a call is still in
 * progress while notification or floating-window permission is missing. Enter reopens the call
 * screen, the single-call screen for group type 1 and the meeting screen otherwise; exit closes
 * the activity and signals the end of the call. Other code can close it by sending a local
 * broadcast with the action registered in onCreate, and the receiver is removed in onDestroy.
 */
package com.cyroza.rtc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyroza.rtc.ui.GMeetingVideoCallActivity;
import com.cyroza.rtc.ui.SingleCallActivity;

public class NotificationDialogActivity extends AppCompatActivity {

   AlertDialog dialog;

    private FinishReceiver receiver;

    /**
     * Read from the groupType extra; the default 0 leads to the meeting screen.
     */
    private int groupType = 0;

    private void showCallDialog() {
        if (null == dialog||!dialog.isShowing()){
            dialog = new AlertDialog.Builder(this)
                    .setTitle("通知或浮窗权限未获取")
                    .setMessage("您有正在进行中视频语音通话")
                    .setNegativeButton("进入", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (groupType == 1){
                                startActivity(new Intent(NotificationDialogActivity.this,
                                        SingleCallActivity.class));
                            }else {
                                startActivity(new Intent(NotificationDialogActivity.this,
                                        GMeetingVideoCallActivity.class));
                            }
                            finish();

                        }
                    })
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Finishing before notifyCallEnded means the end-of-call event, code
                            // 5, is posted while this screen is already leaving.
                            dialog.dismiss();
                            finish();
                            CallActions.notifyCallEnded(NotificationDialogActivity.this);
                        }
                    })
                    .create();
        }
        // Neither back nor taps outside close the dialog, so the user has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        if (getIntent() != null){
            groupType = getIntent().getIntExtra("groupType",0);
        }
        registerFinishReceiver();
        showCallDialog();
    }

    @Override
    protected void onDestroy() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        unregisterFinishReceiver();
        super.onDestroy();
    }

    private void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.cyroza.rtc.NotificationDialogActivity");
        receiver = new FinishReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    private void unregisterFinishReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // overridePendingTransition(0, 0) right after finish removes the closing animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it cannot leave the activity without a choice; every other key
        // returns false and is left unhandled here.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
