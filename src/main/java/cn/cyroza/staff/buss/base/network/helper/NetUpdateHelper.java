package cn.cyroza.staff.buss.base.network.helper;

import android.app.Application;

import cn.cyroza.staff.buss.base.util.SettingUtils;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.update.UpdateConfiguration;
import com.cyroza.mobile.update.task.CheckUpdateTask;

/**
 * Sets up the in-app update for this app (the API server's retrofit) and asks whether a newer
 * version is out; the update module shows its dialogs from the answer.
 */
public class NetUpdateHelper {

    private static final NetUpdateHelper INSTANCE = new NetUpdateHelper();

    private NetUpdateHelper() {
    }

    public static NetUpdateHelper getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Application app) {
        new UpdateConfiguration.Builder()
                .with(app)
                .setApplicationName(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString())
                .setRetrofit(HttpApi.getInstance().getRetrofit(SettingUtils.apiBaseUrl))
                .build();
        CheckUpdateTask.Companion.getINSTANCE().check();
    }
}
