package com.cyroza.mobile.update.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.mobile.frame.gsecret.GSecret;
import com.cyroza.mobile.update.R;
import com.cyroza.mobile.update.Update;
import com.cyroza.mobile.update.UpdateConfiguration;
import com.cyroza.mobile.update.task.manager.UpdateDataManager;
import com.cyroza.mobile.update.util.UpdateUtil;
import com.cyroza.mobile.update.view.DownloadDialog;
import com.cyroza.stub.StubHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTaskTest {

    private static String answer(String sn) {
        return "{\"result\":\"Y\",\"upgradeURL\":\"https://update.mall.example/pop-2.1.0.apk\",\"diffUpdate\":\"N\","
                + "\"upgradeSwitch\":\"Y\",\"needForce\":\"Y\",\"forceTitle\":\"请更新到 2.1.0\",\"versionName\":\"2.1.0\","
                + "\"forceRemarks\":\"修复问题\",\"sn\":\"" + sn + "\"}";
    }

    private static final String SIGNED = GSecret.getInstance()
            .sign("Y@https://update.mall.example/pop-2.1.0.apk@N@null@Y@Y");

    private Dialog check(String sn, AtomicReference<String> version) throws InterruptedException {
        StubHttpServer.get().route("/mobile/update/check", call -> {
            version.set(call.params.get("version"));
            return StubHttpServer.Reply.json(200, answer(sn));
        });
        Application app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://update.mall.example/")
                .client(new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build())
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        new UpdateConfiguration.Builder().with(app).setRetrofit(retrofit).setCheckUpdateUrl("mobile/update/check")
                .setVersion("125").setOnExitApp(new UpdateConfiguration.OnExitApp() {
                    @Override
                    public void exit() {
                    }
                }).build();
        ShadowDialog.reset();
        CheckUpdateTask.Companion.getINSTANCE().check();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 60 && version.get() == null; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialog() throws InterruptedException {
        AtomicReference<String> version = new AtomicReference<>();
        Dialog dialog = check(SIGNED, version);
        assertEquals("125", version.get());
        TextView title = dialog.findViewById(R.id.update_check_dialog_title);
        assertEquals("请更新到 2.1.0", title.getText().toString());
        assertEquals("2.1.0", UpdateDataManager.Companion.getINSTANCE().getUpdateResponse().getVersionName());
    }

    @Test
    public void updatingFromTheForcedDialogShowsTheDownload() throws InterruptedException {
        Dialog dialog = check(SIGNED, new AtomicReference<>());
        dialog.findViewById(R.id.update_check_dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
    }

    @Test
    public void aVersionedApkInstallsThroughTheFileProviderAsAPackageArchive() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalCacheDir(), "pop-2.1.0.apk");
        assertTrue(apk.createNewFile());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        UpdateUtil.INSTANCE.installApk(app, apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void answerWithAWrongSignatureShowsNothing() throws InterruptedException {
        AtomicReference<String> version = new AtomicReference<>();
        assertNull(check("forged", version));
        assertEquals("125", version.get());
    }

    @Test
    public void startClosesTheUpdateDialog() throws InterruptedException {
        Dialog dialog = check(SIGNED, new AtomicReference<>());
        Update.INSTANCE.start();
        assertFalse(dialog.isShowing());
    }
}
