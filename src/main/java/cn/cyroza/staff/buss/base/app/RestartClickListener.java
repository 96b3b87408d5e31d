/*
 * Click handler that closes the given dialog and then asks the given lifecycle callback to restart
 * to the launch route from the given activity. All three dependencies are fixed at construction.
 */
package cn.cyroza.staff.buss.base.app;

import android.app.Activity;
import android.view.View;

import cn.cyroza.staff.buss.base.widget.GDialog;

class RestartClickListener implements View.OnClickListener {

    final AppLifecycleCallback callback;
    final GDialog dialog;

    final Activity activity;

    RestartClickListener(AppLifecycleCallback callback, GDialog dialog, Activity activity) {
        this.callback = callback;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.restartToLaunch(activity);
    }
}
