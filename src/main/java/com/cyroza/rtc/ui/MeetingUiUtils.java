/*
 * Keeps the per-meeting UI state in static fields and connects the video layout manager, the
 * calling model and the global meeting manager to it. Invited users are cached by user id, and
 * timeout runnables are posted on a shared Handler under the same ids. Removing a user drops their
 * cache entry, recycles their view and cancels their timeout; clearMeetingState resets everything
 * when a meeting ends. The rest are standalone helpers for permissions, camera presence, the
 * status bar, the keyboard and role checks based on the logged-in user.
 */
package com.cyroza.rtc.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayout;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayoutManager;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *     1.集中处理 UI到arch SDK层之间的逻辑
 *     2.维护Map超时时间内存
 * </p>
 */
public class MeetingUiUtils {

    static final String TAG = "GMeeting";
    public static final int HEART_MAX_TIME = 45; //心跳的最大倒计时时间
    public static final int DELAY_HANGUP_MILLIS = 1000; //延迟调用挂断函数
    static final int MAX_SHOW_INVITING_USER = 7; //最多显示7个邀请中的用户
    static final int BUSY_LINE_DELAY = 500; //占线时 延时线程挂断

    /**
     * Request code passed to requestPermissions in checkPermissions; the grant result comes back
     * to the activity under this value.
     */
    static final int REQ_PERMISSION_CODE = 0x1000;
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";

    //webrtc 超时时间
    static final int WAITING_DELAY = 45000; //ms为单位
    /**
     * Used instead of the remaining wait when an invitation is already older than WAITING_DELAY,
     * so a late-bound user still gets a short timeout rather than zero.
     */
    private static final int WAITING_CALLBACK_DELAY = 10000; //ms为单位

    /**
     * Guards layout lookup, allocation, timeout scheduling and user removal against one another,
     * so a timeout and a leave event for the same user do not interleave.
     */
    private static final Object lock = new Object();//会议内通用，超时、离开重复调用。添加同步锁

