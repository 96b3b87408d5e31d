/*
 * Confirms an environment switch: stores the chosen position through setEnvironment, which also
 * logs out and clears the stored fingerprint, then exits the app, because base URLs are only
 * filled by initUrls and not by the switch.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.DialogInterface;

import cn.cyroza.staff.buss.base.ui.ActivityTack;

class EnvironmentConfirmListener implements DialogInterface.OnClickListener {
    final EnvironmentSelectCallback callback;
    final int position;
    EnvironmentConfirmListener(EnvironmentSelectCallback callback,int position) {
        this.callback = callback;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingUtils.setEnvironment(position);
        ActivityTack.getInstance().exitApp();
    }
}
