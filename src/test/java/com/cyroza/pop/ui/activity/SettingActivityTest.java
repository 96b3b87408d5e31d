package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.lastToast;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.about.AboutActivity;
import com.cyroza.pop.ui.activity.login.LoginActivity;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    @Test
    public void aNewerVersionOffersTheDownloadFromTheLocalServer() throws java.io.IOException {
        PopTestSupport.login("gmpop001");
        SettingActivity setting = open();
        setting.findViewById(R.id.rl_update).performClick();
        waitFor(() -> shows(setting, "您当前使用的APP版本过低") && shows(setting, "发现新版本"));

        setting.findViewById(R.id.btn_sure).performClick();
        assertEquals("正在后台下载，请稍后", lastToast());
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(PopTestSupport.<Long>field(
                PopTestSupport.field(setting, "mDownloadManager"), "downloadId"));
        assertTrue(shadowOf(request).getUri().toString().startsWith("http://127.0.0.1"));
        // the file is there: the stand-in's placeholder package of the new version
        java.net.HttpURLConnection download = (java.net.HttpURLConnection) new java.net.URL(shadowOf(request).getUri().toString())
                .openConnection();
        assertEquals(200, download.getResponseCode());
        assertEquals("application/vnd.android.package-archive", download.getContentType());
    }

    @Test
    public void theDownloadedUpdateInstallsOnceTheInstallPermissionIsGranted() {
        PopTestSupport.login("gmpop001");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup();
        SettingActivity setting = controller.get();
        setting.findViewById(R.id.rl_update).performClick();
        waitFor(() -> shows(setting, "发现新版本"));
        setting.findViewById(R.id.btn_sure).performClick();
        long id = PopTestSupport.<Long>field(PopTestSupport.field(setting, "mDownloadManager"), "downloadId");
        shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(setting).getNextStartedActivity().getAction());

        // the user allows installs in the settings page and comes back
        controller.pause();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        controller.resume();
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void logOutRevokesTheTokenAndReturnsToLogin() {
        ShopBackend backend = PopTestSupport.login("gmpop001");
        String token = SPUtils.getInstance(app).getToken();
        SettingActivity setting = open();
        setting.findViewById(R.id.btn_outlogin).performClick();
        assertTrue(shows(setting, "确认退出吗？"));

        setting.findViewById(R.id.btn_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertFalse(SPUtils.getInstance(app).isLoggedIn());
        waitFor(() -> backend.userOf(token) == null);
    }

    @Test
    public void aboutShowsTheVersionAndTheMessageSwitchOpensTheSystemSetting() {
        PopTestSupport.login("gmpop001");
        SettingActivity setting = open();
        setting.findViewById(R.id.rl_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertTrue(shows(about, "版本号 2.0.0"));

        setting.findViewById(R.id.rl_message).performClick();
        MsgSettingActivity msg = Robolectric.buildActivity(MsgSettingActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        msg.findViewById(R.id.iv_msg_switch).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(msg).getNextStartedActivity().getAction());
    }
}
