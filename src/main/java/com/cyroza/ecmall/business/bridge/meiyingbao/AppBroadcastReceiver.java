/*
 * A broadcast receiver that resets pattern state kept in the static
 * MeiyingbaoPatternSecret.userSettings map. While the setting for the current
 * GlobalConfig.sessionId has isSettingLock set, every broadcast is ignored. Otherwise the
 * screen-off branch clears the stored pattern state of every entry.
 */
package com.cyroza.ecmall.business.bridge.meiyingbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.app.GlobalConfig;

import java.util.Iterator;
import java.util.Map;

public class AppBroadcastReceiver
  extends BroadcastReceiver
{
  private Context appContext;
  
  public AppBroadcastReceiver(Context context)
  {
    this.appContext = context;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The current session's setting is looked up twice; a missing entry counts as unlocked, so
    // processing continues.
    if ((MeiyingbaoPatternSecret.userSettings.get(GlobalConfig.sessionId) != null) && (((MeiyingbaoPatternSecret.UserSetting)MeiyingbaoPatternSecret.userSettings.get(GlobalConfig.sessionId)).isSettingLock)) {
      return;
    }
    if (intent.getAction() == "android.intent.action.SCREEN_OFF") {
      // Resets every user's entry, not only the current session's, setting mPatternResult to 0 and
      // mResultCodeForPattern to -1.
      Iterator localIterator = MeiyingbaoPatternSecret.userSettings.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        ((MeiyingbaoPatternSecret.UserSetting)localEntry.getValue()).mPatternResult = 0;
        ((MeiyingbaoPatternSecret.UserSetting)localEntry.getValue()).mResultCodeForPattern = -1;
      }
    }
  }
}
