/*
 * Enum singleton with call helpers: formatting a duration, starting and stopping the ring sound
 * through SoundPoolManager, and picking the other party's id out of a room id.
 */
package com.cyroza.rtc.utils;

import android.content.Context;

import com.cyroza.rtc.R;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;

public enum SingleUtil {
    INSTANCE;

    /**
     * 3725 seconds gives 01:02:05, while 125 gives 02:05 because the hour field is dropped when it
     * is zero.
     */
    public String getClockTime(long sec) {
        int second = (int) (sec % 60);
        int minute = (int) (sec / 60 % 60);
        int hour = (int) (sec / 60 / 60 % 60);
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 播放声音
     */
    public void playAudio(Context context,boolean isRing) {
        // The old pool is destroyed first so each call starts from a fresh SoundPool; both
        // branches load call_ring and differ only in playSound versus play.
        SoundPoolManager.getInstance().destroy();
        if (isRing) {
            SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(), R.raw.call_ring);
            SoundPoolManager.getInstance().playSound();;
        } else {
            SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(), R.raw.call_ring);
            SoundPoolManager.getInstance().play();;
        }
    }

    /**
     * 停止播放声音
     */
    public void stopAudio() {
        SoundPoolManager.getInstance().destroy();
    }

    /**
     * 获取对面的id
     *
     * @param myId 自己的id
     * @return 对面的id
     */
    public long thatId(String roomId,long myId) {
        // Expects two ids joined by an underscore, such as 12_34; with myId 12 it returns 34, and
        // with any other myId it returns 12.
        String[] split = roomId.split("_");
        return Long.parseLong(String.valueOf(myId).equals(split[0]) ? split[1] : split[0]);
    }
}
