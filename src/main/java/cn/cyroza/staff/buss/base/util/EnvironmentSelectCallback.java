/*
 * Handles a pick from the debug list in SettingUtils.envNames. The test-page entry, matched by its
 * exact label, opens the web screen through the router; any other entry opens a confirmation
 * dialog whose positive button passes the position to EnvironmentConfirmListener, while the
 * negative button only closes it.
 */
package cn.cyroza.staff.buss.base.util;

import android.app.Activity;
import android.content.Context;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.dialog.builder.SimpleItemsDialogBuilder;

class EnvironmentSelectCallback implements SimpleItemsDialogBuilder.ListCallback {
    final Context context;
    final SettingUtils settingUtils;
    EnvironmentSelectCallback(SettingUtils settingUtils, Context context) {
        this.settingUtils = settingUtils;
        this.context = context;
    }

    @Override
    public void onSelection(long id, int which) {
        final int posi = which;

        // which indexes envNames directly, so the list order must match the positions
        // setEnvironment stores, 0 to 2, with the test page after them.
        String envName = settingUtils.envNames.get(which);
        if ("进入Wap测试页".equals(envName)) {
            // The cast requires context to be an Activity.
            GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url","http://10.2.116.81:8000/index.html?p1=loadNoCache")
                    .navigation((Activity) context);
        } else {
            String name = settingUtils.envNames.get(which);
            new CommonDialogBuilder(context)
                    .setMessage("确定切换为" + name + "，需重启后生效")
                    .setTitle("切换环境")
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .setPositiveText("好的").setPositiveListener(new EnvironmentConfirmListener(this,posi)).setNegativeText("再想想").build()
                    .show();
        }
    }
}
