/*
 * Process-wide registry of burn-after-read countdown timers keyed by id, plus a record of burned
 * messages. Timers are added with putTimer, fetched with getTimer, and stopped and removed with
 * cancelTimer. saveBurnMessage appends the message's group and id to a comma-separated string in
 * the "burn_after_read" preferences.
 */
package com.cyroza.im.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.utils.ContextUtils;

import java.util.HashMap;

public class IMMsgBurnAfterReadTimerManager {

    private static IMMsgBurnAfterReadTimerManager instance;
    /**
     * Static, so the map is shared across the process regardless of the singleton instance.
     */
    private static HashMap<String, IMMsgBurnAfterReadTimer> timers = new HashMap<>();

    private Context context;
    private SharedPreferences preferences;
    private String messageIds;
    private String messageSeparator = ",";
    private String idSeparator = "-";


    private IMMsgBurnAfterReadTimerManager() {
    }

    public static IMMsgBurnAfterReadTimerManager getInstance() {
        if (instance == null) {
            instance = new IMMsgBurnAfterReadTimerManager();
        }
        return instance;
    }

    public synchronized void putTimer(String id, IMMsgBurnAfterReadTimer timer) {
        timers.put(id, timer);
    }

    /**
     * Preferences are opened lazily; if no context is available yet, the message is not recorded.
     */
    public void saveBurnMessage(BaseViewBean t) {
        //DES 此处需要判断preferences null值储存，防止出现null值库存的情况
        if (preferences == null) {
            context = ContextUtils.getContext();
            if (context == null) {
                return;
            }
            preferences = context.getApplicationContext().getSharedPreferences("burn_after_read", Context.MODE_PRIVATE);
        }
        messageIds = preferences.getString("message_id", "");
        SharedPreferences.Editor editor = preferences.edit();
        // Each save appends ",groupId-messageId"; starting from an empty value, saving g1/m9 and
        // then g2/m4 gives ",g1-m9,g2-m4".
        editor.putString("message_id", messageIds + messageSeparator + t.getGroupId() + idSeparator + t.getMessageId());
        // commit writes synchronously before returning.
        editor.commit();
    }

    public void cancelTimer(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (timers == null) {
            return;
        }
        if (timers.containsKey(id)) {
            IMMsgBurnAfterReadTimer timer = timers.get(id);
            if (timer != null) {
                // Cancelled before removal so that the countdown stops as well as being dropped
                // from the map.
                timer.cancel();
            }
            timers.remove(id);
        }
    }

    public IMMsgBurnAfterReadTimer getTimer(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (timers == null) {
            return null;
        }
        if (timers.containsKey(id)) {
            return timers.get(id);
        } else {
            return null;
        }
    }
}