    //以下变量用于标识 是否开启了摄像头。切换窗口时 避免重复开启视频。
    public static Map<String,String> mMiddSwitchBigState = new HashMap<>();//中间视频 切换大窗时的状态 key：用户id   value：当前showBig的为空，其余被切换的都有值
    public static boolean isClickMaxBtn;//是否是在点击最大化按钮。
    public static boolean openMaxScreen_preCamera = true;//第一次最大化 前置
    public static String maxUserId = "";//最大化界面 选中用户

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so
     * every scheduled timeout runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
    };
    /**
     * Maps an operation id (a user id or one of the KEY_DELAY_* strings) to the runnable posted
     * for it; only the latest runnable per id is kept, and the handler's queue holds the runnable
     * while it is pending.
     */
    private static HashMap<String, WeakReference<Runnable>> delayHashMap = new HashMap<>();

    public static final int TYPE_BEING_CALLED = 1; //对端创建房间（被呼叫）
    public static final int TYPE_CALL = 2; //呼叫方
    public static final int TYPE_ENTER = 3; //Bus进入房间
    public static final int TYPE_STATUS = 4; //Bus状态变化 2终端稍后接入（绿灯变色灯 前台等待）
    public static final int TYPE_PUSH_BEING_CALLED = 5; //推送 被呼叫
    public static final int TYPE_HANGUP = 7; //挂断

    public static final int TYPE_CALL_ACCEPT = 6; //接听被呼叫
    public static final int TYPE_GOODSCARD_STATUS = 8; //接收到商品卡状态改变
    public static final int TYPE_HUNGUP_CAMERA = 9; //是否挂断视频，面板切成挂断视频按钮
    public static final int TYPE_FLOAT_PERMISSION = 10; //悬浮窗权限
    public static final int TYPE_CHANGE_STOREID = 11;//切换storeId
    public static final int TYPE_MULTI_ANSWER = 12;//多端答接

    /**
     * These keys share delayHashMap with user ids, so cancelDelay and cancelAllDelays handle them
     * in the same way as per-user timeouts.
     */
    public static final String KEY_DELAY_NET = "-10000"; //有网络但不是wifi和流量的弹窗
    public static final String KEY_DELAY_HANGUP = "-10001"; //挂断 充当线程延迟handler
    public static final String KEY_DELAY_CHECK_MEETING = "-10002"; //充当线程延迟handler 处理一直在等待用户时
    public static final String KEY_DELAY_CHECK_FLOAT = "-10003"; //充当线程延迟handler 处理悬浮窗权限


    /**
     * Cache of other participants keyed by getUserId(); the logged-in user is not stored by
     * getLayoutWithTimeout, and an empty map is what removeUser reports as "no one left".
     */
    private static Map<String, GMVideoUserInfo> mCallUserModelMap = new HashMap<>();

    public final static String PARAM_SINGLE_USER = "user_single";
    public final static String PARAM_CALL_TYPE = "user_call_type"; //会议模式
    public final static String PARAM_TYPE = "user_role_type"; //角色模式
    public final static String PARAM_USER = "user_model"; //主叫的用户信息
    public final static String PARAM_BEING_CALL_USER = "being_call_user_model"; //被呼叫用户信息
    public final static String PARAM_MEETING_EXTRA = "meeting_extra_model"; //信息
    public final static String PARAM_ROOM_ID = "room_id";
    public final static String PARAM_GROUP_ID = "group_id";
    public final static String PARAM_GROUP_TYPE = "group_type";

    /**
     * Falls back to the logged-in user's info when the id is not cached, because the local user is
     * never put in the cache; an unknown id returns false.
     */
    public static boolean isUserTypeNine(String arriveUserType) {
        GMVideoUserInfo model = getCallUserModelMap().get(arriveUserType);
        if(model == null && arriveUserType.equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())){
            model = GMeetingManager.getInstance().getLoginUserInfo();
        }
        if(model != null){
            GMLog.e("当前用户 userType:" + model.getUserType() + "  userId:" + arriveUserType);
        }
        return model != null && model.getUserType() == 9;
    }

    /**
     * 清除会议内状态
     */
    public static void clearMeetingState() {
        // Timeouts are removed first, so a pending timeout cannot fire against the room fields
        // that are reset next.
        cancelAllDelays();//取消所有延迟任务
        GMeetingManager.getInstance().mRoomID = 0;
        GMeetingManager.getInstance().mGroupId = null;
        GMeetingManager.getInstance().mGroupType = 0;
        mCallUserModelMap.clear();
        mMiddSwitchBigState.clear();
        GMLog.e("销毁全部 延迟消息、房间信息等");
        GMeetingManager.getInstance().isMeetingUIInit = false;
        GMeetingManager.getInstance().setVideoStatus(false);
    }

    public static int getCallUserCount() {
        return mCallUserModelMap.size();
    }

    /**
     * Recreates the map lazily if it is null, so package callers always get a usable map.
     */
    static Map<String, GMVideoUserInfo> getCallUserModelMap() {
        if(mCallUserModelMap == null) mCallUserModelMap = new HashMap<>();
        return mCallUserModelMap;
    }

    public static void cacheUser(GMVideoUserInfo model) {
        GMLog.e("保存User信息：" + model.getUid() + " name:" + model.getName());
        // Keyed by userId, so caching the same user again replaces the earlier entry.
        mCallUserModelMap.put(model.getUserId(), model);
    }

    /**
     * Runs under the lock so that removing the cache entry, recycling the view and cancelling the
     * timeout happen together for one user.
     */
    public static boolean removeUser(VideoMeetingLayoutManager mLayoutManager, String userID) {
        synchronized (lock) {
            mCallUserModelMap.remove(userID);
            mLayoutManager.recyclerCloudViewView(userID);
            cancelDelay(userID);
            GMLog.e("回收 remove:" + userID + "===============当前列表数据:" + mCallUserModelMap);
            // True when this was the last cached participant, which lets the caller decide whether
            // the call should end.
            return isCallUserMapEmpty();
        }
    }

    /**
     * 只处理 不需要超时的逻辑
     */
    public static VideoMeetingLayout bindUserLayout(VideoMeetingLayoutManager mLayoutManager, GMVideoUserInfo user) {
        // Reuses the existing view for this user, or allocates one with the true flag, and
        // schedules no timeout; returns null only when allocation fails.
        VideoMeetingLayout layout = findUserLayout(mLayoutManager, user.getUserId());
        if (layout == null) {
            layout = mLayoutManager.allocCloudVideoView(user.getUserId(), true);
            if (layout == null) return null;
        }
        layout.setBackGround(R.drawable.midd_s);
        layout.getUserNameTv().setText(user.getUserTypeTitle());
        Glide.with(layout.getContext())
                .load(user.getAvatarUrl())
                .error(Glide.with(layout.getContext())
                        .load(R.drawable.meeting_calling_ic_avatar))
                .into(layout.getHeadImg());
        return layout;

    }

    /**
     * Uses the legacy inKeyguardRestrictedInputMode check, which is true while the lock screen
     * restricts input.
     */
    static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager.inKeyguardRestrictedInputMode();
    }

    /**
     * Returns "" when no user is logged in, which isWorkTypeAllowed treats as not allowed.
     */
    public static String getLoginWorkType() {
        String workType = "";
        GMVideoUserInfo loginUser = GMeetingManager.getInstance().getLoginUserInfo();
        if(loginUser != null){
            workType = loginUser.getWorkType();
        }
        return workType;
    }

    /**
     * 不处理 null造成的超时回调
     * @param user 用户
     */
    static VideoMeetingLayout getLayoutWithTimeout(VideoMeetingLayoutManager mLayoutManager, GMVideoUserInfo user, boolean isJoinGroup, Runnable r) {
        long delay;
        // Only users whose uid differs from the logged-in user's uid are cached; the local user is
        // shown but not tracked as a remote participant.
        if(user != null && user.getUid() != GMeetingManager.getInstance().getLoginUserInfo().getUid()){
            GMLog.e("==========>缓存到map user:" + user);
            cacheUser(user);
        }else{
            GMLog.e("==========>当前是登陆用户 不需要缓存到map");
        }
        // A null user is rejected only after the logging branch, so nothing is cached or scheduled
        // for it.
        if (user == null) return null;
        // Lookup, allocation and scheduling run as one step, so two callers cannot both allocate a
        // view or schedule a timeout for the same user.
        synchronized (lock) {
            VideoMeetingLayout layout = findUserLayout(mLayoutManager, user.getUserId());
            if (layout == null) {
                layout = mLayoutManager.allocCloudVideoView(user.getUserId(), false);

                //仅仅是呼叫
                long duration = GMeetingManager.getDifferenceTime(user.getInvitedTime());
                // A timeout is started only the first time a view is allocated, in group-join
                // mode, and while the remote state is still 0; an existing view keeps whatever
                // timeout it already had.
                if (isJoinGroup && user.getRemoteState() == 0) {
                    //开启超时
                    delay = WAITING_DELAY;
                    if (user.getInvitedTime() != 0) {
                        // Worked examples: invited 30000 ms ago gives 45000 - 30000 = 15000 ms;
                        // invited 50000 ms ago gives WAITING_CALLBACK_DELAY, 10000 ms; an
                        // invitedTime of 0 keeps the full 45000 ms.
                        delay = duration >= WAITING_DELAY ? WAITING_CALLBACK_DELAY : WAITING_DELAY - duration;
                    }
                    scheduleDelay(user.getUserId(), r, delay);
                }
                // Reached after scheduling, so a failed allocation still leaves the timeout
                // running for this user.
                if (layout == null) return null;
            }
            layout.setBackGround(R.drawable.midd_s);
            layout.getUserNameTv().setText(user.getUserTypeTitle());
            Glide.with(layout.getContext())
                    .load(user.getAvatarUrl())
                    .error(Glide.with(layout.getContext()).load(R.drawable.meeting_calling_ic_avatar))
                    .into(layout.getHeadImg());
            return layout;
        }
    }

    public static GMVideoUserInfo getCallUser(String userID) {
        return mCallUserModelMap.get(userID);
    }

    /**
     * 开启超时任务，超时时间最长为 WAITING_DELAY
     *
     * @param operationId 回收线程id
     */
    public static void scheduleDelay(String operationId, Runnable r, long delay) {
        // The entry replaces any earlier one for this id, and cancelDelay can then only remove the
        // newest runnable.
        WeakReference<Runnable> holder = new WeakReference<>(r);
        delayHashMap.put(operationId, holder);
        GMLog.e("进入超时逻辑 超时时间delay:" + delay + "  operation code id:" + operationId);
        // The delay is capped at WAITING_DELAY: a request of 60000 ms posts at 45000 ms, while
        // 10000 ms is posted as is.
        handler.postDelayed(holder.get(), delay > WAITING_DELAY ? WAITING_DELAY : delay);
    }

    public static VideoMeetingLayout findUserLayout(VideoMeetingLayoutManager mLayoutManager, String ID) {
        // Returns null for a null manager or an empty id without taking the lock.
        if(mLayoutManager == null || TextUtils.isEmpty(ID)) return null;
        synchronized (lock){
            return mLayoutManager.findCloudViewView(ID);
        }
    }

    /**
     * 撤销该用户的超时任务
     */
    static void cancelDelay(String userId) {
        GMLog.e(" 撤销超时逻辑 userId:" + userId);
        // Ids with no scheduled runnable are ignored; otherwise the posted callback is removed and
        // the map entry dropped, so a later schedule starts fresh.
        WeakReference<Runnable> holder = delayHashMap.get(userId);
        if (holder != null) {
            handler.removeCallbacks(holder.get());
            delayHashMap.remove(userId);
        }
    }

    /**
     * Removes every pending runnable from the handler and empties delayHashMap through the
     * iterator, which avoids a concurrent-modification error while removing entries during the
     * loop.
     */
    private static void cancelAllDelays() {
        try {
            Iterator<Map.Entry<String, WeakReference<Runnable>>> iterator = delayHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WeakReference<Runnable>> next = iterator.next();
                WeakReference<Runnable> holder = next.getValue();
                if (holder != null) handler.removeCallbacks(holder.get());
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An incoming message is accepted only when both the room id and the group id equal the
     * current ones; TextUtils.equals treats two null group ids as equal.
     */
    static boolean isSameRoomAndGroup(MeetingParams model) {
        if (GMeetingManager.getInstance().mRoomID == model.getRoomId() && TextUtils.equals(GMeetingManager.getInstance().mGroupId, model.getGroupId())) {
            return true;
        }
        GMLog.d("不是一个房间 或者 不是一个群组。忽略 当前房间：" + GMeetingManager.getInstance().mRoomID + "  透传房间：" + model.getRoomId() + "  当前群组：" + GMeetingManager.getInstance().mGroupId + "  透传群组：" + model.getGroupId());
        return false;
    }

    static GMVideoUserInfo handleMeetingParams(MeetingParams model) {
        GMVideoUserInfo showUser = null;
        //最重要的事情是过滤 房间不同、群不同的信息
        if (!isSameRoomAndGroup(model)) return null;

        int extraType = model.getExtraType();
        // The caller is preferred as the displayed user, and model.getUser() is used only when no
        // caller is present.
        showUser = model.getCaller() == null ? model.getUser() : model.getCaller();
        // The status toasts for extra types 10005 and 10006 show only when the logged-in user is
        // the one who placed the call; other types return the user with no toast.
        if (showUser.getCallerId() == GMeetingManager.getInstance().getLoginUserInfo().getUid()) {
            switch (extraType) {
                case 10005:
                    ToastUtil.showToast(showUser.getUserOnLineStatus(10005));
                    break;
                case 10006:
                    ToastUtil.showToast(showUser.getUserOnLineStatus(10006));
                    break;
            }
        }
        return showUser;
    }

    public static void updateStoreId(VideoMeetingLayoutManager mLayoutManager, String userId, String storeId) {
        // Users that are not cached are ignored; for a cached user, the model is updated and the
        // name label is re-read from getUserTypeTitle, so the label shows the updated model.
        if(mCallUserModelMap.containsKey(userId)){
            GMVideoUserInfo model = mCallUserModelMap.get(userId);
            if(model != null){
                model.setStoreId(storeId);
                VideoMeetingLayout layout = findUserLayout(mLayoutManager, userId);
                if (layout != null) layout.getUserNameTv().setText(model.getUserTypeTitle());
            }
        }
    }

    /**
     * 检查app是否有对应权限
     */
    public static boolean checkPermissions(Activity activity){
        // Below Android M, permissions are granted at install time, so the method returns true
        // there without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // Asks only for the missing permissions and returns false, so the caller must wait for
            // the permission result before it starts media.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(activity,
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * True only for the pairing of a being-called action with a caller type; the two arguments are
     * not interchangeable.
     */
    public static boolean isCallPair(int typeAction, int type) {
        return typeAction == MeetingUiUtils.TYPE_BEING_CALLED && type == MeetingUiUtils.TYPE_CALL;
    }

    static int mGrantedCount = 0;

    /**
     * 隐藏最大化界面的视频
     * @param mLayoutManager
     * @param model
     */
    public static void closeRemoteViews(VideoMeetingLayoutManager mLayoutManager, MeetingCalling model){

        // An empty value marks the user shown in the big view, whose remote stream is stopped; a
        // non-empty value marks the local user, whose camera is closed instead. Users without a
        // layout are skipped.
        Map<String, String> maps = mMiddSwitchBigState;
        if(!maps.isEmpty()){
            for (Map.Entry<String, String> map: maps.entrySet()) {
                VideoMeetingLayout cxt = findUserLayout(mLayoutManager, map.getKey());
                if(cxt != null){
                    if(map.getValue().equals("")){
                        model.stopRemoteView(map.getKey());
                    }else{
                        model.closeCamera();//只有自己才会是有值的情况
                    }
                }
            }
        }

    }


    public static void openRemoteViews(VideoMeetingLayoutManager mLayoutManager, MeetingCalling model){

        Map<String, String> maps = mMiddSwitchBigState;
        GMLog.e("openRemoteView maps:" + maps);
        // Does nothing when the map is empty, meaning no view has been switched to the big view.
        if(maps != null && !maps.isEmpty()){

            String myId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
            if(!TextUtils.isEmpty(myId)){
                // When the local user is not part of the switch state, the local small view is set
                // to video unavailable.
                if(!maps.containsKey(myId)){//没有最大化自己 就需要把小视频的布局拉起的。
                    VideoMeetingLayout mLayout = findUserLayout(mLayoutManager, myId);
                    if(mLayout != null){
                        mLayout.setVideoAvailable(false);
                    }
                }

            }

            for (Map.Entry<String, String> map: maps.entrySet()) {
                VideoMeetingLayout cxt = findUserLayout(mLayoutManager, map.getKey());
                if(cxt != null){
                    GMLog.e("openRemoteView value:" + map.getValue());
                    // An empty value restarts the remote stream into the user's view; if that user
                    // is the local user, the view is again set to video unavailable.
                    if(map.getValue().equals("")){
                        model.startRemoteView(map.getKey(), cxt.getVideoView());
                        if(map.getKey().equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())){
                            cxt.setVideoAvailable(false);
                        }
                    }else{
                        // A non-empty value reopens the local camera, choosing the front or back
                        // camera from openMaxScreen_preCamera.
                        cxt.setVideoAvailable(true);
                        model.openCamera(openMaxScreen_preCamera, cxt.getVideoView());
                    }
                }
            }
        }
    }

    public static boolean isWorkTypeAllowed() {
        String loginWorkType = getLoginWorkType();
        // Work types "11" and "12", and the empty value returned when no one is logged in, are
        // refused; any other value is allowed.
        return !(loginWorkType.equals("11")
                || loginWorkType.equals("12")
                || loginWorkType.equals(""));
    }

    static void setLightStatusBar(Activity activity) {
        //去掉状态栏背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // On N and later, a hidden DecorView field is set by reflection to make the status
                // bar background transparent; any lookup or access failure is ignored and the
                // default color stays.
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(activity.getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception ignored) {
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all current UI flags with only the light-status-bar
            // flag, which gives dark status bar icons on M and later.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    public static boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        // Any one of the back-camera feature, the front-camera feature or a non-zero count from
        // the legacy Camera API counts as having a camera.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                || Camera.getNumberOfCameras() > 0;
    }

    private static boolean isCallUserMapEmpty() {
        return mCallUserModelMap == null || mCallUserModelMap.isEmpty();
    }

    public static boolean containsCallUser(GMVideoUserInfo userInfo) {
        return mCallUserModelMap.containsKey(userInfo.getUserId());
    }

    /**
     * 隐藏软键盘
     * @param mActivity 上下文
     * @param mEt EditText
     */
    public static void hideKeyboard(Context mActivity, EditText mEt) {

        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is done when the input method service is unavailable; the edit text's window
        // token tells the service which window's keyboard to hide.
        if (imm != null) {
            //参数1 为当前的编辑框的IBinder
            imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);
        }
    }
}
