package com.cyroza.rtc.ui.floatvideo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyroza.rtc.FloatPermissionDialogActivity;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.smart.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The floating window of a meeting that is not in front: over other apps (overlay permission) it lists the
 * members with their camera and microphone state, the call time, the shown product, and the buttons the
 * meeting screen has (mute, camera, switch, hang up, goods). It also takes the "com.cyroza.rtc.ui.floatvideo"
 * broadcasts of GMeetingManager (onMaxToSmall, onSmallToMax, onMinimize, onMaximize, onMiddimize).
 */
public class FloatVideoManager {
    public static final String ACTION = "com.cyroza.rtc.ui.floatvideo";

    /** What the floating window asks of the meeting screen. */
    public interface FloatVideoCallback {
        void onItemClick(String userId);

        void closeMaxVideo();

        void onButtonClick(int viewId);

        void onCardClick(int cardType, int actionType, String... action);

        void onInviteClick();
    }

    private final Activity activity;
    private final Map<String, GMVideoUserInfo> users = new LinkedHashMap<>();
    private final Map<String, TextView> rows = new LinkedHashMap<>();
    private final Map<String, boolean[]> media = new LinkedHashMap<>();
    private FloatVideoCallback listener;
    private String mySelfUserId;
    private boolean serviceStarted;
    private boolean inCall;
    private boolean showing;
    private boolean micOn = true;
    private boolean cameraOn;
    private LinearLayout window;
    private LinearLayout userList;
    private TextView timerText;
    private TextView goodsText;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String operate = intent.getStringExtra("operate");
            if ("onSmallToMax".equals(operate) || "onMaximize".equals(operate)) {
                onStart();
                Intent front = new Intent(activity, activity.getClass());
                front.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(front);
            } else if ("onMaxToSmall".equals(operate) || "onMinimize".equals(operate)) {
                onMinimize();
            } else if ("onMiddimize".equals(operate)) {
                MaxToMiddScreen();
            }
        }
    };

    public FloatVideoManager(Activity activity) {
        this.activity = activity;
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION));
    }

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void applyPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setMiddleWindowListener(FloatVideoCallback listener) {
        this.listener = listener;
    }

    /** Builds the floating window (shown later, when the meeting leaves the front). */
    public void startFloatVideoService() {
        if (window != null) {
            serviceStarted = true;
            return;
        }
        window = new LinearLayout(activity.getApplicationContext());
        window.setOrientation(LinearLayout.VERTICAL);
        window.setBackgroundColor(0xCC222222);
        timerText = new TextView(activity);
        timerText.setTextColor(0xFFFFFFFF);
        window.addView(timerText);
        userList = new LinearLayout(activity);
        userList.setOrientation(LinearLayout.VERTICAL);
        window.addView(userList);
        rows.clear();
        for (String userId : users.keySet()) {
            refreshRow(userId);
        }
        goodsText = new TextView(activity);
        goodsText.setTextColor(0xFFFFFFFF);
        goodsText.setVisibility(View.GONE);
        goodsText.setOnClickListener(v -> click(101));
        window.addView(goodsText);
        LinearLayout buttons = new LinearLayout(activity);
        for (int id : new int[]{R.id.iv_mute, R.id.iv_oc_camera, R.id.iv_switch, R.id.iv_shopicon, R.id.iv_hungup}) {
            ImageView button = new ImageView(activity);
            button.setId(id);
            button.setImageResource(R.drawable.meeting_calling_ic_avatar_round);
            button.setOnClickListener(v -> click(v.getId()));
            buttons.addView(button, new LinearLayout.LayoutParams(0, 96, 1));
        }
        window.addView(buttons);
        window.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(mySelfUserId);
        });
        serviceStarted = true;
        syncButtons();
    }

    private void click(int id) {
        if (id == R.id.iv_mute) {
            micOn = !micOn;
        } else if (id == R.id.iv_oc_camera) {
            cameraOn = !cameraOn;
        }
        syncButtons();
        if (listener != null) {
            listener.onButtonClick(id);
        }
    }

    public boolean isFloatVideoWindowService() {
        return serviceStarted;
    }

    public boolean isShowFloatVideoWindow() {
        return showing;
    }

    public void setMySelfUserId(String userId) {
        mySelfUserId = userId;
    }

    /** The call is connected: the window shows the call buttons from now on. */
    public void initRtc() {
        inCall = true;
        syncButtons();
    }

    /** The camera is on when the call starts. */
    public void defaultOpenCamera() {
        if (!cameraOn && listener != null) {
            click(R.id.iv_oc_camera);
        }
    }

    /** A button of the meeting screen was used: the window's own button follows. */
    public void mediaButtonClick(int viewId) {
        if (viewId == R.id.ll_mute) {
            micOn = !micOn;
        } else if (viewId == R.id.ll_oc_camera) {
            cameraOn = !cameraOn;
        }
        syncButtons();
    }

    private void syncButtons() {
        if (window == null) {
            return;
        }
        window.findViewById(R.id.iv_mute).setActivated(micOn);
        window.findViewById(R.id.iv_oc_camera).setActivated(cameraOn);
        window.findViewById(R.id.iv_switch).setEnabled(cameraOn);
        window.findViewById(R.id.iv_mute).setVisibility(inCall ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.iv_oc_camera).setVisibility(inCall ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.iv_switch).setVisibility(inCall ? View.VISIBLE : View.GONE);
    }

    public void addMiddUserToManager(GMVideoUserInfo user) {
        addMiddUserToManager(user, true);
    }

    /** Lists a member; calling marks one that has not answered yet. */
    public void addMiddUserToManager(GMVideoUserInfo user, boolean calling) {
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return;
        }
        users.put(user.getUserId(), user);
        if (!media.containsKey(user.getUserId())) {
            media.put(user.getUserId(), new boolean[]{false, false, calling});
        } else {
            media.get(user.getUserId())[2] = calling;
        }
        refreshRow(user.getUserId());
    }

    private void refreshRow(String userId) {
        if (userList == null) {
            return;
        }
        GMVideoUserInfo user = users.get(userId);
        TextView row = rows.get(userId);
        if (user == null) {
            if (row != null) {
                userList.removeView(row);
                rows.remove(userId);
            }
            return;
        }
        if (row == null) {
            row = new TextView(activity);
            row.setTextColor(0xFFFFFFFF);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(userId);
            });
            rows.put(userId, row);
            userList.addView(row);
        }
        boolean[] state = media.get(userId);
        String status = state[2] ? "呼叫中" : (state[0] ? "视频" : "") + (state[1] ? " 语音" : "");
        row.setText(user.getUserTypeTitle() + " " + status.trim());
    }

    public void updateMiddStoreID(String userId, String storeId) {
        GMVideoUserInfo user = users.get(userId);
        if (user != null) {
            user.setStoreId(storeId);
            refreshRow(userId);
        }
    }

    public void onUserVideoAvailable(String userId, boolean available) {
        boolean[] state = media.get(userId);
        if (state != null) {
            state[0] = available;
            state[2] = false;
            refreshRow(userId);
        }
    }

    public void onUserAudioAvailable(String userId, boolean available) {
        boolean[] state = media.get(userId);
        if (state != null) {
            state[1] = available;
            state[2] = false;
            refreshRow(userId);
        }
    }

    /** The engine's volumes; the window shows no levels, a member heard is no longer "calling". */
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        for (Map.Entry<String, Integer> e : volumeMap.entrySet()) {
            boolean[] state = media.get(e.getKey());
            if (state != null && e.getValue() != null && e.getValue() > 0 && state[2]) {
                state[2] = false;
                refreshRow(e.getKey());
            }
        }
    }

    /** Drops a member from the window; when only this user is left the window goes. */
    public void recyclerMiddCloudViewAndCheckFinish(String userId) {
        users.remove(userId);
        media.remove(userId);
        refreshRow(userId);
        if (users.size() <= 1 && (users.isEmpty() || users.containsKey(mySelfUserId))) {
            hide();
        }
    }

    public void recyclerAllView() {
        users.clear();
        media.clear();
        rows.clear();
        if (userList != null) {
            userList.removeAllViews();
        }
    }

    public void notifyTimer(String content) {
        if (timerText != null) {
            timerText.setText(content);
        }
    }

    public void showShopCard(GoodsInfo goodsInfo) {
        if (goodsText != null && goodsInfo != null) {
            goodsText.setText(goodsInfo.title);
            goodsText.setVisibility(View.VISIBLE);
            goodsText.setOnClickListener(v -> click(101));
        }
    }

    public void showCardList(CardInfo cardInfo) {
        if (goodsText != null && cardInfo != null) {
            goodsText.setText("卡片");
            goodsText.setVisibility(View.VISIBLE);
            goodsText.setOnClickListener(v -> {
                if (listener != null) listener.onCardClick(103, 1);
            });
        }
    }

    /** Shows the window over other apps, or asks for the overlay permission first. */
    public void showFloatWindow() {
        if (showing) {
            return;
        }
        if (!checkPermission(activity)) {
            permissionApply();
            return;
        }
        if (window == null) {
            startFloatVideoService();
        }
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        try {
            wm.addView(window, lp);
            showing = true;
        } catch (RuntimeException e) {
            Logger.e("float window: " + e.getMessage());
        }
    }

    private void hide() {
        if (!showing) {
            return;
        }
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.removeView(window);
        } catch (RuntimeException e) {
            Logger.e("float window: " + e.getMessage());
        }
        showing = false;
    }

    /** Asks for the overlay permission (FloatPermissionDialogActivity explains and opens the settings). */
    public void permissionApply() {
        Intent intent = new Intent(activity, FloatPermissionDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** The meeting screen goes to the back: the window takes over, the big picture's video stops. */
    public void onMinimize() {
        if (listener != null) {
            listener.closeMaxVideo();
        }
        showFloatWindow();
    }

    public void MaxToMiddScreen() {
        showFloatWindow();
    }

    public void MaxToSmallByHome() {
        showFloatWindow();
    }

    /** The meeting screen is in front again: the window goes. */
    public void onStart() {
        hide();
    }

    public void onStop() {
        if (inCall && !activity.isFinishing()) {
            showFloatWindow();
        }
    }

    public void onHangUp() {
        inCall = false;
        hide();
    }

    public void onDestroy() {
        hide();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        window = null;
        serviceStarted = false;
    }
}
