/*
 * Background Android service that keeps an incoming-call session alive with periodic heartbeats.
 * onCreate shows the call notification and plays the ringtone when GMeetingManager has a starter,
 * then starts a one-second RxTimerUtil interval. On each tick, while GMeetingManager holds a room
 * id above zero and a non-empty group id, the service may send a heartbeat through
 * MeetingRequests.checkMeeting. A tick stops the service once video is off and the count has
 * reached 45. onDestroy cancels the timer and clears the room, group, starter and notice fields of
 * GMeetingManager.
 */
package com.cyroza.rtc.ui.floatvideo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyroza.rtc.CallActions;
import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.ui.MeetingRequests;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RxTimerUtil;
import com.cyroza.smart.utils.GMLog;

import java.util.concurrent.atomic.AtomicInteger;

public class BeatVideoService extends Service {


    /**
     * Null before the timer starts and after onDestroy. Ticks check it, so a tick that fires after
     * destruction does nothing.
     */
    private AtomicInteger beatCount;
    private RxTimerUtil beatTimer = new RxTimerUtil();
    /**
     * Set by a failed heartbeat to force a send on the next tick, whatever the parity of the
     * count.
     */
    private volatile boolean resendBeat;

    @Override
    public void onCreate() {
        super.onCreate();
        GMLog.d("BeatVideoService!!!!!!!   startForeground():"+ System.currentTimeMillis());
        // The notification and ringtone depend on a starter being present, but the heartbeat timer
        // starts either way.
        if(GMeetingManager.getInstance().mStarter != null){
            CallNotificationManager.getInstance().showNotification(BeatVideoService.this,0,GMeetingManager.getInstance().mStarter,true);
            CallActions.playCallRingtone(BeatVideoService.this,false);
        }
        startBeatTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GMLog.d("BeatVideoService onDestroy \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        // Nulling the count makes any tick still queued skip its work at the null check.
        beatCount = null;
        if (beatTimer != null) {
            beatTimer.cancel();
            beatTimer = null;
        }
        // A room id of 0 and a null group id are exactly what the tick treats as no active room,
        // so heartbeats stop being sent.
        GMeetingManager.getInstance().mRoomID = 0;
        GMeetingManager.getInstance().mGroupId = null;
        GMeetingManager.getInstance().mStarter = null;
        GMeetingManager.getInstance().isShowNotice = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    /**
     * 来电心跳：计时器每秒触发一次，每两次发送一次心跳；
     * 视频未开启且计数达到45时，取消通知、释放铃声并停止服务
     */
    void startBeatTimer() {
        final MeetingParams beatRoom = new MeetingParams();
        beatRoom.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
        // The count starts at 1, so the first tick with a room increments it to 2 and sends a
        // heartbeat.
        if (beatCount == null) {
            beatCount = new AtomicInteger(1);
        }

        if (beatTimer == null) {
            beatTimer = new RxTimerUtil();
        }

        beatTimer.interval(1000, aLong -> {
            if (beatCount != null) {
                // The count only rises on ticks that have a room, so ticks without one never lead
                // to this stop. Starting from 1, the 44th increment brings the count to 45, and
                // the next tick with a room stops the service, about 45 seconds in. While the
                // video status is true this branch is skipped, and heartbeats continue past 45.
                if (!GMeetingManager.getInstance().getVideoStatus() && beatCount.get() >= 45) {
                    GMeetingManager.getInstance().isShowNotice = false;
                    CallNotificationManager.getInstance().cancelAllNotifications(getApplicationContext());
                    SoundPoolManager.getInstance().destroy();
                    stopSelf();
                } else {
                    if (!(GMeetingManager.getInstance().mRoomID <= 0)
                            && !TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId)) {
                        // Example: 1→2 sends, 2→3 skips, 3→4 sends. If the send at 4 fails, the
                        // tick at 4→5 sends as well and clears the flag.
                        if (beatCount.incrementAndGet() % 2 == 0 || resendBeat) {
                            resendBeat = false;
                            // beatRoom is built once per timer start and reused, so room and group
                            // are refreshed from GMeetingManager before every send.
                            beatRoom.setRoomId(GMeetingManager.getInstance().mRoomID);
                            beatRoom.setGroupId(GMeetingManager.getInstance().mGroupId);
                            try {
                                GMVideoUserInfo loginUserInfo = GMeetingManager.getInstance().getLoginUserInfo();
                                // A non-numeric work type throws NumberFormatException, which is
                                // caught below. setCaller is then skipped, and beatRoom keeps any
                                // caller set on an earlier tick.
                                loginUserInfo.setUserType(!TextUtils.isEmpty(loginUserInfo.getWorkType())
                                        ? Integer.parseInt(loginUserInfo.getWorkType())
                                        : 0);
                                beatRoom.setCaller(loginUserInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 发送心跳
                            MeetingRequests.checkMeeting(beatRoom, new NetCallBack() {

                                @Override
                                public void onFail(String message) {
                                    GMLog.d("BeatVideoService 当前时间：" + System.currentTimeMillis() + "  发送2s心跳失败");
                                    // A failed heartbeat is sent again on the next tick, while the
                                    // count keeps rising towards the stop at 45. This reply
                                    // arrives off the main thread, which is why the flag is
                                    // volatile.
                                    resendBeat = true;
                                }

                                @Override
                                public void onSuccess(String errorCode, int connectionId, Object response) {
                                    GMLog.d("BeatVideoService 当前时间：" + System.currentTimeMillis() + "  发送2s心跳成功");
                                }
                            });
                        }
                    }
                }
            }
        });

    }
}
